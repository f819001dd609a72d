/*
 * Unchecked business exception whose message is built from an ErrorCode template and its
 * arguments.
 */
package com.elbetix.common.exception;

import com.elbetix.common.exception.error.ErrorCode;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * 业务异常，消息由错误码模板和参数组成
 */
public class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ApiException(ErrorCode errorCode, Object... args) {
        // A template containing {0} has its placeholders filled in order, with arguments turned
        // into strings first so MessageFormat does not group numbers (ID 12345 stays 12345, not
        // 12,345). Any other template gets only args[0], appended after a full-width colon.
        super(errorCode.message().contains("{0}")
            ? MessageFormat.format(errorCode.message(), Arrays.stream(args).map(String::valueOf).toArray())
            : errorCode.message() + (args.length == 0 ? "" : "：" + args[0]));
    }
}
