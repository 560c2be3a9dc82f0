/*
 * Plain holder for an id, a selected item position and a list of StaticsSelectTypeEntity objects;
 * unlike the other entities here, it does not extend BaseEntity.
 */
package com.cylenex.petromp.entity.entity_statics;

import java.util.ArrayList;
import java.util.List;

public class StaticsSelectOrgEntity {
    private int id;
    /**
     * Starts at 0, and nothing checks it against the list size.
     */
    private int itemSelectPosition=0;
    private List<StaticsSelectTypeEntity> staticsSelectTypeEntities=new ArrayList<>();

    public StaticsSelectOrgEntity() {
    }

    /**
     * Replaces the default empty list with the reference passed in. Passing null leaves the list
     * null, whereas the no-argument constructor keeps an empty list.
     */
    public StaticsSelectOrgEntity(int id, List<StaticsSelectTypeEntity > name) {
        this.id = id;
        this.staticsSelectTypeEntities = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemSelectPosition() {
        return itemSelectPosition;
    }

    public void setItemSelectPosition(int itemSelectPosition) {
        this.itemSelectPosition = itemSelectPosition;
    }

    public List<StaticsSelectTypeEntity> getStaticsSelectTypeEntities() {
        return staticsSelectTypeEntities;
    }

    public void setStaticsSelectTypeEntities(List<StaticsSelectTypeEntity> staticsSelectTypeEntities) {
        this.staticsSelectTypeEntities = staticsSelectTypeEntities;
    }
}
