/*
 * Detail-screen callback that adds a summary, titled image groups and item rows to
 * MapDataCallback's list and load methods.
 */
package com.cylenex.petromp.presenter.contract;

import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.List;

/*
* 详情访问
* */
public interface OrderViewCallback<T> extends MapDataCallback {

    void showSummary(MapListEntity mapListEntity);

    void showImages(String typeTitle, List<T> datas);

    void showItems(List<T> datas);

}
