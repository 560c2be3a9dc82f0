/*
 * Builds an order-detail screen by inflating row layouts and appending them to a LinearLayout the
 * caller supplies. The rows are titles, a remark, a photo grid, text rows, a goods or services
 * list and supplier rows. Each add method appends at the end, so the order of calls decides the
 * order on screen, and each skips silently when its data or container is null. The orderType given
 * at construction goes to OrderGoodsAdapter and decides whether tapping a goods row opens
 * OrderGoodsMessageActivity. getDocumentName and getDetailName instead take their own type
 * argument and turn it into display labels.
 */
package com.cylenex.petromp.utils.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.fyviewlibrary.view.GridScrollview;
import com.allevel.fyviewlibrary.view.ListScrollview;
import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.order.OrderGoodsAdapter;
import com.cylenex.petromp.adapter.order.OrderPhotoAdapter;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;
import com.cylenex.petromp.entity.entity_order.SupplierEntity;
import com.cylenex.petromp.ui.activity.activity_matter.OrderGoodsMessageActivity;

import java.util.List;

/**
 * 订单详情中服务和物质控件构造器
 */
public class OrderMessageBuilder {

    private Context context;

    /**
     * Stays "" with the one-argument constructor, in which case goods taps always open the detail
     * page.
     */
    private String orderType = "";

    public OrderMessageBuilder(Context context) {
        this.context = context;
    }

    public OrderMessageBuilder(Context context, String orderType) {
        this.context = context;
        this.orderType = orderType;
    }

    //获取单据名称
    public String getDocumentName(String orderType) {
        String name = "单据";
        switch (orderType) {
            case "采购计划申请单":
                name = "采购计划单";
                break;
            case "物资采购需求单":
                name = "物资需求单";
                break;
            case "物资采购审批表":
                name = "物资采购审批表";
                break;
            case "物资采购订单":
                name = "物资采购订单";
                break;
            case "物资验收单":
                name = "物资验收单";
                break;
            case "物资质保期验收评定单":
                name = "质保期验收单详情";
                break;
            case "服务任务需求单":
                name = "服务任务需求";
                break;
            case "服务任务审批表":
                name = "服务任务审批表";
                break;
            case "服务任务订单":
                name = "服务任务订单";
                break;
            case "服务任务验收单":
                name = "服务任务验收单";
                break;
            case "项目付款单":
                name = "付款申请单";
                break;
        }
        return name;
    }

