/*
 * Answers a list request synchronously with one hard-coded CourseCertainEntity. The callback
 * therefore fires before request returns, and the maps argument is never read.
 */
package com.cylenex.petromp.course.loader;

import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QualityInspectionLoader implements RequestHandler {

    // Returns fixed sample data; no request is made.
    @Override
    public void request(Map<String, Object> maps, ListCallback callback) {
        List<CourseCertainEntity> list = new ArrayList<>();
        list.add(new CourseCertainEntity("物资质保期验收单", "PL542254", "2017-08-19", "物资质保期验收评定单"));
        // Here the list is never null or empty.
        callback.onListLoaded(list);
    }

}
