/*
 * Unit tests for RegtagUtil's ${name} placeholder templating and its regex helpers. The first test
 * covers positional and keyed replacement, field extraction and argument checks. The second covers
 * group capture, pattern search and building tag patterns.
 */
package com.rentetia.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.CxswBaseException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RegtagUtilTest {

    @Test
    void templates() {
        String model = "${a}-${b}-${a}-${c}";
        // Positional replace fills each placeholder occurrence in order, so the second ${a} takes
        // "x" rather than repeating "1".
        assertEquals("1-2-x-3", RegtagUtil.replace(model, "1", "2", "x", "3"));
        // Values holding $ and backslashes come out literally, so replacement text is not read as
        // group references or escapes.
        assertEquals("$1-C:\\d-$1-3", RegtagUtil.replace(model, "$1", "C:\\d", "$1", "3"));
        List<String> fields = RegtagUtil.getContextFields(model);
        assertEquals(Arrays.asList("a", "b", "a", "c"), fields);
        Map<String, String> data = new HashMap<String, String>();
        data.put("a", "A");
        data.put("b", "B");
        // A key missing from the map leaves its placeholder in place; passing false on the next
        // line clears it to empty instead.
        assertEquals("A-B-A-${c}", RegtagUtil.replateContext(model, fields, data));
        assertEquals("A-B-A-", RegtagUtil.replateContext(model, fields, data, false));
        assertEquals("Y-B-Y-${c}", RegtagUtil.replateContext(model, "a", "Y", "b", "B"));
        assertEquals("$5-B-$5-${c}", RegtagUtil.replateContext(model, "a", "$5", "b", "B"));
        data.put("a", "C:\\d $2");
        assertEquals("C:\\d $2-B-C:\\d $2-${c}", RegtagUtil.replateContext(model, fields, data));
        // Bare names without ${} are replaced too, and a null value becomes empty: "a-b" with a→x,
        // b→null gives "x-".
        assertEquals("x-", RegtagUtil.replateContext("a-b", Arrays.asList("a", "x", "b", null)));
        assertThrows(CxswBaseException.class, () -> RegtagUtil.replateContext(model, "a", "Y", "b"));
        assertThrows(CxswBaseException.class, () -> RegtagUtil.replateContext(model, new String[0]));
    }

    @Test
    void matches() {
        String url = "see http://www.example.com/path?q=1";
        // Returns capture group 1 of the pattern, or null when the pattern does not match (next
        // line).
        assertEquals("www.example.com/path", RegtagUtil.getMatchString(url, ".*http://([^?]*)", 1));
        assertNull(RegtagUtil.getMatchString(url, "ftp://(.*)", 1));
        assertArrayEquals(new String[] {"k", "v"}, RegtagUtil.getMatchStrings("k=v", "(\\w)=(\\w)", 1, 2));
        // No match yields an empty array, not null.
        assertEquals(0, RegtagUtil.getMatchStrings("none", "(\\d)", 1).length);
        // True when the pattern occurs anywhere: "\\d+" finds "123" inside "abc123".
        assertTrue(RegtagUtil.match("abc123", "\\d+"));
        assertFalse(RegtagUtil.match("abc", "\\d+"));
        // With TAG_VIEWCHAR_2 and group 1, "${x.y}" yields the dotted name while the blank "${ }"
        // yields nothing.
        assertEquals(Arrays.asList("x.y"), RegtagUtil.getContextFields("${x.y} ${ }", RegtagUtil.TAG_VIEWCHAR_2, 1));
        // makeViewCharTag("k") builds a regex that matches the literal text ${k}.
        assertEquals("v", "${k}".replaceAll(RegtagUtil.makeViewCharTag("k"), "v"));
    }
}
