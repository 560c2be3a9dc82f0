/*
 * Fetches service demand records through httpModel, inherited from RequestHandler, and maps each
 * into a CourseCertainEntity row for the ListCallback. The status is checked first, then the reply
 * type and its data and list. The callback later receives either the mapped list or null.
 */
package com.cylenex.petromp.course.loader;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.ServiceDemandListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceDemandLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> maps, final ListCallback callback) {
        httpModel.listServiceDemands(maps, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // A non-200 reply gives null immediately, without any cast or mapping.
                if(200!=entity.getCode()){
                    callback.onListLoaded(null);
                    return;
                }
                // Null unless the reply is a ServiceDemandListEntity.
                ServiceDemandListEntity listEntity = null;
                if(entity instanceof ServiceDemandListEntity){
                    listEntity = (ServiceDemandListEntity) entity;
                }
                // A missing data object or list gives null. An empty list yields an empty result
                // instead.
                if(listEntity==null||listEntity.getData()==null||listEntity.getData().getList()==null){
                    callback.onListLoaded(null);
                }else {
                    List<CourseCertainEntity> list = new ArrayList<>();
                    for (int i = 0; i < listEntity.getData().getList().size(); i++) {
                        ServiceDemandListEntity.DataBean.ListBean bean = listEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        // Demand rows take their title from the name field.
                        courseEntity.setTitle(bean.getName());
                        courseEntity.setNumber(bean.getSn());
                        courseEntity.setTime(bean.getCreatedTimeLabel());
                        // Each demand row carries this same fixed type label.
                        courseEntity.setType("服务任务需求单");
                        list.add(courseEntity);
                    }
                    callback.onListLoaded(list);
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // Transport failures are reported as null, and errMsg is discarded.
                callback.onListLoaded(null);
            }
        });
    }
}
