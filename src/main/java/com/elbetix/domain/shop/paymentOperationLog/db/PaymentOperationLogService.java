package com.elbetix.domain.shop.paymentOperationLog.db;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 支付操作日志表 服务类-接口
 */
public interface PaymentOperationLogService extends IService<PaymentOperationLogEntity> {
}
