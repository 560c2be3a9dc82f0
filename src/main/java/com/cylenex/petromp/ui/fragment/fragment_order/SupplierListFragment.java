/*
 * Lists suppliers fetched page by page through listSuppliers and opens a supplier's detail screen
 * on tap. Unlike the project and service lists, it hands the server's ListBean objects straight to
 * SupplierListAdapter without copying them. The inherited isFirstLoad and pageNumber decide
 * whether a page fills, replaces or extends the list. An unusable response toasts the server's
 * message, and both that case and a request failure show the empty panel on the first load.
 * Refresh and load-more rerun initDatas.
 */
package com.cylenex.petromp.ui.fragment.fragment_order;

import android.content.Intent;

import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.service.SupplierListAdapter;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.BaseFragment;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_service.SupplierListEntity;
import com.cylenex.petromp.ui.activity.activity_repertory.SupplierMessageActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:供应商查询列表
 */

public class SupplierListFragment extends BaseFragment {
    /**
     * Holds the ListBean objects from each response; the click listener reads them back by
     * position.
     */
    private SupplierListAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = findView(R.id.list_fragment_project_service_list);
        setRecyclerViewLayoutManager(null);
        adapter = new SupplierListAdapter(activity);
        recyclerView.setAdapter(adapter);
        // httpModel is inherited and must be set here before initDatas sends a request.
        httpModel = new ApiRequests();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        adapter.setOnItemClickListener(itemClickListener);
        setOnRefreshListener(true);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);
        httpModel.listSuppliers(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                super.onSuccess(result);
                SupplierListEntity entity = null ;
                // A response of any other BaseEntity type leaves entity null and is treated as
                // unusable.
                if (result instanceof SupplierListEntity){
                    entity = (SupplierListEntity) result;
                }
                // Only a code of 200 with a non-null list is used; any other response is toasted
                // and handled as an error.
                if (entity != null && entity.getData() != null && entity.getData().getList() != null && result.getCode() == 200){
                    // The flag is cleared even when the first page is empty, so only that call
                    // shows the empty panel; pageNumber advances only when rows arrived.
                    if (isFirstLoad){
                        isFirstLoad = false;
                        adapter.addAll(entity.getData().getList());
                        recyclerView.notifyDataChanged();
                        if (entity.getData().getList().size()>0){
                            onDataSucceed();
                            pageNumber++;
                        }else {
                            showDataNull(null);
                        }
                    }else {
                        // After the first load, pageNumber 1 marks a refresh, so the server list
                        // replaces the rows.
                        if (pageNumber == 1){
                            adapter.replaceAll(entity.getData().getList());
                            recyclerView.notifyDataChanged();
                            onRefreshDataSucceed();
                        }else {
                            adapter.addAll(entity.getData().getList());
                            recyclerView.notifyDataChanged();
                            // For example, with a pageSize of 20, a page of 8 suppliers calls
                            // onLoadDataFinish and a page of 20 calls onLoadDataSucceed.
                            if (entity.getData().getList().size() <pageSize){
                                onLoadDataFinish();
                            }else {
                                onLoadDataSucceed();
                            }
                        }
                        // Advanced after a refresh or a load-more, so the next request asks for
                        // the following page.
                        pageNumber++;
                    }
                }else {
                    // The server's message is shown before the state handling below.
                    ToastUtils.showToast(result.getMessage());

                    if (isFirstLoad){
                        showDataNull(null);
                    }else {
                        if (pageNumber == 1) {
                            onRefreshDataError();
                        } else {
                            onLoadDataError();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Here the first load shows the empty panel, not the error panel, just as for an
                // unusable response.
                if (isFirstLoad){
                    showDataNull(null);
                }else {
                    if (pageNumber == 1) {
                        onRefreshDataError();
                    } else {
                        onLoadDataError();
                    }
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        initDatas();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        initDatas();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_project_service_list;
    }
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object item) {

            // Items are the server's ListBean objects, just as they were passed to addAll and
            // replaceAll.
            SupplierListEntity.DataBean.ListBean entity = adapter.getItem(position);
            Intent intent = new Intent(activity,SupplierMessageActivity.class);
            // The id goes to SupplierMessageActivity as an extra, and show_siganture is passed as
            // false.
            intent.putExtra("id",entity.getId());
            intent.putExtra("show_siganture",false);
            startActivity(intent);
        }
    };
}
