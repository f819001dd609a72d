/*
 * Update command for a balance record. It adds a required record ID that bean validation rejects
 * when it is null or negative.
 */
package com.elbetix.domain.ab98.balance.command;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class UpdateUserBalanceRecordCommand extends AddUserBalanceRecordCommand {

    @NotNull
    @PositiveOrZero
    private Long balanceRecordId;

}
