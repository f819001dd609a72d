/*
 * Update request that reuses all create-command fields, with inherited fields included in
 * equality.
 */
package com.elbetix.domain.cabinet.smartCabinet.command;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateSmartCabinetCommand extends AddSmartCabinetCommand {

}
