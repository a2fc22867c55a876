/*
 * An unchecked class-level error that passes its cause, its %s message and its parameters straight
 * to CxswBaseException for formatting.
 */
package com.rentetia.exceptions;

/**
 * 类异常
 */
public class ClassException extends CxswBaseException {
    public ClassException(Throwable tw) {
        super(tw);
    }

    public ClassException(Throwable tw, String message, Object... params) {
        super(tw, message, params);
    }

    public ClassException(String message, Object... params) {
        super(message, params);
    }
}
