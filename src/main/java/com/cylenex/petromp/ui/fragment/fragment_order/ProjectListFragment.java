/*
 * Lists projects fetched page by page through listProjects and opens a project's detail screen on
 * tap. initDatas sends the inherited pageNumber and pageSize, and its subscriber copies each
 * returned project into a ProjectServiceEntity so the shared ProjectServiceAdapter can show it.
 * The inherited isFirstLoad and pageNumber then decide whether the page fills, replaces or extends
 * the list, and which panel or header/footer state follows. Pull-to-refresh and load-more both
 * rerun initDatas with whatever pageNumber the last response left behind.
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
import com.cylenex.petromp.entity.entity_service.ProjectListEntity;
import com.cylenex.petromp.entity.entity_service.ProjectServiceEntity;
import com.cylenex.petromp.ui.activity.activity_repertory.ProjectMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 项目列表查询
 */
public class ProjectListFragment extends BaseFragment {
    /**
     * Holds the ProjectServiceEntity rows built in onSuccess; the click listener reads ids back
     * from it by position.
     */
    private ProjectServiceAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = findView(R.id.list_fragment_project_service_list);
        setRecyclerViewLayoutManager(null);
        adapter = new ProjectServiceAdapter(activity);
        recyclerView.setAdapter(adapter);
        // httpModel is inherited and must be assigned here before initDatas issues the first
        // request.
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
        httpModel.listProjects(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                super.onSuccess(result);
                ProjectListEntity entity = null;
                // Any other BaseEntity subclass leaves entity null, which sends the response to
                // the unusable branch below.
                if (result instanceof ProjectListEntity) {
                    entity = (ProjectListEntity) result;
                }
                // A response is used only when its code is 200 and it carries a non-null list;
                // anything else takes the else branch.
                if (entity != null && entity.getData() != null && entity.getData().getList() != null && result.getCode() == 200) {
                    List<ProjectServiceEntity> list = new ArrayList<>();
                    list.clear();
                    for (int x = 0; x < entity.getData().getList().size(); x++) {
                        ProjectServiceEntity project = new ProjectServiceEntity();
                        project.setId(entity.getData().getList().get(x).getId());
                        project.setName(entity.getData().getList().get(x).getName());
                        // The project's model fills the type field of the shared row entity.
                        project.setType(entity.getData().getList().get(x).getModel());
                        // Only the first picture's URL is used; with no pictures the image URL is
                        // set to the four-letter text "null", not a null reference.
                        if (entity.getData().getList().get(x).getPictures() !=null && entity.getData().getList().get(x).getPictures().size() >0){
                            project.setImgUrl(entity.getData().getList().get(x).getPictures().get(0).getUrl());
                        }else {
                            project.setImgUrl("null");
                        }
                        list.add(project);
                    }
                    // The first-load flag is cleared even when the list is empty, so later calls
                    // take the refresh or load-more paths; pageNumber only advances when rows
                    // arrived.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        adapter.addAll(list);
                        recyclerView.notifyDataChanged();
                        if (entity.getData().getList().size() > 0) {
                            onDataSucceed();
                            pageNumber++;
                        } else {
                            showDataNull(null);
                        }
                    } else {
                        // After the first load, pageNumber 1 means a refresh, so the rows are
                        // replaced instead of appended.
                        if (pageNumber == 1) {
                            adapter.replaceAll(list);
                            recyclerView.notifyDataChanged();
                            onRefreshDataSucceed();
                        } else {
                            adapter.addAll(list);
                            recyclerView.notifyDataChanged();
                            // A short page ends paging: with a pageSize of 20, a page of 13 calls
                            // onLoadDataFinish and a page of 20 calls onLoadDataSucceed.
                            if (entity.getData().getList().size() < pageSize) {
                                onLoadDataFinish();
                            } else {
                                onLoadDataSucceed();
                            }
                        }
                        // Advanced after both a refresh and a load-more, so the next request asks
                        // for the following page.
                        pageNumber++;
                    }
                } else {
                    // An unusable response on the first load shows the empty panel, whereas
                    // onFailure shows the error panel.
                    if (isFirstLoad) {
                        showDataNull(null);
                    } else {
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
            Intent intent = new Intent(activity, ProjectMessageActivity.class);
            // The id is taken from the adapter's row at this position, not from the item argument.
            intent.putExtra("id", adapter.getItem(position).getId());
            intent.putExtra("show_siganture", false);
            startActivity(intent);
        }
    };
}
