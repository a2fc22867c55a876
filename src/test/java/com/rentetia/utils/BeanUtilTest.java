/*
 * Exercises BeanUtil copying and its value maps on the Person bean, as well as CollectionUtil map
 * conversions. The fixture sets name, age, id, active and one tag, so the assertions can tell
 * which fields each copy path carries and whether the tags list ends up shared or duplicated.
 */
package com.rentetia.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.rentetia.exceptions.ObjectException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BeanUtilTest {

    /**
     * Builds a fresh instance on each call, so a mutation made in one assertion never affects
     * another.
     */
    private static Person person() {
        Person p = new Person("li", 30);
        p.setId(7L);
        p.setActive(true);
        p.getTags().add("a");
        return p;
    }

    @Test
    void copyAndClone() {
        Person source = person();
        Person target = new Person();
        BeanUtil.copyBean(source, target);
        assertEquals("li", target.getName());
        assertEquals(7L, target.getId());
        // cloneObject returns Object, so the result is cast back to Person.
        Person clone = (Person) BeanUtil.cloneObject(source);
        assertEquals(30, clone.getAge());
        assertEquals(Boolean.TRUE, clone.getActive());

        Person simple = new Person();
        BeanUtil.copySimple(source, simple);
        assertEquals("li", simple.getName());
        // copySimple is shallow: the target holds the very same tags list as the source.
        assertSame(source.getTags(), simple.getTags());

        Person deep = new Person();
        BeanUtil.copyDeep(source, deep);
        assertEquals(30, deep.getAge());
        deep.getTags().add("b");
        assertEquals(Arrays.asList("a"), source.getTags());
        // copyDeep gives the target its own list, so adding "b" to it leaves the source with only
        // "a".
        assertEquals(Arrays.asList("a", "b"), deep.getTags());

        // A null target or a null source raises ObjectException.
        assertThrows(ObjectException.class, () -> BeanUtil.copySimple(source, null));
        assertThrows(ObjectException.class, () -> BeanUtil.copyDeep(null, deep));
    }

    @Test
    void simpleValues() {
        Map<String, Object> values = new HashMap<String, Object>();
        BeanUtil.getSimpleValues(person(), values);
        assertEquals("li", values.get("name"));
        assertEquals(30, values.get("age"));
        assertEquals(7L, values.get("id"));
        // getSimpleValues keeps plain values in their boxed types (age as Integer 30, id as Long
        // 7) and leaves out the list field tags.
        assertFalse(values.containsKey("tags"));
        Map<String, String> texts = new HashMap<String, String>();
        BeanUtil.getSimpleValuesAsString(person(), texts);
        assertEquals("30", texts.get("age"));

        Person target = new Person();
        // id is preset to 9 and has no entry in the map. The later assertion shows that
        // setSimpleValues only changes properties whose keys are present.
        target.setId(9L);
        Map<String, Object> set = new HashMap<String, Object>();
        set.put("name", "wang");
        set.put("age", 41);
        BeanUtil.setSimpleValues(target, set);
        assertEquals("wang", target.getName());
        assertEquals(41, target.getAge());
        assertEquals(9L, target.getId());
        Map<String, String> setText = new HashMap<String, String>();
        setText.put("id", "12");
        // The text "12" is converted to the long field id.
        BeanUtil.setSimpleValuesFromString(target, setText);
        assertEquals(12L, target.getId());
    }

    @Test
    void collectionConversions() {
        Map<String, Object> objects = new LinkedHashMap<String, Object>();
        objects.put("b", "2");
        objects.put("a", null);
        Map<String, String> strings = CollectionUtil.getMapString(objects);
        // getMapString keeps the LinkedHashMap's insertion order ("b" before "a") and keeps the
        // null value, and getMapObject turns the result back into an equal map.
        assertEquals(Arrays.asList("b", "a"), Arrays.asList(strings.keySet().toArray()));
        assertEquals(objects, CollectionUtil.getMapObject(strings));
        objects.put("c", 3);
        // A value that is not a String (the Integer 3) makes getMapString throw ClassCastException
        // instead of being converted.
        assertThrows(ClassCastException.class, () -> CollectionUtil.getMapString(objects));
    }
}
