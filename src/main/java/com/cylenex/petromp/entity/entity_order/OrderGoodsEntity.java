/*
 * Pairs an int id with a list of MapListEntity items. The list is kept by reference, so later
 * changes to the caller's list show here.
 */
package com.cylenex.petromp.entity.entity_order;

import java.util.List;

public class OrderGoodsEntity {
    private int id;
    private List<MapListEntity> mapListEntities;

    public OrderGoodsEntity(int id, List<MapListEntity> mapListEntities){
        this.mapListEntities = mapListEntities;
        this.id = id;
    }


    /**
     * Leaves id at 0; call setId when an id is needed.
     */
    public OrderGoodsEntity(List<MapListEntity> mapListEntities){
        this.mapListEntities = mapListEntities;
    }

    public int getId() {
        return id;
    }

    public List<MapListEntity> getMapListEntities() {
        return mapListEntities;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMapListEntities(List<MapListEntity> mapListEntities) {
        this.mapListEntities = mapListEntities;
    }
}
