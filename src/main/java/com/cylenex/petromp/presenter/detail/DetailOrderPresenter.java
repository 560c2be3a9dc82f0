/*
 * Connects an order detail screen to the detail loader for one document type. The constructor
 * stores the view and picks a RequestHandler from the type name. loadData passes the query map to
 * that loader with this presenter as the callback. The loader then reports back through the
 * upData* methods and onListLoaded, each of which forwards its arguments unchanged to the
 * OrderDetailView. The presenter keeps no data of its own, so results reach the view in exactly
 * the order the loader issues them.
 */
package com.cylenex.petromp.presenter.detail;

import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.message.detail.CoursePlanDetail;
import com.cylenex.petromp.message.detail.FinanceMessageDetail;
import com.cylenex.petromp.message.detail.GoodsApproveDetail;
import com.cylenex.petromp.message.detail.GoodsDemandDetail;
import com.cylenex.petromp.message.detail.GoodsExamineMessageHandler;
import com.cylenex.petromp.message.detail.GoodsOrderMessageHandler;
import com.cylenex.petromp.message.detail.SampleDetail;
import com.cylenex.petromp.message.detail.ServiceApproveMessageHandler;
import com.cylenex.petromp.message.detail.ServiceDemandMessageHandler;
import com.cylenex.petromp.message.detail.ServiceExamineMessageHelper;
import com.cylenex.petromp.message.detail.ServiceOrderMessageHelper;
import com.cylenex.petromp.presenter.contract.FullOrderViewCallback;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.callback.UiUpdateCallback;
import com.cylenex.petromp.view2.OrderDetailView;

import java.util.List;
import java.util.Map;

public class DetailOrderPresenter implements FullOrderViewCallback {
    private OrderDetailView view;
    private String typeName;
    private RequestHandler loader;//数据网络请求都有这个接口实现类完成


    public DetailOrderPresenter(UiUpdateCallback orderViewCallback, String name) {
        // The cast assumes the callback is an OrderDetailView, and any other UiUpdateCallback
        // throws ClassCastException here.
        view = (OrderDetailView) orderViewCallback;
        typeName = name;
        // The loader is set before the switch, so a type name matching none of the eleven cases
        // still leaves the plan-detail loader in place.
        loader = new CoursePlanDetail();
        createLoader();
    }

    private void createLoader() {
        // The switch is on the exact label string, so a name with different spelling or extra
        // spaces matches no case. A null name throws NullPointerException.
        switch (typeName) {
            case "采购计划申请单":
                loader=new CoursePlanDetail();
                break;
            case "物资采购需求单":
                loader=new GoodsDemandDetail();
                break;
            case "物资采购审批表":
                loader=new GoodsApproveDetail();
                break;
            case "物资采购订单":
                loader=new GoodsOrderMessageHandler();
                break;
            case "物资验收单":
                loader=new GoodsExamineMessageHandler();
                break;
            case "物资质保期验收评定单":
                loader=new SampleDetail();
                break;
            case "服务任务需求单":
                loader=new ServiceDemandMessageHandler();
                break;
            case "服务任务审批表":
                loader=new ServiceApproveMessageHandler();
                break;
            case "服务任务订单":
                loader=new ServiceOrderMessageHelper();
                break;
            case "服务任务验收单":
                loader=new ServiceExamineMessageHelper();
                break;
            case "项目付款单":
                loader=new FinanceMessageDetail();
                break;
        }
    }

    @Override
    public void upDataOrderConfirmId(int orderIdData) {
        view.upDataOrderConfirmId(orderIdData);
    }

    @Override
    public void upDataTitleName(int index, String titleNameData) {
        view.upDataTitleName(index, titleNameData);
    }

    @Override
    public void upDataRemarkView(MapListEntity data) {
        view.upDataRemarkView(data);

    }

    @Override
    public void upDataImgsView(String typeTitle, List datas) {
        view.upDataImgsView(typeTitle, datas);
    }

    @Override
    public void onListLoaded(List list) {
        // Plain list results go to the view's general refresh rather than to one of the dedicated
        // upData* slots.
        view.updataToUI(list);
    }

    @Override
    public void loadData(Map<String, Object> map) {
        // Passing this makes the presenter the loader's callback, so every result comes back
        // through the methods of this class.
        loader.request(map, this);
    }

    @Override
    public void upDataShowSignatureView(boolean show) {
        view.upDataShowSignatureView(show);
    }

    @Override
    public void upDataMoneyView(MapListEntity data) {
        view.upDataMoneyView(data);
    }

    @Override
    public void upDataTextsView(List datas) {
        view.upDataTextsView(datas);
    }

    @Override
    public void upDataShowRemoveImagView(boolean show) {
        view.upDataShowRemoveImagView(show);
    }

    @Override
    public void upDataGoodsView(List datas) {
        view.upDataGoodsView(datas);
    }

    @Override
    public void upDataServiceView(List datas) {
        view.upDataServiceView(datas);
    }

    @Override
    public void upDataShowBackoutView(boolean show) {
        view.upDataShowBackoutView(show);
    }

    @Override
    public void upDataSignaturesView(List datas) {
        view.upDataSignaturesView(datas);
    }
}
