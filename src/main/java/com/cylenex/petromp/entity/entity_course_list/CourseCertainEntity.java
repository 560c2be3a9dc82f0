/*
 * Mutable row model with a getter and a setter for every field. The four-argument constructor
 * fills the display text and setId adds the bill id afterwards. The empty constructor relies on
 * the setters for everything.
 */
package com.cylenex.petromp.entity.entity_course_list;

/**
 * One row of a course list, built on the client from a bill of any type. type is the bill type
 * label the detail screen is chosen by, and id the bill id.
 */
public class CourseCertainEntity {
    /**
     * Primitive, so it reads 0 until setId runs.
     */
    private int id;
    private String title;
    private String number;
    private String time;
    private String type;

    /**
     * Starts with null strings and an id of 0.
     */
    public CourseCertainEntity() {
    }

    /**
     * Leaves id at 0.
     */
    public CourseCertainEntity(String title, String number, String time, String type) {
        this.title = title;
        this.number = number;
        this.time = time;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * CourseCertainAdapter uses this value both as the bracketed text and to choose the row icon.
     */
    public void setType(String type) {
        this.type = type;
    }
}
