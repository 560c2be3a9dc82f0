/*
 * Supplies the search field and rows for quality warranty acceptance forms without any network
 * call. fillSearchFields hands over one order-number field, and request ignores its params and
 * returns one fixed row synchronously.
 */
package com.cylenex.petromp.course;

import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 质量验收
 */
public class QualityAcceptanceList implements CourseListSource
{
    @Override
    public void fillSearchFields(ListCallback callback)
    {
        List<MapListEntity> mapListEntities = new ArrayList<>();
        mapListEntities.add(new MapListEntity("订单编号", "请输入订单编号"));
        callback.onListLoaded(mapListEntities);
    }

    @Override
    public void request(Map<String, Object> params, ListCallback callback)
    {
        // Whatever params hold, the callback receives this same one-element list, built with the
        // four-argument constructor.
        List<CourseCertainEntity> courseCertainEntityList = new ArrayList<>();
        courseCertainEntityList.add(new CourseCertainEntity("物资质保期验收单", "PL542254", "2017-08-19", "物资质保期验收评定单"));
        callback.onListLoaded(courseCertainEntityList);
    }
}
