/*
 * Immutable menu entry: the constructor sets the name, icon resource id and action once, and only
 * getters follow.
 */
package com.cylenex.petromp.entity.entity_home;

/**
 * One entry of the home menu, built in code.
 */
public class HomeMenuEntity {
    private String name;
    /**
     * A drawable resource id.
     */
    private int iconResId;
    /**
     * A number in text form; the menu click parses it to pick the screen.
     */
    private String action;

    /**
     * Stores the three values as given, with no check, so a null or non-numeric action is kept as
     * it is.
     */
    public HomeMenuEntity(String name, int iconResId, String action) {
        this.name = name;
        this.iconResId = iconResId;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getAction() {
        return action;
    }
}
