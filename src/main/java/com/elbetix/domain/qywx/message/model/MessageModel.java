/*
 * Wraps a message entity together with the message service and fills its inherited fields from an
 * existing entity or from add and update commands. The factory builds instances, and callers then
 * load a command onto the result.
 */
package com.elbetix.domain.qywx.message.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.message.command.AddMessageCommand;
import com.elbetix.domain.qywx.message.command.UpdateMessageCommand;
import com.elbetix.domain.qywx.message.db.QyMessageEntity;
import com.elbetix.domain.qywx.message.db.QyMessageService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企微消息模型对象 领域模型
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class MessageModel extends QyMessageEntity {

    private QyMessageService messageService;

    public MessageModel(QyMessageEntity messageEntity, QyMessageService messageService) {
        this(messageService);
        if (messageEntity != null) {
            BeanUtil.copyProperties(messageEntity, this);
        }
    }

    public MessageModel(QyMessageService messageService) {
        this.messageService = messageService;
    }

    public void loadAddCommand(AddMessageCommand addMessageCommand) {
        if (addMessageCommand != null) {
            // "id" is skipped so a command never overwrites the key, and because updates delegate
            // here, an id loaded by the factory survives.
            BeanUtil.copyProperties(addMessageCommand, this, "id");
        }
    }

    public void loadUpdateCommand(UpdateMessageCommand updateMessageCommand) {
        if (updateMessageCommand != null) {
            // An update command goes through the add path, so its fields are copied the same way
            // and its id is ignored too.
            loadAddCommand(updateMessageCommand);
        }
    }
}
