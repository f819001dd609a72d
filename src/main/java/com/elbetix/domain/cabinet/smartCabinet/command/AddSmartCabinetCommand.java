/*
 * Request body for creating a smart cabinet that exposes every entity column as an input field.
 */
package com.elbetix.domain.cabinet.smartCabinet.command;

import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddSmartCabinetCommand extends SmartCabinetEntity {

}
