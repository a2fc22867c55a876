/*
 * Tests the JSON helpers: parsing into maps and lists and formatting back in compact and pretty
 * form, round trips of argument arrays that keep their number types, and pulling one object's text
 * by key out of a larger JSON string.
 */
package com.rentetia.json;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JsonTest {

    @Test
    @SuppressWarnings("unchecked")
    void parseAndFormat() {
        Map<String, Object> data = JsonParseUtil.parse("{\"a\":1,\"b\":{\"c\":[true,\"x\"]}}");
        // The expected int is boxed to Integer, so small numbers must parse as Integer, not Long.
        assertEquals(1, data.get("a"));
        assertEquals(Arrays.asList(true, "x"), ((Map<String, Object>) data.get("b")).get("c"));
        // Formatting and then parsing again must give an equal map, with or without pretty
        // printing.
        assertEquals(data, JsonParseUtil.parse(JsonParseUtil.format(data)));
        assertEquals(data, JsonParseUtil.parse(JsonParseUtil.formatWithPretty(data)));
        assertTrue(JsonParseUtil.formatWithPretty(data).contains("\n"));
        assertThrows(RuntimeException.class, () -> JsonParseUtil.parse("{bad"));
    }

    @Test
    void formatArgsThenParseArgs() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("k", "v");
        Object[] args = JsonParseUtil.parseArgs(JsonParseUtil.formatArgs(new Object[] {7, "s", 2.5d, 9L, map}));
        assertArrayEquals(new Object[] {7, "s", 2.5d, 9L, map}, args);
        // 9L must come back as Long, so the number's type survives formatArgs.
        assertEquals(Long.class, args[3].getClass());
        // A null array formats to text that parses back to an empty array.
        assertEquals(0, JsonParseUtil.parseArgs(JsonParseUtil.formatArgs(null)).length);
        assertArrayEquals(new Object[] {"s", null}, JsonParseUtil.parseArgs(JsonParseUtil.formatArgs(new Object[] {"s", null})));
        assertThrows(JsonParseException.class, () -> JsonParseUtil.parseArgs("not json"));
    }

    @Test
    void jsonString() {
        String text = "{\"id\":1,\"printer\":{\"name\":\"p1\",\"opt\":{\"a\":2}},\"tail\":{\"x\":3}}";
        // Nested braces inside the value must be balanced, so extraction stops at the printer
        // object's own closing brace and not at the first one.
        assertEquals("{\"name\":\"p1\",\"opt\":{\"a\":2}}", JsonStringUtil.getJsonString("printer", text));
        // A blank key, a missing key and unbalanced braces each throw JsonParseException.
        assertThrows(JsonParseException.class, () -> JsonStringUtil.getJsonString(" ", text));
        assertThrows(JsonParseException.class, () -> JsonStringUtil.getJsonString("scanner", text));
        assertThrows(JsonParseException.class, () -> JsonStringUtil.getJsonString("printer", "{\"printer\":{\"a\":1"));
        // getJsonData returns null for bad or empty text instead of throwing.
        assertNull(JsonStringUtil.getJsonData("{bad"));
        assertNull(JsonStringUtil.getJsonData(""));
        assertEquals(1, JsonStringUtil.getJsonData("{\"a\":1}").get("a"));
    }
}
