package com.elbetix.domain.ab98.balance.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 用户余额交易记录表 Mapper 接口
 */
public interface UserBalanceRecordMapper extends BaseMapper<UserBalanceRecordEntity> {
}
