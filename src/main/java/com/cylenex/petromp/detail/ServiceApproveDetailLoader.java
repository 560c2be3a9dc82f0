/*
 * Fetches a service-approval detail and shows four labelled rows: service content, standard,
 * billed amount and recommended supplier. Success needs a ServiceApproveDetailEntity with non-null
 * data and code 200. Otherwise, and also on onFailure, the callback receives onListLoaded(null).
 * Only showItems is called on the callback cast to OrderViewCallback, so there is no summary row.
 */
package com.cylenex.petromp.detail;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.presenter.contract.OrderViewCallback;
import com.cylenex.petromp.entity.entity_course_detail.ServiceApproveDetailEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceApproveDetailLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getServiceApproveDetail(params, new ApiSubscriber<BaseEntity>(){
            @Override
            public void onSuccess(BaseEntity value) {
                super.onSuccess(value);

                ServiceApproveDetailEntity entity = value instanceof ServiceApproveDetailEntity ?
                        (ServiceApproveDetailEntity) value : null;
                // The short-circuit order matters: entity is checked for null before getData() is
                // called, and the code is tested last.
                if (entity == null || entity.getData() == null  || value.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }

                ServiceApproveDetailEntity.DataBean dataBean = entity.getData();
                // The cast requires the caller to have passed an OrderViewCallback, or it throws
                // ClassCastException.
                OrderViewCallback viewCallback = (OrderViewCallback) callback;

                List<MapListEntity> mapEntities = new ArrayList<>();
                mapEntities.add(new MapListEntity("服务内容", dataBean.getServiceName()));
                mapEntities.add(new MapListEntity("执行标准/规范", dataBean.getSpecification()));
                // The price is concatenated into a string before it becomes a row value.
                mapEntities.add(new MapListEntity("计费金额", dataBean.getPrice() + ""));
                mapEntities.add(new MapListEntity("推荐供应商名称", dataBean.getSupplierName()));

                viewCallback.showItems(mapEntities);
            }

            @Override
            public void onFailure(String message) {
                callback.onListLoaded(null);
            }
        });
    }
}
