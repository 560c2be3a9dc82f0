/*
 * Fetches service approval records through httpModel, inherited from RequestHandler, and maps each
 * into a CourseCertainEntity row for the ListCallback. A non-200 status is rejected before the
 * type check. The callback later receives the mapped list or null, and null marks every failure.
 */
package com.cylenex.petromp.course.loader;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.ServiceApproveListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceApproveLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> maps, final ListCallback callback) {
        httpModel.listServiceApprovals(maps, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // Any status other than 200 hands null to the callback and stops before the reply
                // body is read.
                if(200!=entity.getCode()){
                    callback.onListLoaded(null);
                    return;
                }
                // Null unless the reply is a ServiceApproveListEntity.
                ServiceApproveListEntity approveListEntity = null;
                if(entity instanceof ServiceApproveListEntity){
                    approveListEntity = (ServiceApproveListEntity) entity;
                }
                // Short-circuit order lets each getter run only after the previous one returned
                // non-null. An empty list passes.
                if(approveListEntity==null||approveListEntity.getData()==null||approveListEntity.getData().getList()==null){
                    callback.onListLoaded(null);
                }else {
                    List<CourseCertainEntity> list = new ArrayList<>();
                    // With zero items the callback receives an empty list, not null.
                    for(int i = 0;i<approveListEntity.getData().getList().size();i++){
                        ServiceApproveListEntity.DataBean.ListBean bean = approveListEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        // Approval rows are titled by requirement name and timed by the
                        // created-time label.
                        courseEntity.setTitle(bean.getRequirementName());
                        courseEntity.setNumber(bean.getSn());
                        courseEntity.setTime(bean.getCreatedTimeLabel());
                        courseEntity.setType("服务任务审批表");
                        list.add(courseEntity);
                    }
                    callback.onListLoaded(list);
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // errMsg is unused, and the caller learns of the failure only through null.
                callback.onListLoaded(null);
            }
        });
    }
}
