/*
 * Covers the reflective helpers: ClassUtil's fluent on(...) wrapper and its static methods,
 * conversion between the typed Person bean and the all-String XmlForm bean, value access through
 * ReflectBeanUtil and ReflectFieldUtil, and invocation through ReflectUtil. Holder supplies static
 * and instance fields so the tests can tell which ones a class wrapper or an instance wrapper
 * reports.
 */
package com.rentetia.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.ClassException;
import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.reflect.ReflectField;
import com.rentetia.xml.annotation.Attribute;
import com.rentetia.xml.annotation.Attributes;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ReflectionTest {

    /**
     * Holds one constant, one mutable static and one instance field. The class wrapper is expected
     * to see only the two statics.
     */
    public static class Holder {
        public static final String CONSTANT = "constant";
        public static int counter = 3;
        public String nick = "n";
    }

    public static class XmlForm {
        @Attribute
        private String active;
        @Attribute
        private String count;
        @Attribute
        private String name;

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Test
    void fluentWrapperHandsBackResults() {
        // Each call wraps the method's result. append returns the builder, so toString then runs
        // on "abc", and null stands for no arguments.
        String text = ClassUtil.on(new StringBuilder("ab")).call("append", new Object[] {"c"}).call("toString", null).get();
        assertEquals("abc", text);
        // The boxed 3 selects the (String, Integer) constructor.
        Person created = ClassUtil.on(Person.class).create(new Object[] {"li", 3}).get();
        assertEquals("li", created.getName());
        assertEquals(3, created.getAge());
        assertTrue(ClassUtil.on(Person.class).create().get() instanceof Person);
        assertEquals("hi wang from li", ClassUtil.on(created).call("greet", new Object[] {"wang"}).get());
        // setAge returns void, so the wrapper keeps the target and get() hands back the same
        // object.
        Person same = ClassUtil.on(created).call("setAge", new Object[] {5}).get();
        assertSame(created, same);
        assertEquals(5, created.getAge());
        // yield is static and void, so the class wrapper is kept and currentThread can be chained
        // on it.
        assertSame(Thread.currentThread(), ClassUtil.on(Thread.class).call("yield", null).call("currentThread", null).get());

        assertEquals("constant", ClassUtil.on(Holder.class).field("CONSTANT").get());
        assertEquals(new HashSet<String>(Arrays.asList("CONSTANT", "counter")), ClassUtil.on(Holder.class).fields().keySet());
        // An instance wrapper also reports instance fields such as nick.
        assertEquals("n", ClassUtil.on(new Holder()).fields().get("nick").get());
        assertThrows(ClassException.class, () -> ClassUtil.on(created).call("nope", null));
        // An unknown method name or a constructor with no matching argument list raises
        // ClassException.
        assertThrows(ClassException.class, () -> ClassUtil.on(Person.class).create(new Object[] {1, 2, 3}));
    }

    @Test
    void staticClassUtilCalls() {
        Person person = (Person) ClassUtil.invokeConstructor(Person.class.getName(), "li", 4);
        assertEquals(4, person.getAge());
        assertThrows(ClassException.class, () -> ClassUtil.invokeConstructor("no.such.Type"));
        // setValue converts the text to the field's type: "42" becomes a long and "true" becomes a
        // Boolean.
        ClassUtil.setValue(person, "id", "42");
        assertEquals(42L, person.getId());
        ClassUtil.setValue(person, "active", "true");
        assertEquals(Boolean.TRUE, person.getActive());
        assertEquals("42", ClassUtil.getStringValue(person, "id"));
        assertTrue(ClassUtil.existField(Person.class, "extra"));
        assertFalse(ClassUtil.existField(Person.class, "nope"));
        // Names are returned in declaration order, and only for fields carrying @Attribute.
        assertEquals(Arrays.asList("name", "count"), ClassUtil.getAnnotationAttributes(Person.class, Attribute.class));
        assertEquals("extra", ClassUtil.getAnnotationField(Person.class, Attributes.class).get(0).getName());
        Map<String, Object> values = ClassUtil.getAnnotationAtrributeValues(person, Attribute.class);
        assertEquals("li", values.get("name"));
        // The expected list is the field name followed by a String type argument from extra's
        // Map<String, String>.
        assertEquals(Arrays.asList("extra", String.class), ClassUtil.getAnnotationParamerized(Person.class, Attributes.class));
        assertThrows(ClassException.class, () -> ClassUtil.getValue(person, "nope"));
    }

    @Test
    void guiAndXmlBeans() {
        Person gui = new Person("li", 1);
        gui.setActive(true);
        gui.setCount(12);
        XmlForm xml = new XmlForm();
        // The target comes first here. Boolean true becomes "1", and Integer 12 becomes "12".
        ClassUtil.beanGuiToXml(xml, gui);
        assertEquals("1", xml.getActive());
        assertEquals("12", xml.getCount());
        assertEquals("li", xml.getName());
        gui.setActive(false);
        gui.setName(null);
        // false becomes "0", and a null name overwrites the earlier "li" with null.
        ClassUtil.beanGuiToXml(xml, gui);
        assertEquals("0", xml.getActive());
        assertNull(xml.getName());

        xml.setActive("1");
        xml.setCount("7");
        xml.setName("wang");
        Person back = new Person();
        // The argument order is XML bean first, then the Person target. "1" becomes TRUE, and "7"
        // becomes Integer 7.
        ClassUtil.beanXmlToGUI(xml, back);
        assertEquals(Boolean.TRUE, back.getActive());
        assertEquals(Integer.valueOf(7), back.getCount());
        assertEquals("wang", back.getName());
        xml.setActive(null);
        // A null active reads back as FALSE, not null.
        ClassUtil.beanXmlToGUI(xml, back);
        assertEquals(Boolean.FALSE, back.getActive());
    }

    @Test
    void reflectBeanValues() {
        Person person = new Person();
        // Each text value is converted to its field's declared type: int, long, Boolean or String.
        ReflectBeanUtil.setValue(person, "age", "12");
        ReflectBeanUtil.setValue(person, "id", "34");
        ReflectBeanUtil.setValue(person, "active", "true");
        ReflectBeanUtil.setValue(person, "name", "li");
        assertEquals(12, person.getAge());
        assertEquals(34L, person.getId());
        assertEquals(Boolean.TRUE, person.getActive());
        assertEquals("li", ReflectBeanUtil.getStringValue(person, "name"));
        // An unset field gives null, not the text "null".
        assertNull(ReflectBeanUtil.getStringValue(person, "count"));
        CxswBaseException e = assertThrows(CxswBaseException.class, () -> ReflectBeanUtil.getValue(person, "nope"));
        // The error message names the missing property.
        assertTrue(e.getMessage().contains("nope"));

        person.getExtra().put("city", "sh");
        // Although extra also holds a "name" key, the real field wins in the result ("li").
        person.getExtra().put("name", "overwritten");
        Map<String, String> texts = new HashMap<String, String>();
        ReflectBeanUtil.getSimpleValuesAsString(person, texts);
        assertEquals("sh", texts.get("city"));
        assertEquals("li", texts.get("name"));
        assertEquals("12", texts.get("age"));
        // The @Attributes map itself is returned, not a copy.
        assertSame(person.getExtra(), ReflectFieldUtil.getExtendAttributes(person));

        Map<String, String> set = new HashMap<String, String>();
        set.put("age", "x");
        set.put("zone", "z");
        // Unparsable "x" sets age to 0 without being stored in extra, and the unknown key "zone"
        // lands in extra.
        ReflectBeanUtil.setSimpleValuesFromString(person, set);
        assertEquals(0, person.getAge());
        assertEquals("z", person.getExtra().get("zone"));
        assertFalse(person.getExtra().containsKey("age"));
        ReflectBeanUtil.removeEmpetAttributes(person.getExtra());
        person.getExtra().put("blank", " ");
        ReflectBeanUtil.removeEmpetAttributes(person.getExtra());
        // Whitespace-only values such as " " are removed.
        assertFalse(person.getExtra().containsKey("blank"));
    }

    @Test
    void reflectFieldsAndUtil() {
        Person person = new Person("li", 1);
        person.setCount(5);
        // With true, only the @Attribute fields are returned, in declaration order, each carrying
        // its value, declared type and escape flag.
        List<ReflectField> fields = ReflectFieldUtil.getBeanFieldAttributes(person, true);
        assertEquals(2, fields.size());
        assertEquals("name", fields.get(0).getName());
        assertEquals("li", fields.get(0).getValue());
        assertEquals(String.class, fields.get(0).getType());
        assertFalse(fields.get(0).isEscape());
        assertEquals("count", fields.get(1).getName());
        assertEquals(5, fields.get(1).getValue());
        assertEquals(Integer.class, fields.get(1).getType());
        assertTrue(fields.get(1).isEscape());
        assertEquals("count", ReflectFieldUtil.getBeanField(Person.class, Attribute.class, "count").getName());
        // A field without the annotation gives null.
        assertNull(ReflectFieldUtil.getBeanField(Person.class, Attribute.class, "age"));
        assertNull(ReflectFieldUtil.getBeanChilds(person));

        assertEquals("hi x from li", ReflectUtil.invokeMethod(person, "greet", "x"));
        assertEquals(2, ((Person) ReflectUtil.invokeConstructor(Person.class.getName(), "w", 2)).getAge());
        // ReflectUtil reports a constructor with no match as CxswBaseException, whereas ClassUtil
        // uses ClassException.
        assertThrows(CxswBaseException.class, () -> ReflectUtil.invokeConstructor(Person.class, 1, 2, 3));
        assertTrue(ReflectUtil.existMethod(Person.class, "setAge", int.class));
        // Parameter types must match exactly: setAge(int) exists, and no setAge(long) is found.
        assertFalse(ReflectUtil.existMethod(Person.class, "setAge", long.class));
        assertEquals(Integer.class, ReflectUtil.wrapperSimpleType(int.class));
        // The declared primitive long is returned, not its wrapper.
        assertEquals(long.class, ReflectUtil.getType("id", person));
    }
}
