/*
 * Compiles a one-class source file at run time into a temp folder with the system Java compiler.
 * It then checks that ReflectClassLoader.getInstance finds the class from a single path and from a
 * list of paths, and that lookup fails for a folder holding only the source. This needs a JDK,
 * because ToolProvider.getSystemJavaCompiler returns null when no compiler is present.
 */
package com.rentetia.reflect;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.utils.FileUtil;

import java.io.File;
import java.net.URLClassLoader;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReflectClassLoaderTest {
    @TempDir
    File dir;

    @Test
    void loadsClassCompiledIntoFolder() throws Exception {
        File source = new File(dir, "src/p/Hello.java");
        FileUtil.write(source, "package p; public class Hello { public String toString() { return \"hello\"; } }", "UTF-8");
        File classes = new File(dir, "classes");
        classes.mkdirs();
        // JavaCompiler.run returns 0 on success. The null arguments send compiler messages to the
        // standard streams.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), source.getPath()));

        URLClassLoader loader = ReflectClassLoader.getInstance(classes.getPath() + "/");
        assertEquals("hello", loader.loadClass("p.Hello").newInstance().toString());
        loader.close();
        loader = ReflectClassLoader.getInstance(Arrays.asList(dir.getPath() + "/", classes.getPath() + "/"));
        assertEquals("hello", loader.loadClass("p.Hello").newInstance().toString());
        // The temp root holds only src/p/Hello.java, with no p/Hello.class directly under it, so
        // the class cannot be found.
        assertThrows(ClassNotFoundException.class, () -> ReflectClassLoader.getInstance(dir.getPath() + "/").loadClass("p.Hello"));
        loader.close();
    }
}
