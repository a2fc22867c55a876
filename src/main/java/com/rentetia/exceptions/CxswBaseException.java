/*
 * The root unchecked exception here: messages are %s patterns filled by StringUtil.format, so a
 * message given without parameters is kept verbatim and may contain a literal %.
 */
package com.rentetia.exceptions;

import com.rentetia.utils.StringUtil;

/**
 * 基础异常(非受检),消息为%s模式,由参数填充
 */
public class CxswBaseException extends RuntimeException {
    public CxswBaseException(Throwable tw) {
        super(tw);
    }

    public CxswBaseException(Throwable tw, String message, Object... params) {
        super(StringUtil.format(message, params), tw);
    }

    public CxswBaseException(String message, Object... params) {
        super(StringUtil.format(message, params));
    }
}
