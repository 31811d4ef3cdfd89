/*
 * Wraps any throwable in an unchecked exception, taking its message from
 * ExceptionCode.getMessage(e).
 */
package com.melnelor.common.util.exceptions;

public class UtilException extends RuntimeException {

    private static final long serialVersionUID = 8608884509191541983L;

    public UtilException(Throwable e) {
        super(ExceptionCode.getMessage(e), e);
    }
}
