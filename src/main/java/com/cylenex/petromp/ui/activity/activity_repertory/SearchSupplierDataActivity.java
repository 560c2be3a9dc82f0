/*
 * Searches suppliers by keyword and lists the matches page by page; tapping a row opens
 * SupplierMessageActivity for that supplier and closes the search. onSearch resets the inherited
 * isFirstLoad and pageNumber, refresh and load-more reuse loadData, and the response branch
 * depends on those two values. The server's rows go into the adapter unchanged, and a rejected
 * response also toasts the server's message.
 */
package com.cylenex.petromp.ui.activity.activity_repertory;

import android.content.Intent;

import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.service.SupplierListAdapter;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_service.SupplierListEntity;
import com.cylenex.petromp.utils.ToastMessages;
import com.cylenex.petromp.view.SearchDataView;

import java.util.HashMap;
import java.util.Map;

public class SearchSupplierDataActivity extends BaseActivity {

    /**
     * Empty until the first search, so earlier refreshes send an empty nameLK.
     */
    private String keyword = "";
    private SearchDataView searchView;
    private SupplierListAdapter adapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_search_supplier_data;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        searchView.setCallback(searchListener, mContext);
        adapter.setOnItemClickListener(itemClickListener);
        setOnRefreshListener(true);
    }

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object item) {
            Intent intent = new Intent(mContext, SupplierMessageActivity.class);
            // The items are the server's ListBean objects, as replaceAll and addAll received them.
            intent.putExtra("id", adapter.getItem(position).getId());
            startActivity(intent);
            // Finishing here keeps the search screen out of the back stack once the detail screen
            // opens.
            finish();
        }
    };

    private SearchDataView.SearchListener searchListener = new SearchDataView.SearchListener() {
        @Override
        public void onBack() {
            backFinish();
        }

        @Override
        public void onSearch(String key) {
            isFirstLoad = true;
            // Resetting isFirstLoad and pageNumber makes the response replace the rows, starting
            // from page 1.
            pageNumber = 1;
            keyword = key;
            loadData();
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        view_statusbar.setBackgroundResource(R.color.search_layout_status_d9d9d9);
        recyclerView = $(R.id.list_search_supplier_data);
        setRecyclerViewLayoutManager(null);
        adapter = new SupplierListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        searchView = $(R.id.search_search_supplier_data);
        searchView.setTextHint(ToastMessages.searchSupplierHint);
        httpModel = new ApiRequests();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);
        map.put("nameLK", keyword);

        httpModel.listSuppliers(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                SupplierListEntity listEntity = null;
                // A response of another type leaves listEntity null and falls through to the
                // failure branch.
                if (entity instanceof SupplierListEntity) {
                    listEntity = (SupplierListEntity) entity;
                }

                if (listEntity != null && listEntity.getData() != null && listEntity.getData().getList() != null && entity.getCode() == 200) {
                    // On a new search the server's list replaces the rows; a non-empty page moves
                    // pageNumber from 1 to 2, an empty one shows the not-found message and
                    // pageNumber stays 1.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        adapter.replaceAll(listEntity.getData().getList());
                        recyclerView.notifyDataChanged();
                        if (listEntity.getData().getList().size() > 0) {
                            onDataSucceed();
                            pageNumber++;
                        } else {
                            onDataNull("未搜索到相关内容");
                        }
                    } else {
                        // Later responses at pageNumber 1 are refreshes and replace the rows;
                        // higher pages are appended.
                        if (pageNumber == 1) {
                            adapter.replaceAll(listEntity.getData().getList());
                            recyclerView.notifyDataChanged();
                            onRefreshDataSucceed();
                        } else {
                            adapter.addAll(listEntity.getData().getList());
                            recyclerView.notifyDataChanged();
                            // Fewer rows than pageSize marks the last page: with pageSize 10, a
                            // page of 4 ends loading, while a full page of 10 keeps load-more
                            // active.
                            if (listEntity.getData().getList().size() < pageSize) {
                                onLoadDataFinish();
                            } else {
                                onLoadDataSucceed();
                            }
                        }
                        // Moves to the next page after both a refresh and an append.
                        pageNumber++;
                    }
                } else {
                    // Toasts the server's message for a non-200 code or malformed body before
                    // choosing which state to show.
                    ToastUtils.showToast(entity.getMessage());
                    if (isFirstLoad) {
                        onDataNull(null);
                    } else if (pageNumber == 1) {
                        onRefreshDataError();
                    } else {
                        onLoadDataError();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure shows no toast; on a new search it gets the same empty state
                // as a rejected response.
                if (isFirstLoad) {
                    onDataNull(null);
                } else if (pageNumber == 1) {
                    onRefreshDataError();
                } else {
                    onLoadDataError();
                }
            }
        });
    }
}
