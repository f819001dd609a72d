package com.elbetix.common.exception.error;

/**
 * 错误码：code 与消息模板（MessageFormat）
 */
public interface ErrorCode {

    ErrorCode FAILED = Common.FAILED;

    int code();

    String message();

    enum Common implements ErrorCode {
        FAILED(99999, "操作失败");

        private final int code;
        private final String message;

        Common(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int code() {
            return code;
        }

        @Override
        public String message() {
            return message;
        }
    }

    enum Client implements ErrorCode {
        COMMON_FORBIDDEN_TO_CALL(10001, "禁止调用：{0}"),
        COMMON_REQUEST_PARAMETERS_INVALID(10002, "请求参数异常：{0}");

        private final int code;
        private final String message;

        Client(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int code() {
            return code;
        }

        @Override
        public String message() {
            return message;
        }
    }

    enum Business implements ErrorCode {
        COMMON_OBJECT_NOT_FOUND(20001, "找不到ID为 {0} 的 {1}");

        private final int code;
        private final String message;

        Business(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int code() {
            return code;
        }

        @Override
        public String message() {
            return message;
        }
    }

    enum Internal implements ErrorCode {
        INTERNAL_ERROR(30001, "内部错误：{0}");

        private final int code;
        private final String message;

        Internal(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int code() {
            return code;
        }

        @Override
        public String message() {
            return message;
        }
    }
}
