/*
 * Fetches purchase plan records via listCoursePlants on httpModel, inherited from RequestHandler,
 * and maps each into a CourseCertainEntity row for the ListCallback. The asynchronous reply is
 * validated in one combined test, and the callback receives the mapped list or, on any failure,
 * null.
 */
package com.cylenex.petromp.course.loader;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.CoursePlantListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanRequestLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> maps, final ListCallback callback) {
        httpModel.listCoursePlants(maps, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // Null unless the reply is a CoursePlantListEntity, including when the reply
                // itself is null.
                CoursePlantListEntity listEntity = null;
                if (entity instanceof CoursePlantListEntity) {
                    listEntity = (CoursePlantListEntity) entity;
                }
                // Each operand runs only if every earlier one was false, so getCode() is reached
                // only after a successful cast and non-null data and list.
                if (listEntity == null || listEntity.getData() == null || listEntity.getData().getList() == null || entity.getCode() != 200) {
                    callback.onListLoaded(null);
                } else {
                    List<CourseCertainEntity> list = new ArrayList<>();
                    // Zero items produce an empty list, which differs from the null failure
                    // signal.
                    for (int i = 0; i < listEntity.getData().getList().size(); i++) {
                        CoursePlantListEntity.DataBean.ListBean bean = listEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        // Plan rows are titled by their subject field rather than a demand name.
                        courseEntity.setTitle(bean.getSubject());
                        courseEntity.setNumber(bean.getSn());
                        courseEntity.setTime(bean.getSubmitDateLabel());
                        courseEntity.setId(bean.getId());
                        // The fixed type label is identical for every plan row.
                        courseEntity.setType("采购计划申请单");
                        list.add(courseEntity);
                    }
                    callback.onListLoaded(list);
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // errMsg is ignored, so the caller gets only null.
                callback.onListLoaded(null);
            }
        });
    }
}
