package com.elbetix.domain.ab98.balance.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface UserBalanceRecordMapper extends BaseMapper<UserBalanceRecordEntity> {
}
