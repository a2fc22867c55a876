/*
 * Signals JSON parsing or formatting failures, passing a cause, a message template with
 * parameters, or both on to CxswBaseException.
 */
package com.rentetia.json;

import com.rentetia.exceptions.CxswBaseException;

/**
 * Json解析异常
 */
public class JsonParseException extends CxswBaseException {
    public JsonParseException(Throwable tw) {
        super(tw);
    }

    public JsonParseException(Throwable tw, String message, Object... params) {
        super(tw, message, params);
    }

    public JsonParseException(String message, Object... params) {
        super(message, params);
    }
}
