/*
 * Wraps a stored approval goods cell row together with the service that owns its table, so the row
 * can be changed in memory and written back. It is built either from an existing entity, copying
 * its properties into itself, or empty from the service alone. Add and update commands are then
 * copied onto it. The model keeps the entity's id throughout.
 */
package com.elbetix.domain.shop.approvalGoodsCell.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.approvalGoodsCell.command.AddApprovalGoodsCellCommand;
import com.elbetix.domain.shop.approvalGoodsCell.command.UpdateApprovalGoodsCellCommand;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellEntity;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 申请领用商品格口分配模型
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ApprovalGoodsCellModel extends ApprovalGoodsCellEntity {
    /**
     * Kept with the model so the copied row stays paired with the service for its table.
     */
    private ApprovalGoodsCellService approvalGoodsCellService;

    public ApprovalGoodsCellModel(ApprovalGoodsCellEntity entity, ApprovalGoodsCellService approvalGoodsCellService) {
        this(approvalGoodsCellService);
        if (entity != null) {
            // Every property is copied, including the id, so a model loaded this way refers to the
            // same stored row.
            BeanUtil.copyProperties(entity, this);
        }
    }

    public ApprovalGoodsCellModel(ApprovalGoodsCellService approvalGoodsCellService) {
        this.approvalGoodsCellService = approvalGoodsCellService;
    }

    /**
     * Copies every command property except the id, so applying a command never changes which row
     * the model points at.
     */
    public void loadAddCommand(AddApprovalGoodsCellCommand command) {
        if (command != null) {
            BeanUtil.copyProperties(command, this, "id");
        }
    }

    public void loadUpdateCommand(UpdateApprovalGoodsCellCommand command) {
        if (command != null) {
            // This compiles only because the update command is a kind of add command, so updates
            // reuse the same copy that skips the id.
            this.loadAddCommand(command);
        }
    }
}
