/*
 * Domain object that is both a user row and the holder of the user service. It is filled either
 * from a stored entity or from add and update commands.
 */
package com.elbetix.domain.ab98.user.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.ab98.user.command.AddAb98UserCommand;
import com.elbetix.domain.ab98.user.command.UpdateAb98UserCommand;
import com.elbetix.domain.ab98.user.db.Ab98UserEntity;
import com.elbetix.domain.ab98.user.db.Ab98UserService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 汇邦云用户领域对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class Ab98UserModel extends Ab98UserEntity {

    private Ab98UserService ab98UserService;

    public Ab98UserModel(Ab98UserEntity entity, Ab98UserService ab98UserService) {
        this(ab98UserService);
        if (entity != null) {
            // Copies every matching property, including ab98UserId, so a model built from an
            // entity keeps pointing at that row.
            BeanUtil.copyProperties(entity, this);
        }
    }

    public Ab98UserModel(Ab98UserService ab98UserService) {
        this.ab98UserService = ab98UserService;
    }

    public void loadAddCommand(AddAb98UserCommand command) {
        if (command != null) {
            // The key is excluded, so loading a command never changes which row the model refers
            // to. Hutool's default options also copy null command fields over current values.
            BeanUtil.copyProperties(command, this, "ab98UserId");
        }
    }

    public void loadUpdateCommand(UpdateAb98UserCommand command) {
        if (command != null) {
            // The command's own ab98UserId is skipped by the same exclusion. The target row
            // therefore comes from how the model was built, for example
            // Ab98UserModelFactory.loadById.
            loadAddCommand(command);
        }
    }
}
