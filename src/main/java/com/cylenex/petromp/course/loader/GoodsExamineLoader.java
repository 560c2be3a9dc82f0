/*
 * Fetches goods examination records through httpModel, inherited from RequestHandler, and maps
 * them to CourseCertainEntity rows for the ListCallback. The status code is checked before the
 * type, so a non-200 reply is rejected without its body being looked at. The callback later
 * receives either the list or null.
 */
package com.cylenex.petromp.course.loader;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsExamineListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsExamineLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> maps, final ListCallback callback) {
        httpModel.listGoodsExaminations(maps, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // Any status other than 200 ends here with null, before the cast below is tried.
                if(200!=entity.getCode()){
                    callback.onListLoaded(null);
                    return;
                }
                // Null unless the reply is a GoodsExamineListEntity.
                GoodsExamineListEntity goodsExamineListEntity = null;
                if (entity instanceof GoodsExamineListEntity) {
                    goodsExamineListEntity = (GoodsExamineListEntity) entity;
                }
                // A list that is present but empty is not rejected; it produces an empty result
                // list.
                if (goodsExamineListEntity == null || goodsExamineListEntity.getData() == null || goodsExamineListEntity.getData().getList() == null) {
                    callback.onListLoaded(null);
                } else {
                    List<CourseCertainEntity> list = new ArrayList<>();
                    for (int i = 0; i < goodsExamineListEntity.getData().getList().size(); i++) {
                        GoodsExamineListEntity.DataBean.ListBean bean = goodsExamineListEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        courseEntity.setTitle(bean.getDemandName());
                        // Examinations are numbered by the order serial.
                        courseEntity.setNumber(bean.getOrderSn());
                        courseEntity.setTime(bean.getSubmitDateLabel());
                        // Every row here shares this one fixed type label.
                        courseEntity.setType("物资验收单");
                        list.add(courseEntity);
                    }
                    callback.onListLoaded(list);
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // errMsg is discarded, so only null reaches the caller.
                callback.onListLoaded(null);
            }
        });
    }
}
