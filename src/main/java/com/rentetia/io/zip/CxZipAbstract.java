/*
 * Reads and writes a zip archive behind abstract streams and keeps every entry in memory. Entries
 * travel as a flat list that alternates a name and its CxZipBean, so each loop steps by two and
 * index i+1 holds the bean. read and readData go through unzip, which fills beans with
 * ByteArrayOutputStream content. write, when appending, reads the existing entries first and then
 * hands the combined list to zip. zip streams each bean's InputStream or, if it has none, its
 * buffered bytes. Subclasses supply exist and the two streams, and read and write close the
 * streams they obtain.
 */
package com.rentetia.io.zip;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.utils.CloseUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件的读写.
 * 项列表为成对的 [名称, CxZipBean, 名称, CxZipBean, ...]
 */
public abstract class CxZipAbstract {

    /**
     * read closes the returned stream after one pass, so each later call needs a new stream.
     */
    public abstract InputStream getInputStream();

    public abstract OutputStream getOutputStream();

    /**
     * When this is false, read leaves the list untouched and an appending write keeps no old
     * entries.
     */
    public abstract boolean exist();

    /**
     * 读出全部项(内容在内存中),不存在时不处理
     */
    public void read(List<Object> listdatas) {
        // An empty name list in skip mode selects every entry.
        read(new ArrayList<String>(), listdatas);
    }

    /**
     * 读出除skips之外的全部项
     */
    private void read(List<String> skips, List<Object> listdatas) {
        if (!exist()) {
            return;
        }
        InputStream is = getInputStream();
        try {
            unzip(is, skips, listdatas, true);
        } finally {
            CloseUtil.close(is);
        }
    }

