/*
 * Update request that reuses all add-command fields, with inherited fields included in equality.
 */
package com.elbetix.domain.qywx.accessToken.command;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateAccessTokenCommand extends AddAccessTokenCommand {
}
