/*
 * Immutable filter choice: the constructor sets name, type and icon once, and only getters follow,
 * so an entry never changes after it is built.
 */
package com.cylenex.petromp.entity.entity_matter;

/**
 * One bill type the matter search can filter by. type is the bill type label sent as billType
 * ("" for all), icon a drawable resource id.
 */
public class MatterSearchOrderConditionEntity {
    private String name;
    private String type;
    private int icon;

    /**
     * Stores the values as given; a null type is kept as null, which is not the same as the empty
     * type that means all.
     */
    public MatterSearchOrderConditionEntity(String name, String type, int icon) {
        this.name = name;
        this.type = type;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }
}
