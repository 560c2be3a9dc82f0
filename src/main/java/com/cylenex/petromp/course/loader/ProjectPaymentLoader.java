/*
 * Fetches project payment records through listCourseFinances on httpModel, inherited from
 * RequestHandler, and maps them to CourseCertainEntity rows for the ListCallback. The status check
 * wraps everything else in a nested else instead of returning early. The callback later gets the
 * mapped list or null.
 */
package com.cylenex.petromp.course.loader;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.entity.entity_course_list.CourseFinanceListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProjectPaymentLoader implements RequestHandler {
    @Override
    public void request(Map<String, Object> maps, final ListCallback callback) {
        httpModel.listCourseFinances(maps, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // A non-200 status sends null, and the nested else keeps the mapping out of reach,
                // with the same effect as an early return.
                if(entity.getCode()!=200){
                    callback.onListLoaded(null);
                }else {
                    // Null unless the reply is a CourseFinanceListEntity.
                    CourseFinanceListEntity financeListEntity = null;
                    if (entity instanceof CourseFinanceListEntity) {
                        financeListEntity = (CourseFinanceListEntity) entity;
                    }
                    // A missing data object or list gives null. An empty list falls through and
                    // yields an empty result.
                    if (financeListEntity == null || financeListEntity.getData() == null || financeListEntity.getData().getList() == null) {
                        callback.onListLoaded(null);
                    } else {
                        List<CourseCertainEntity> list = new ArrayList<>();
                        for (int i = 0; i < financeListEntity.getData().getList().size(); i++) {
                            CourseFinanceListEntity.DataBean.ListBean bean = financeListEntity.getData().getList().get(i);
                            CourseCertainEntity courseEntity = new CourseCertainEntity();
                            courseEntity.setId(bean.getId());
                            // Payment rows are titled by project name, numbered by sn, and timed
                            // by the created-time label.
                            courseEntity.setTitle(bean.getProjectName());
                            courseEntity.setNumber(bean.getSn());
                            courseEntity.setTime(bean.getCreatedTimeLabel());
                            // Every payment row gets this fixed type label.
                            courseEntity.setType("项目付款单");
                            list.add(courseEntity);
                        }
                        callback.onListLoaded(list);
                    }
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // Failures surface only as null, and errMsg is dropped.
                callback.onListLoaded(null);
            }
        });
    }
}
