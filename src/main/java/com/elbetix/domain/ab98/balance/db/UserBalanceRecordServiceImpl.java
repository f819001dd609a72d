package com.elbetix.domain.ab98.balance.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 用户余额交易记录表 服务实现类
 */
@Service
public class UserBalanceRecordServiceImpl extends ServiceImpl<UserBalanceRecordMapper, UserBalanceRecordEntity>
        implements UserBalanceRecordService {
}
