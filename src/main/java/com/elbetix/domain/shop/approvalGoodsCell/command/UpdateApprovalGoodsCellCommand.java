/*
 * Request body for updating a cell allocation: the create fields plus the id of the row to change.
 */
package com.elbetix.domain.shop.approvalGoodsCell.command;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class UpdateApprovalGoodsCellCommand extends AddApprovalGoodsCellCommand {

    /**
     * Validation rejects a missing or negative id.
     */
    @NotNull
    @PositiveOrZero
    private Long approvalGoodsCellId;

}
