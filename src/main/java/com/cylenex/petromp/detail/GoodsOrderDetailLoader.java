/*
 * Requests a goods-order detail and shows seven labelled rows: material, model, unit, quantity,
 * unit price, amount and arrival date. The remark then follows as a summary. The response code is
 * tested before the subtype and data, and any failed test or failed request reports
 * onListLoaded(null). Displayed output goes through OrderViewCallback, so the caller must supply a
 * callback that implements it.
 */
package com.cylenex.petromp.detail;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.presenter.contract.OrderViewCallback;
import com.cylenex.petromp.entity.entity_course_detail.GoodsOrderDetailEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsOrderDetailLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getGoodsOrderDetail(params, new ApiSubscriber<BaseEntity>(){
            @Override
            public void onSuccess(BaseEntity value) {
                super.onSuccess(value);
                // A non-200 code stops here, before the cast, even if the body holds data.
                if (200 != value.getCode()) {
                    callback.onListLoaded(null);
                    return;
                }

                GoodsOrderDetailEntity entity = value instanceof GoodsOrderDetailEntity ?
                        (GoodsOrderDetailEntity) value : null;
                if (entity == null || entity.getData() == null) {
                    callback.onListLoaded(null);
                    return;
                }

                GoodsOrderDetailEntity.DataBean dataBean = entity.getData();
                // Any ListCallback that is not an OrderViewCallback throws ClassCastException at
                // this cast once a valid response arrives.
                OrderViewCallback viewCallback = (OrderViewCallback) callback;

                List<MapListEntity> mapEntities = new ArrayList<>();
                mapEntities.add(new MapListEntity("物资名称", dataBean.getMaterialName()));
                mapEntities.add(new MapListEntity("规格/型号", dataBean.getModel()));
                mapEntities.add(new MapListEntity("单位", dataBean.getUnit()));
                mapEntities.add(new MapListEntity("数量", dataBean.getQuantity()));
                mapEntities.add(new MapListEntity("采购单价", dataBean.getPrice()));
                mapEntities.add(new MapListEntity("采购金额", dataBean.getAmount()));
                mapEntities.add(new MapListEntity("到货日期", dataBean.getArrivalDateLabel()));
                viewCallback.showItems(mapEntities);
                // The summary is sent after showItems, so the remark follows the rows.
                viewCallback.showSummary(new MapListEntity("备注", dataBean.getRemark()));
            }

            @Override
            public void onFailure(String message) {
                callback.onListLoaded(null);
            }
        });
    }
}
