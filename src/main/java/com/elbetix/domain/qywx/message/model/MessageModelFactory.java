/*
 * Spring component that hands out message models sharing its injected service. loadById builds a
 * model from a stored entity and fails if there is none, while create gives an empty model for a
 * new message.
 */
package com.elbetix.domain.qywx.message.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.qywx.message.db.QyMessageEntity;
import com.elbetix.domain.qywx.message.db.QyMessageService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * 企微消息模型对象 领域模型工厂
 */
@Component
@RequiredArgsConstructor
public class MessageModelFactory {

    private final QyMessageService messageService;

    public MessageModel loadById(Integer messageId) {
        QyMessageEntity messageEntity = messageService.getById(messageId);
        // An unknown id throws a not-found ApiException carrying the id and the label "消息", so
        // callers never receive a null model.
        if (messageEntity == null) {
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, messageId, "消息");
        }
        return new MessageModel(messageEntity, messageService);
    }

    public MessageModel create() {
        return new MessageModel(messageService);
    }
}
