/*
 * Wraps a return-approval entity as a domain model that carries the approval service next to its
 * own fields. The factory supplies instances, either filled from a stored entity or empty. Add or
 * update commands are then copied onto them, and validateApprovalStatus rejects a missing or
 * approved status.
 */
package com.elbetix.domain.shop.approval.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.approval.command.AddReturnApprovalCommand;
import com.elbetix.domain.shop.approval.command.UpdateReturnApprovalCommand;
import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;
import com.elbetix.domain.shop.approval.db.ReturnApprovalService;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class ReturnApprovalModel extends ReturnApprovalEntity {

    private ReturnApprovalService approvalService;

    public ReturnApprovalModel(ReturnApprovalEntity modelContent,
                               ReturnApprovalService approvalService) {
        // Delegates first so the service is set before the entity's properties are copied. A null
        // entity yields a model holding only the service.
        this(approvalService);
        if (modelContent != null) {
            BeanUtil.copyProperties(modelContent, this);
        }
    }

    public ReturnApprovalModel(ReturnApprovalService approvalService) {
        this.approvalService = approvalService;
    }

    public void loadAddCommand(AddReturnApprovalCommand addCommand) {
        if (addCommand != null) {
            // approvalId is excluded so a command cannot overwrite the identifier of a loaded
            // model.
            BeanUtil.copyProperties(addCommand, this, "approvalId");
        }
    }
    public void loadUpdateCommand(UpdateReturnApprovalCommand updateCommand) {
        if (updateCommand != null) {
            // The update command can be passed here because it is an AddReturnApprovalCommand, so
            // the same copy rules apply, including the skipped approvalId.
            loadAddCommand(updateCommand);
        }
    }

    public void validateApprovalStatus() {
        // The null check must come first, because isValidStatus calls equals on the status and
        // would throw a NullPointerException. For example, status 2 throws, while 1 or 3 passes.
        if (getStatus() == null || !isValidStatus(getStatus())) {
            throw new RuntimeException("审批状态不合法");
        }
    }

    // Status 2 (approved) is not accepted here
    private boolean isValidStatus(Integer status) {
        return !status.equals(2);
    }

}
