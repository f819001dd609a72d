package com.elbetix.domain.shop.paymentOperationLog.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 支付操作日志Service接口实现
 */
@Service
public class PaymentOperationLogServiceImpl extends ServiceImpl<PaymentOperationLogMapper, PaymentOperationLogEntity>
        implements PaymentOperationLogService {
}
