/*
 * Shows one status bucket of forms (completed, in progress, drafts or revoked) as a paged list and
 * opens a form's detail screen on tap. newInstance stores the status and order type as arguments,
 * and initArguments reads them back. initViews builds the adapter and a TypedOrderPresenter for
 * that order type, and initDatas turns the status into query filters plus the inherited pageNumber
 * and pageSize. The fragment hands itself to the presenter as its UiUpdateCallback, and updataToUI
 * sorts each list it is given into first load, refresh or next page using the inherited
 * isFirstLoad and pageNumber. Pull-to-refresh, load-more and a successful return from the detail
 * screen all rerun initDatas.
 */
package com.cylenex.petromp.ui.fragment.fragment_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.course.CourseCertainAdapter;
import com.cylenex.petromp.base.BaseFragment;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.callback.UiUpdateCallback;
import com.cylenex.petromp.presenter.list.TypedOrderPresenter;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.ui.activity.activity_matter.OrderMessageActivity;
import com.cylenex.petromp.utils.dialog.HintDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:按状态筛选的表单列表
 */
public class CourseCertainListFragment extends BaseFragment implements UiUpdateCallback {
    /**
     * Created in initViews and used by the click listener and updataToUI, so initViews has to run
     * before either of them.
     */
    private CourseCertainAdapter adapter;

    /**
     * Chooses the filter set in initDatas: 0 completed, 1 in progress, 2 drafts, 3 revoked; status
     * 2 also turns item clicks into a hint dialog.
     */
    private int status = 0;
    /**
     * Only handed to the presenter; the detail screen gets each entity's own type instead.
     */
    private String orderType = "";
    private TypedOrderPresenter presenter;

    /**
     * Both values travel in the arguments Bundle rather than being set on fields, and
     * initArguments reads them back.
     */
    public static CourseCertainListFragment newInstance(int status, String orderType) {
        CourseCertainListFragment fragment = new CourseCertainListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_type", orderType);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (bundle != null) {
            status = bundle.getInt("status", 0);
            // Bundle.getString returns null when the key is absent, which replaces the
            // empty-string default.
            orderType = bundle.getString("order_type");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = findView(R.id.list_fragment_course_certain_list);
        setRecyclerViewLayoutManager(null);
        adapter = new CourseCertainAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The presenter captures orderType when it is built, so initArguments must already have
        // filled it in.
        presenter = new TypedOrderPresenter(this,orderType);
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

        // A status outside 0 to 3 matches no case, so the map carries only the paging keys and no
        // status filters.
        Map<String, Object> map = new HashMap<>();
        switch (status){
            case 0://完成表单
                map.put("transformStatusEQ", "已完成");
                map.put("confirmStatusEQ", "已审批");
                map.put("isDraftEQ", false);
                break;
            case 1://进行中表单
                map.put("transformStatusEQ", "流转中");
                map.put("isDraftEQ", false);
                break;
            case 2://草稿箱表单
                map.put("isDraftEQ", true);
                break;
            case 3://废除表单
                map.put("transformStatusEQ", "已完成");
                map.put("confirmStatusEQ", "已撤销");
                map.put("isDraftEQ", false);
                break;
        }
        // pageNumber is read at call time, so each request asks for whatever page updataToUI last
        // advanced to.
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);

        presenter.loadData(map);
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
        return R.layout.fragment_course_certain_list;
    }

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object item) {
            // Drafts are not opened here; the dialog asks the user to fill in the form details
            // from the computer side instead.
            if (status == 2){
                showDraftHint();
            }else {
                CourseCertainEntity entity = (CourseCertainEntity) item;
                Intent intent = new Intent(activity, OrderMessageActivity.class);
                intent.putExtra("order_type", entity.getType());// 将之前创建的表单的type 传递到下一个页面
                intent.putExtra("id", entity.getId());
                // Request code 1010 links this launch to onActivityResult, which reloads the list
                // when the detail screen returns RESULT_OK.
                startActivityForResult(intent, 1010);
            }

        }
    };

    private void showDraftHint() {
        HintDialog.show(activity);
        HintDialog.setContent("请登录电脑端填写表单详情");
        HintDialog.setCancelText(null);
        HintDialog.setConfirmText("确定");
        // The confirm handler only dismisses the dialog; nothing is reloaded or opened.
        HintDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HintDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            // Reuses the pull-to-refresh path so the list is fetched again after the detail screen
            // reports success.
            onRefreshData();
        }
    }

    @Override
    public void updataToUI(List list) {
        // On the first load a null list shows the error panel and an empty one shows the empty
        // panel; both return before isFirstLoad is cleared, so the next call is still treated as a
        // first load. A non-empty list advances pageNumber and falls through to the addAll at the
        // end.
        if (isFirstLoad){
            if (list == null){
                showDataError("");
                return;
            }
            if (list.size() == 0){
                showDataNull("");
                return;
            }
            onDataSucceed();
            isFirstLoad = false;
            pageNumber++;
        }else {
            // 判断是否是第一页
            if (pageNumber == 1) {
                if (list == null) {
                    //请求错误
                    onRefreshDataError();
                    return;
                }
                // An empty first page still replaces the rows, leaving an empty list rather than
                // the empty panel.
                onRefreshDataSucceed();
                adapter.replaceAll(list);

                recyclerView.notifyDataChanged();
                pageNumber++;
                // Returns early so the addAll below does not append the same rows a second time.
                return;
            }
            //判断下一页 是否是下一页
            if (list == null){
                onLoadDataError();
                return;
            }else {
                // For example, with a pageSize of 10 a page of 7 rows ends paging through
                // onLoadDataFinish, while exactly 10 rows allows another load-more even if the
                // next page turns out empty.
                if (list.size() < pageSize) {
                    onLoadDataFinish();
                } else {
                    onLoadDataSucceed();
                }
            }
            pageNumber++;
        }
        adapter.addAll(list);
        recyclerView.notifyDataChanged();
    }

}
