/*
 * Provides the search fields and result rows for service task approval forms. fillSearchFields
 * delivers three fixed field definitions to the callback before it returns. request calls
 * httpModel.listServiceApprovals; a non-200 answer returns null at once, and otherwise a response
 * of the expected type with data and a list is mapped item by item to CourseCertainEntity rows.
 * Any other response, and any failed call, reaches the callback as null.
 */
package com.cylenex.petromp.course;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.ServiceApproveListEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务任务审批表
 */
public class ServiceApproveList implements CourseListSource
{
    @Override
    public void fillSearchFields(ListCallback callback)
    {
        // Three fields in display order: demand number, demand name and applicant.
        List<MapListEntity> mapListEntityList = new ArrayList<>();
        mapListEntityList.add(new MapListEntity("需求编号", "请输入需求编号"));
        mapListEntityList.add(new MapListEntity("需求名称", "请输入需求名称"));
        mapListEntityList.add(new MapListEntity("申请人", "请输入申请人姓名"));
        callback.onListLoaded(mapListEntityList);
    }

    @Override
    public void request(Map<String, Object> params, final ListCallback callback)
    {
        httpModel.listServiceApprovals(params, new ApiSubscriber<BaseEntity>()
        {
            @Override
            public void onSuccess(BaseEntity entity)
            {
                super.onSuccess(entity);
                // The early return makes the code the first test, so a non-200 answer never
                // reaches the cast or the data access below.
                if (200 != entity.getCode())
                {
                    callback.onListLoaded(null);
                    return;
                }
                ServiceApproveListEntity networkEntity = entity instanceof ServiceApproveListEntity
                        ? (ServiceApproveListEntity) entity
                        : null;
                // Null is sent only when the response is of another type or lacks data or a list;
                // an empty list yields an empty row list.
                if (networkEntity != null && networkEntity.getData() != null && networkEntity.getData().getList() != null)
                {
                    //把网络请求下来的列表填充到要返回的列表中
                    List<CourseCertainEntity> newList = new ArrayList<>();

                    for (int i = 0; i < networkEntity.getData().getList().size(); i++)
                    {
                        ServiceApproveListEntity.DataBean.ListBean bean = networkEntity.getData().getList().get(i);
                        CourseCertainEntity courseEntity = new CourseCertainEntity();
                        courseEntity.setId(bean.getId());
                        // The title comes from the requirement name and the time from the
                        // created-time label, not from a submit date.
                        courseEntity.setTitle(bean.getRequirementName());
                        courseEntity.setNumber(bean.getSn());
                        courseEntity.setTime(bean.getCreatedTimeLabel());
                        courseEntity.setType("服务任务审批表");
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
