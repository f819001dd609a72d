/*
 * Inherits every log entity field unchanged, so the add command and the stored row share one
 * shape.
 */
package com.elbetix.domain.shop.paymentOperationLog.command;

import com.elbetix.domain.shop.paymentOperationLog.db.PaymentOperationLogEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddPaymentOperationLogCommand extends PaymentOperationLogEntity {
}
