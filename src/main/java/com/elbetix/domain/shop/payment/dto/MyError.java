/*
 * Unchecked exception that carries a numeric code and a message, built directly or from a
 * CommonErrorCode whose pattern MessageFormat fills with the given arguments; each static helper
 * throws one at once, and toString renders the exception as JSON.
 */
package com.elbetix.domain.shop.payment.dto;

import cn.hutool.json.JSONUtil;

import java.text.MessageFormat;

public class MyError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves code at 0 and msg null.
     */
    public MyError() {
         super();
    }

    public MyError(int code, String msg) {
        // Passes the message up with no cause and with suppression and stack trace enabled, so
        // getMessage matches getMsg.
        super(msg, null, true, true);
        this.code = code;
        this.msg = msg;
    }

    public MyError(CommonErrorCode errorCode, Object... msgArgs) {
        // MessageFormat fills {0}, {1}… in order; surplus arguments are ignored and a placeholder
        // without an argument stays as written.
        this(errorCode.getErrorCode(), MessageFormat.format(errorCode.getMessagePattern(), msgArgs));

    }


    private String msg;
    private int    code;

    /**
     * Declared void, but these helpers never return normally.
     */
    public static void invalidUrl() {
        throw new MyError(CommonErrorCode.INVALID_REQUEST);
    }

    public static void badParameter(String msg) {
        throw new MyError(CommonErrorCode.BAD_PARAMETER, msg);
    }

    public static void internalError(String msg) {
        throw new MyError(CommonErrorCode.INTERNAL_SERVER_ERROR, msg);
    }

    public static void userNotLogin() {
        throw new MyError(CommonErrorCode.USER_NOT_LOGIN);
    }

    public static void throwError(CommonErrorCode errorCode, Object... args) {
        throw new MyError(errorCode, args);
    }


    public String getMsg() {
        return msg;
    }

    /**
     * Changes only this field; getMessage keeps the constructor message.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    @Override
    public String toString() {
        // Serializes the bean properties with Hutool instead of the default class-name-and-message
        // text.
        return JSONUtil.toJsonStr(this);
    }
}
