/*
 * Turns an add command into a new payment operation log row and inserts it.
 */
package com.elbetix.domain.shop.paymentOperationLog;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.paymentOperationLog.command.AddPaymentOperationLogCommand;
import com.elbetix.domain.shop.paymentOperationLog.db.PaymentOperationLogEntity;
import com.elbetix.domain.shop.paymentOperationLog.db.PaymentOperationLogService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * 支付操作日志
 */
@Service
@RequiredArgsConstructor
public class PaymentOperationLogApplicationService {

    private final PaymentOperationLogService paymentOperationLogService;

    public void addPaymentOperationLog(AddPaymentOperationLogCommand command) {
        PaymentOperationLogEntity entity = new PaymentOperationLogEntity();
        // logId is skipped, so any id the command carries is dropped and the table's AUTO key is
        // used. save then inserts the row.
        BeanUtil.copyProperties(command, entity, "logId");
        paymentOperationLogService.save(entity);
    }
}
