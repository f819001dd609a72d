/*
 * Update command that adds nothing to the add command; its equality includes every inherited field
 * because callSuper is true.
 */
package com.elbetix.domain.qywx.authCorpInfo.command;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateAuthCorpInfoCommand extends AddAuthCorpInfoCommand {
}
