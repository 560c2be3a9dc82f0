/*
 * Supplies the search fields and the result rows for a list of project payment slips.
 * fillSearchFields hands two fixed field definitions to the callback before it returns. request
 * asks httpModel for the list and, on a 200 answer, turns each server item into a
 * CourseCertainEntity row. Both methods report through the same ListCallback, so the caller must
 * know from context whether it got field definitions or rows. Every failed, non-200 or incomplete
 * response reaches the callback as null rather than a list.
 */
package com.cylenex.petromp.course;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.CourseFinanceListEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FinancePaymentList implements CourseListSource
{
    @Override
    public void fillSearchFields(ListCallback callback)
    {
        // Entries are added in display order, and each pairs a field name with its input hint.
        List<MapListEntity> mapListEntityList = new ArrayList<>();
        mapListEntityList.add(new MapListEntity("计订单号", "请输入订单编号"));
        mapListEntityList.add(new MapListEntity("编制单位", "请输入单位名称"));
        callback.onListLoaded(mapListEntityList);
    }

    @Override
    public void request(Map<String, Object> params, final ListCallback callback)
    {
        httpModel.listCourseFinances(params, new ApiSubscriber<BaseEntity>()
        {
            @Override
            public void onSuccess(BaseEntity entity)
            {
                super.onSuccess(entity);
                // The status code is tested before the type cast, so any non-200 answer yields
                // null whatever its payload holds.
                if (entity.getCode() != 200)
                {
                    callback.onListLoaded(null);
                } else
                {
                    CourseFinanceListEntity networkEntity = entity instanceof CourseFinanceListEntity
                            ? (CourseFinanceListEntity) entity
                            : null;
                    // An empty server list still passes this test and yields an empty row list,
                    // not null. Only a response of another type, or a missing data or list object,
                    // gives null.
                    if (networkEntity != null && networkEntity.getData() != null && networkEntity.getData().getList() != null)
                    {
                        //把网络请求下来的列表填充到要返回的列表中
                        List<CourseCertainEntity> newList = new ArrayList<>();
                        // Rows keep the server's order; for example, 5 items from the server give
                        // 5 rows, each tagged with the same fixed type label.
                        for (int i = 0; i < networkEntity.getData().getList().size(); i++)
                        {
                            CourseFinanceListEntity.DataBean.ListBean bean = networkEntity.getData().getList().get(i);
                            CourseCertainEntity courseEntity = new CourseCertainEntity();
                            courseEntity.setId(bean.getId());
                            courseEntity.setTitle(bean.getProjectName());
                            courseEntity.setNumber(bean.getSn());
                            courseEntity.setTime(bean.getCreatedTimeLabel());
                            courseEntity.setType("项目付款单");
                            newList.add(courseEntity);
                        }
                        callback.onListLoaded(newList);
                    } else
                    {
                        callback.onListLoaded(null);
                    }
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
