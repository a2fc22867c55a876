/*
 * Reads and writes zip archives stored at a file path, adding file-system handling on top of
 * CxZipAbstract's stream-based entry logic. The instance methods bind the path to the inherited
 * read and write. The static helpers open the archive file, hand it to inherited stream methods
 * such as readData, unzip, zip and insertData, and close what they opened. Updates rewrite the
 * whole archive: existing entries are first read into an in-memory list, new data is added, and
 * the list is zipped back over the file.
 */
package com.rentetia.io.zip;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.logger.CXLogger;
import com.rentetia.utils.CloseUtil;
import com.rentetia.utils.FileUtil;
import com.rentetia.utils.FilenameUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件
 */
public class CxZipFile extends CxZipAbstract {
    /**
     * Path of the archive. It is set only in the constructor, so every stream opened by an
     * instance targets the same file.
     */
    private String source;

    /**
     * 根据文件路径构造
     */
    public CxZipFile(String source) {
        this.source = source;
    }

    @Override
    public InputStream getInputStream() {
        try {
            return new FileInputStream(new File(this.source));
        } catch (FileNotFoundException e) {
            throw new CxswBaseException(e);
        }
    }

    @Override
    public OutputStream getOutputStream() {
        try {
            // A FileOutputStream opened without append truncates an existing archive, so any
            // content to keep must be read before this stream is requested.
            return new FileOutputStream(new File(this.source));
        } catch (FileNotFoundException e) {
            throw new CxswBaseException(e);
        }
    }

