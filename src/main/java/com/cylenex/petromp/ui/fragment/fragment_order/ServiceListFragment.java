/*
 * Lists supplier services fetched page by page through listSupplierServices and opens a service's
 * detail screen on tap. initDatas sends the inherited pageNumber and pageSize, and its subscriber
 * copies each returned service into a ProjectServiceEntity, using the specification as the type,
 * so the shared ProjectServiceAdapter can show it. The inherited isFirstLoad and pageNumber decide
 * whether a page fills, replaces or extends the list. Pull-to-refresh and load-more both rerun
 * initDatas with the page number the last response left.
 */
package com.cylenex.petromp.ui.fragment.fragment_order;

import android.content.Intent;

import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.service.ProjectServiceAdapter;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.BaseFragment;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_service.ProjectServiceEntity;
import com.cylenex.petromp.entity.entity_service.SupplierServiceListEntity;
import com.cylenex.petromp.ui.activity.activity_repertory.ServiceMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:服务列表查询
 */

public class ServiceListFragment extends BaseFragment {
    /**
     * Holds the ProjectServiceEntity rows built in onSuccess; the click listener reads ids from it
     * by position.
     */
    private ProjectServiceAdapter adapter;
    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = findView(R.id.list_fragment_project_service_list);
        setRecyclerViewLayoutManager(null);
        adapter = new ProjectServiceAdapter(activity);
        recyclerView.setAdapter(adapter);
        // httpModel is inherited and has to be assigned here before initDatas sends its request.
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
        httpModel.listSupplierServices(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                super.onSuccess(result);
                SupplierServiceListEntity entity = null ;
                // Any other BaseEntity subclass leaves entity null and the response is handled as
                // unusable.
                if (result instanceof SupplierServiceListEntity){
                    entity = (SupplierServiceListEntity) result;
                }
                // Rows are built only when the code is 200 and the list is non-null; otherwise the
                // else branch runs.
                if (entity !=null && entity.getData() != null && entity.getData().getList() != null  && result.getCode() == 200){
                    List<ProjectServiceEntity> list = new ArrayList<>();
                    list.clear();
                    for(int x = 0 ; x < entity.getData().getList().size() ; x++){
                        ProjectServiceEntity service = new ProjectServiceEntity();
                        service.setId(entity.getData().getList().get(x).getId());
                        service.setName(entity.getData().getList().get(x).getName());
                        // The service's specification fills the type field of the shared row
                        // entity.
                        service.setType(entity.getData().getList().get(x).getSpecification());
                        list.add(service);
                    }
                    // The flag is cleared even for an empty first page, so the empty panel shows
                    // once and later calls take the refresh or load-more paths.
                    if (isFirstLoad){
                        isFirstLoad = false;
                        adapter.addAll(list);
                        recyclerView.notifyDataChanged();
                        if (entity.getData().getList().size()>0){
                            onDataSucceed();
                            pageNumber++;
                        }else {
                            showDataNull(null);
                        }
                    }else {
                        // Once the first load is done, pageNumber 1 marks a refresh, so the rows
                        // are replaced rather than appended.
                        if (pageNumber == 1){
                            adapter.replaceAll(list);
                            recyclerView.notifyDataChanged();
                            onRefreshDataSucceed();
                        }else {
                            adapter.addAll(list);
                            recyclerView.notifyDataChanged();
                            // With a pageSize of 20, for instance, 5 rows finish paging through
                            // onLoadDataFinish while 20 rows call onLoadDataSucceed.
                            if (entity.getData().getList().size() <pageSize){
                                onLoadDataFinish();
                            }else {
                                onLoadDataSucceed();
                            }
                        }
                        // Moves to the next page after a refresh or a load-more alike.
                        pageNumber++;
                    }
                }else {
                    // An unusable first response shows the empty panel, unlike onFailure, which
                    // shows the error panel.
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
                // Only a first load shows the error panel; a failed refresh or load-more ends
                // in the list's header or footer and keeps the rows.
                if (isFirstLoad) {
                    showDataError(null);
                } else if (pageNumber == 1) {
                    onRefreshDataError();
                } else {
                    onLoadDataError();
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
            Intent intent = new Intent(activity, ServiceMessageActivity.class);
            // The id comes from the adapter row at this position rather than from the item
            // argument.
            intent.putExtra("id",adapter.getItem(position).getId());
            intent.putExtra("show_siganture",false);
            startActivity(intent);
        }
    };
}
