/*
 * Holds the result of creating a shop order: its id, total amount, the WxJsApiPreCreateResponse
 * payment info and a new balance, all set at once by the all-arguments constructor.
 */
package com.elbetix.domain.shop.order.dto;

import com.elbetix.domain.shop.payment.dto.WxJsApiPreCreateResponse;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Data
@AllArgsConstructor
public class CreateOrderResult {
    private Long orderId;
    private BigDecimal totalAmount;
    private WxJsApiPreCreateResponse paymentInfo;
    private BigDecimal newBalance;
}
