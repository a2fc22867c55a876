/*
 * Closes any Closeable quietly: null is skipped and IOException is swallowed, so it can run in
 * finally blocks without hiding the original error.
 */
package com.rentetia.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流
 */
public class CloseUtil {

    /**
     * 关闭流,null不处理,关闭失败忽略
     *
     * @param closeable
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // 关闭失败不影响调用者
        }
    }
}
