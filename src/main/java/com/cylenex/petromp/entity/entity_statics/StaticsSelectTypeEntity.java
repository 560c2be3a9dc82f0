/*
 * Mutable selector choice holding an id, name, parentId, a selected flag and a hasChild flag;
 * every field has a getter and a setter, so a selector can change select in place.
 */
package com.cylenex.petromp.entity.entity_statics;

/**
 * One choice of a statistics selector: an org, a supplier or a time span.
 */
public class StaticsSelectTypeEntity {
    private int id;
    private String name;
    /**
     * Only orgs use it; 0 until set.
     */
    private int parentId;
    private boolean select;
    /**
     * Whether the org has children, so the selector can open the next column.
     */
    private boolean hasChild;

    /**
     * Leaves every field at its default: id and parentId 0, name null, and both flags false.
     */
    public StaticsSelectTypeEntity() {
    }

    /**
     * Sets only name, id and select; parentId stays 0 and hasChild stays false until their setters
     * are called.
     */
    public StaticsSelectTypeEntity(String name, int id, boolean select) {
        this.name = name;
        this.id = id;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }
}