    @Override
    public void write(List<Object> listdatas, boolean append) {
        // Creates missing parent directories and an empty file first, so the inherited write has a
        // file to target.
        File file = new File(source).getAbsoluteFile();
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            throw new CxswBaseException(e);
        }
        super.write(listdatas, append);
    }

    /**
     * Opens the archive and hands it to the stream overload of readData for the entry called name.
     * The file stream is closed in finally whether or not the lookup throws, and a missing file
     * becomes CxswBaseException.
     */
    public static byte[] readData(String path, String name) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(path));
            return readData(fis, name);
        } catch (FileNotFoundException e) {
            throw new CxswBaseException(e);
        } finally {
            CloseUtil.close(fis);
        }
    }

    /**
     * Follows the same open, delegate and close sequence as readData, but uses the stream overload
     * of readContext.
     */
    public static String readContext(String path, String name) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(path));
            return readContext(fis, name);
        } catch (FileNotFoundException e) {
            throw new CxswBaseException(e);
        } finally {
            CloseUtil.close(fis);
        }
    }

    @Override
    public boolean exist() {
        return FileUtil.exist(this.source);
    }

    /**
     * 把目标文件夹压缩成指定的ZIP文件
     *
     * @param zipfile 目标文件
     * @param folder  目录下的文件全部加入
     * @param append  true 目标压缩文件存在则追加.false 直接覆盖
     */
    public static void zipFolder(String zipfile, String folder, boolean append) {
        zipFolder(zipfile, folder, folder, append);
    }

    /**
     * 把目标文件夹压缩成指定的ZIP文件
     *
     * @param zipfile  目标文件
     * @param folder   目录下的文件全部加入
     * @param basepath 去掉基础路径
     * @param append   true 目标压缩文件存在则追加.false 直接覆盖
     */
    public static void zipFolder(String zipfile, String folder, String basepath, boolean append) {
        // With append, the folder's files are handed to zipFile, which keeps the archive's
        // existing entries. In this branch basepath is stripped by FilenameUtil.subcat rather than
        // by the canonical-path logic used below.
        if (append) {
            // 追加同zipFile,保留原有的项
            List<String> sources = new ArrayList<String>();
            for (File file : FileUtil.listWildcardFiles(folder, "*")) {
                sources.add(file.getPath());
            }
            zipFile(zipfile, basepath, sources, true);
            return;
        }
        ZipOutputStream zos = null;
        FileOutputStream fos = null;
        try {
            File targetFile = FileUtil.getFile(true, zipfile);
            // append is always false on this path, so the archive is truncated and rebuilt from
            // the folder listing alone.
            fos = new FileOutputStream(targetFile, append);
            zos = new ZipOutputStream(fos);
            Collection<File> files = FileUtil.listWildcardFiles(folder, "*");
            zipFolder(files, basepath, zos);
        } catch (Exception e) {
            throw new CxswBaseException(e);
        } finally {
            CloseUtil.close(zos);
            CloseUtil.close(fos);
        }
    }

    private static void zipFolder(Collection<File> files, String basePath, ZipOutputStream zos)
            throws IOException {
        BufferedInputStream bis = null;
        // 与文件的规范路径比较,相对路径也能截取
        basePath = new File(basePath).getCanonicalPath().replace('\\', '/');
        if (basePath.endsWith("/")) {
            basePath = basePath.substring(0, basePath.length() - 1);
        }
        InputStream is = null;
        // Create a buffer for reading the data
        byte[] buf = new byte[1024];
        int length = 0;
        try {
            // Compress the files
            for (File file : files) {
                // The entry name is the canonical path minus the base prefix and its separator;
                // for example, base /data/in and file /data/in/a/b.txt give a/b.txt. Each file
                // must lie under basePath, otherwise the substring cuts the wrong prefix or
                // throws. Only the base was normalised to '/', so on Windows the name keeps its
                // backslashes.
                String pathName = file.getCanonicalPath().substring(basePath.length() + 1);
                is = new FileInputStream(file);
                bis = new BufferedInputStream(is);
                zos.putNextEntry(new ZipEntry(pathName));
                // Copies in 1024-byte chunks until read returns -1. Closing each file right after
                // its copy keeps only one file open at a time, and the finally block covers an
                // exception mid-copy.
                while ((length = bis.read(buf)) > 0) {
                    zos.write(buf, 0, length);
                }
                CloseUtil.close(bis);
                CloseUtil.close(is);
            }
        } finally {
            CloseUtil.close(bis);
            CloseUtil.close(is);
        }
    }

    public static void main(String[] args) {
        CxZipFile.write("C:/source/worknew/rdpV7Base/define/rdptable/rdpentity.tbl", "aaaaa2sb.txt","ddd", true);
    }

    /**
     * 保存
     * 
     * @param path
     *          文件
     * @param name
     *          名称
     * @param context
     *          内容
     * @param append
     *          true 压缩文件存在则追加.false 直接覆盖
     */
    public static void write(String path, String name, String context, boolean append) {
        try {
            // Text is stored as UTF-8 bytes. The checked UnsupportedEncodingException must still
            // be caught, even though UTF-8 is always supported.
            write(path, name, context.getBytes("UTF-8"), append);
        } catch (UnsupportedEncodingException e) {
            throw new CxswBaseException(e);
        }
    }

    public static void write(String path, String name, byte[] tData, boolean append) {
        InputStream is = new ByteArrayInputStream(tData);
        try {
            write(path, name, is, append);
        } finally {
            CloseUtil.close(is);
        }
    }

    /**
     * 保存
     * 
     * @param path
     *          文件
     * @param name
     *          名称
     * @param is
     *          内容
     * @param append
     *          true 压缩文件存在则追加.false 直接覆盖
     */
    public static void write(String path, String name, InputStream is, boolean append) {
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        List<Object> listdatas = new ArrayList<Object>();
        try {
            // Existing entries must be read into listdatas before the FileOutputStream below
            // truncates the file; in the reverse order there would be nothing left to append to.
            if (append) {
                CxZipFile zipFile = new CxZipFile(path);
                zipFile.read(listdatas);
            }
            fos = new FileOutputStream(path);
            CXLogger.detial("%s", listdatas);
            // The new entry is passed to insertData together with the collected list, and zip then
            // writes that list to the truncated file. close in finally releases the list's streams
            // even on failure.
            insertData(listdatas, name, is);
            CXLogger.detial("%s", listdatas);
            zip(fos, listdatas);
        } catch (Exception e) {
            throw new CxswBaseException(e);
        } finally {
            CloseUtil.close(bis);
            CloseUtil.close(fos);
            close(listdatas);
        }
    }

    /**
     * 输出zip的文件信息
     *
     * @param zipfile 目标文件
     */
    public static void list(String zipfile, CxZipService service) {
        FileInputStream fis = null;
        OutputStream zos = null;
        ZipInputStream zis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(new File(zipfile));
            zis = new ZipInputStream(fis);
            ZipEntry zipEntry = null;
            byte[] buffer = new byte[8192];
            // Each entry is described to service.validate by its name, directory flag, size and
            // time before any bytes are read. getSize returns -1 when the size is not known from
            // the local header.
            while ((zipEntry = zis.getNextEntry()) != null) {
                CxZipBean zipBean = new CxZipBean();
                String name = zipEntry.getName().replace('\\', '/');
                zipBean.setName(name);
                zipBean.setFolder(zipEntry.isDirectory());
                zipBean.setSize(zipEntry.getSize());
                zipBean.setTime(zipEntry.getTime());
                boolean validate = service.validate(zipBean);
                if (validate) {
                    // Only accepted entries are buffered. Each goes into a fresh
                    // ByteArrayOutputStream that holds the whole entry in memory, which is then
                    // passed to display.
                    bos = new ByteArrayOutputStream();
                    // read zip file content
                    int length = 0;
                    while ((length = zis.read(buffer, 0, buffer.length)) != -1) {
                        bos.write(buffer, 0, length);
                    }
                    service.display(zipBean, bos);
                }
                // closeEntry skips any unread data, so rejected entries are passed over without
                // being copied.
                zis.closeEntry();
            }
        } catch (IOException e) {
            throw new CxswBaseException(e);
        } finally {
            // Closing the ZipInputStream also closes the underlying FileInputStream.
            CloseUtil.close(zis);
            CloseUtil.close(zos);
        }
    }

    /**
     * 只解压指定文件.
     * 
     * @param zipfile 压缩文件
     * @param name 压缩文件中的名称
     * @param target 目标文件
     */
    public static void unzip(String zipfile, String name, String target) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            List<Object> listdatas = new ArrayList<Object>();
            List<String> names = new ArrayList<String>();
            names.add(name);
            fis = new FileInputStream(new File(zipfile));
            // The request list holds only name. selectBean then looks that entry up in listdatas,
            // and a null result means it was not found.
            unzip(fis, names, listdatas, false);
            CxZipBean zipBean = selectBean(listdatas,name);
            if (zipBean == null) {
                throw new CxswBaseException("在压缩文件中找不到文件:[%s]",name);
            }
            // The cast requires that unzip stored the entry's content in a ByteArrayOutputStream.
            // Its full byte array is then written to target, which is truncated if it already
            // exists.
            ByteArrayOutputStream bos = (ByteArrayOutputStream) zipBean.getOutputStream();
            File file = new File(target).getAbsoluteFile();
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            fos.flush();
        } catch (FileNotFoundException e) {
            throw new CxswBaseException(e);
        } catch (IOException e) {
            throw new CxswBaseException(e);
        } finally {
            CloseUtil.close(fis);
            CloseUtil.close(fos);
        }
    }

    /**
     * 把指定文件压缩成ZIP文件.
     * 
     * @param zipfile 目标文件
     * @param base 路径
     * @param sources 待压缩文件
     * @param append true 目标压缩文件存在则追加.false 直接覆盖
     */
    public static void zipFile(String zipfile, String base, List<String> sources, boolean append) {
        CxZipBean zipbean = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        List<Object> zipbeans = new ArrayList<Object>();
        List<String> skipbeans = new ArrayList<String>();
        try {
            File targetZip = FileUtil.getFile(true, zipfile);
            // 构建ZipBean
            for (String source : sources) {
                zipbean = new CxZipBean();
                // The entry name is source with base removed. Each name is added to zipbeans
                // immediately before its bean, giving the name/bean pairs that the closing loop
                // walks two at a time; the name also goes into skipbeans.
                String name = FilenameUtil.subcat(source, base);
                zipbean.setName(name);
                zipbean.setTime(FileUtil.getFile(source).lastModified());
                zipbean.setInputStream(new FileInputStream(source));
                zipbeans.add(name);
                zipbeans.add(zipbean);
                skipbeans.add(name);
            }
            // When appending, the old archive is read into the same list before the output stream
            // truncates it, and skipbeans gives unzip the names of the new entries.
            if (append) {
                fis = new FileInputStream(targetZip);
                unzip(fis, skipbeans, zipbeans, true);
                // Closing fis here releases the archive before it is reopened for writing.
                fis.close();
            }
            // 写入zipfile
            fos = new FileOutputStream(targetZip);
            zip(fos, zipbeans);
            fos.flush();
        } catch (Exception e) {
            throw new CxswBaseException(e);
        } finally {
            CloseUtil.close(fis);
            CloseUtil.close(fos);
            // close streams
            for (int i = 0; i < zipbeans.size(); i = i + 2) {
                zipbean = (CxZipBean) zipbeans.get(i + 1);
                CloseUtil.close(zipbean.getInputStream());
                CloseUtil.close(zipbean.getOutputStream());
            }
        }
    }
}
