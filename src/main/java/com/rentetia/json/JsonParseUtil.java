/*
 * Converts between JSON text and Java objects through one shared Jackson ObjectMapper, configured
 * once at class load to write enums using toString. parse yields a generic map, while format and
 * formatWithPretty serialize any object. formatArgs and parseArgs round-trip an argument array by
 * storing each value beside its runtime class.
 */
package com.rentetia.json;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.TypeReference;

/**
 * Json解析工具
 */
public class JsonParseUtil {
    /**
     * Shared by every method. It is configured only in the static block and afterwards is used
     * only for reading and writing.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.setSerializationConfig(mapper.getSerializationConfig().with(SerializationConfig.Feature.WRITE_ENUMS_USING_TO_STRING));
    }

    public static Map<String, Object> parse(String s) {
        StringReader reader = new StringReader(s);
        try {
            return mapper.readValue(reader, new TypeReference<Map<String, Object>>() {
            });
        } catch (Exception e) {
            // Parse failures surface here as a plain RuntimeException, unlike the
            // JsonParseException thrown by the other methods.
            throw new RuntimeException("json报文解析错误", e);
        }
    }

    public static String format(Object o) {
        StringWriter writer = new StringWriter();
        try {
            mapper.writeValue(writer, o);
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
        return writer.toString();
    }

    public static String formatWithPretty(Object o) {
        ObjectWriter writer = mapper.writerWithDefaultPrettyPrinter();
        try {
            return writer.writeValueAsString(o);
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * 格式化args为带类型的字符串.
     */
    public static String formatArgs(Object[] args) {
        List<TypeObj<Object>> typeObjs = new ArrayList<TypeObj<Object>>();
        if (args != null) {
            for (Object arg : args) {
                TypeObj<Object> typeObj = new TypeObj<Object>();
                // Records the runtime class so parseArgs can rebuild the value; for example, {"a",
                // 1} becomes
                // [{"type":"java.lang.String","obj":"a"},{"type":"java.lang.Integer","obj":1}]. A
                // null argument gets a null type, and a null array yields [].
                typeObj.setType(arg == null ? null : arg.getClass());
                typeObj.setObj(arg);
                typeObjs.add(typeObj);
            }
        }
        return format(typeObjs);
    }

    /**
     * 与 formatArgs 对应. 解析成 Object[] 数组
     */
    public static Object[] parseArgs(String argsJons) {
        try {
            List<Object> ret = new ArrayList<>();
            // Each obj is first read as an untyped JsonNode, because its target class is only
            // known from the sibling type field. The second readValue converts it to that class,
            // and a null type restores null in the same position.
            List<TypeObj<JsonNode>> typeObjs = mapper.readValue(argsJons, new TypeReference<List<TypeObj<JsonNode>>>() {
            });
            for (TypeObj<JsonNode> typeobj : typeObjs) {
                Class<?> type = typeobj.getType();
                Object arg = type == null ? null : mapper.readValue(typeobj.getObj(), type);
                ret.add(arg);
            }
            return ret.toArray();
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Holder that pairs a value with its class. Jackson serializes it through the getters and
     * fills it through the setters.
     */
    private static class TypeObj<T> {
        private Class<?> type;
        private T obj;

        public Class<?> getType() {
            return type;
        }

        public void setType(Class<?> type) {
            this.type = type;
        }

        public T getObj() {
            return obj;
        }

        public void setObj(T obj) {
            this.obj = obj;
        }
    }
}
