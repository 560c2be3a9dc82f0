/*
 * Fetches goods approval records through httpModel, inherited from RequestHandler, and turns each
 * one into a CourseCertainEntity row for the ListCallback. The reply arrives later through the
 * ApiSubscriber. The callback then gets either the mapped list or null, and null covers every
 * failure path.
 */
package com.cylenex.petromp.course.loader;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsApproveListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsApproveLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> maps, final ListCallback callback) {
        httpModel.listGoodsApprovals(maps, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // Stays null for any other BaseEntity subtype, and also for a null reply, since
                // instanceof is false for null.
                GoodsApproveListEntity goodsApproveListEntity = null;
                if (entity instanceof GoodsApproveListEntity) {
                    goodsApproveListEntity = (GoodsApproveListEntity) entity;
                }
                // The status code is tested last, so getCode() runs only after the cast has
                // succeeded. An empty list passes every test.
                if (goodsApproveListEntity == null || goodsApproveListEntity.getData() == null || goodsApproveListEntity.getData().getList() == null || entity.getCode() != 200) {
                    callback.onListLoaded(null);
                } else {
                    // An empty server list gives an empty result list rather than null, so callers
                    // can tell "no rows" apart from failure.
                    List<CourseCertainEntity> list = new ArrayList<>();
                    for (int i = 0; i < goodsApproveListEntity.getData().getList().size(); i++) {
                        GoodsApproveListEntity.DataBean.ListBean bean = goodsApproveListEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        courseEntity.setTitle(bean.getDemandName());
                        // Approvals take the flow serial as their number.
                        courseEntity.setNumber(bean.getFlowSn());
                        courseEntity.setTime(bean.getSubmitDateLabel());
                        courseEntity.setType("物资采购审批表");
                        list.add(courseEntity);
                    }
                    callback.onListLoaded(list);
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // errMsg is dropped, so the caller sees only null.
                callback.onListLoaded(null);
            }
        });
    }
}
