/*
 * A bean used as a test fixture by the bean-copy, reflection and XML-attribute tests. name and
 * count carry @Attribute, with escape turned on for count, and extra carries @Attributes. The
 * tests rely on that declaration order and on age, id and active being unannotated. Primitive and
 * boxed types are mixed so the tests can check conversions and null defaults.
 */
package com.rentetia.utils;

import com.rentetia.xml.annotation.Attribute;
import com.rentetia.xml.annotation.Attributes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A bean of the tests' own: simple fields, a nested list and an attributes map. */
public class Person implements Serializable {
    @Attribute
    private String name;
    @Attribute(escape = true)
    private Integer count;
    private int age;
    private long id;
    private Boolean active;
    /**
     * Starts as an empty list, so getTags().add works on a new instance. The getter hands out the
     * list itself.
     */
    private List<String> tags = new ArrayList<String>();
    @Attributes
    private Map<String, String> extra = new LinkedHashMap<String, String>();

    public Person() {
    }

    /**
     * age is an Integer that is unboxed into an int, so passing null throws NullPointerException.
     */
    public Person(String name, Integer age) {
        this.name = name;
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    /**
     * Called reflectively by the invocation tests.
     */
    public String greet(String other) {
        return "hi " + other + " from " + name;
    }
}
