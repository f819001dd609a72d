/*
 * A Spring component that hands out balance record domain models, each wired with the same
 * injected record service. Loading by ID goes through the service and fails fast when no row
 * exists. Creation returns an empty model for callers to fill from a command.
 */
package com.elbetix.domain.ab98.balance.model;

import com.elbetix.common.exception.ApiException;
import com.elbetix.common.exception.error.ErrorCode;
import com.elbetix.domain.ab98.balance.db.UserBalanceRecordEntity;
import com.elbetix.domain.ab98.balance.db.UserBalanceRecordService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * 用户余额交易记录 领域对象工厂类
 *
 */
@Component
@RequiredArgsConstructor
public class UserBalanceRecordModelFactory {

    private final UserBalanceRecordService userBalanceRecordService;

    /**
     * 根据ID加载领域对象
     *
     * @param balanceRecordId ID
     * @return 领域对象
     */
    public UserBalanceRecordModel loadById(Long balanceRecordId) {
        UserBalanceRecordEntity entity = userBalanceRecordService.getById(balanceRecordId);
        if (entity == null) {
            // A missing row becomes an ApiException carrying the not-found code, the requested ID
            // and the record label, so callers never receive null.
            throw new ApiException(ErrorCode.Business.COMMON_OBJECT_NOT_FOUND, balanceRecordId, "用户余额交易记录");
        }
        return new UserBalanceRecordModel(entity, userBalanceRecordService);
    }

    /**
     * 创建一个用户余额交易记录领域模型
     *
     * @return 交易记录领域模型
     */
    public UserBalanceRecordModel create() {
        // No entity is copied, so only the service is set on the new model.
        return new UserBalanceRecordModel(userBalanceRecordService);
    }
}
