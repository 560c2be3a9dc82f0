/*
 * Mutable row built on the client through setters after the no-argument constructor; id, name and
 * type start at 0 and null, while imgUrl starts empty.
 */
package com.cylenex.petromp.entity.entity_service;

/**
 * One row of the material and service lists, built on the client. type holds the material's
 * model or the service's specification.
 */
public class ProjectServiceEntity {
    private int id;
    private String name;
    private String type;
    /**
     * Starts empty, not null: service rows never set it and the adapter reads its length.
     */
    private String imgUrl = "";

    public ProjectServiceEntity() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores whatever is passed, null included, and null would undo the empty default that the
     * field starts with.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
