/*
 * Describes one file by name, url and previewer text, with an int id that only setId fills.
 */
package com.cylenex.petromp.entity.entity_order;

public class OrderFilesEntity {
    private int id;
    private String name;
    private String url;
    private String previewer;

    public OrderFilesEntity(){}

    /**
     * Sets only url; name and previewer stay null and id stays 0.
     */
    public OrderFilesEntity(String url){
        this.url = url;
    }

    /**
     * Arguments run name, url, previewer; all are String, so a swapped pair still compiles.
     */
    public OrderFilesEntity(String name,String url,String previewer){
        this.name = name;
        this.url = url;
        this.previewer = previewer;
    }

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }

    public String getPreviewer() {
        return previewer;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewer(String previewer) {
        this.previewer = previewer;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
