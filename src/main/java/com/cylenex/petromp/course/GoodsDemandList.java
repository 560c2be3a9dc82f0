/*
 * Provides the search fields and result rows for material purchase demand forms. fillSearchFields
 * hands four fixed field definitions to the callback at once. request calls
 * httpModel.listGoodsDemands and, when the response is of the expected type with data, a list and
 * code 200, maps each item to a CourseCertainEntity with the demand name as title, the sn as
 * number and the submit-date label as time. Anything else, including a failed call, is reported to
 * the callback as null.
 */
package com.cylenex.petromp.course;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.GoodsDemandListEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 采购需求单
 */
public class GoodsDemandList implements CourseListSource
{
    @Override
    public void fillSearchFields(ListCallback callback)
    {
        // Four fields in display order: the three used for approval forms, plus the applying
        // department.
        List<MapListEntity> mapListEntityList = new ArrayList<>();
        mapListEntityList.add(new MapListEntity("需求编号", "请输入需求编号"));
        mapListEntityList.add(new MapListEntity("需求名称", "请输入需求名称"));
        mapListEntityList.add(new MapListEntity("申请人", "请输入申请人姓名"));
        mapListEntityList.add(new MapListEntity("申请部门", "请输入申请部门"));
        callback.onListLoaded(mapListEntityList);
    }

    @Override
    public void request(Map<String, Object> params, final ListCallback callback)
    {
        httpModel.listGoodsDemands((params), new ApiSubscriber<BaseEntity>()
        {
            @Override
            public void onSuccess(BaseEntity entity)
            {
                super.onSuccess(entity);
                GoodsDemandListEntity listEntity = entity instanceof GoodsDemandListEntity
                        ? (GoodsDemandListEntity) entity
                        : null;
                // All four tests must pass; because the type check comes first, a response of
                // another type or a null response gives null without getCode being read.
                if (listEntity != null && listEntity.getData() != null && listEntity.getData().getList() != null && entity.getCode() == 200)
                {
                    //把网络请求下来的列表填充到要返回的列表中
                    List<CourseCertainEntity> newList = new ArrayList<>();

                    // An empty server list still yields an empty row list, so the caller can tell
                    // "no results" (empty) from "request failed" (null).
                    for (int i = 0; i < listEntity.getData().getList().size(); i++)
                    {
                        GoodsDemandListEntity.DataBean.ListBean bean = listEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        courseEntity.setTitle(bean.getDemandName());
                        // Unlike the approval list, the number here is the demand's own sn rather
                        // than a flow sn.
                        courseEntity.setNumber(bean.getSn());
                        courseEntity.setTime(bean.getSubmitDateLabel());
                        courseEntity.setType("物资采购需求单");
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
