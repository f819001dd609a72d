/*
 * Creates approval-goods models for Spring-injected callers, either loaded from storage by
 * identifier or blank, and passes the shared service into each one.
 */
package com.elbetix.domain.shop.approvalGoods.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsService;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * 申请领用商品信息模型工厂
 */
@Component
@AllArgsConstructor
public class ApprovalGoodsModelFactory {

    private final ApprovalGoodsService approvalGoodsService;

    public ApprovalGoodsModel loadById(Long approvalGoodsId) {
        ApprovalGoodsEntity approvalGoodsEntity = approvalGoodsService.getById(approvalGoodsId);
        // A missing row is raised as a business not-found error carrying the requested identifier
        // and a label, rather than returning null.
        if (approvalGoodsEntity == null) {
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, approvalGoodsId, "申请领用商品");
        }
        return new ApprovalGoodsModel(approvalGoodsEntity, approvalGoodsService);
    }

    public ApprovalGoodsModel create() {
        // Only the service is set here, and every entity field starts unset until a command is
        // loaded.
        return new ApprovalGoodsModel(approvalGoodsService);
    }
}
