/*
 * Command type for adding a return approval; it carries the entity's fields.
 */
package com.elbetix.domain.shop.approval.command;

import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class AddReturnApprovalCommand extends ReturnApprovalEntity {

}
