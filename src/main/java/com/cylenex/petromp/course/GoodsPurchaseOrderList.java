/*
 * Provides the search fields and result rows for material purchase orders. fillSearchFields
 * delivers four fixed field definitions synchronously. request calls httpModel.listGoodsOrders
 * and, after a 200 check, maps each item of a well-formed response to a CourseCertainEntity with
 * the demand name as title, the sn as number and the order-date label as time. Non-200 answers,
 * responses of another type, missing data or list, and failed calls all pass null to the callback.
 */
package com.cylenex.petromp.course;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsOrderListEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物资采购订单
 */
public class GoodsPurchaseOrderList implements CourseListSource
{
    @Override
    public void fillSearchFields(ListCallback callback)
    {
        // Four fields in display order: order number, demand name, applicant and supplier.
        List<MapListEntity> mapListEntityList = new ArrayList<>();
        mapListEntityList.add(new MapListEntity("订单编号", "请输入订单编号"));
        mapListEntityList.add(new MapListEntity("需求名称", "请输入需求名称"));
        mapListEntityList.add(new MapListEntity("申请人", "请输入申请人姓名"));
        mapListEntityList.add(new MapListEntity("供应商", "请输入供应商"));
        callback.onListLoaded(mapListEntityList);
    }

    @Override
    public void request(Map<String, Object> params, final ListCallback callback)
    {
        httpModel.listGoodsOrders(params, new ApiSubscriber<BaseEntity>()
        {
            @Override
            public void onSuccess(BaseEntity entity)
            {
                super.onSuccess(entity);
                // A non-200 code ends the handler here with null, before any cast or data access.
                if (200 != entity.getCode())
                {
                    callback.onListLoaded(null);
                    return;
                }
                GoodsOrderListEntity networkEntity = entity instanceof GoodsOrderListEntity
                        ? (GoodsOrderListEntity) entity
                        : null;
                // Only a missing entity, data or list reaches the else branch; an empty list still
                // produces an empty row list.
                if (networkEntity != null && networkEntity.getData() != null && networkEntity.getData().getList() != null)
                {
                    //把网络请求下来的列表填充到要返回的列表中
                    List<CourseCertainEntity> newList = new ArrayList<>();

                    for (int i = 0; i < networkEntity.getData().getList().size(); i++)
                    {
                        GoodsOrderListEntity.DataBean.ListBean bean = networkEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        courseEntity.setTitle(bean.getDemandName());
                        // The time here is the order-date label, unlike the demand-based lists,
                        // which use the submit date.
                        courseEntity.setTime(bean.getOrderDateLabel());
                        courseEntity.setNumber(bean.getSn());
                        courseEntity.setType("物资采购订单");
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
