/*
 * Request body for creating a cell allocation; it carries every allocation field by inheriting the
 * entity.
 */
package com.elbetix.domain.shop.approvalGoodsCell.command;

import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class AddApprovalGoodsCellCommand extends ApprovalGoodsCellEntity {

}
