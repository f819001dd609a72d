/*
 * Update request for a cabinet cell operation: every field of the add request plus the required id
 * of the operation to change, which must be zero or greater.
 */
package com.elbetix.domain.cabinet.operation.command;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class UpdateCabinetCellOperationCommand extends AddCabinetCellOperationCommand {

    /**
     * 命令ID
     */
    @NotNull
    @PositiveOrZero
    private Long operationId;

}
