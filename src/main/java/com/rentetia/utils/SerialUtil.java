/*
 * Converts objects to and from Java serialization form, writing to a caller's stream, to an
 * in-memory stream or to a file, and reading back from a file or a byte array. The file writer
 * opens the file and hands it to the stream writer, so both share one write path. Checked failures
 * are rethrown wrapped in CxswBaseException, so the boolean writers return true whenever they
 * return normally.
 */
package com.rentetia.utils;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.logger.CXLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 功能：对象序列化工具类
 */
public class SerialUtil {

    /**
     * 序列Object至OutputStream
     *
     * @param objValue     objValue 序列化到文件的对象
     * @param outputStream outputStream输出流
     * @return 成功时：true / 失败：false
     */
    public static boolean serialObject(Object objValue, OutputStream outputStream) {
        // Set to true only after writeObject completes; an IOException leaves by the throw
        // instead, so false is never returned.
        boolean bResult = false;
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(outputStream);
            oos.writeObject(objValue);

            bResult = true;
        } catch (IOException e) {
            throw new CxswBaseException(e);
        } finally {
            // Closing the ObjectOutputStream also closes the passed-in stream, so callers cannot
            // keep writing to it after this call.
            CloseUtil.close(oos);
        }
        CXLogger.detial("bResult:{%s}", bResult);
        return bResult;
    }

    /**
     * 获取对象序列化后的字节流
     *
     * @param object
     * @return
     */
    public static InputStream getObjecInputStream(Object object) {
        try {
            // Serializes into a memory buffer and wraps a copy of its bytes, so no file is
            // involved.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            return new ByteArrayInputStream(baos.toByteArray());
        } catch (IOException e) {
            throw new CxswBaseException(e);
        }
    }

    /**
     * 序列化对象
     *
     * @param objValue 要被序列化的Object
     * @param sPath    文件路径
     * @return 成功时：true / 失败：false
     */
    public static boolean serialObject(Object objValue, final String sPath) {
        boolean bResult = false;
        FileOutputStream fos = null;
        try {
            //创建文件所在路径
            FileUtil.makeDirs(FilenameUtil.getParentPath(sPath));
            // Opening the file replaces any existing content at sPath; the parent path is prepared
            // just before this.
            fos = new FileOutputStream(sPath);
            bResult = serialObject(objValue, fos);
            CXLogger.detial("bSerialObject():{%s}", bResult);
        } catch (FileNotFoundException e) {
            throw new CxswBaseException(e);
        } finally {
            CloseUtil.close(fos);
        }
        CXLogger.detial("bResult:[%s]", bResult);
        return bResult;
    }

    /**
     * 反序列化对象
     *
     * @param sPath 原始文件路径
     * @return objResult 反序列化后的对象
     */
    public static Object unSerialObject(String sPath) {
        Object objResult = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;

        CXLogger.detial("sPath:{%s}", sPath);
        try {
            // Resolving to the canonical path makes relative paths resolve against the working
            // directory and shows the real file in the log.
            sPath = new File(sPath).getCanonicalPath();
            CXLogger.detial("getCanonicalPath():{%s}", sPath);
            fis = new FileInputStream(sPath);
            ois = new ObjectInputStream(fis);
            objResult = ois.readObject();
            CXLogger.detial("objResult():{%s}", objResult);
            ois.close();
        } catch (Exception e) {
            throw new CxswBaseException(e);
        } finally {
            CloseUtil.close(ois);
            CloseUtil.close(fis);
        }
        CXLogger.detial("objResult():{%s}", objResult);
        return objResult;
    }

    /**
     * 根据字节数组，反序列化对象
     *
     * @return
     */
    public static Object unSerialObject(byte[] tData) {
        Object objResult = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            // A null array fails here with a NullPointerException and an empty one fails in the
            // ObjectInputStream constructor; the catch below wraps both in CxswBaseException.
            bis = new ByteArrayInputStream(tData);
            ois = new ObjectInputStream(bis);
            objResult = ois.readObject();
            CXLogger.detial("objResult():{%s}", objResult);
            ois.close();
        } catch (Exception e) {
            throw new CxswBaseException(e);
        } finally {
            CloseUtil.close(ois);
            CloseUtil.close(bis);
        }
        CXLogger.detial("objResult():{%s}", objResult);
        return objResult;
    }

}
