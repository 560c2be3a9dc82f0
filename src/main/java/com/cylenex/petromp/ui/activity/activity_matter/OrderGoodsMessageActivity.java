/*
 * Detail screen for an order's goods, titled from the order_type extra through
 * OrderMessageBuilder. initdatas sends the id extra to a TypedServiceOrderPresenter, which reports
 * back through the OrderItemsView callbacks. showSummary, showImages and showItems each append
 * their section to contentLayout through the same builder, and any section with content marks the
 * screen as loaded. updataToUI only handles the error and empty cases.
 */
package com.cylenex.petromp.ui.activity.activity_matter;

import android.widget.LinearLayout;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.presenter.detail.TypedServiceOrderPresenter;
import com.cylenex.petromp.utils.order.OrderMessageBuilder;
import com.cylenex.petromp.view2.OrderItemsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单物资信息
 */

public class OrderGoodsMessageActivity extends BaseActivity implements OrderItemsView {

    private LinearLayout contentLayout;
    private OrderMessageBuilder orderGoodsHelper;
    private String orderType;
    private TypedServiceOrderPresenter presenter;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_matter_goods_message;
    }

    @Override
    protected void initViews() {
        super.initViews();

        orderType = getIntent().getStringExtra("order_type");

        // A missing extra becomes "" so both the builder and the presenter get a non-null type.
        if (orderType == null) {
            orderType = "";
        }

        orderGoodsHelper = new OrderMessageBuilder(mContext);

        setTextTitleName(orderGoodsHelper.getDetailName(orderType));
        setBackOnclickListner(mContext);

        contentLayout = $(R.id.line_matter_goods_message_basic);

        presenter = new TypedServiceOrderPresenter(this, orderType);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        Map<String, Object> map = new HashMap<String, Object>();
        // Falls back to id 0 when the extra is missing.
        map.put("id", getIntent().getIntExtra("id", 0));
        presenter.loadData(map);
    }

    @Override
    public void updataToUI(List list) {
        // null signals a failed load and an empty list signals no data; a non-empty list is left
        // to the show* callbacks.
        if (list == null) {
            onDataError(null);
        }
        if (list != null && list.size() == 0) {
            onDataNull(null);
        }
    }

    @Override
    public void showSummary(MapListEntity summary) {
        // The summary reaches addRemark even when null; only a non-null one marks the screen
        // loaded.
        if (summary != null) {
            onDataSucceed();
        }
        orderGoodsHelper.addRemark(summary, contentLayout);
    }

    @Override
    public void showImages(String category, List summaryImages) {
        // Images are handed to the builder whatever their count; only a non-empty list marks the
        // screen loaded.
        if (summaryImages != null && summaryImages.size() > 0) {
            onDataSucceed();
        }
        orderGoodsHelper.addPhotos(category, summaryImages, contentLayout);
    }

    @Override
    public void showItems(List items) {
        // Rows are appended to the same layout after any earlier sections, in the order the
        // presenter calls these methods.
        if (items != null && items.size() > 0) {
            onDataSucceed();
        }
        orderGoodsHelper.addTextRows(items, contentLayout);
    }
}
