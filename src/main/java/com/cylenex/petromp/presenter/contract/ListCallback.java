/*
 * Single callback through which loaders hand back a list, or null.
 */
package com.cylenex.petromp.presenter.contract;

import java.util.List;

public interface ListCallback<T> {
    // 列表加载完成
    void onListLoaded(List<T> items);
}
