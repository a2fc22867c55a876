/*
 * An unchecked object-level error whose constructors hand their cause, %s message and parameters
 * to CxswBaseException unchanged.
 */
package com.rentetia.exceptions;

/**
 * 对象异常
 */
public class ObjectException extends CxswBaseException {
    public ObjectException(Throwable tw) {
        super(tw);
    }

    public ObjectException(Throwable tw, String message, Object... params) {
        super(tw, message, params);
    }

    public ObjectException(String message, Object... params) {
        super(message, params);
    }
}
