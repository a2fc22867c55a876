/*
 * Supplies fixed line and path separators and reads JVM system properties, such as the working
 * directory from user.dir.
 */
package com.rentetia.utils;

/**
 *功能：系统相关信息
 */
public class SystemUtil {

    /**
     * Kept as CRLF whatever the platform; getSystemLine returns it.
     */
    private static String systemline = "\r\n";// 系统换行符
    public static String getSystemFile = "\\";// 系统文件分隔符

    /**
     * 获取系统分割符
     *
     * @return
     */
    public static char getPathSeparator() {
        // Fixed character, not taken from the running platform.
        return '/';
    }

    /**
     * 获取系统换行符
     *
     * @return
     */
    public static String getSystemLine() {
        return systemline;
    }

    /**
     * 获取系统的根
     *
     * @return
     */
    public static String getSystemRoot() {
        return System.getProperty("user.dir");
    }

    /**
     * 获取系统属性
     *
     * @return
     */
    public static String getSystemProperty(String key) {
        return System.getProperty(key);
    }

}
