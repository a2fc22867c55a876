/*
 * Small text helpers for %s formatting, hex dumps and picking one line.
 */
package com.rentetia.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 用参数填充%s模式,无参数时原样返回
     *
     * @param format
     * @param params
     * @return
     */
    public static String format(String format, Object... params) {
        // Skipping String.format when there are no parameters lets text such as 100% pass through
        // without a format error.
        if (params == null || params.length == 0) {
            return format;
        }
        return String.format(format, params);
    }

    /**
     * 字节转为大写HEX,每字节两位,无分隔符
     *
     * @param tData
     * @return
     */
    public static String byte2hex(byte[] tData) {
        StringBuilder sbText = new StringBuilder();
        for (byte b : tData) {
            // For a byte, %02X prints the unsigned low byte, so (byte)0xFF gives FF and not a
            // sign-extended value.
            sbText.append(String.format("%02X", b));
        }
        return sbText.toString();
    }

    /**
     * 读取文本的指定行(从0开始),越界时为空串
     *
     * @param context
     * @param line
     * @return
     */
    public static String readLineContext(String context, int line) {
        // Splits on LF or CRLF; split drops trailing empty strings, so a final newline adds no
        // extra line.
        String[] lines = context.split("\r?\n");
        if (line < 0 || line >= lines.length) {
            return "";
        }
        return lines[line];
    }
}
