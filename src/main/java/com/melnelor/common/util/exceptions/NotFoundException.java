package com.melnelor.common.util.exceptions;

/**
 * 资源不存在异常
 */
public class NotFoundException extends RuntimeException {
    
    
    private static final long serialVersionUID = 6178297186553172342L;
    /**
     * Optional business error code; null whenever a constructor without a code argument is used.
     */
    private final String code;
    
    /**
     * 构造方法
     */
    public NotFoundException() {
        // Message, cause and code all stay null.
        super();
        code = null;
    }
    
    /**
     * 构造方法
     * 
     * @param message
     *            异常描述
     */
    public NotFoundException(final String message) {
        // Casting null to String selects the (String, String) constructor; a bare null would be
        // ambiguous with (String, Throwable).
        this(message, (String) null);
    }
    
    /**
     * 构造方法
     * 
     * @param cause
     *            异常对象
     */
    public NotFoundException(final Throwable cause) {
        // Delegating with a null code keeps the cause's message as this exception's message, as
        // super(cause) does.
        this(cause, null);
    }
    
    /**
     * 构造方法
     * 
     * @param message
     *            异常描述
     * @param cause
     *            异常对象
     */
    public NotFoundException(final String message, final Throwable cause) {
        this(message, cause, null);
    }
    
    /**
     * 构造方法
     * 
     * @param message
     *            异常描述
     * @param code
     *            异常编号
     */
    public NotFoundException(final String message, final String code) {
        super(message);
        this.code = code;
    }
    
    /**
     * 构造方法
     * 
     * @param cause
     *            异常对象
     * @param code
     *            异常编号
     */
    public NotFoundException(final Throwable cause, final String code) {
        super(cause);
        this.code = code;
    }
    
    /**
     * 构造方法
     * 
     * @param message
     *            异常描述
     * @param cause
     *            异常对象
     * @param code
     *            异常编号
     */
    public NotFoundException(final String message, final Throwable cause,
                             final String code) {
        // The code is kept apart from the message, so getMessage() never includes it.
        super(message, cause);
        this.code = code;
    }
    
    /**
     * 获取业务异常编号
     * 
     * @return code
     */
    public String getCode() {
        return code;
    }
    
}
