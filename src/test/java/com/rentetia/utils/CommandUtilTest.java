/*
 * Runs real shell commands through CommandUtil, so "echo" and "mkdir" must exist on the host. One
 * test hands the started process to a CxCommandServiceI that reads its output. The other uses the
 * single-argument overload and polls for the command's effect.
 */
package com.rentetia.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.command.CxCommandServiceI;

import java.io.File;

import org.apache.commons.io.IOUtils;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandUtilTest {
    @TempDir
    File dir;

    @Test
    void serviceReadsShellOutput() {
        final StringBuilder out = new StringBuilder();
        CommandUtil.execute("echo hello", new CxCommandServiceI() {
            @Override
            public void parse(Process process, String encoding) {
                try {
                    out.append(new String(IOUtils.toByteArray(process.getInputStream()), encoding).trim());
                    process.waitFor();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        assertEquals("hello", out.toString());
    }

    @Test
    void executeStartsCommand() throws Exception {
        File made = new File(dir, "made");
        CommandUtil.execute("mkdir " + made.getPath());
        // execute does not wait for the process. The loop polls up to 100 times at 100 ms, which
        // is about 10 seconds.
        for (int i = 0; i < 100 && !made.isDirectory(); i++) {
            Thread.sleep(100);
        }
        assertTrue(made.isDirectory());
        // An unknown command is expected to surface as a RuntimeException.
        assertThrows(RuntimeException.class, () -> CommandUtil.execute("no-such-command-here"));
    }
}
