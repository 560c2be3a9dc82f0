/*
 * Immutable group model: the constructor arguments are stored as given and exposed through
 * getters. CourseAdapter draws the group header from name and type, and one clickable line for
 * each Children entry.
 */
package com.cylenex.petromp.entity.entity_course_list;

import java.util.List;

/**
 * One group of the course menu with its children. Built in code, never fetched.
 */
public class CourseEntity {
    private String name;
    /**
     * CourseAdapter maps this value to the group's header icon.
     */
    private String type;
    /**
     * The caller's list itself, not a copy.
     */
    private List<Children> children;

    /**
     * children may be null; CourseAdapter then draws the header alone.
     */
    public CourseEntity(String name, String type, List<Children> children) {
        this.name = name;
        this.type = type;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<Children> getChildren() {
        return children;
    }

    /**
     * One list of a group: name is the list's title and type the bill type label it shows.
     */
    public static class Children {
        private String name;
        private String type;

        /**
         * Stores both values as given.
         */
        public Children(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
