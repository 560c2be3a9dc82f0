/*
 * Paged list of matters, showing pending items when the matter_type extra is 1 and done items for
 * any other value. initViews builds the recycler view, the adapter and a FlagOrderPresenter keyed
 * by that type. initdatas sends billType, pageNumber and pageSize to the presenter, which answers
 * through updataToUI. The inherited isFirstLoad flag and pageNumber decide whether a page replaces
 * the list, refreshes it or is appended. The filter screen (request 100) supplies billType and a
 * label, and an OK return from a detail screen (request 1010) triggers a refresh.
 */
package com.cylenex.petromp.ui.activity.activity_matter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.matter.MatterAdapter;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_matter.MatterEntity;
import com.cylenex.petromp.presenter.contract.MapDataCallback;
import com.cylenex.petromp.presenter.list.FlagOrderPresenter;
import com.cylenex.petromp.ui.activity.activity_repertory.ProjectMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.ServiceMessageActivity;
import com.cylenex.petromp.ui.activity.activity_repertory.SupplierMessageActivity;
import com.cylenex.petromp.callback.UiUpdateCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * description：事务列表（已办与待办）
 */

public class MatterListActivity extends BaseActivity implements UiUpdateCallback {

    // 控件
    private TextView conditionNameView;
    // 适配器
    private MatterAdapter adapter;
    // 数据加载
    private MapDataCallback presenter;

    /**
     * Defaults to 0 (done list) when the extra is missing; it reaches the presenter as its decimal
     * string.
     */
    private int matterType = 0; // 已办or待办
    /**
     * Empty means no filter, and it is replaced by the billType returned from the filter screen.
     */
    private String billType = ""; // 筛选条件

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_matter_list;
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // 设置条目监听
        adapter.setOnItemClickListener(itemClickListener);

        // 设置刷新监听
        setOnRefreshListener(true);

        // 跳转到筛选条件
        setTextRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, SearchOrderConditionActivity.class);
                // Request code 100 is what onActivityResult matches to apply the chosen filter.
                startActivityForResult(i, 100);
            }
        });

    }

    @Override
    protected void initViews() {
        super.initViews();

        matterType = getIntent().getIntExtra("matter_type", 0);

        if (matterType == 1) {
            // 待办
            setTextTitleName("待办事项");
        } else {
            // 已办
            setTextTitleName("已办事项");
        }

        recyclerView = $(R.id.list_matter_list);
        setRecyclerViewLayoutManager(null);
        adapter = new MatterAdapter(mContext);
        recyclerView.setAdapter(adapter);
        setBackOnclickListner(mContext);
        setTextRightName("筛选");

        conditionNameView = $(R.id.tv_matter_list_condition_name);
        // The presenter receives this activity as its UiUpdateCallback, so every load ends in
        // updataToUI.
        presenter = new FlagOrderPresenter(this, "" + matterType);

    }

    @Override
    protected void initdatas() {
        super.initdatas();

        // 参数组装
        Map<String, Object> map = new HashMap<>();
        map.put("billType", billType);
        // pageNumber advances in updataToUI after each accepted page, so calling initdatas again
        // asks for the next page.
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);

        // 数据加载
        presenter.loadData(map);

    }

    /**
     * item点击监听
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object item) {

            Intent intent = new Intent();
            MatterEntity matterEntity = (MatterEntity) item;
            // The bill type string picks the detail screen, and any unlisted type opens
            // OrderMessageActivity.
            switch (matterEntity.getBillType()) {
                case "供应商服务商档案审批单":
                    intent.setClass(mContext, SupplierMessageActivity.class);
                    break;
                case "服务商服务审批单":
                    intent.setClass(mContext, ServiceMessageActivity.class);
                    // Only these two targets get the extra "type" value.
                    intent.putExtra("type", "relationShip");
                    break;
                case "供应商物资审批单":
                    intent.setClass(mContext, ProjectMessageActivity.class);
                    intent.putExtra("type", "relationShip");
                    break;
                default:
                    intent.setClass(mContext, OrderMessageActivity.class);
                    break;

            }
            // Every target receives the bill type and the matter id, whichever screen was chosen.
            intent.putExtra("order_type", matterEntity.getBillType());
            intent.putExtra("id", matterEntity.getId());
            // Request code 1010 makes an OK return from the detail screen refresh this list.
            startActivityForResult(intent, 1010);
        }
    };


    /**
     * 返回筛选条件的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or non-OK returns from the filter screen change nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            if (data != null) {

                // 如果筛选条件有值，则获取相关的筛选数据，筛选数据
                if (data.getStringExtra("billType") != null) {
                    // A result without a billType extra leaves the filter, the list and the label
                    // untouched.
                    billType = data.getStringExtra("billType");
                    // Forcing isFirstLoad makes the next result replace the list rather than
                    // append to it.
                    isFirstLoad = true;
                    onRefreshData();

                    // The label shows only when a name is present and billType is non-empty. For
                    // example, billType "" with any name clears the filter and hides the label.
                    if (data.getStringExtra("name") != null && data.getStringExtra("billType").length() > 0) {
                        conditionNameView.setText(data.getStringExtra("name"));
                        conditionNameView.setVisibility(View.VISIBLE);
                    } else {
                        //如果筛选条件为空，则获取之前的所有数据
                        conditionNameView.setVisibility(View.GONE);
                    }
                }
            } else {

                // 如果筛选条件为空，则获取之前的所有数据
                conditionNameView.setVisibility(View.GONE);

            }

        }

        // 详情页返回后刷新
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            onRefreshData();
        }

    }

    //加载更多数据
    @Override
    protected void onLoadData() {
        super.onLoadData();
        initdatas();
    }

    //更新数据
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        initdatas();
    }

    @Override
    public void updataToUI(List list) {
        // 数据返回
        if (list != null) {
            // On a first load, pageNumber advances only when items came back; an empty page shows
            // the empty state and stays on the same page.
            if (isFirstLoad) { //首次加载
                isFirstLoad = false;
                //清除之前的数据
                adapter.replaceAll(list);
                recyclerView.refreshComplete();

                if (list.size() > 0) {
                    onDataSucceed();
                    pageNumber++;
                } else {
                    onDataNull(null);
                }
            } else { //更新和加载
                // pageNumber equal to 1 is treated as a pull-to-refresh, anything higher as
                // loading more.
                if (pageNumber == 1) { //更新
                    adapter.replaceAll(list);
                    recyclerView.refreshComplete();
                    onRefreshDataSucceed();
                } else { //加载
                    adapter.addAll(list);
                    recyclerView.refreshComplete();
                    // A short page ends paging. For example, with pageSize 20 a reply of 7 items
                    // calls onLoadDataFinish.
                    if (list.size() < pageSize) {
                        onLoadDataFinish();
                    } else {
                        onLoadDataSucceed();
                    }
                }
                // After a refresh or load, pageNumber advances even if the returned list was
                // empty.
                pageNumber++;
            }
        } else {
            if (isFirstLoad) { //首次加载
                // A null list means the load failed, and the error state is chosen by the same
                // first/refresh/load split.
                onDataNull(null);
            } else if (pageNumber == 1) { //更新
                onRefreshDataError();
            } else { //加载
                onLoadDataError();
            }
        }
    }

}
