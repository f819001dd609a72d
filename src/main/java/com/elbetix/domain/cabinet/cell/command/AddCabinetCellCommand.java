/*
 * Add command for a cabinet cell that reuses every entity field as its request body.
 */
package com.elbetix.domain.cabinet.cell.command;

import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddCabinetCellCommand extends CabinetCellEntity {

}
