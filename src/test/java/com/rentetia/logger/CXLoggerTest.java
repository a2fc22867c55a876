/*
 * Tests the static CXLogger front end in its two modes. With an executor installed, calls are
 * forwarded to it. Without one, text goes through LoggerPrintStreamProxy.cxSystemOut, and the
 * tests capture it by inserting an extra stream. The control and the executor are static state, so
 * every test clears both afterwards and detaches its capture stream, which keeps one test's
 * settings from leaking into the next.
 */
package com.rentetia.logger;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CXLoggerTest {
    /**
     * Collects everything written to the inserted stream. It is never reset, so each test reads
     * its own output from the start of the buffer.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Autoflush is on, so text printed with a newline reaches the byte buffer before printed reads
     * it back.
     */
    private final PrintStream stream = new PrintStream(out, true);

    @AfterEach
    void reset() {
        // Passing null clears the static control and executor, so the next test starts with the
        // default printing behaviour.
        CXLogger.setLoggerControl(null);
        CXLogger.setLoggerExecute(null);
        LoggerPrintStreamProxy.cxSystemOut.removePrintStream(stream);
    }

    /**
     * Attaches the capture stream only while run executes, and detaches it in finally even if run
     * throws. It then returns the captured text with the platform line separator turned into "\n",
     * so one set of expected strings works on every OS.
     */
    private String printed(Runnable run) {
        LoggerPrintStreamProxy.cxSystemOut.insertPrintStream(stream);
        try {
            run.run();
        } finally {
            LoggerPrintStreamProxy.cxSystemOut.removePrintStream(stream);
        }
        return out.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    void executorReceivesPrefixedDetailAndRawInfor() {
        final List<Object> got = new ArrayList<Object>();
        // Each override records what it receives, in call order. The indexes checked below are
        // therefore 0 for the detail message, 1 and 2 for the info message and its first
        // parameter, and 3 and 4 for the error throwable and message.
        CXLogger.setLoggerExecute(new CXLoggerAdapter() {
            @Override
            public void detial(String message, Object... paras) {
                got.add(message);
            }

            @Override
            public void infor(String message, Object... paras) {
                got.add(message);
                got.add(paras[0]);
            }

            @Override
            public void error(Throwable tw, String message, Object... paras) {
                got.add(tw);
                got.add(message);
            }
        });
        CXLogger.detial("a=[%s]", 1);
        CXLogger.infor("b=[%s]", new byte[] {'x'});
        CXLogger.error("c=[%s]", 3);
        // detial reaches the executor already formatted. It is prefixed with the calling class's
        // simple name, "::", the method name and a bracketed number, for example
        // "CXLoggerTest::executorReceivesPrefixedDetailAndRawInfor[57]:a=[1]".
        assertTrue(((String) got.get(0)).matches("CXLoggerTest::executorReceivesPrefixedDetailAndRawInfor\\[\\d+\\]:a=\\[1\\]"));
        // infor passes the pattern through unformatted. Its byte[] parameter arrives as the String
        // "x", so it is turned into text before the executor sees it.
        assertEquals("b=[%s]", got.get(1));
        assertEquals("x", got.get(2));
        // error called without a Throwable still hands the executor a non-null one, while the
        // message is formatted ("c=[3]").
        assertNotNull(got.get(3));
        assertEquals("c=[3]", got.get(4));
    }

    @Test
    void controlFiltersDetailButNotLog() {
        CXLogger.setLoggerControl(new ICXLoggerControl() {
            public boolean isDetial() {
                return false;
            }

            public boolean isShowStep() {
                return false;
            }

            public boolean showClassName() {
                return false;
            }
        });
        String text = printed(() -> {
            CXLogger.detial("hidden");
            CXLogger.showStep("hidden step");
            CXLogger.log("shown %s", 1);
            CXLogger.infor("info %s", 2);
        });
        // Only the log and infor lines survive the control that turns detail and steps off.
        // Because showClassName is false, neither line carries a caller prefix.
        assertEquals("shown 1\ninfo 2\n", text);
    }

    @Test
    void errorWithoutExecutorPrints() {
        String text = printed(() -> {
            CXLogger.error(new IllegalStateException("boom"), "failed %s", "job");
            CXLogger.error("only %s", "message");
        });
        // With no executor, error prints the formatted message first and then the stack trace,
        // which starts with the exception's toString.
        assertTrue(text.startsWith("failed job\njava.lang.IllegalStateException: boom\n"), text);
        assertTrue(text.endsWith("only message\n"), text);
    }

    @Test
    void proxyCopiesToInsertedStreams() {
        String text = printed(() -> {
            CXLogger.print("to all");
            LoggerPrintStreamProxy.cxSystemOut.printStackTrace(new RuntimeException("tw"), "the message");
            LoggerPrintStreamProxy.cxSystemOut.printStackTrace("short", "detail");
        });
        // printStackTrace(Throwable, String) writes the message and then the trace, while the
        // two-String overload writes its arguments as two lines.
        assertTrue(text.startsWith("to all\nthe message\njava.lang.RuntimeException: tw\n"), text);
        assertTrue(text.endsWith("short\ndetail\n"), text);
        // printed has already removed the capture stream, so this text must not reach the buffer.
        LoggerPrintStreamProxy.cxSystemOut.print("after removal");
        assertFalse(out.toString().contains("after removal"));
    }
}
