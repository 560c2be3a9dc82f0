/*
 * View contract for an order's summary, a titled image list and an item list, plus raw list
 * updates.
 */
package com.cylenex.petromp.view2;

import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.callback.UiUpdateCallback;

import java.util.List;

public interface OrderItemsView<T>  extends UiUpdateCallback{
    void showSummary(MapListEntity summary);
    void showImages(String title, List<T> listEntity);
    void showItems(List<T> list);
}
