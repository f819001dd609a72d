/*
 * Command type for adding a message record; it carries the entity's fields.
 */
package com.elbetix.domain.qywx.message.command;

import com.elbetix.domain.qywx.message.db.QyMessageEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddMessageCommand extends QyMessageEntity {
}
