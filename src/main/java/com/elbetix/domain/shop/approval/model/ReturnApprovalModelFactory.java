/*
 * A Spring bean that builds return-approval models around the injected service, either from a
 * stored row looked up by id or empty for new records.
 */
package com.elbetix.domain.shop.approval.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;
import com.elbetix.domain.shop.approval.db.ReturnApprovalService;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class ReturnApprovalModelFactory {

    private final ReturnApprovalService approvalService;

    public ReturnApprovalModel loadById(Long id) {
        ReturnApprovalEntity approvalEntity = approvalService.getById(id);
        if (approvalEntity == null) {
            // A missing row raises an ApiException with the not-found code, the id and the object
            // label instead of returning a null model.
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, id, "审批");
        }
        return new ReturnApprovalModel(approvalEntity, approvalService);
    }

    public ReturnApprovalModel create() {
        return new ReturnApprovalModel(approvalService);
    }

}
