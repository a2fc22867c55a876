/*
 * Reads and writes java.util.Properties files by path, creating an empty file when the path does
 * not exist, and wraps every I/O or encoding failure in CxswBaseException. Values read by key are
 * re-decoded so that text in a UTF-8 file comes back correctly.
 */
package com.rentetia.utils;

import com.rentetia.exceptions.CxswBaseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * 配置文件工具
 */
public class PropertiesUtil {

    /**
     * 读取配置文件内对应关键字内容
     * @param path
     * @param name
     * @return
     */
    public static String readContext(String path,String name){
        String context=null;
        Properties prop=loadProperties(path);
        if(prop.containsKey(name)){
            context=prop.getProperty(name);
            try {
                // Properties.load from a stream reads bytes as ISO-8859-1, so recovering those
                // bytes and decoding them as UTF-8 restores non-Latin text from a UTF-8 file; an
                // absent key returns null.
                context=new String(context.getBytes("ISO-8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
               throw new CxswBaseException(e);
            }
        }
        return context;
    }

    /**
     * 保存配置文件内容
     * @param path
     * @param prop
     */
    public static void saveContext(String path,Properties prop){
        FileOutputStream fos=null;
        File file=new File(path);
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // store writes characters outside ISO-8859-1 as backslash-u escapes and adds a
            // timestamp comment line even with null comments; the whole file is replaced.
            prop.store(fos, null);
        } catch (FileNotFoundException e) {
            throw new CxswBaseException(e);
        } catch (IOException e) {
            throw new CxswBaseException(e);
        }finally {
            CloseUtil.close(fos);
        }
    }

    public static String readContext(String name,Properties prop){
        String context=null;
        if(prop.containsKey(name)){
            context=prop.getProperty(name);
            try {
                // Same re-decoding as the path variant, applied to Properties the caller already
                // loaded.
                context=new String(context.getBytes("ISO-8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new CxswBaseException(e);
            }
        }
        return context;
    }

    public static boolean exist(String name,Properties prop){
        return prop.containsKey(name);
    }

    /**
     * 读取配置文件内容
     * @param path
     * @return
     */
    public static Properties loadProperties(String path){
        InputStream in=null;
        Properties prop=new Properties();
        try {
            File file = new File(path);
            if(!file.exists()){
                // A missing file is created empty, so a missing path yields empty Properties and
                // leaves an empty file on disk; a missing parent directory makes this throw.
                file.createNewFile();
            }
            in = new FileInputStream(file);
            prop.load(in);
        } catch (Exception e) {
            throw new CxswBaseException(e);
        }finally {
            CloseUtil.close(in);
        }
        return prop;
    }
}
