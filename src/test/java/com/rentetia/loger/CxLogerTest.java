/*
 * Tests the file and console loggers by comparing their text output. Each line is expected as
 * Class:method[number]:message, and the read helper turns every bracketed number into [n] so the
 * expected text stays fixed. File tests cover appending across logger instances, error traces, hex
 * dumps and levelled detail. The console test captures System.out.
 */
package com.rentetia.loger;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.logger.CxLoggerEngine;
import com.rentetia.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CxLogerTest {
    @TempDir
    File dir;

    private String read(File file) throws Exception {
        // For example, Test:run[42]:x becomes Test:run[n]:x.
        return FileUtil.readFileToString(file, "UTF-8").replaceAll("\\[\\d+\\]:", "[n]:");
    }

    @Test
    void fileLoggerAppendsLinesInNewFolder() throws Exception {
        String folder = new File(dir, "logs/new").getPath();
        // The folder logs/new does not exist yet, so getLog must create it.
        CxLoger loger = CxLoggerEngine.getLog(folder, "t.log");
        loger.detial("first %s", "line");
        loger.detial("second");
        // A second getLog for the same file appends rather than truncating, and 100% with no
        // parameters is printed literally.
        CxLoggerEngine.getLog(folder, "t.log").detial("third 100%");
        assertEquals("CxLogerTest:fileLoggerAppendsLinesInNewFolder[n]:first line\n"
                + "CxLogerTest:fileLoggerAppendsLinesInNewFolder[n]:second\n"
                + "CxLogerTest:fileLoggerAppendsLinesInNewFolder[n]:third 100%\n", read(new File(folder, "t.log")));
    }

    @Test
    void fileLoggerRecordsErrorsAndDump() throws Exception {
        File log = new File(dir, "e.log");
        CxLogerFile loger = new CxLogerFile(log.getPath());
        // With a throwable, the formatted message line is followed by the exception's stack trace.
        loger.error(new IllegalStateException("boom"), "failed [%s]", "job");
        // Without a message, the prefix line ends empty before the trace.
        loger.error(new IllegalArgumentException("plain"));
        loger.debug(new RuntimeException("dbg"), "debug");
        // The expected dump is the label, a colon and upper-case hex, so bytes 0A and FF give
        // 0AFF.
        loger.dump("data", new byte[] {0x0A, (byte) 0xFF});
        // The levelled detail is expected to format its parameters the same way detial does.
        loger.detail(2, "level %s", 2);
        String text = read(log);
        assertTrue(text.startsWith("CxLogerTest:fileLoggerRecordsErrorsAndDump[n]:failed [job]\n"
                + "java.lang.IllegalStateException: boom\n\tat "), text);
        assertTrue(text.contains("CxLogerTest:fileLoggerRecordsErrorsAndDump[n]:\njava.lang.IllegalArgumentException: plain"));
        assertTrue(text.contains("CxLogerTest:fileLoggerRecordsErrorsAndDump[n]:debug\njava.lang.RuntimeException: dbg"));
        assertTrue(text.contains("CxLogerTest:fileLoggerRecordsErrorsAndDump[n]:data:0AFF\n"));
        assertTrue(text.endsWith("CxLogerTest:fileLoggerRecordsErrorsAndDump[n]:level 2\n"));
    }

    @Test
    void consoleLoggerPrintsErrors() {
        // System.out is swapped for a buffer and restored in finally, so later output prints
        // normally.
        PrintStream old = System.out;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bos, true));
        try {
            CxLogerConsole loger = new CxLogerConsole() {
                // With isShowLine false, the caller prefix is expected to be absent, leaving only
                // the message.
                @Override
                public boolean isShowLine() {
                    return false;
                }
            };
            loger.detial("hello %s", "you");
            loger.error(new IllegalStateException("boom"), "failed %s", 1);
            loger.dump("d", new byte[] {1});
        } finally {
            System.setOut(old);
        }
        String text = bos.toString();
        // Message lines end with the platform separator, while the message and its trace are
        // joined by a plain newline.
        assertTrue(text.startsWith("hello you" + System.lineSeparator() + "failed 1\njava.lang.IllegalStateException: boom"), text);
        assertTrue(text.endsWith("d:01" + System.lineSeparator()));
    }
}
