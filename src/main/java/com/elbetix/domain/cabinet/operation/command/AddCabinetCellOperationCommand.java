/*
 * Request body for recording a cell operation that reuses every entity column as an input field,
 * with inherited fields included in equality.
 */
package com.elbetix.domain.cabinet.operation.command;

import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddCabinetCellOperationCommand extends CabinetCellOperationEntity {

}
