/*
 * Combines an approval-goods entity with the service that persists it, so one object holds both
 * the data and its data access. The factory builds it either empty or from a loaded entity, and
 * command objects are then copied onto it.
 */
package com.elbetix.domain.shop.approvalGoods.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.approvalGoods.command.AddApprovalGoodsCommand;
import com.elbetix.domain.shop.approvalGoods.command.UpdateApprovalGoodsCommand;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 申请领用商品信息充血模型
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ApprovalGoodsModel extends ApprovalGoodsEntity {

	private ApprovalGoodsService approvalGoodsService;

	public ApprovalGoodsModel(ApprovalGoodsEntity approvalGoodsEntity, ApprovalGoodsService approvalGoodsService) {
		// Stores the service before the entity's properties are copied over this object.
		this(approvalGoodsService);
		if (approvalGoodsEntity != null) {
			BeanUtil.copyProperties(approvalGoodsEntity, this);
		}
	}

	public ApprovalGoodsModel(ApprovalGoodsService approvalGoodsService) {
		this.approvalGoodsService = approvalGoodsService;
	}

	public void loadAddCommand(AddApprovalGoodsCommand addApprovalGoodsCommand) {
		if (addApprovalGoodsCommand != null) {
			// Skips any property named "id", so loading a command does not replace the identifier
			// already on the model. Other matching properties are overwritten, null values
			// included.
			BeanUtil.copyProperties(addApprovalGoodsCommand, this, "id");
		}
	}

	public void loadUpdateCommand(UpdateApprovalGoodsCommand updateApprovalGoodsCommand) {
		if (updateApprovalGoodsCommand != null) {
			// Update commands go through the add path, so they get the same copy and the same "id"
			// exclusion.
			loadAddCommand(updateApprovalGoodsCommand);
		}
	}
}
