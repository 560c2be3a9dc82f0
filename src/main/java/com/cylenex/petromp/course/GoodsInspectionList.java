/*
 * Provides the search fields and result rows for material acceptance forms. fillSearchFields sends
 * two fixed field definitions to the callback right away. request asks
 * httpModel.listGoodsExaminations for the list; a non-200 answer returns null at once, and
 * otherwise a response of the expected type with data and a list is converted row by row into
 * CourseCertainEntity objects. Any other outcome, including onFailure, reaches the callback as
 * null, so every path reports exactly once from within the handler.
 */
package com.cylenex.petromp.course;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsExamineListEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 验收单
 */
public class GoodsInspectionList implements CourseListSource
{
    @Override
    public void fillSearchFields(ListCallback callback)
    {
        // Only two search fields, order number and supplier, in that display order.
        List<MapListEntity> mapListEntityList = new ArrayList<>();
        mapListEntityList.add(new MapListEntity("订单编号", "请输入订单编号"));
        mapListEntityList.add(new MapListEntity("供应商", "请输入供应商"));
        callback.onListLoaded(mapListEntityList);
    }

    @Override
    public void request(Map<String, Object> params, final ListCallback callback)
    {
        httpModel.listGoodsExaminations(params, new ApiSubscriber<BaseEntity>()
        {

            @Override
            public void onSuccess(BaseEntity entity)
            {
                super.onSuccess(entity);
                // This early return rejects any non-200 answer before the cast, so the later test
                // only has to check the type and the nested data and list.
                if (200 != entity.getCode())
                {
                    callback.onListLoaded(null);
                    return;
                }
                GoodsExamineListEntity networkEntity = entity instanceof GoodsExamineListEntity
                        ? (GoodsExamineListEntity) entity
                        : null;
                // A present but empty server list passes this test and produces an empty row list,
                // not null.
                if (networkEntity != null && networkEntity.getData() != null && networkEntity.getData().getList() != null)
                {
                    //把网络请求下来的列表填充到要返回的列表中
                    List<CourseCertainEntity> newList = new ArrayList<>();
                    // Rows are built in the server's order, one per item; for example, 4 items
                    // give 4 rows.
                    for (int i = 0; i < networkEntity.getData().getList().size(); i++)
                    {
                        GoodsExamineListEntity.DataBean.ListBean bean = networkEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        // The title comes from the demand name, the number from the order sn, and the time
                        // from the submit date label. The type label below is fixed for every row.
                        courseEntity.setTitle(bean.getDemandName());
                        courseEntity.setNumber(bean.getOrderSn());
                        courseEntity.setTime(bean.getSubmitDateLabel());
                        courseEntity.setType("物资验收单");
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