    /**
     * 写入列出的项
     *
     * @param append true 保留原有的项,同名的由列出的项替换.false 直接覆盖
     */
    public void write(List<Object> listdatas, boolean append) {
        List<Object> zipbeans = new ArrayList<Object>();
        // When appending, existing entries whose names are being written are skipped, and the new
        // pairs are added after the kept ones, so a replaced entry moves to the end. Example: the
        // archive holds [a, b] and [a] is written; the result is [b, a].
        if (append) {
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < listdatas.size(); i = i + 2) {
                names.add((String) listdatas.get(i));
            }
            read(names, zipbeans);
        }
        zipbeans.addAll(listdatas);
        // All old entries are read into memory before the output stream is opened, so the archive
        // can be rewritten at the same location.
        OutputStream os = getOutputStream();
        try {
            zip(os, zipbeans);
        } finally {
            CloseUtil.close(os);
        }
    }

    /**
     * 读取指定项的数据,没有时为null
     */
    public static byte[] readData(InputStream is, String name) {
        List<Object> listdatas = new ArrayList<Object>();
        List<String> names = new ArrayList<String>();
        names.add(name);
        // Skip is false, so only the named entry is extracted; the caller's stream is not closed
        // here.
        unzip(is, names, listdatas, false);
        CxZipBean zipBean = selectBean(listdatas, name);
        if (zipBean == null) {
            return null;
        }
        // The cast holds because unzip stores a ByteArrayOutputStream in every bean it creates.
        return ((ByteArrayOutputStream) zipBean.getOutputStream()).toByteArray();
    }

    /**
     * 读取指定项的文本(UTF-8),没有时为null
     */
    public static String readContext(InputStream is, String name) {
        byte[] tData = readData(is, name);
        // A missing entry passes through as null instead of throwing.
        return tData == null ? null : new String(tData, StandardCharsets.UTF_8);
    }

    /**
     * 解压到列表
     *
     * @param names 名称
     * @param skip  false 只取names中的项,true 跳过names中的项
     */
    public static void unzip(InputStream is, List<String> names, List<Object> listdatas, boolean skip) {
        // The ZipInputStream is not closed here, so the caller keeps ownership of is.
        ZipInputStream zis = new ZipInputStream(is);
        ZipEntry zipEntry = null;
        byte[] buffer = new byte[8192];
        try {
            while ((zipEntry = zis.getNextEntry()) != null) {
                // Backslashes become slashes, so names written with either separator match the
                // names list and selectBean lookups.
                String name = zipEntry.getName().replace('\\', '/');
                // Skip mode is chosen by comparing two booleans. Example: names [a], skip true,
                // entries a and b; for a, true != true is false, so it is skipped; for b, false !=
                // true is true, so it is kept.
                if (names.contains(name) != skip) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int length = 0;
                    // A return of -1 marks the end of the current entry, not of the whole archive.
                    while ((length = zis.read(buffer, 0, buffer.length)) != -1) {
                        bos.write(buffer, 0, length);
                    }
                    CxZipBean zipBean = new CxZipBean();
                    zipBean.setName(name);
                    zipBean.setFolder(zipEntry.isDirectory());
                    // The size is the number of bytes actually read, for example 2 for the text
                    // A2.
                    zipBean.setSize(bos.size());
                    zipBean.setTime(zipEntry.getTime());
                    zipBean.setOutputStream(bos);
                    listdatas.add(name);
                    listdatas.add(zipBean);
                }
                zis.closeEntry();
            }
        } catch (IOException e) {
            throw new CxswBaseException(e);
        }
    }

    /**
     * 按名称查找项,没有时为null
     */
    public static CxZipBean selectBean(List<Object> listdatas, String name) {
        for (int i = 0; i < listdatas.size(); i = i + 2) {
            // This is a linear scan, and the first pair with a matching name wins; a null name
            // matches nothing and yields null.
            if (listdatas.get(i).equals(name)) {
                return (CxZipBean) listdatas.get(i + 1);
            }
        }
        return null;
    }

    /**
     * 加入一项,同名的项被替换
     */
    public static void insertData(List<Object> listdatas, String name, InputStream is) {
        // A bean found here is reused, so its content is replaced while its position stays; a new
        // name is appended as a fresh pair.
        CxZipBean zipBean = selectBean(listdatas, name);
        if (zipBean == null) {
            zipBean = new CxZipBean();
            zipBean.setName(name);
            listdatas.add(name);
            listdatas.add(zipBean);
        }
        zipBean.setTime(System.currentTimeMillis());
        zipBean.setInputStream(is);
    }

    /**
     * 把列出的项写为一个压缩文件,数据取自inputStream,没有时取自解压所得的ByteArrayOutputStream
     */
    public static void zip(OutputStream os, List<Object> listdatas) {
        ZipOutputStream zos = new ZipOutputStream(os);
        byte[] buffer = new byte[8192];
        try {
            for (int i = 0; i < listdatas.size(); i = i + 2) {
                CxZipBean zipBean = (CxZipBean) listdatas.get(i + 1);
                ZipEntry zipEntry = new ZipEntry((String) listdatas.get(i));
                // A time of zero or less leaves the entry's default time in place.
                if (zipBean.getTime() > 0) {
                    zipEntry.setTime(zipBean.getTime());
                }
                zos.putNextEntry(zipEntry);
                // An input stream takes precedence over buffered bytes and is read to its end but
                // not closed; close(listdatas) closes it. A bean with neither stream gives an
                // empty entry.
                if (zipBean.getInputStream() != null) {
                    int length = 0;
                    while ((length = zipBean.getInputStream().read(buffer)) != -1) {
                        zos.write(buffer, 0, length);
                    }
                } else if (zipBean.getOutputStream() instanceof ByteArrayOutputStream) {
                    ((ByteArrayOutputStream) zipBean.getOutputStream()).writeTo(zos);
                }
                zos.closeEntry();
            }
            // finish writes the central directory without closing os, which stays with the caller.
            zos.finish();
        } catch (IOException e) {
            throw new CxswBaseException(e);
        }
    }

    /**
     * 关闭各项的流
     */
    public static void close(List<Object> listdatas) {
        // Both streams of every bean are closed, and null streams are ignored by CloseUtil.
        for (int i = 0; i < listdatas.size(); i = i + 2) {
            CxZipBean zipBean = (CxZipBean) listdatas.get(i + 1);
            CloseUtil.close(zipBean.getInputStream());
            CloseUtil.close(zipBean.getOutputStream());
        }
    }
}
