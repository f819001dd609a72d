/*
 * Fixed set of message templates exposed as constants, grouped into client, business and internal
 * kinds. The private constructor prevents any codes from being created outside this class.
 */
package com.elbetix.common.exception.error;

/**
 * 错误码：消息模板（MessageFormat）
 */
public final class ErrorCode {

    public static final ErrorCode FAILED = new ErrorCode("操作失败");

    private final String message;

    private ErrorCode(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }

    public static final class Client {
        public static final ErrorCode COMMON_FORBIDDEN_TO_CALL = new ErrorCode("禁止调用：{0}");
        public static final ErrorCode COMMON_REQUEST_PARAMETERS_INVALID = new ErrorCode("请求参数异常：{0}");
    }

    public static final class Business {
        /**
         * Expects two arguments in order, the ID and then the object type, as
         * Ab98UserModelFactory.loadById passes them.
         */
        public static final ErrorCode COMMON_OBJECT_NOT_FOUND = new ErrorCode("找不到ID为 {0} 的 {1}");
    }

    public static final class Internal {
        public static final ErrorCode INTERNAL_ERROR = new ErrorCode("内部错误：{0}");
    }
}
