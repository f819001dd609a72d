package com.elbetix.domain.shop.paymentOperationLog.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 支付操作日志表 Mapper 接口
 */
public interface PaymentOperationLogMapper extends BaseMapper<PaymentOperationLogEntity> {
}
