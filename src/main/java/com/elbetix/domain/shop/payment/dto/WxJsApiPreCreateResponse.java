/*
 * Bean that PaymentApplicationService fills from the data object of a successful pre-create reply.
 */
package com.elbetix.domain.shop.payment.dto;

import lombok.Data;

/**
 * 预下单结果：页面调起支付所需的参数
 */
@Data
public class WxJsApiPreCreateResponse {

    private String appId;

    private String timeStamp;

    private String nonceStr;

    private String prepayId;

    private String signType;

    private String paySign;
}
