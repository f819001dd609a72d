/*
 * Update request that reuses all add-command fields unchanged.
 */
package com.elbetix.domain.qywx.auth.command;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateAuthCommand extends AddAuthCommand {
}
