/*
 * Builds AccessTokenModel instances that share the injected service, either from a stored row or
 * blank for inserts.
 */
package com.elbetix.domain.qywx.accessToken.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * 企业微信access_token 领域模型工厂
 */
@Component
@RequiredArgsConstructor
public class AccessTokenModelFactory {

    private final QyAccessTokenService accessTokenService;

    public AccessTokenModel loadById(Long id) {
        QyAccessTokenEntity entity = accessTokenService.getById(id);
        // A missing row becomes an ApiException with COMMON_OBJECT_NOT_FOUND that carries the id
        // and the label access_token, so callers never get a null model.
        if (entity == null) {
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, id, "access_token");
        }
        return new AccessTokenModel(entity, accessTokenService);
    }

    public AccessTokenModel create() {
        // The blank model has every field null until commands fill it and it is saved.
        return new AccessTokenModel(accessTokenService);
    }
}
