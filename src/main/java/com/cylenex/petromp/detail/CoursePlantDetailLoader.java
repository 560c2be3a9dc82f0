/*
 * Requests one course-plant detail record and turns it into labelled rows for a detail screen.
 * When the response has code 200 and carries data, the callback is cast to OrderViewCallback and
 * gets four label/value rows through showItems, then the remark through showSummary. Any other
 * response, or a failed request, calls onListLoaded(null) instead. The callback passed to request
 * must therefore implement OrderViewCallback.
 */
package com.cylenex.petromp.detail;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.presenter.contract.OrderViewCallback;
import com.cylenex.petromp.entity.entity_course_detail.CoursePlantDetailEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoursePlantDetailLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getCoursePlantDetail(params, new ApiSubscriber<BaseEntity>(){
            @Override
            public void onSuccess(BaseEntity value) {
                super.onSuccess(value);

                // A response of another subtype becomes null here, so it takes the same error path
                // as a missing data block or a non-200 code.
                CoursePlantDetailEntity entity = value instanceof
                        CoursePlantDetailEntity ? (CoursePlantDetailEntity) value : null;
                if (entity == null || entity.getData() == null || value.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }

                // Reached only after the checks pass; a callback that is not an OrderViewCallback
                // throws ClassCastException here.
                OrderViewCallback viewCallback = (OrderViewCallback) callback;

                List<MapListEntity> mapEntities = new ArrayList<>();
                CoursePlantDetailEntity.DataBean dataBean = entity.getData();

                mapEntities.add(new MapListEntity("物资名称", dataBean.getMaterialName()));
                mapEntities.add(new MapListEntity("规格/型号", dataBean.getModel()));
                mapEntities.add(new MapListEntity("数量", dataBean.getQuantity()));
                mapEntities.add(new MapListEntity("需求日期", dataBean.getReqDateLabel()));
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
