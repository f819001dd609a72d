/*
 * Domain model for an access-token row: the entity's fields plus the service it was built with.
 * AccessTokenModelFactory creates it from a stored row or empty. The command loaders then copy
 * client input onto it before it is persisted through that service.
 */
package com.elbetix.domain.qywx.accessToken.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.accessToken.command.AddAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.command.UpdateAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业微信access_token 领域模型
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class AccessTokenModel extends QyAccessTokenEntity {

    private QyAccessTokenService accessTokenService;

    public AccessTokenModel(QyAccessTokenEntity entity, QyAccessTokenService accessTokenService) {
        this(accessTokenService);
        if (entity != null) {
            // The service is already set, and this copy only fills entity properties.
            BeanUtil.copyProperties(entity, this);
        }
    }

    public AccessTokenModel(QyAccessTokenService accessTokenService) {
        this.accessTokenService = accessTokenService;
    }

    public void loadAddCommand(AddAccessTokenCommand command) {
        if (command != null) {
            // id is excluded so command input never retargets the row. A loaded model keeps its id
            // and a new one keeps null.
            BeanUtil.copyProperties(command, this, "id");
        }
    }

    public void loadUpdateCommand(UpdateAccessTokenCommand command) {
        if (command != null) {
            // Update shares the add rules, including the protected id.
            loadAddCommand(command);
        }
    }
}
