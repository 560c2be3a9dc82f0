/*
 * Immutable pair of two strings, name and value, set once in the constructor and read through
 * getters.
 */
package com.cylenex.petromp.entity.entity_order;

/**
 * One label and value row of a detail screen (for search fields: a label and its hint).
 */
public class MapListEntity {
    /**
     * There are no setters, so changing either part means building a new pair.
     */
    private String name;
    private String value;

    /**
     * Both are stored as given; a null value is kept as null.
     */
    public MapListEntity(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
