/*
 * Callbacks a presenter uses to fill an order detail screen one section at a time: visibility
 * flags, the header, the remark and money entities, and lists of items. It extends the raw
 * UiUpdateCallback, so updataToUI takes an untyped list while the other list methods take List<T>.
 */
package com.cylenex.petromp.view2;

import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.callback.UiUpdateCallback;

import java.util.List;

public interface OrderDetailView<T>extends UiUpdateCallback
{
    //添加签名是否显示
    void upDataShowSignatureView(boolean isShow);
    //撤回与删除图标是否显示
    void upDataShowBackoutView(boolean isShow);
    //订单撤回状态信息
    void upDataRemarkView(MapListEntity entity);
    //订单主要信息钱
    void upDataMoneyView(MapListEntity entity);
    //订单标题
    void upDataTitleName(int state, String titleName);
    //订单一栏文字内容
    void upDataTextsView(List<T> listEntity);
    //添加签名
    void upDataSignaturesView(List<T> listEntity);
    //物资订单中清单列表
    void upDataGoodsView(List<T> listEntity);
    //计划单中服务列表
    void upDataServiceView(List<T> listEntity);
    //添加图片
    void upDataImgsView(String title, List<T> listEntity);

    void upDataOrderConfirmId(int confirmID);
    void upDataShowRemoveImagView(boolean isShow);
}
