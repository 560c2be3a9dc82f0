/*
 * Supplies the service-task order list. fillSearchFields hands the callback four fixed label/hint
 * search fields. request calls httpModel.listServiceOrders and turns each returned bean into a
 * CourseCertainEntity row. Field lists, data rows and failures all arrive through
 * ListCallback.onListLoaded, with null standing for a rejected, empty-bodied or failed reply.
 */
package com.cylenex.petromp.course;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.ServiceOrderListEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.presenter.contract.ListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceOrderListPresenter implements CourseListSource {

    @Override
    public void fillSearchFields(ListCallback callback) {
        List<MapListEntity> fieldsList = new ArrayList<>();
        fieldsList.add(new MapListEntity("订单编号", "请输入订单编号"));
        fieldsList.add(new MapListEntity("需求名称", "请输入需求名称"));
        fieldsList.add(new MapListEntity("申请人", "请输入申请人姓名"));
        fieldsList.add(new MapListEntity("供应商", "请输入供应商"));
        callback.onListLoaded(fieldsList);
    }

    @Override
    public void request(Map<String, Object> map, final ListCallback callback) {
        httpModel.listServiceOrders(map,new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                // Any code other than 200 ends the call here with null, before the type check.
                // This means an error reply never reaches the row mapping even if it carries a
                // list.
                if(200 != baseEntity.getCode()){
                    callback.onListLoaded(null);
                    return;
                }
                ServiceOrderListEntity entity = null;
                if (baseEntity instanceof ServiceOrderListEntity){
                    entity = (ServiceOrderListEntity) baseEntity;
                }
                // A null entity, data or list also reports null. A list with no beans reports an
                // empty row list instead.
                if (entity != null && entity.getData() != null && entity.getData().getList() != null) {
                    List<CourseCertainEntity> dataList = new ArrayList<>();
                    for (int i = 0; i < entity.getData().getList().size(); i++) {
                        ServiceOrderListEntity.DataBean.ListBean bean = entity.getData().getList().get(i);

                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        courseEntity.setTitle(bean.getServiceRequirementName());
                        // Unlike the acceptance list, the displayed number comes from the order's
                        // own sn field.
                        courseEntity.setNumber(bean.getSn());
                        courseEntity.setTime(bean.getCreatedTimeLabel());
                        // This type label matches the order case in the type-name switches of
                        // DetailOrderPresenter and TypedOrderPresenter.
                        courseEntity.setType("服务任务订单");
                        dataList.add(courseEntity);
                    }
                    callback.onListLoaded(dataList);
                } else {
                    callback.onListLoaded(null);
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                // Network or parse failures surface only as a null list, and errorMsg is not
                // passed on.
                callback.onListLoaded(null);
            }
        });
    }
}
