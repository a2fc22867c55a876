/*
 * Extends Commons IO FileUtils with helpers that take string paths, so callers also get the
 * inherited methods such as readFileToString. Checked IOExceptions from the wrapped calls are
 * rethrown as unchecked CxswBaseException.
 */
package com.rentetia.utils;

import com.rentetia.exceptions.CxswBaseException;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.io.filefilter.WildcardFileFilter;

/**
 * 文件工具
 */
public class FileUtil extends FileUtils {

    /**
     * 文件或目录是否存在
     */
    public static boolean exist(String path) {
        return new File(path).exists();
    }

    /**
     * 创建目录(包括上级目录),空路径不处理
     */
    public static void makeDirs(String path) {
        // mkdirs returns false when the folder already exists, and that result is not treated as
        // an error here.
        if (path == null || path.trim().length() == 0) {
            return;
        }
        new File(path).mkdirs();
    }

    /**
     * 获取文件,create为true时创建不存在的上级目录及空文件
     */
    public static File getFile(boolean create, String path) {
        File file = new File(path);
        if (create && !file.exists()) {
            try {
                // touch creates missing parent folders and an empty file; an existing file is
                // returned as it is.
                touch(file);
            } catch (IOException e) {
                throw new CxswBaseException(e);
            }
        }
        return file;
    }

    /**
     * 列出目录及子目录下名称匹配通配符的文件
     */
    public static Collection<File> listWildcardFiles(String folder, String wildcard) {
        // TrueFileFilter is the folder filter, so subfolders are searched at every depth.
        return listFiles(new File(folder), WildcardFileFilter.builder().setWildcards(wildcard).get(),
                TrueFileFilter.INSTANCE);
    }

    /**
     * 以UTF-8写入文本,append为true时追加
     */
    public static void write(String path, String text, boolean append) {
        try {
            // Commons IO creates missing parent folders before writing.
            write(new File(path), text, "UTF-8", append);
        } catch (IOException e) {
            throw new CxswBaseException(e);
        }
    }
}
