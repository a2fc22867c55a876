/*
 * Tests CxZipFile and CxZipAbstract against real files in a JUnit temporary folder. It covers
 * string, byte and stream writes with and without append, reading and writing name/bean lists
 * through an instance, listing through a CxZipService callback, single-entry unzip, zipping
 * folders and files with relative names, and bare file names. The list helper collects entries
 * into an insertion-ordered map from name to UTF-8 text.
 */
package com.rentetia.io.zip;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.utils.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CxZipFileTest {
    /**
     * JUnit injects a fresh temporary folder, so archives from one test do not leak into another.
     */
    @TempDir
    File dir;

    private String path(String name) {
        return new File(dir, name).getPath();
    }

    private Map<String, String> list(String zip) {
        final Map<String, String> entries = new LinkedHashMap<String, String>();
        CxZipFile.list(zip, new CxZipService() {
            @Override
            public void display(CxZipBean zipbean, ByteArrayOutputStream bos) {
                entries.put(zipbean.getName(), new String(bos.toByteArray(), StandardCharsets.UTF_8));
            }
        });
        return entries;
    }

    @Test
    void writeAppendsAndReplacesOneEntry() {
        String zip = path("a.zip");
        // The first write creates the archive, the second appends, and the third replaces one.txt
        // while keeping two.txt, which leaves exactly two entries.
        CxZipFile.write(zip, "one.txt", "first", false);
        CxZipFile.write(zip, "two.txt", "second", true);
        CxZipFile.write(zip, "one.txt", "v2", true);
        assertEquals("v2", CxZipFile.readContext(zip, "one.txt"));
        assertEquals("second", CxZipFile.readContext(zip, "two.txt"));
        assertEquals(2, list(zip).size());
        // An absent entry yields null rather than an exception.
        assertNull(CxZipFile.readContext(zip, "none.txt"));

        CxZipFile.write(zip, "bin", new byte[] {1, 2, 3}, true);
        assertArrayEquals(new byte[] {1, 2, 3}, CxZipFile.readData(zip, "bin"));
        // A non-append write with a stream discards all earlier entries, leaving only the one with
        // a non-ASCII name.
        CxZipFile.write(zip, "中文.txt", new ByteArrayInputStream("内容".getBytes(StandardCharsets.UTF_8)), false);
        assertEquals(Arrays.asList("中文.txt"), new ArrayList<String>(list(zip).keySet()));
        assertEquals("内容", CxZipFile.readContext(zip, "中文.txt"));
    }

    @Test
    void firstAppendToNewPathWorks() {
        String zip = path("new.zip");
        // Appending to a path that has no archive yet must behave like a plain write.
        CxZipFile.write(zip, "a.txt", "x", true);
        assertEquals("x", CxZipFile.readContext(zip, "a.txt"));
    }

    @Test
    void instanceWriteAndRead() {
        // The sub folder does not exist yet, so the write must create it.
        String zip = path("sub/b.zip");
        CxZipFile.write(path("keep.zip"), "k", "k", false);
        List<Object> datas = new ArrayList<Object>();
        CxZipAbstract.insertData(datas, "a.txt", new ByteArrayInputStream("A".getBytes()));
        new CxZipFile(zip).write(datas, false);
        List<Object> more = new ArrayList<Object>();
        CxZipAbstract.insertData(more, "b.txt", new ByteArrayInputStream("B".getBytes()));
        // a.txt is already in the archive, so this pair replaces it. The appended archive then
        // holds two pairs, which is why the read list has size 4.
        CxZipAbstract.insertData(more, "a.txt", new ByteArrayInputStream("A2".getBytes()));
        new CxZipFile(zip).write(more, true);

        List<Object> read = new ArrayList<Object>();
        new CxZipFile(zip).read(read);
        assertEquals(4, read.size());
        CxZipBean a = CxZipAbstract.selectBean(read, "a.txt");
        assertEquals("A2", ((ByteArrayOutputStream) a.getOutputStream()).toString());
        // The size counts bytes read, and A2 is two bytes.
        assertEquals(2, a.getSize());
        assertNotNull(CxZipAbstract.selectBean(read, "b.txt"));

        List<Object> none = new ArrayList<Object>();
        // Reading a missing archive leaves the list empty instead of throwing.
        new CxZipFile(path("missing.zip")).read(none);
        assertTrue(none.isEmpty());
    }

    @Test
    void listAndUnzip() throws Exception {
        String zip = path("c.zip");
        CxZipFile.write(zip, "a.txt", "A", false);
        CxZipFile.write(zip, "d/b.txt", "B", true);
        Map<String, String> entries = list(zip);
        assertEquals("A", entries.get("a.txt"));
        assertEquals("B", entries.get("d/b.txt"));

        final List<String> seen = new ArrayList<String>();
        // When validate returns false, display must not run for any entry, yet validate still sees
        // both names.
        CxZipFile.list(zip, new CxZipService() {
            @Override
            public boolean validate(CxZipBean zipbean) {
                seen.add(zipbean.getName());
                return false;
            }

            @Override
            public void display(CxZipBean zipbean, ByteArrayOutputStream bos) {
                fail("not validated");
            }
        });
        assertEquals(2, seen.size());

        String target = path("out/new/b.txt");
        // The target's parent folders out/new do not exist beforehand.
        CxZipFile.unzip(zip, "d/b.txt", target);
        assertEquals("B", FileUtil.readFileToString(new File(target), "UTF-8"));
        // Unzipping an absent entry throws, and the message must name that entry.
        CxswBaseException e = assertThrows(CxswBaseException.class, () -> CxZipFile.unzip(zip, "nope.txt", path("x")));
        assertTrue(e.getMessage().contains("nope.txt"));
    }

    @Test
    void zipFolderNamesRelativeAndAppends() throws Exception {
        File src = new File(dir, "src");
        FileUtil.write(new File(src, "a.txt"), "A", "UTF-8");
        FileUtil.write(new File(src, "sub/b.txt"), "B", "UTF-8");
        String zip = path("f.zip");
        // Entry names are expected to be relative to the zipped folder, with no folder prefix.
        CxZipFile.zipFolder(zip, src.getPath(), false);
        assertEquals("A", CxZipFile.readContext(zip, "a.txt"));
        assertEquals("B", CxZipFile.readContext(zip, "sub/b.txt"));

        String zip2 = path("g.zip");
        CxZipFile.write(zip2, "old.txt", "old", false);
        // This form takes the base path separately and appends to an archive that already holds
        // old.txt, giving three entries.
        CxZipFile.zipFolder(zip2, src.getPath(), src.getPath(), true);
        assertEquals(Arrays.asList("old", "A", "B"), Arrays.asList(CxZipFile.readContext(zip2, "old.txt"),
                CxZipFile.readContext(zip2, "a.txt"), CxZipFile.readContext(zip2, "sub/b.txt")));
        assertEquals(3, list(zip2).size());

        // The same folder, given relative to the working folder, must still yield names relative
        // to it.
        String relative = new File("").getAbsoluteFile().toPath().relativize(src.toPath()).toString();
        CxZipFile.zipFolder(zip, relative, false);
        assertEquals(new HashSet<String>(Arrays.asList("a.txt", "sub/b.txt")), list(zip).keySet());
    }

    @Test
    void bareFileNamesUseWorkingFolder() throws Exception {
        // The names have no folder part, so the files land in the working folder; finally deletes
        // them.
        File zip = new File("CxZipFileTest-bare.zip");
        File out = new File("CxZipFileTest-bare.txt");
        try {
            List<Object> datas = new ArrayList<Object>();
            CxZipAbstract.insertData(datas, "a.txt", new ByteArrayInputStream("A".getBytes()));
            new CxZipFile(zip.getName()).write(datas, false);
            CxZipFile.unzip(zip.getName(), "a.txt", out.getName());
            assertEquals("A", FileUtil.readFileToString(out, "UTF-8"));
        } finally {
            zip.delete();
            out.delete();
        }
    }

    @Test
    void zipFileAppendKeepsEarlierFiles() throws Exception {
        File a = new File(dir, "src/a.txt");
        File b = new File(dir, "src/sub/b.txt");
        FileUtil.write(a, "A", "UTF-8");
        FileUtil.write(b, "B", "UTF-8");
        String base = new File(dir, "src").getPath();
        String zip = path("z/h.zip");
        CxZipFile.zipFile(zip, base, Arrays.asList(a.getPath()), false);
        CxZipFile.zipFile(zip, base, Arrays.asList(b.getPath()), true);
        FileUtil.write(a, "A2", "UTF-8");
        // Each appending zipFile keeps earlier entries, and rezipping the changed a.txt replaces
        // its content while the count stays two.
        CxZipFile.zipFile(zip, base, Arrays.asList(a.getPath()), true);
        Map<String, String> entries = list(zip);
        assertEquals(2, entries.size());
        assertEquals("A2", entries.get("a.txt"));
        assertEquals("B", entries.get("sub/b.txt"));

        // A non-append zipFile drops every previous entry.
        CxZipFile.zipFile(zip, base, Arrays.asList(b.getPath()), false);
        assertEquals(1, list(zip).size());
    }
}
