/*
 * Wraps a balance record entity as a domain object that also holds the record service. It is built
 * either empty or from a loaded entity. Command data can then be layered on top, and the record ID
 * is never taken from a command.
 */
package com.elbetix.domain.ab98.balance.model;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.ab98.balance.command.AddUserBalanceRecordCommand;
import com.elbetix.domain.ab98.balance.command.UpdateUserBalanceRecordCommand;
import com.elbetix.domain.ab98.balance.db.UserBalanceRecordEntity;
import com.elbetix.domain.ab98.balance.db.UserBalanceRecordService;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户余额交易记录领域对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserBalanceRecordModel extends UserBalanceRecordEntity {

    private UserBalanceRecordService userBalanceRecordService;
    
    public UserBalanceRecordModel(UserBalanceRecordEntity entity,
                                  UserBalanceRecordService userBalanceRecordService) {
        // Chaining stores the service first, so both constructors set it before any entity fields
        // are copied in.
        this(userBalanceRecordService);
        if (entity != null) {
            BeanUtil.copyProperties(entity, this);
        }
    }

    public UserBalanceRecordModel(UserBalanceRecordService userBalanceRecordService) {
        this.userBalanceRecordService = userBalanceRecordService;
    }

    /**
     * 填充新增命令数据
     *
     * @param command 新增命令
     */
    public void loadAddCommand(AddUserBalanceRecordCommand command) {
        if (command != null) {
            // Skipping balanceRecordId stops a command from supplying or replacing the record's
            // identity.
            BeanUtil.copyProperties(command, this, "balanceRecordId");
        }
    }

    /**
     * 填充更新命令数据
     *
     * @param command 更新命令
     */
    public void loadUpdateCommand(UpdateUserBalanceRecordCommand command) {
        if (command != null) {
            // This reuses the add path, which compiles only because the update command is an add
            // command. The ID stays whatever the model already held.
            loadAddCommand(command);

        }
    }
}
