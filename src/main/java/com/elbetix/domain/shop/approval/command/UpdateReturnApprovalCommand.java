/*
 * Update command for a return approval. It adds the approval id, the acting approver's userid and
 * per-goods approval quantities to the inherited fields.
 */
package com.elbetix.domain.shop.approval.command;

import com.elbetix.domain.shop.approvalGoods.command.UpdateApprovalGoodsCommand;

import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class UpdateReturnApprovalCommand extends AddReturnApprovalCommand {

    /**
     * When the command is checked by a validator, a null or negative approvalId is rejected.
     */
    @NotNull
    @PositiveOrZero
    private Long approvalId;

    /**
     * 审批操作人的企业微信userid
     */
    private String userid;

    /**
     * 耗材审批时各商品的审批数量
     */
    private List<UpdateApprovalGoodsCommand> approvalGoodsList;

}
