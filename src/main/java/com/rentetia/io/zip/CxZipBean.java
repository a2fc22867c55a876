/*
 * Holds one archive entry's name, folder flag, byte size, modification time and content. Content
 * comes in through inputStream when an entry is written and out through outputStream after it is
 * read. CxZipAbstract.zip prefers inputStream and falls back to a ByteArrayOutputStream held in
 * outputStream.
 */
package com.rentetia.io.zip;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 压缩文件中的一项
 */
public class CxZipBean {
    /** 名称 */
    private String name;
    /** 是否目录 */
    private boolean folder;
    /** 大小 */
    private long size;
    /** 修改时间 */
    private long time;
    /** 写入时的内容 */
    private InputStream inputStream;
    /** 读出的内容 */
    private OutputStream outputStream;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * The streams are left out, so printing a bean shows only its metadata.
     */
    @Override
    public String toString() {
        return "CxZipBean [name=" + name + ", folder=" + folder + ", size=" + size + ", time=" + time + "]";
    }
}
