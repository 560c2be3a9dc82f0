/*
 * Feeds a list screen through one of two loaders chosen by a flag at construction. loadData passes
 * the query map to that loader with this presenter as the callback, and each loaded list goes
 * straight to the view's updataToUI.
 */
package com.cylenex.petromp.presenter.list;

import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.matter.MatterListSearchLoader;
import com.cylenex.petromp.matter.MatterNetworkListLoader;
import com.cylenex.petromp.presenter.contract.MapDataCallback;
import com.cylenex.petromp.callback.UiUpdateCallback;

import java.util.List;
import java.util.Map;

public class FlagOrderPresenter implements MapDataCallback {
    private UiUpdateCallback view;
    private RequestHandler loader;//统计列表数据网络请求都有这个接口实现类完成

    public FlagOrderPresenter(UiUpdateCallback orderViewCallback, String flag) {
        view = orderViewCallback;
        // Only the exact string "1" selects the search loader, and every other value gets the
        // network list loader. A null flag throws NullPointerException.
        if (flag.equals("1")) {
            loader = new MatterListSearchLoader();
        } else {
            loader = new MatterNetworkListLoader();
        }
    }

    @Override
    public void onListLoaded(List list) {
        view.updataToUI(list);
    }

    @Override
    public void loadData(Map<String, Object> map) {
        loader.request(map, this);
    }
}
