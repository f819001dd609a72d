/*
 * Body of a payment callback: envelope fields for client, business, nonce, signature, version and
 * timestamp, with the business payload held as a JSON string in biz_content. BizContent models a
 * trade's uid, trade id, amount, pay time, status, pay type, callback content, title and order id.
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.elbetix.domain.shop.payment.dto;

import lombok.Data;

/**
 *  支付回调的请求体
 */

@Data
public class PaymentCallbackRequest {

    /**
     * 客户端标识
     */
    private String client_id;

    /**
     *  业务标识
     */
    private String biz_id;

    /**
     *  随机字符串
     */
    private String nonce_str;

    /**
     *  请求签名
     */
    private String sign;

    /**
     *  签名类型
     */
    private String sign_type;

    /**
     *  版本号
     */
    private String version;

    /**
     *  时间戳
     */
    private String timestamp;

    /**
     *  业务内容json
     */

    private String biz_content;


    /**
     * Integer fields stay null when absent rather than defaulting to 0.
     */
    @Data
    public static class BizContent {

        /**
         *  用户标识
         */
        private String uid;

        /**
         *  交易流水号
         */
        private String trade_id;

        /**
         *  金额
         */
        private Integer total_amount;

        /**
         *  交易成功时间
         */
        private String trade_pay_time;

        /**
         *  交易状态
         */
        private String trade_status;

        /**
         *  支付类型
         */
        private Integer pay_type;

        /**
         *  回调内容
         */
        private String callback_content;

        /**
         *  支付商品名称
         */
        private String title;

        /**
         * Same field name as the order id sent in WxJsApiPreCreateRequest.
         */
        private String biz_order_id;

    }


}
