/*
 * Fetches goods order records through httpModel, inherited from RequestHandler, and maps each one
 * to a CourseCertainEntity row for the ListCallback. A non-200 status is rejected first, then the
 * reply's type and contents are checked. The callback gets the mapped list or null, and the time
 * shown is the order date rather than a submit date.
 */
package com.cylenex.petromp.course.loader;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsOrderListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsOrderLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> maps, final ListCallback callback) {
        httpModel.listGoodsOrders(maps, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // A non-200 status returns null at once and skips the body entirely.
                if(200!=entity.getCode()){
                    callback.onListLoaded(null);
                    return;
                }
                GoodsOrderListEntity goodsOrderListEntity = null;
                if (entity instanceof GoodsOrderListEntity) {
                    goodsOrderListEntity = (GoodsOrderListEntity) entity;
                }
                // Missing data or a missing list also gives null. An empty list passes and becomes
                // an empty result.
                if (goodsOrderListEntity == null || goodsOrderListEntity.getData() == null || goodsOrderListEntity.getData().getList() == null) {
                    callback.onListLoaded(null);
                } else {
                    List<CourseCertainEntity> list = new ArrayList<>();
                    for (int i = 0; i < goodsOrderListEntity.getData().getList().size(); i++) {
                        GoodsOrderListEntity.DataBean.ListBean bean = goodsOrderListEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        courseEntity.setTitle(bean.getDemandName());
                        // Orders use the order date label for time, where the goods demand and
                        // approval loaders use the submit date.
                        courseEntity.setTime(bean.getOrderDateLabel());
                        courseEntity.setNumber(bean.getSn());
                        // This fixed type label is the same for every order row.
                        courseEntity.setType("物资采购订单");
                        list.add(courseEntity);
                    }
                    callback.onListLoaded(list);
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // Failures report only null, and errMsg is not passed on.
                callback.onListLoaded(null);
            }
        });
    }
}
