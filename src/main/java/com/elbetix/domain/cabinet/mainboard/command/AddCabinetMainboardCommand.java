/*
 * Add command for a mainboard that reuses every entity field as its request body.
 * CabinetMainboardModel copies it without the key.
 */
package com.elbetix.domain.cabinet.mainboard.command;

import com.elbetix.domain.cabinet.mainboard.db.CabinetMainboardEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddCabinetMainboardCommand extends CabinetMainboardEntity {

}
