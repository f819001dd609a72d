/*
 * Builds AuthModel instances that share the injected QyAuthService: loadById wraps an existing row
 * and fails if it is absent, and create gives an empty model.
 */
package com.elbetix.domain.qywx.auth.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.qywx.auth.db.QyAuthEntity;
import com.elbetix.domain.qywx.auth.db.QyAuthService;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class AuthModelFactory {

    private final QyAuthService authService;

    /**
     * 加载对象
     *
     * @param authId 对象ID
     * @return 授权模型
     */
    public AuthModel loadById(Long authId) {
        QyAuthEntity auth = authService.getById(authId);
        if (auth == null) {
            // A missing row becomes an ApiException carrying the requested id, so this method
            // never returns null.
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, authId, "认证信息");
        }
        return new AuthModel(auth, authService);
    }

    /**
     * 创建对象
     *
     * @return 授权模型
     */
    public AuthModel create() {
        return new AuthModel(authService);
    }
}
