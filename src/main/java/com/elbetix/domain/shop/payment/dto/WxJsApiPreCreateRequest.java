/*
 * Request body for a WeChat JSAPI pre-payment, with the amount held as a string.
 */
package com.elbetix.domain.shop.payment.dto;

import javax.validation.constraints.NotBlank;
import lombok.Data;

@Data
public class WxJsApiPreCreateRequest {

    private String ip;

    @NotBlank(message = "openid不能为空")
    private String openid;

    /**
     * 业务订单号
     */
    private String biz_order_id;

    /**
     * 支付金额
     */
    private String pay_amount;

    /**
     * 支付标题
     */
    private String title;

    /**
     * 回调地址
     */
    private String notify_url;

    /**
     * 业务标识
     */
    private String biz_id;

    /**
     * 用户标识
     */
    private String ucid;

    private String extra;
}
