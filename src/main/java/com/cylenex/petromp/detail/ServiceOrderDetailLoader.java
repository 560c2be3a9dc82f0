/*
 * Requests a service-order detail and presents service content, standard and billed amount as
 * rows, then the remark as a summary. The response must be a ServiceOrderDetailEntity with
 * non-null data and code 200. Otherwise, and also on onFailure, the callback gets
 * onListLoaded(null). Output relies on the callback being an OrderViewCallback, and a different
 * callback throws ClassCastException at the cast.
 */
package com.cylenex.petromp.detail;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.presenter.contract.OrderViewCallback;
import com.cylenex.petromp.entity.entity_course_detail.ServiceOrderDetailEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceOrderDetailLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getServiceOrderDetail(params, new ApiSubscriber<BaseEntity>(){
            @Override
            public void onSuccess(BaseEntity value) {
                super.onSuccess(value);

                ServiceOrderDetailEntity entity = value instanceof ServiceOrderDetailEntity ?
                        (ServiceOrderDetailEntity) value : null;
                // This branch and onFailure both deliver onListLoaded(null), so the caller sees
                // the same signal for a rejected response and for a failed request.
                if (entity == null || entity.getData() == null  || value.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }

                ServiceOrderDetailEntity.DataBean dataBean = entity.getData();
                OrderViewCallback viewCallback = (OrderViewCallback) callback;

                List<MapListEntity> mapEntities = new ArrayList<>();
                mapEntities.add(new MapListEntity("服务内容", dataBean.getServiceName()));
                mapEntities.add(new MapListEntity("执行标准/规范", dataBean.getSpecification()));
                mapEntities.add(new MapListEntity("计费金额", dataBean.getPrice()));

                viewCallback.showItems(mapEntities);
                // The remark summary is sent after the rows.
                viewCallback.showSummary(new MapListEntity("备注", dataBean.getRemark()));


            }

            @Override
            public void onFailure(String message) {
                callback.onListLoaded(null);
            }
        });
    }
}
