/*
 * Fetches goods demand records through httpModel, inherited from RequestHandler, and maps each one
 * to a CourseCertainEntity row for the ListCallback. The ApiSubscriber answers later with either
 * the mapped list or null, and null stands for any failure.
 */
package com.cylenex.petromp.course.loader;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsDemandListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsDemandLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> maps, final ListCallback callback) {
        httpModel.listGoodsDemands(maps, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // Null unless the reply is a GoodsDemandListEntity. A null reply also stays null,
                // because instanceof is false for it.
                GoodsDemandListEntity listEntity = null;
                if (entity instanceof GoodsDemandListEntity) {
                    listEntity = (GoodsDemandListEntity) entity;
                }
                // Short-circuit order matters: each getter is reached only when the one before it
                // returned non-null, and getCode() runs only after the cast worked.
                if (listEntity == null || listEntity.getData() == null || listEntity.getData().getList() == null || entity.getCode() != 200) {
                    callback.onListLoaded(null);
                } else {
                    List<CourseCertainEntity> list = new ArrayList<>();
                    // Rows keep server order. Zero items yield an empty list rather than null.
                    for (int i = 0; i < listEntity.getData().getList().size(); i++) {
                        GoodsDemandListEntity.DataBean.ListBean bean = listEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        courseEntity.setTitle(bean.getDemandName());
                        courseEntity.setNumber(bean.getSn());
                        courseEntity.setTime(bean.getSubmitDateLabel());
                        // Every row from this loader carries the same fixed type label.
                        courseEntity.setType("物资采购需求单");
                        list.add(courseEntity);
                    }
                    callback.onListLoaded(list);
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // Transport failures are reported the same way as bad replies, as null, and errMsg
                // goes unused.
                callback.onListLoaded(null);
            }
        });
    }
}
