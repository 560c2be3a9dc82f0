/*
 * Searches supplier services by a typed keyword and shows the matches as a paged list; tapping a
 * row opens ServiceMessageActivity for that service and closes the search. A new search, a pull
 * refresh and a load-more all go through loadData, which sends the inherited pageNumber and
 * pageSize with the keyword. The response handler picks its branch from the inherited isFirstLoad
 * flag and pageNumber: a new search replaces the rows, page 1 afterwards is a refresh, and any
 * later page is appended. pageNumber is advanced after successful responses, so it names the next
 * page to request.
 */
package com.cylenex.petromp.ui.activity.activity_repertory;

import android.content.Intent;

import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.service.ProjectServiceAdapter;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_service.ProjectServiceEntity;
import com.cylenex.petromp.entity.entity_service.SupplierServiceListEntity;
import com.cylenex.petromp.utils.ToastMessages;
import com.cylenex.petromp.view.SearchDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchServiceDataActivity extends BaseActivity {

    /**
     * Starts empty, so a refresh or load-more before any search sends an empty nameLK.
     */
    private String keyword = "";
    private SearchDataView searchView;
    private ProjectServiceAdapter adapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_search_service_data;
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
            Intent intent = new Intent(mContext, ServiceMessageActivity.class);
            // The id comes from the adapter's row at position, which is the ProjectServiceEntity
            // that loadData built with the server's service id.
            intent.putExtra("id", adapter.getItem(position).getId());
            startActivity(intent);
            // Closing the search here means that backing out of the detail screen does not return
            // to these results.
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
            // A new keyword restarts paging: isFirstLoad makes the response replace the rows, and
            // page 1 is requested again.
            isFirstLoad = true;
            pageNumber = 1;
            keyword = key;
            loadData();
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        view_statusbar.setBackgroundResource(R.color.search_layout_status_d9d9d9);
        recyclerView = $(R.id.list_search_service_data);
        setRecyclerViewLayoutManager(null);
        adapter = new ProjectServiceAdapter(mContext);
        recyclerView.setAdapter(adapter);
        searchView = $(R.id.search_search_service_data);
        searchView.setTextHint(ToastMessages.searchServiceHint);
        httpModel = new ApiRequests();
    }

    @Override
    protected void onRefreshData() {
        // The response handler treats a later load at pageNumber 1 as a refresh and replaces the
        // rows, so this path counts on pageNumber being 1 when loadData runs.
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

        httpModel.listSupplierServices(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                SupplierServiceListEntity listEntity = null;
                // Any other response type leaves listEntity null, which routes to the failure
                // branch below.
                if (entity instanceof SupplierServiceListEntity) {
                    listEntity = (SupplierServiceListEntity) entity;
                }

                // Success needs code 200 and a non-null data and list; an empty list still counts
                // as success.
                if (listEntity != null && listEntity.getData() != null && listEntity.getData().getList() != null && entity.getCode() == 200) {
                    // Each server row is copied into a ProjectServiceEntity, and the specification
                    // goes into the type field that ProjectServiceAdapter receives.
                    List<ProjectServiceEntity> services = new ArrayList<>();
                    for (int i = 0; i < listEntity.getData().getList().size(); i++) {
                        ProjectServiceEntity service = new ProjectServiceEntity();
                        service.setId(listEntity.getData().getList().get(i).getId());
                        service.setName(listEntity.getData().getList().get(i).getName());
                        service.setType(listEntity.getData().getList().get(i).getSpecification());
                        services.add(service);
                    }
                    // On a new search the rows are replaced; a non-empty page moves pageNumber
                    // from 1 to 2, while an empty one shows the not-found message and leaves
                    // pageNumber at 1.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        adapter.replaceAll(services);
                        recyclerView.notifyDataChanged();
                        if (listEntity.getData().getList().size() > 0) {
                            onDataSucceed();
                            pageNumber++;
                        } else {
                            onDataNull("未搜索到相关内容");
                        }
                    } else {
                        // After the first load, pageNumber 1 means a refresh and replaces the
                        // rows; any higher page is appended.
                        if (pageNumber == 1) {
                            adapter.replaceAll(services);
                            recyclerView.notifyDataChanged();
                            onRefreshDataSucceed();
                        } else {
                            adapter.addAll(services);
                            recyclerView.notifyDataChanged();
                            // A page shorter than pageSize is taken as the last one: with pageSize
                            // 10, 7 rows ends loading, while exactly 10 allows another load-more
                            // even if the next page turns out empty.
                            if (listEntity.getData().getList().size() < pageSize) {
                                onLoadDataFinish();
                            } else {
                                onLoadDataSucceed();
                            }
                        }
                        // Advances after a refresh or an append alike: a refresh at 1 leaves 2, an
                        // append at 2 leaves 3.
                        pageNumber++;
                    }
                } else {
                    // A rejected or malformed response on a new search shows the empty state, not
                    // the error state that a transport failure gets.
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
                // A transport failure shows the full-screen error state on a new search only; a
                // failed refresh or load-more keeps the rows.
                if (isFirstLoad) {
                    onDataError(null);
                } else if (pageNumber == 1) {
                    onRefreshDataError();
                } else {
                    onLoadDataError();
                }
            }
        });
    }
}
