package com.elbetix.domain.ab98.balance.db;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 用户余额交易记录表 服务类
 */
public interface UserBalanceRecordService extends IService<UserBalanceRecordEntity> {
}
