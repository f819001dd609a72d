/*
 * Command type for adding an approval goods line; it carries the entity's fields.
 */
package com.elbetix.domain.shop.approvalGoods.command;

import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class AddApprovalGoodsCommand extends ApprovalGoodsEntity {

}
