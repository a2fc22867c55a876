/*
 * An unchecked XML parsing error whose constructors forward their cause, %s message and parameters
 * to CxswBaseException.
 */
package com.rentetia.exceptions;

/**
 * Xml解析异常
 */
public class XmlParseException extends CxswBaseException {
    public XmlParseException(Throwable tw) {
        super(tw);
    }

    public XmlParseException(Throwable tw, String message, Object... params) {
        super(tw, message, params);
    }

    public XmlParseException(String message, Object... params) {
        super(message, params);
    }
}
