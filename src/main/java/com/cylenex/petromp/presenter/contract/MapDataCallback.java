package com.cylenex.petromp.presenter.contract;

import java.util.Map;

/*
* 网络数据回调接口
* */
public interface MapDataCallback extends ListCallback {
    //加载数据
    void loadData(Map<String, Object> map);
}
