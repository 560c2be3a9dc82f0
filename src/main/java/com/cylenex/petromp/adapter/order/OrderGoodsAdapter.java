/*
 * Shows an order's goods as list rows. Each row is a column of text rows that OrderMessageBuilder
 * adds to the holder's layout from the entity's MapListEntity list. A trailing arrow icon is shown
 * or hidden according to the order type given at construction.
 */
package com.cylenex.petromp.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseListAdapter;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.entity.entity_order.OrderGoodsEntity;
import com.cylenex.petromp.utils.order.OrderMessageBuilder;

import java.util.List;

/**
 * Each goods row is a stack of text rows built from the entity's map list. orderType is fixed for
 * the adapter, so it affects every row the same way.
 */
public class OrderGoodsAdapter extends BaseListAdapter<OrderGoodsEntity> {
    /**
     * Built once in the constructor from the same context and reused for every row.
     */
    private OrderMessageBuilder messageBuilder;
    private String orderType="";

    public OrderGoodsAdapter(Context context,String orderType) {
        super(context);
        messageBuilder = new OrderMessageBuilder(context);
        this.orderType=orderType;
    }

    @Override
    public View createItemView(final int position, View convertView, ViewGroup parent) {
        GoodsHolder holder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_order_message_goods_layout,null);
            holder = new GoodsHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (GoodsHolder) convertView.getTag();
            // A recycled row still holds the text rows of the item it showed before, so they are
            // cleared before addTextRows builds the rows for this item.
            holder.layout.removeAllViews();
        }

        OrderGoodsEntity entity=(OrderGoodsEntity) getItem(position);
        List<MapListEntity> listEntities = entity.getMapListEntities();
        messageBuilder.addTextRows(listEntities,holder.layout);
        // Service task acceptance forms hide the arrow icon
        if ("服务任务验收单".equals(orderType) && orderType.length()>0){
            holder.icon.setVisibility(View.GONE);
        }else {
            holder.icon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class GoodsHolder {
        private LinearLayout layout;
        private ImageView icon;
        public GoodsHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.line_item_order_message_goods_layout);
            icon =  (ImageView)view.findViewById(R.id.img_right_back);
        }
    }
}
