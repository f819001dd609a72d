/*
 * Update request that reuses every add-command field and adds the required, non-negative ID of the
 * cell to change.
 */
package com.elbetix.domain.cabinet.cell.command;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateCabinetCellCommand extends AddCabinetCellCommand {

    @NotNull
    @PositiveOrZero
    private Long cellId;
}
