/*
 * Update command for a user tag. It adds a required tag ID that bean validation rejects when it is
 * null or negative.
 */
package com.elbetix.domain.ab98.tag.command;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class UpdateAb98UserTagCommand extends AddAb98UserTagCommand {

    @NotNull
    @PositiveOrZero
    private Long id;

}
