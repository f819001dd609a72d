/*
 * Builds approval goods cell models around a shared service, either from a stored row or as a new
 * empty model. Callers that need an existing row get a model or an exception, never a null.
 */
package com.elbetix.domain.shop.approvalGoodsCell.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellEntity;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellService;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Component;

/**
 * 申请领用商品格口分配模型工厂
 */
@Component
@AllArgsConstructor
public class ApprovalGoodsCellModelFactory {
    /**
     * Passed into every model this factory builds, so they all share one service instance.
     */
    private final ApprovalGoodsCellService approvalGoodsCellService;

    /**
     * 加载或抛出异常
     */
    public ApprovalGoodsCellModel loadById(Long approvalGoodsCellId) {
        // A lookup that finds no row returns null here, and the next check turns that into a
        // not-found business error.
        ApprovalGoodsCellEntity entity = approvalGoodsCellService.getById(approvalGoodsCellId);
        if (entity == null) {
            // The error carries the requested id and a readable object name, so the message can
            // show which approval goods cell was missing.
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, approvalGoodsCellId, "申请领用商品格口分配");
        }
        return new ApprovalGoodsCellModel(entity, approvalGoodsCellService);
    }

    /**
     * 新建对象
     */
    public ApprovalGoodsCellModel create() {
        // No row is read; the model starts with empty properties and only the service set.
        return new ApprovalGoodsCellModel(approvalGoodsCellService);
    }
}
