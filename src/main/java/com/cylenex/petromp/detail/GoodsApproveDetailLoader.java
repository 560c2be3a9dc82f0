/*
 * Fetches a goods-approval detail and presents seven labelled rows: material, model, unit,
 * quantity, unit price, total price and recommended supplier. The response code is checked first,
 * then the subtype and its data. If any of these checks fails, or the request itself fails, the
 * result is onListLoaded(null). Only showItems is called on the callback cast to
 * OrderViewCallback, so no summary row is sent.
 */
package com.cylenex.petromp.detail;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.presenter.contract.OrderViewCallback;
import com.cylenex.petromp.entity.entity_course_detail.GoodsApproveDetailEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsApproveDetailLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getGoodsApproveDetail(params, new ApiSubscriber<BaseEntity>(){
            @Override
            public void onSuccess(BaseEntity value) {
                super.onSuccess(value);

                // Because the code is checked before the cast, a non-200 response is rejected even
                // when it carries data.
                if (200 != value.getCode()) {
                    callback.onListLoaded(null);
                    return;
                }

                GoodsApproveDetailEntity entity = value instanceof GoodsApproveDetailEntity ?
                        (GoodsApproveDetailEntity) value : null;
                if (entity == null || entity.getData() == null) {
                    callback.onListLoaded(null);
                    return;
                }

                GoodsApproveDetailEntity.DataBean dataBean = entity.getData();
                // The cast assumes the caller passed an OrderViewCallback; any other ListCallback
                // throws ClassCastException once a valid response arrives.
                OrderViewCallback viewCallback = (OrderViewCallback) callback;

                List<MapListEntity> mapEntities = new ArrayList<>();
                mapEntities.add(new MapListEntity("物资名称", dataBean.getMaterialName()));
                mapEntities.add(new MapListEntity("规格/型号", dataBean.getModel()));
                mapEntities.add(new MapListEntity("单位", dataBean.getUnit()));
                // String concatenation turns the quantity, price, amount and supplier values into
                // text before each MapListEntity is built.
                mapEntities.add(new MapListEntity("数量", dataBean.getQuantity() + ""));
                mapEntities.add(new MapListEntity("采购单价", dataBean.getPrice() + ""));
                mapEntities.add(new MapListEntity("采购总价", dataBean.getAmount() + ""));
                mapEntities.add(new MapListEntity("推荐供应商名称", dataBean.getSupplierName() + ""));

                viewCallback.showItems(mapEntities);
            }

            @Override
            public void onFailure(String message) {
                callback.onListLoaded(null);
            }
        });
    }
}
