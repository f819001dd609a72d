/*
 * Command type for adding an application template; it carries the entity's fields.
 */
package com.elbetix.domain.qywx.template.command;

import com.elbetix.domain.qywx.template.db.QyTemplateEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddTemplateCommand extends QyTemplateEntity {
}
