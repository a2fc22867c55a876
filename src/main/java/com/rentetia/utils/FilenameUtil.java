/*
 * Adds two path helpers on top of Commons IO FilenameUtils.
 */
package com.rentetia.utils;

import org.apache.commons.io.FilenameUtils;

/**
 * 文件名工具
 */
public class FilenameUtil extends FilenameUtils {

    /**
     * 获取上级目录,没有时为空串
     */
    public static String getParentPath(String path) {
        return getFullPathNoEndSeparator(path);
    }

    /**
     * 获取相对基础路径的路径,以/分隔,不以/开头
     */
    public static String subcat(String source, String base) {
        // Both paths are normalised to / and the base loses any trailing /. Example: source
        // C:\data\a\b.txt with base C:/data/ gives a/b.txt.
        String path = separatorsToUnix(source);
        String root = separatorsToUnix(base);
        if (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        // Matching on base plus / keeps /data from claiming /database; a source outside the base
        // only loses its leading /.
        if (path.startsWith(root + "/")) {
            path = path.substring(root.length() + 1);
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
