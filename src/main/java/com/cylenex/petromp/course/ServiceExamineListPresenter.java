/*
 * Supplies the service-task acceptance list. fillSearchFields hands the callback two fixed
 * label/hint pairs for the search form. request fetches rows through
 * httpModel.listServiceExaminations and turns each one into a CourseCertainEntity row. Both
 * methods report through ListCallback.onListLoaded, so the receiver gets field definitions and
 * data rows through the same method and must tell them apart by which call it made.
 */
package com.cylenex.petromp.course;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.ServiceExamineListEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.presenter.contract.ListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceExamineListPresenter implements CourseListSource {

    @Override
    public void fillSearchFields(ListCallback callback) {
        // Each entry pairs a field label with the hint shown in its empty input, and the list
        // order is the order the fields are handed over.
        List<MapListEntity> fieldsList = new ArrayList<>();
        fieldsList.add(new MapListEntity("订单编号", "请输入订单编号"));
        fieldsList.add(new MapListEntity("供应商", "请输入供应商"));

        callback.onListLoaded(fieldsList);
    }

    @Override
    public void request(Map<String, Object> map, final ListCallback callback) {
        httpModel.listServiceExaminations(map,new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                // The response code is not inspected here. A reply is mapped whenever it is a
                // ServiceExamineListEntity whose data and list are both non-null.
                ServiceExamineListEntity entity = null;
                if (baseEntity instanceof ServiceExamineListEntity){
                    entity = (ServiceExamineListEntity) baseEntity;
                }
                // A missing entity, data or list reports null, the same signal a network failure
                // gives. An empty list yields an empty row list, not null.
                if (entity != null && entity.getData() != null && entity.getData().getList() != null) {
                    List<CourseCertainEntity> dataList = new ArrayList<>();
                    for (int i = 0; i < entity.getData().getList().size(); i++) {
                        ServiceExamineListEntity.DataBean.ListBean bean = entity.getData().getList().get(i);

                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        courseEntity.setTitle(bean.getServiceRequirementName());
                        // The displayed number is the related service order's sn, not a number of
                        // the acceptance form itself.
                        courseEntity.setNumber(bean.getServiceOrderSn());
                        courseEntity.setTime(bean.getCreatedTimeLabel());
                        // This type label is the same string that DetailOrderPresenter and
                        // TypedOrderPresenter switch on for the acceptance form.
                        courseEntity.setType("服务任务验收单");

                        dataList.add(courseEntity);
                    }
                    callback.onListLoaded(dataList);
                } else {
                    callback.onListLoaded(null);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // The error message is dropped, and the caller only sees null.
                callback.onListLoaded(null);
            }
        });
    }
}
