/*
 * Loads a course-plant service detail and shows it as three labelled rows (service content,
 * standard, required date) plus a remark summary. Success needs a CoursePlantServiceDetailEntity
 * with non-null data and code 200. Otherwise, and also on onFailure, the callback receives
 * onListLoaded(null). The rows go out through the callback cast to OrderViewCallback, so callers
 * must pass one.
 */
package com.cylenex.petromp.detail;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.presenter.contract.OrderViewCallback;
import com.cylenex.petromp.entity.entity_course_detail.CoursePlantServiceDetailEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoursePlantServiceDetailLoader implements RequestHandler {

    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getCoursePlantServiceDetail(params, new ApiSubscriber<BaseEntity>(){
            @Override
            public void onSuccess(BaseEntity value) {
                super.onSuccess(value);

                CoursePlantServiceDetailEntity entity = value instanceof CoursePlantServiceDetailEntity ?
                        (CoursePlantServiceDetailEntity) value : null;
                // The conditions are evaluated left to right, so getData() is called only once the
                // instance check has succeeded and entity is non-null.
                if (entity == null || entity.getData() == null  || value.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }

                OrderViewCallback viewCallback = (OrderViewCallback) callback;

                List<MapListEntity> mapEntities = new ArrayList<>();
                CoursePlantServiceDetailEntity.DataBean dataBean = entity.getData();

                mapEntities.add(new MapListEntity("服务内容", dataBean.getServiceContent()));
                mapEntities.add(new MapListEntity("执行标准", dataBean.getSpecification()));
                mapEntities.add(new MapListEntity("需求日期", dataBean.getReqDateLabel()));
                // showItems runs before showSummary, so the rows reach the view before the remark.
                viewCallback.showItems(mapEntities);

                viewCallback.showSummary(new MapListEntity("备注", dataBean.getRemark()));
            }

            @Override
            public void onFailure(String message) {
                callback.onListLoaded(null);
            }
        });
    }
}
