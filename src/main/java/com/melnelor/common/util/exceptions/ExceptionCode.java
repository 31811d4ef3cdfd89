/*
 * Walks the cause chain to the innermost throwable, stopping at one that is its own cause, and
 * reports that throwable's message, or its class name when the message is null.
 */
package com.melnelor.common.util.exceptions;

/**
 * 异常信息
 */
public class ExceptionCode {

    /**
     * 取最内层原因的描述，无描述时取其类名
     *
     * @param e 异常对象
     * @return 异常描述
     */
    public static String getMessage(Throwable e) {
        if (e == null) {
            return null;
        }
        Throwable cause = e;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return cause.getMessage() != null ? cause.getMessage() : cause.getClass().getName();
    }
}
