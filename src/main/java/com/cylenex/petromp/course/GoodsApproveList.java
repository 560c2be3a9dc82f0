/*
 * Provides the search fields and result rows for material purchase approval forms.
 * fillSearchFields delivers three fixed field definitions to the callback before it returns.
 * request calls httpModel and converts each returned item into a CourseCertainEntity: the title is
 * the demand name, the number is the flow sn and the time is the submit-date label. Each path in
 * the response handler ends in one onListLoaded call, with null standing for any failed or
 * unusable response.
 */
package com.cylenex.petromp.course;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsApproveListEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物资采购审批表
 */
public class GoodsApproveList implements CourseListSource
{
    @Override
    public void fillSearchFields(ListCallback callback)
    {
        // Fields are listed in display order, each as a field name with its input hint.
        List<MapListEntity> mapListEntityList = new ArrayList<>();
        mapListEntityList.add(new MapListEntity("需求编号", "请输入需求编号"));
        mapListEntityList.add(new MapListEntity("需求名称", "请输入需求名称"));
        mapListEntityList.add(new MapListEntity("申请人", "请输入申请人姓名"));
        callback.onListLoaded(mapListEntityList);
    }

    @Override
    public void request(Map<String, Object> params, final ListCallback callback)
    {
        httpModel.listGoodsApprovals(params, new ApiSubscriber<BaseEntity>()
        {
            @Override
            public void onSuccess(BaseEntity entity)
            {
                super.onSuccess(entity);
                // Here the cast comes first and the 200 check last. The && chain stops at the
                // first false test, so a response of another type, or a null one, is rejected
                // before getCode is read.
                GoodsApproveListEntity networkEntity = entity instanceof GoodsApproveListEntity
                        ? (GoodsApproveListEntity) entity
                        : null;
                if (networkEntity != null && networkEntity.getData() != null && networkEntity.getData().getList() != null && entity.getCode() == 200)
                {
                    //把网络请求下来的列表填充到要返回的列表中
                    List<CourseCertainEntity> newList = new ArrayList<>();
                    // The loop keeps the server's order: 3 server items give 3 rows, and 0 items
                    // give an empty list rather than null.
                    for (int i = 0; i < networkEntity.getData().getList().size(); i++)
                    {
                        GoodsApproveListEntity.DataBean.ListBean bean = networkEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        courseEntity.setTitle(bean.getDemandName());
                        courseEntity.setNumber(bean.getFlowSn());
                        courseEntity.setTime(bean.getSubmitDateLabel());
                        courseEntity.setType("物资采购审批表");
                        newList.add(courseEntity);
                    }
                    callback.onListLoaded(newList);
                } else
                {
                    callback.onListLoaded(null);
                }
            }

            @Override
            public void onFailure(String error)
            {
                callback.onListLoaded(null);
            }
        });
    }
}
