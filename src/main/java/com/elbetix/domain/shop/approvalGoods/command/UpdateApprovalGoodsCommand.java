/*
 * Update command for one approval goods line; UpdateReturnApprovalCommand carries lists of these.
 */
package com.elbetix.domain.shop.approvalGoods.command;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class UpdateApprovalGoodsCommand extends AddApprovalGoodsCommand {

    /**
     * When the command is checked by a validator, a null or negative id is rejected.
     */
    @NotNull
    @PositiveOrZero
    private Long approvalGoodsId;

}
