package com.cylenex.petromp.presenter.contract;

import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.List;

/*
* VIEW 展示数据
* */
public interface FullOrderViewCallback<T> extends MapDataCallback {
    //订单的id
    void upDataOrderConfirmId(int orderIdData);

    //审批条目
    void upDataTitleName(int index, String titleNameData);

    //添加备注
    void upDataRemarkView(MapListEntity data);

    //修改照片
    void upDataImgsView(String typeTitle, List<T> datas);

    //显示签字
    void upDataShowSignatureView(boolean show);

    //发起付款单
    void upDataMoneyView(MapListEntity data);

    //展示审批信息
    void upDataTextsView(List<T> datas);

    //相机按钮的显示
    void upDataShowRemoveImagView(boolean show);

    //根据订单的类型显示商品
    void upDataGoodsView(List<T> datas);

    //计划单的服务明细
    void upDataServiceView(List<T> datas);

    //显示撤回
    void upDataShowBackoutView(boolean show);

    //批准：审批流程显示
    void upDataSignaturesView(List<T> datas);
}
