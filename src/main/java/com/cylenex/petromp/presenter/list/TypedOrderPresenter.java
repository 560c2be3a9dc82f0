/*
 * Feeds a list screen for one document type. The constructor maps the type name to a list loader,
 * and loadData sends the query map to it with this presenter as the callback. onListLoaded then
 * passes whatever list the loader reports to the view's updataToUI. The eleven type names are the
 * same labels DetailOrderPresenter switches on, so a name that drives a list here also picks a
 * detail loader there.
 */
package com.cylenex.petromp.presenter.list;

import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.course.loader.GoodsApproveLoader;
import com.cylenex.petromp.course.loader.GoodsDemandLoader;
import com.cylenex.petromp.course.loader.GoodsExamineLoader;
import com.cylenex.petromp.course.loader.GoodsOrderLoader;
import com.cylenex.petromp.course.loader.PlanRequestLoader;
import com.cylenex.petromp.course.loader.ProjectPaymentLoader;
import com.cylenex.petromp.course.loader.QualityInspectionLoader;
import com.cylenex.petromp.course.loader.ServiceApproveLoader;
import com.cylenex.petromp.course.loader.ServiceDemandLoader;
import com.cylenex.petromp.course.loader.ServiceExamineLoader;
import com.cylenex.petromp.course.loader.ServiceOrderLoader;
import com.cylenex.petromp.presenter.contract.MapDataCallback;
import com.cylenex.petromp.callback.UiUpdateCallback;

import java.util.List;
import java.util.Map;

public class TypedOrderPresenter implements MapDataCallback {
    private UiUpdateCallback view;
    private String typeName;
    private RequestHandler loader;//统计列表数据网络请求都有这个接口实现类完成

    public TypedOrderPresenter(UiUpdateCallback orderViewCallback, String name) {
        view = orderViewCallback;
        typeName = name;
        // This default is assigned before the switch, so an unmatched name loads plan requests. A
        // null name makes the switch throw NullPointerException.
        loader = new PlanRequestLoader();
        createLoader();
    }

    private void createLoader() {
        // Matching is on the exact string only, and each case replaces the default loader with the
        // list loader for that document type.
        switch (typeName) {
            case "采购计划申请单":
                loader = new PlanRequestLoader();
                break;
            case "物资采购需求单":
                loader = new GoodsDemandLoader();
                break;
            case "物资采购审批表":
                loader = new GoodsApproveLoader();
                break;
            case "物资采购订单":
                loader = new GoodsOrderLoader();
                break;
            case "物资验收单":
                loader = new GoodsExamineLoader();
                break;
            case "物资质保期验收评定单":
                loader = new QualityInspectionLoader();
                break;
            case "服务任务需求单":
                loader = new ServiceDemandLoader();
                break;
            case "服务任务审批表":
                loader = new ServiceApproveLoader();
                break;
            case "服务任务订单":
                loader = new ServiceOrderLoader();
                break;
            case "服务任务验收单":
                loader = new ServiceExamineLoader();
                break;
            case "项目付款单":
                loader = new ProjectPaymentLoader();
                break;
        }
    }

    @Override
    public void onListLoaded(List list) {
        view.updataToUI(list);
    }

    @Override
    public void loadData(Map<String, Object> map) {
        // This presenter becomes the loader's callback, so results arrive through onListLoaded.
        loader.request(map, this);
    }
}
