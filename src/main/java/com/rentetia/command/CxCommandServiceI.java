package com.rentetia.command;

/**
 * 命令执行的回调,由调用者实现,处理已启动的进程
 */
public interface CxCommandServiceI {
    /**
     * 处理进程(读取输出等)
     *
     * @param process  已启动的进程
     * @param encoding 输出的编码
     */
    void parse(Process process, String encoding);
}
