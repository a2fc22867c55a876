/*
 * Static helpers for exception chains and stack traces: walking a cause chain to a chosen link,
 * taking the top frame of each link, printing a full trace into a stream or string, and naming a
 * frame of the current call stack. getStackTraceString builds on writeStackTrace, and
 * getIngroCause hands off to getUserCause once an InvocationTargetException appears.
 */
package com.rentetia.utils;

import com.rentetia.exceptions.CxswBaseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：语言工具
 */
public class LangUtil {
    /**
     * 获取根异常
     * @param tw
     * @return
     */
    public static Throwable getRootCause(Throwable tw){
        if(tw.getCause()==null){
            return tw;
        }
        return getRootCause(tw.getCause());
    }

    /**
     * 获取组内错误
     * @param tw
     * @return
     */
    public static Throwable getIngroCause(Throwable tw){
        if(tw.getCause()==null){
            return tw;
        }
        // Example: for RuntimeException, InvocationTargetException, CxswBaseException,
        // IOException, the walk reaches the InvocationTargetException, getUserCause moves into the
        // CxswBaseException and returns it.
        if(tw.getCause() instanceof InvocationTargetException){
            return getUserCause(tw.getCause());
        }else{
            return getIngroCause(tw.getCause());
        }
    }

    public static Throwable getUserCause(Throwable tw){
        if(tw.getCause()==null){
            return tw;
        }
        // Descends only while the next cause is an InvocationTargetException or a
        // CxswBaseException, and returns the last link before a cause of any other type, not that
        // cause.
        if(tw.getCause() instanceof InvocationTargetException){
            return getUserCause(tw.getCause());
        }else if(tw.getCause() instanceof CxswBaseException){
            return getUserCause(tw.getCause());
        }else{
            return tw;
        }
    }

    public static List<StackTraceElement> getStackTrace(Throwable t){
        List<StackTraceElement> ret=new ArrayList<StackTraceElement>();
        for(;t!=null;){
            StackTraceElement[] stes=t.getStackTrace();
            // Keeps only the top frame of each link and stops at the first link with no frames.
            if(stes==null || stes.length==0){
                break;
            }
            ret.add(stes[0]);
            t=t.getCause();
        }
        return ret;
    }

    public static void writeStackTrace(OutputStream os,Throwable t){
        PrintStream ps=null;
        try{
            ps =new PrintStream(os);
            t.printStackTrace(ps);
            ps.flush();
        }finally {
            if(ps!=null){
                // Closing the PrintStream also closes the stream passed in, so the caller cannot
                // use it afterwards.
                ps.close();
            }
        }
    }

    private static String getClassName(String className){
        String result = className;
        if(result==null){
            return result;
        }

        int index = result.lastIndexOf(".");
        // Strips the package only when the last dot is neither first nor last: com.a.B becomes B,
        // while .B and com.a. stay as given.
        if(index>0 && index<result.length()-1){
            result = result.substring(result.lastIndexOf(".")+1);
        }

        return result;
    }

    /**
     * 获取指定层数的类名和行号
     * @param classlevel 层数
     * @return 类名及行号
     */
    public static String getStackClassString(int classlevel) {

        Throwable throwable = new Throwable();
        StackTraceElement[] elements = throwable.getStackTrace();

        if(elements!=null){
            // Frame 0 is normally this method and frame 1 its caller; zero, negative or too-large
            // levels fall back to the outermost frame.
            if (classlevel<=0 || classlevel>=elements.length){
                classlevel=elements.length-1;
            }
            return getClassName(elements[classlevel].getClassName()) + "." + elements[classlevel].getMethodName() + ",line[" + elements[classlevel].getLineNumber() + "]";
        }

        return "";

    }

    /**
     * 获取堆栈字符串
     * @param t
     * @return
     */
    public static String getStackTraceString(Throwable t){
        ByteArrayOutputStream bos=null;
        try{
            bos=new ByteArrayOutputStream();
            writeStackTrace(bos,t);
        }finally {
            try {
                if(bos!=null){
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // ByteArrayOutputStream still yields its bytes after close, and the default charset
        // matches the one PrintStream wrote with.
        return new String(bos.toByteArray());
    }
}
