package com.cylenex.petromp.entity.entity_home;

/**
 * One entry of the home menu, built in code.
 */
public class HomeMenuEntity {
    private String name;
    /**
     * A drawable resource id, despite the name.
     */
    private int url;
    /**
     * A number in text form; the menu click parses it to pick the screen.
     */
    private String action;

    public HomeMenuEntity(String name, int url, String action) {
        this.name = name;
        this.url = url;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public int getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }
}
