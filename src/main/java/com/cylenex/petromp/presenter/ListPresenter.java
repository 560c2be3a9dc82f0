/*
 * Picks a list source from the document type string and uses it to fill the search fields of a
 * toolbar list view. The constructor chooses the source once. load hands this presenter to the
 * source as its callback. onListLoaded then pushes the list to the view and toggles the submit
 * control, which is hidden only for 项目付款单.
 */
package com.cylenex.petromp.presenter;

import com.cylenex.petromp.course.CourseListSource;
import com.cylenex.petromp.course.FinancePaymentList;
import com.cylenex.petromp.course.GoodsApproveList;
import com.cylenex.petromp.course.GoodsDemandList;
import com.cylenex.petromp.course.GoodsInspectionList;
import com.cylenex.petromp.course.GoodsPurchaseOrderList;
import com.cylenex.petromp.course.PlanApplyList;
import com.cylenex.petromp.course.QualityAcceptanceList;
import com.cylenex.petromp.course.ServiceApproveList;
import com.cylenex.petromp.course.ServiceDemandList;
import com.cylenex.petromp.course.ServiceExamineListPresenter;
import com.cylenex.petromp.course.ServiceOrderListPresenter;
import com.cylenex.petromp.presenter.contract.MapDataCallback;
import com.cylenex.petromp.view2.ListToolbarView;

import java.util.List;
import java.util.Map;

public class ListPresenter implements MapDataCallback {
    private CourseListSource loader;
    private ListToolbarView view;
    private String type = "";

    public ListPresenter(ListToolbarView view, String type) {
        this.view = view;
        this.type = type;
        // Default source; it stays in place when type matches none of the cases below.
        loader = new PlanApplyList();
        createLoader();
    }

    //创建信息查询接口实例
    private void createLoader() {
        // A null type makes this String switch throw NullPointerException.
        switch (type) {
            case "采购计划申请单":
                loader = new PlanApplyList();
                break;
            case "物资采购需求单":
                loader = new GoodsDemandList();
                break;
            case "物资采购审批表":
                loader = new GoodsApproveList();
                break;
            case "物资采购订单":
                loader = new GoodsPurchaseOrderList();
                break;
            case "物资验收单":
                loader = new GoodsInspectionList();
                break;
            case "物资质保期验收评定单":
                loader = new QualityAcceptanceList();
                break;
            case "服务任务需求单":
                loader = new ServiceDemandList();
                break;
            case "服务任务审批表":
                loader = new ServiceApproveList();
                break;
            case "服务任务订单":
                loader = new ServiceOrderListPresenter();
                break;
            case "服务任务验收单":
                loader = new ServiceExamineListPresenter();
                break;
            case "项目付款单":
                loader = new FinancePaymentList();
                break;
        }
    }

    public void load() {
        // Passes this presenter as the MapDataCallback, so the source can report back through
        // onListLoaded or loadData.
        loader.fillSearchFields(this);
    }

    //字段加载完毕
    @Override
    public void onListLoaded(List data) {
        view.updataToUI(data);
        // Only the payment type hides submit; every other type, including unmatched ones, shows
        // it, and this runs after the list has been handed to the view.
        if (type.equals("项目付款单")) {
            view.setSubmitVisible(false);
        } else {
            view.setSubmitVisible(true);
        }

    }

    //下拉框加载数据完毕
    @Override
    public void loadData(Map<String, Object> typeFilters) {

    }
}
