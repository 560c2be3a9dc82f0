/*
 * Fetches service examination records through httpModel, inherited from RequestHandler, and maps
 * them into CourseCertainEntity rows for the ListCallback. No status code is read here, so any
 * reply of the right type that has data and a list is mapped whatever its code. The callback gets
 * the list or null.
 */
package com.cylenex.petromp.course.loader;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.ServiceExamineListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceExamineLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> maps, final ListCallback callback) {
        httpModel.listServiceExaminations(maps, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // Null unless the reply is a ServiceExamineListEntity, including when the reply is
                // null.
                ServiceExamineListEntity examineListEntity = null;
                if(entity instanceof ServiceExamineListEntity){
                    examineListEntity = (ServiceExamineListEntity) entity;
                }
                // Only type, data and list decide between null and a result. An empty list
                // produces an empty result.
                if(examineListEntity==null||examineListEntity.getData()==null||examineListEntity.getData().getList()==null){
                    callback.onListLoaded(null);
                }else {
                    List<CourseCertainEntity> list = new ArrayList<>();
                    for(int i = 0;i<examineListEntity.getData().getList().size();i++){
                        ServiceExamineListEntity.DataBean.ListBean bean = examineListEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        // Examination rows reuse the service requirement name as title and the
                        // service order serial as number.
                        courseEntity.setTitle(bean.getServiceRequirementName());
                        courseEntity.setNumber(bean.getServiceOrderSn());
                        courseEntity.setTime(bean.getCreatedTimeLabel());
                        // Every examination row gets this fixed type label.
                        courseEntity.setType("服务任务验收单");
                        list.add(courseEntity);
                    }
                    callback.onListLoaded(list);
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // errMsg is dropped, so only null reaches the caller.
                callback.onListLoaded(null);
            }
        });
    }
}
