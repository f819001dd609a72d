/*
 * Holds a QyAuthEntity's fields along with a QyAuthService. The constructors fill it from a stored
 * entity. The load methods copy a command's fields onto it without touching its id.
 */
package com.elbetix.domain.qywx.auth.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.auth.command.AddAuthCommand;
import com.elbetix.domain.qywx.auth.command.UpdateAuthCommand;
import com.elbetix.domain.qywx.auth.db.QyAuthEntity;
import com.elbetix.domain.qywx.auth.db.QyAuthService;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class AuthModel extends QyAuthEntity {

    private QyAuthService authService;

    public AuthModel(QyAuthEntity authEntity, QyAuthService authService) {
        this(authService);
        if (authEntity != null) {
            // This copies same-named properties, id included, so the model keeps the stored row's
            // key.
            BeanUtil.copyProperties(authEntity, this);
        }
    }

    public AuthModel(QyAuthService authService) {
        this.authService = authService;
    }

    /**
     * 加载添加命令
     *
     * @param addAuthCommand 添加命令
     */
    public void loadAddCommand(AddAuthCommand addAuthCommand) {
        if (addAuthCommand != null) {
            // id is excluded, so a command's id never replaces the model's own.
            BeanUtil.copyProperties(addAuthCommand, this, "id");
        }
    }

    /**
     * 加载更新命令
     *
     * @param updateAuthCommand 更新命令
     */
    public void loadUpdateCommand(UpdateAuthCommand updateAuthCommand) {
        if (updateAuthCommand != null) {
            // This reuses the add path, so the update command's id is ignored and the id loaded
            // from the stored entity stays in use.
            loadAddCommand(updateAuthCommand);
        }
    }

}
