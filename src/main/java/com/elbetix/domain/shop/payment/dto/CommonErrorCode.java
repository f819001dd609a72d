/*
 * Pairs each error kind with a numeric code and a MessageFormat pattern. BAD_PARAMETER and
 * INTERNAL_SERVER_ERROR take one argument at {0}; the other two take none.
 */
package com.elbetix.domain.shop.payment.dto;

/**
 * 通用错误码：code 与消息模板（MessageFormat）
 */
public enum CommonErrorCode {

    BAD_PARAMETER(400, "参数错误：{0}"),

    USER_NOT_LOGIN(401, "用户未登录"),

    INVALID_REQUEST(404, "无效的请求"),

    INTERNAL_SERVER_ERROR(500, "服务器内部错误：{0}");

    private final int errorCode;

    private final String messagePattern;

    CommonErrorCode(int errorCode, String messagePattern) {
        this.errorCode = errorCode;
        this.messagePattern = messagePattern;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessagePattern() {
        return messagePattern;
    }
}
