/*
 * Update command that reuses every field of the add command unchanged.
 */
package com.elbetix.domain.qywx.template.command;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateTemplateCommand extends AddTemplateCommand {
}
