/*
 * Shows notices as a paged list and opens a notice's detail screen when one is tapped. initdatas
 * serves the first load, pull-to-refresh and load-more alike, sending pageNumber and pageSize and
 * telling the cases apart by the inherited isFirstLoad flag and by pageNumber, where 1 after the
 * first load means a refresh. The page counter moves forward only after a usable response, so a
 * failed request repeats the same page next time.
 */
package com.cylenex.petromp.ui.activity.activity_notice;

import android.content.Intent;

import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.notice.NoticeAdapter;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_notice.NoticeEntity;

import java.util.HashMap;
import java.util.Map;

public class NoticeListActivity extends BaseActivity {

    private NoticeAdapter adapter;

    /**
     * The clicked item is cast to ListBean, so the adapter must hold only that type. Its id goes
     * under the "id" key, which NoticeMessageActivity reads.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object data) {
            NoticeEntity.DataBean.ListBean listBean = (NoticeEntity.DataBean.ListBean) data;
            Intent intent = new Intent(mContext, NoticeMessageActivity.class);
            intent.putExtra("id", listBean.getId());
            startActivity(intent);
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The adapter is created in initViews, which therefore has to run before this hook.
        adapter.setOnItemClickListener(itemClickListener);
        setBackOnclickListner(mContext);
        setOnRefreshListener(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("公告");
        recyclerView = $(R.id.list_notice_list);
        setRecyclerViewLayoutManager(null);
        adapter = new NoticeAdapter(mContext);
        recyclerView.setAdapter(adapter);
        httpModel = new ApiRequests();
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber",pageNumber);
        map.put("pageSize",pageSize);

        httpModel.listNotices(map, new ApiSubscriber<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                // A response of any other type is toasted with its message and then handled by the
                // failure branch below.
                NoticeEntity noticeEntity = baseEntity instanceof NoticeEntity?(NoticeEntity) baseEntity:null;
                if (noticeEntity == null){
                    ToastUtils.showToast(baseEntity.getMessage());
                }

                if (noticeEntity != null && noticeEntity.getData() != null &&
                        noticeEntity.getData().getList() != null && baseEntity.getCode() == 200){
                    // On the first load an empty list shows the empty state without advancing
                    // pageNumber, so the next request asks for page 1 again.
                    if (isFirstLoad){
                        isFirstLoad = false;
                        adapter.addAll(noticeEntity.getData().getList());
                        recyclerView.refreshComplete();
                        if (noticeEntity.getData().getList().size() > 0){
                            onDataSucceed();
                            pageNumber++;
                        }else {
                            onDataNull(null);
                        }
                    }else {
                        // pageNumber 1 after the first load means a refresh, so the list is
                        // replaced instead of extended.
                        if (pageNumber == 1){
                            adapter.replaceAll(noticeEntity.getData().getList());
                            recyclerView.refreshComplete();
                            onRefreshDataSucceed();
                        }else {
                            adapter.addAll(noticeEntity.getData().getList());
                            recyclerView.refreshComplete();
                            // A short page marks the end of the data. With a pageSize of 10, a
                            // page of 4 items calls onLoadDataFinish, while a full page of 10
                            // allows more loading.
                            if (noticeEntity.getData().getList().size() < pageSize){
                                onLoadDataFinish();
                            }else {
                                onLoadDataSucceed();
                            }
                        }
                        // The counter advances after both a refresh and a load-more, so a refresh
                        // leaves it ready to load page 2.
                        pageNumber++;
                    }
                }else {
                    // An unusable response on the first load shows the empty state. Later, it
                    // reports a refresh error or a load-more error depending on pageNumber.
                    if (isFirstLoad){
                        onDataNull(null);
                    }else {
                        if (pageNumber == 1){
                            onRefreshDataError();
                        }else {
                            onLoadDataError();
                        }
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                if (isFirstLoad){
                    onDataNull(null);
                }else {
                    if (pageNumber == 1){
                        onRefreshDataError();
                    }else {
                        onLoadDataError();
                    }
                }
            }
        });
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        initdatas();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        initdatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes when the screen comes back. It is skipped while isFirstLoad is still set,
        // which is also the case when the first load failed.
        if (!isFirstLoad){
            onRefreshData();
        }
    }
}