    /**
     * 添加订单标题
     *
     * @param iconResId  标题图标显示id
     * @param titleName  标题名称
     * @param linearView 需要添加标题的线性容器
     */
    public void addTitle(int iconResId, String titleName, LinearLayout linearView) {
        // A resource id of 0 means no icon, so addTitle(0, …) adds nothing, as does a null title.
        if (titleName != null && linearView != null && iconResId > 0) {
            // With a null root, the root layout_ attributes from the XML are ignored and addView
            // applies the container's default parameters.
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_message_title_layout, null);
            ImageView iconView = (ImageView) view.findViewById(R.id.img_item_order_message_title_icon);
            TextView titleView = (TextView) view.findViewById(R.id.tv_item_order_message_title_name);
            iconView.setImageResource(iconResId);
            titleView.setText(titleName);
            linearView.addView(view);
        }
    }

    /**
     * 添加备注信息
     *
     * @param remarkEntity 服务器返回备注信息
     * @param linearView   添加备注的线性容器
     */
    public void addRemark(MapListEntity remarkEntity, LinearLayout linearView) {
        if (remarkEntity != null && linearView != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_message_remark_layout, null);
            TextView nameView = (TextView) view.findViewById(R.id.tv_item_order_message_remark_name);
            TextView valueView = (TextView) view.findViewById(R.id.tv_item_order_message_remark_value);
            nameView.setText(remarkEntity.getName());
            // One remark row per call, built from the entity's name and value.
            valueView.setText(remarkEntity.getValue());
            linearView.addView(view);
        }
    }

    /**
     * 添加图片
     *
     * @param photoName  图片类型名称
     * @param photoList  图片列表
     * @param linearView 添加图片的线性容器
     */
    public void addPhotos(String photoName, List<OrderFilesEntity> photoList, LinearLayout linearView) {
        // Only null is rejected: an empty list still adds the section header with an empty grid,
        // unlike addTextRows.
        if (photoList != null && linearView != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_message_photos_layout, null);
            TextView photoNameView = (TextView) view.findViewById(R.id.tv_item_order_message_photos_name);
            GridScrollview gridPhotoView = (GridScrollview) view.findViewById(R.id.grid_item_order_message_photos_layout);
            photoNameView.setText(photoName);
            OrderPhotoAdapter adapter = new OrderPhotoAdapter(context);
            gridPhotoView.setAdapter(adapter);
            adapter.addItems(photoList);
            linearView.addView(view);
        }
    }

    /**
     * 添加文本字段
     *
     * @param textList   文本字段列表
     * @param linearView 添加字段的线性容器
     */
    public void addTextRows(List<MapListEntity> textList, LinearLayout linearView) {
        // One inflated row per entry, in list order; an empty list adds nothing.
        if (textList != null && textList.size() != 0 && linearView != null) {
            for (int i = 0; i < textList.size(); i++) {
                MapListEntity entity = textList.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_order_message_text_layout, null);
                TextView nameText = (TextView) view.findViewById(R.id.tv_item_order_message_text_name);
                TextView valueText = (TextView) view.findViewById(R.id.tv_item_order_message_text_value);
                nameText.setText(entity.getName());
                valueText.setText(entity.getValue());
                linearView.addView(view);
            }
        }
    }

    //获取明细详情标题
    public String getDetailName(String orderType) {
        // Fallback is "明细". Unlike getDocumentName, this also accepts "物资采购计划单服务明细", which maps to
        // "服务任务需求明细".
        String name = "明细";
        switch (orderType) {
            case "采购计划申请单":
                name = "采购计划明细";
                break;
            case "物资采购计划单服务明细":
                name = "服务任务需求明细";
                break;
            case "物资采购需求单":
                name = "物资需求明细";
                break;
            case "物资采购审批表":
                name = "物资采购审批明细";
                break;
            case "物资采购订单":
                name = "物资采购订单明细";
                break;
            case "物资验收单":
                name = "物资验收明细";
                break;
            case "物资质保期验收评定单":
                name = "质保期验收单详情";
                break;
            case "服务任务需求单":
                name = "服务任务需求明细";
                break;
            case "服务任务审批表":
                name = "服务任务审批明细";
                break;
            case "服务任务订单":
                name = "服务任务订单明细";
                break;
            case "服务任务验收单":
                name = "服务任务验收明细";
                break;
            case "项目付款单":
                name = "付款申请明细";
                break;
        }
        return name;
    }

    /**
     * 添加服务和物资信息
     *
     * @param goodsList  物资或服务数据列表
     * @param linearView 需要添加列表的容器
     */
    public void addGoods(List goodsList, LinearLayout linearView) {
        // The raw list must hold OrderGoodsEntity items, because the click handler reads each one
        // as such when it is tapped.
        if (goodsList != null && goodsList.size() > 0 && linearView != null) {
            // The whole list becomes a single section holding one list view, not one row per item
            // as in addTextRows.
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_message_goods_services_layout, null);
            ListScrollview goodsListView = (ListScrollview) view.findViewById(R.id.list_item_order_message_goods_services);
            // Declared final so the click handler below can read the same item list by position.
            final OrderGoodsAdapter adapter = new OrderGoodsAdapter(context, orderType);
            goodsListView.setAdapter(adapter);
            goodsListView.setDividerHeight(0);
            adapter.addItems(goodsList);
            //物资或服务列表条目点击事件
            goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Taps on a "服务任务验收单" order are ignored. Any other type, including "", opens
                    // the detail page with the order type and the tapped item's id. The position i
                    // indexes the adapter's items.
                    if (!"服务任务验收单".equals(orderType)) {
                        Intent intent = new Intent(context, OrderGoodsMessageActivity.class);
                        intent.putExtra("order_type", orderType);
                        intent.putExtra("id", adapter.getItems().get(i).getId());
                        context.startActivity(intent);
                    }
                }
            });
            linearView.addView(view);
        }
    }

    /**
     * 添加服务商信息
     *
     * @param supplierList 服务商信息列表
     * @param linearView   添加服务商信息的容器
     */
    public void addSuppliers(List<SupplierEntity> supplierList, LinearLayout linearView) {
        // One row per supplier showing its name and price; a null or empty list adds nothing.
        if (supplierList != null && supplierList.size() != 0 && linearView != null) {
            for (int i = 0; i < supplierList.size(); i++) {
                SupplierEntity entity = supplierList.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_order_service_supplier_layout, null);
                TextView nameText = (TextView) view.findViewById(R.id.tv_name);
                TextView valueText = (TextView) view.findViewById(R.id.tv_amoney);
                nameText.setText(entity.getSupplierName());
                valueText.setText(entity.getPrice());
                linearView.addView(view);
            }
        }
    }
}
