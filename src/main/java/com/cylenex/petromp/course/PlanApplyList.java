/*
 * Provides the search fields and result rows for purchase plan application forms. fillSearchFields
 * hands four fixed field definitions to the callback at once. request calls
 * httpModel.listCoursePlants and, when the response has the expected type, data, a list and code
 * 200, maps each item to a CourseCertainEntity whose title is the plan subject, whose number is
 * the sn and whose time is the submit-date label. Every other outcome, including a failed call,
 * sends null to the callback.
 */
package com.cylenex.petromp.course;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.CoursePlantListEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanApplyList implements CourseListSource
{
    @Override
    public void fillSearchFields(ListCallback callback)
    {
        // Fields in display order: plan number, plan subject, applicant and applying department.
        List<MapListEntity> mapListEntityList = new ArrayList<>();
        mapListEntityList.add(new MapListEntity("计划编号", "请输入计划编号"));
        mapListEntityList.add(new MapListEntity("计划主题", "请输入计划主题"));
        mapListEntityList.add(new MapListEntity("申请人", "请输入申请人姓名"));
        mapListEntityList.add(new MapListEntity("申请部门", "请输入申请部门"));
        callback.onListLoaded(mapListEntityList);
    }

    @Override
    public void request(Map<String, Object> params, final ListCallback callback)
    {
        httpModel.listCoursePlants(params, new ApiSubscriber<BaseEntity>()
        {
            @Override
            public void onSuccess(BaseEntity entity)
            {
                super.onSuccess(entity);
                CoursePlantListEntity networkEntity = entity instanceof CoursePlantListEntity
                        ? (CoursePlantListEntity) entity
                        : null;
                // The type test comes first and the code test last, so a response of another type
                // or a null response is rejected by short-circuit before getCode is called.
                if (networkEntity != null && networkEntity.getData() != null && networkEntity.getData().getList() != null && entity.getCode() == 200)
                {
                    //把网络请求下来的列表填充到要返回的列表中
                    List<CourseCertainEntity> newList = new ArrayList<>();
                    // The loop keeps the server's order, and an empty server list yields an empty
                    // row list rather than null.
                    for (int i = 0; i < networkEntity.getData().getList().size(); i++)
                    {
                        CoursePlantListEntity.DataBean.ListBean bean = networkEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        // The title is the plan's subject, not a demand name as in the goods
                        // lists.
                        courseEntity.setTitle(bean.getSubject());
                        courseEntity.setNumber(bean.getSn());
                        courseEntity.setTime(bean.getSubmitDateLabel());
                        courseEntity.setId(bean.getId());
                        courseEntity.setType("采购计划申请单");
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
