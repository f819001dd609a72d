/*
 * Update command for a user. It adds a required user ID that bean validation rejects when it is
 * null or negative.
 */
package com.elbetix.domain.ab98.user.command;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class UpdateAb98UserCommand extends AddAb98UserCommand {

    @NotNull
    @PositiveOrZero
    private Long ab98UserId;

}
