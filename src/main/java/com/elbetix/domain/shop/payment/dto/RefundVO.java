/*
 * Refund outcome: success flag, gateway message and the gateway's refund id.
 */
package com.elbetix.domain.shop.payment.dto;

import lombok.Data;

/**
 * 退款结果
 */
@Data
public class RefundVO {

    private Boolean success;

    private String msg;

    private String refundId;
}
