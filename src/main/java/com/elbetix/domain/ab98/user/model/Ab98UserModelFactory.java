/*
 * Builds Ab98UserModel instances that share the injected user service. A model is either loaded by
 * key from the database or left empty for a new user.
 */
package com.elbetix.domain.ab98.user.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.ab98.user.db.Ab98UserEntity;
import com.elbetix.domain.ab98.user.db.Ab98UserService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * 汇邦云用户领域对象工厂
 */
@Component
@RequiredArgsConstructor
public class Ab98UserModelFactory {

    private final Ab98UserService ab98UserService;

    public Ab98UserModel loadById(Long ab98UserId) {
        Ab98UserEntity entity = ab98UserService.getById(ab98UserId);
        if (entity == null) {
            // A user that is missing or soft-deleted fails here, and the message template receives
            // the ID followed by the type label.
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, ab98UserId, "汇邦云用户");
        }
        return new Ab98UserModel(entity, ab98UserService);
    }

    public Ab98UserModel create() {
        return new Ab98UserModel(ab98UserService);
    }
}
