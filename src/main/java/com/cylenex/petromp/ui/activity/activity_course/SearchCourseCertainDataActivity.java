/*
 * Shows search results for orders of one type and status. initViews reads order_type (default
 * "1"), the data_edt condition list (default empty) and order_status from the launching Intent. It
 * then sets the title and creates an OrderListPresenter with this activity as its
 * UiUpdateCallback. initdatas hands the status and conditions to that presenter, and results come
 * back through updataToUI into the adapter. Tapping a result opens OrderMessageActivity, except
 * under status 2, which only shows a dialog.
 */
package com.cylenex.petromp.ui.activity.activity_course;

import android.content.Intent;
import android.view.View;

import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.course.CourseCertainAdapter;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.callback.UiUpdateCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.presenter.OrderListPresenter;
import com.cylenex.petromp.ui.activity.activity_matter.OrderMessageActivity;
import com.cylenex.petromp.utils.dialog.HintDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseCertainDataActivity extends BaseActivity implements UiUpdateCallback {
    private List<String> conditions;
    private String orderType;
    private CourseCertainAdapter adapter;
    private OrderListPresenter presenter;

    /**
     * Status 2 results are not opened. For other statuses the tapped row's type and id are sent to
     * the detail screen, and the cast assumes the adapter passes CourseCertainEntity items.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object data) {
            if (getIntent().getIntExtra("order_status", 0) == 2) {
                showFillOnPcDialog();
            } else {
                CourseCertainEntity entity = (CourseCertainEntity) data;
                Intent intent = new Intent(mContext, OrderMessageActivity.class);
                intent.putExtra("order_type", entity.getType());
                intent.putExtra("id", entity.getId());
                startActivity(intent);
            }
        }
    };

    /**
     * Only statuses 0 to 3 get their own title; any other value keeps the generic one set earlier
     * in initViews.
     */
    private void setTitleByStatus() {
        switch (getIntent().getIntExtra("order_status", 0)) {
            case 0:
                setTextTitleName("搜索结果(已完成)");
                break;
            case 1:
                setTextTitleName("搜索结果(流转中)");
                break;
            case 2:
                setTextTitleName("搜索结果(草稿箱)");
                break;
            case 3:
                setTextTitleName("搜索结果(撤销)");
                break;
            default:
                break;
        }
    }

    private void showFillOnPcDialog() {
        HintDialog.show(mContext);
        HintDialog.setContent("请登录电脑端填写表单详情");
        HintDialog.setCancelText(null);
        HintDialog.setConfirmText("确定");
        // The confirm action only closes the dialog; nothing else follows it.
        HintDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HintDialog.dismiss();
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_search_course_certain_data;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
        adapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("搜索结果");
        adapter = new CourseCertainAdapter(mContext);
        recyclerView = $(R.id.list_search_course_certain_data);
        setRecyclerViewLayoutManager(null);
        recyclerView.setAdapter(adapter);
        orderType = getIntent().getStringExtra("order_type");
        if (orderType == null) {
            orderType = "1";
        }
        conditions = getIntent().getStringArrayListExtra("data_edt");
        if (conditions == null) {
            conditions = new ArrayList<>();
        }
        setTitleByStatus();
        // The presenter is built here with the resolved orderType, so initdatas depends on
        // initViews having run first.
        presenter = new OrderListPresenter(SearchCourseCertainDataActivity.this, orderType);

    }

    @Override
    protected void initdatas() {
        super.initdatas();
        // The status comes from the same extra that chose the title, so the filter and the heading
        // describe the same status.
        presenter.applyStatusFilter(getIntent().getIntExtra("order_status", 0));
        presenter.applyConditions(conditions);
    }

    @Override
    public void updataToUI(List data) {
        // A null list counts as an error and adds nothing. An empty list shows the empty state,
        // but both empty and filled lists still go to addAll and end the refresh.
        if (data != null) {
            if (data.size() == 0) {
                onDataNull(null);
            } else {
                onDataSucceed();
            }
            adapter.addAll(data);
            recyclerView.refreshComplete();
        } else {
            onDataError(null);
        }
    }
}
