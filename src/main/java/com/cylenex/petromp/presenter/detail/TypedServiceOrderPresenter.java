/*
 * Connects an order items view to a detail loader picked by document type name. loadData hands the
 * query map to that loader with this presenter as the callback. showSummary, showImages and
 * showItems forward the loader's results unchanged to the OrderItemsView. The switch also accepts
 * a service-detail label for purchase plans that neither of the other type-name switches lists.
 */
package com.cylenex.petromp.presenter.detail;

import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.detail.CoursePlantDetailLoader;
import com.cylenex.petromp.detail.CoursePlantServiceDetailLoader;
import com.cylenex.petromp.detail.GoodsApproveDetailLoader;
import com.cylenex.petromp.detail.GoodsDemandDetailLoader;
import com.cylenex.petromp.detail.GoodsExamineDetailLoader;
import com.cylenex.petromp.detail.GoodsOrderDetailLoader;
import com.cylenex.petromp.detail.ServiceApproveDetailLoader;
import com.cylenex.petromp.detail.ServiceDemandDetailLoader;
import com.cylenex.petromp.detail.ServiceOrderDetailLoader;
import com.cylenex.petromp.presenter.contract.OrderViewCallback;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.view2.OrderItemsView;

import java.util.List;
import java.util.Map;

public class TypedServiceOrderPresenter implements OrderViewCallback{
    private OrderItemsView view;
    private String typeName;
    private RequestHandler loader;//数据网络请求都有这个接口实现类完成


    /**
     * No cast is needed here because the view is already typed as OrderItemsView.
     */
    public TypedServiceOrderPresenter(OrderItemsView orderViewCallback, String name) {
        view = orderViewCallback;
        typeName = name;
        createLoader();
    }

    private void createLoader() {
        // The loader is assigned before the switch. The three cases with empty bodies, and any
        // unmatched name, therefore keep the plan-detail loader. A null name makes the switch
        // throw NullPointerException.
        loader=new CoursePlantDetailLoader();
        switch (typeName){
            case "采购计划申请单":
                loader=new CoursePlantDetailLoader();
                break;
            // This label appears in no other switch, and it selects the loader for a plan's
            // service details.
            case "物资采购计划单服务明细":
                loader=new CoursePlantServiceDetailLoader();
                break;
            case "物资采购需求单":
                loader=new GoodsDemandDetailLoader();
                break;
            case "物资采购审批表":
                loader=new GoodsApproveDetailLoader();
                break;
            case "物资采购订单":
                loader=new GoodsOrderDetailLoader();
                break;
            case "物资验收单":
                loader=new GoodsExamineDetailLoader();
                break;
            case "物资质保期验收评定单":

                break;
            case "服务任务需求单":
                loader=new ServiceDemandDetailLoader();
                break;
            case "服务任务审批表":
                loader=new ServiceApproveDetailLoader();

                break;
            case "服务任务订单":
                loader=new ServiceOrderDetailLoader();
                break;
            case "服务任务验收单":

                break;
            case "项目付款单":


                break;
        }
    }

    @Override
    public void showSummary(MapListEntity mapListEntity) {
        view.showSummary(mapListEntity);
    }

    @Override
    public void showImages(String typeTitle, List datas) {
        view.showImages(typeTitle,datas);
    }

    @Override
    public void onListLoaded(List list) {
        view.updataToUI(null);
    }

    @Override
    public void loadData(Map<String, Object> map) {
        // The loader reports back through this presenter's show* methods, which pass straight to
        // the view.
        loader.request(map,this);
    }

    @Override
    public void showItems(List datas) {
        view.showItems(datas);
    }
}
