/*
 * Add command for a balance record that reuses every entity field as its request body.
 */
package com.elbetix.domain.ab98.balance.command;

import com.elbetix.domain.ab98.balance.db.UserBalanceRecordEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class AddUserBalanceRecordCommand extends UserBalanceRecordEntity {

}
