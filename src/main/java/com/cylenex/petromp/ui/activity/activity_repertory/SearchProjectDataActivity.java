/*
 * Searches materials by name and shows them in a paged list; tapping one opens
 * ProjectMessageActivity for its id and closes this screen. A search resets paging and flags a
 * first load, then loadProjects requests a page, and the base class's refresh and load-more call
 * the same method. pageNumber, pageSize, isFirstLoad and recyclerView are inherited, and together
 * they decide whether a response replaces the list, appends to it, or shows an empty or error
 * state.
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
import com.cylenex.petromp.entity.entity_service.ProjectListEntity;
import com.cylenex.petromp.entity.entity_service.ProjectServiceEntity;
import com.cylenex.petromp.utils.ToastMessages;
import com.cylenex.petromp.view.SearchDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索物品
 */

public class SearchProjectDataActivity extends BaseActivity{


    private ProjectServiceAdapter adapter;
    private SearchDataView searchView;

    /**
     * Last submitted search text, sent as nameLK with every page request; it is empty until a
     * search is submitted.
     */
    private String keyword="";

    private SearchDataView.SearchListener searchListener=new SearchDataView.SearchListener() {
        @Override
        public void onBack() {
            backFinish();
        }

        @Override
        public void onSearch(String keyword) {
            // Setting isFirstLoad makes the response replace the list and show the full-screen
            // empty state when nothing matches.
            isFirstLoad=true;
            pageNumber=1;
            SearchProjectDataActivity.this.keyword =keyword;
            loadProjects();
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener=new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int index, Object item) {
            Intent intent=new Intent(mContext,ProjectMessageActivity.class);
            // finish() removes the search screen, so going back from the detail skips it.
            intent.putExtra("id",adapter.getItem(index).getId());
            startActivity(intent);
            finish();
        }
    };

    /**
     * Sends the current page, page size and keyword. Each result becomes a ProjectServiceEntity
     * holding its id, its name, its model as the type, and the url of its first picture.
     */
    private void loadProjects(){
        Map<String,Object> params=new HashMap<>();
        params.put("pageNumber",pageNumber);
        params.put("pageSize",pageSize);
        params.put("nameLK",keyword);
        httpModel.listProjects(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                ProjectListEntity entity=null;
                if (baseEntity instanceof  ProjectListEntity){
                    entity= (ProjectListEntity) baseEntity;
                }

                // For a bad response, a first load shows the empty state, page 1 ends the refresh
                // with an error, and later pages end load-more with an error. pageNumber is not
                // advanced, so a retry asks for the same page.
                if (entity==null||entity.getData()==null||entity.getData().getList()==null||baseEntity.getCode()!=200){
                    if (isFirstLoad){
                        onDataNull(null);
                        return;
                    }
                    if (pageNumber==1){
                        onRefreshDataError();
                        return;
                    }
                    onLoadDataError();
                    return;
                }

                List<ProjectServiceEntity> list=new ArrayList<>();
                for (int index=0;index<entity.getData().getList().size();index++){

                    ProjectServiceEntity project =  new ProjectServiceEntity();
                    project.setId(entity.getData().getList().get(index).getId());
                    project.setName(entity.getData().getList().get(index).getName());
                    project.setType(entity.getData().getList().get(index).getModel());

                    if (entity.getData().getList().get(index).getPictures()!=null&&entity.getData().getList().get(index).getPictures().size()>0){
                        project.setImgUrl(entity.getData().getList().get(index).getPictures().get(0).getUrl());
                    } else {
                        project.setImgUrl("null");
                    }
                    list.add(project);
                }


                // On a first load the list is replaced. Results advance pageNumber from 1 to 2,
                // while zero results show "未搜索到相关内容" and leave pageNumber at 1.
                if (isFirstLoad){
                    isFirstLoad=false;
                    adapter.replaceAll(list);
                    recyclerView.notifyDataChanged();
                    if (entity.getData().getList().size()>0){
                        onDataSucceed();
                        pageNumber++;
                        return;
                    }
                    onDataNull("未搜索到相关内容");
                    return;
                }

                // After a refresh, when pageNumber is 1, the list is replaced; otherwise rows are
                // appended and a short page ends paging. Example: with a pageSize of 20 and 7 rows
                // returned, onLoadDataFinish is called.
                if (pageNumber==1){
                    adapter.replaceAll(list);
                    recyclerView.notifyDataChanged();
                    onRefreshDataSucceed();
                } else {
                    adapter.addAll(list);
                    recyclerView.notifyDataChanged();
                    if (entity.getData().getList().size()<pageSize){
                        onLoadDataFinish();
                    } else {
                        onLoadDataSucceed();
                    }
                }
                // Advanced only on success, so the next load-more requests the following page.
                pageNumber++;
                return;
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure shows the error state on a new search only; a failed
                // refresh or load-more keeps the rows.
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


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_search_project_data;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        searchView.setCallback(searchListener,mContext);
        adapter.setOnItemClickListener(itemClickListener);
        // Registers the base class refresh handling; onRefreshData and onLoadData below both call
        // loadProjects.
        setOnRefreshListener(true);

    }

    @Override
    protected void initViews() {
        super.initViews();
        view_statusbar.setBackgroundResource(R.color.search_layout_status_d9d9d9);

        recyclerView = $(R.id.list_search_project_data);
        setRecyclerViewLayoutManager(null);
        adapter = new ProjectServiceAdapter(mContext);
        recyclerView.setAdapter(adapter);

        searchView= $(R.id.search_search_project_data);
        searchView.setTextHint(ToastMessages.searchMaterialHint);

        httpModel= new ApiRequests();

    }

    /**
     * pageNumber already points at the next page here, because each successful response increments
     * it.
     */
    @Override
    protected void onLoadData() {
        super.onLoadData();
        loadProjects();
    }

    /**
     * loadProjects treats pageNumber 1 as a refresh and replaces the list instead of appending.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadProjects();
    }
}
