/*
 * An unchecked core XML error that forwards its cause, %s message and parameters to
 * CxswBaseException for formatting.
 */
package com.rentetia.exceptions;

/**
 * Xml核心异常
 */
public class XmlCoreException extends CxswBaseException {
    public XmlCoreException(Throwable tw) {
        super(tw);
    }

    public XmlCoreException(Throwable tw, String message, Object... params) {
        super(tw, message, params);
    }

    public XmlCoreException(String message, Object... params) {
        super(message, params);
    }
}
