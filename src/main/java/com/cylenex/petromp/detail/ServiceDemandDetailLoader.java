/*
 * Loads a service-demand detail and shows service content and standard as two rows, with the
 * remark as the summary. A response that is not a ServiceDemandDetailEntity, lacks data or has a
 * code other than 200 ends in onListLoaded(null), and so does a failed request. Display goes
 * through the callback cast to OrderViewCallback, so callers must pass one.
 */
package com.cylenex.petromp.detail;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.presenter.contract.OrderViewCallback;
import com.cylenex.petromp.entity.entity_course_detail.ServiceDemandDetailEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceDemandDetailLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getServiceDemandDetail(params, new ApiSubscriber<BaseEntity>(){
            @Override
            public void onSuccess(BaseEntity value) {
                super.onSuccess(value);

                // Other subtypes map to null here, so they share the error path below.
                ServiceDemandDetailEntity entity = value instanceof ServiceDemandDetailEntity ?
                        (ServiceDemandDetailEntity) value : null;
                if (entity == null || entity.getData() == null  || value.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }

                ServiceDemandDetailEntity.DataBean dataBean = entity.getData();
                // Reached only with valid data; a callback that does not implement
                // OrderViewCallback fails here with ClassCastException.
                OrderViewCallback viewCallback = (OrderViewCallback) callback;

                List<MapListEntity> mapEntities = new ArrayList<>();
                mapEntities.add(new MapListEntity("服务内容", dataBean.getServiceName()));
                mapEntities.add(new MapListEntity("执行标准", dataBean.getSpecification()));
                viewCallback.showItems(mapEntities);
                // showSummary follows showItems, so the remark reaches the view after the two
                // rows.
                viewCallback.showSummary(new MapListEntity("备注", dataBean.getRemark()));
            }

            @Override
            public void onFailure(String message) {
                callback.onListLoaded(null);
            }
        });
    }
}
