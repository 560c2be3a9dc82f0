/*
 * Shows a fixed, locally built list of four process categories, each with one or more child
 * entries, and opens CourseCertainListActivity for the child the user taps. Nothing is fetched:
 * initdatas fills the adapter and reports success straight away.
 */
package com.cylenex.petromp.ui.activity.activity_course;

import android.content.Intent;

import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.course.CourseAdapter;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.entity.entity_course_list.CourseEntity;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseActivity{
   /**
    * Filled once in initdatas and passed whole to the adapter; it is not read again afterwards.
    */
   private List<CourseEntity> courses;
    private CourseAdapter adapter;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The cast assumes the adapter hands Children objects to this listener. The child's name
        // becomes the next screen's title, and its type becomes the order_type.
        adapter.setOnItemClickListener(new CourseAdapter.CourseItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                CourseEntity.Children children= (CourseEntity.Children) data;
                Intent intent=new Intent(mContext,CourseCertainListActivity.class);
                intent.putExtra("title_name",children.getName());
                intent.putExtra("order_type",children.getType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("流程列表");
        setBackOnclickListner(mContext);
        recyclerView= $(R.id.list_course_list);
        setRecyclerViewLayoutManager(null);
        adapter=new CourseAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds four categories with one, four, four and one children. Each category's second
     * constructor argument is the type of its group's last child: the fourth child for the goods
     * and service groups, and the only child for the plan and finance groups.
     */
    @Override
    protected void initdatas() {
        super.initdatas();
        courses=new ArrayList<>();
        List<CourseEntity.Children> planChildren=new ArrayList<>();
        planChildren.add(new CourseEntity.Children("采购计划流程列表","采购计划申请单"));
        courses.add(new CourseEntity("采购计划", planChildren.get(planChildren.size()-1).getType(),planChildren));

        List<CourseEntity.Children> goodsChildren=new ArrayList<>();
        goodsChildren.add(new CourseEntity.Children("物资采购需求列表","物资采购需求单"));
        goodsChildren.add(new CourseEntity.Children("物资采购审批列表","物资采购审批表"));
        goodsChildren.add(new CourseEntity.Children("物资采购订单列表","物资采购订单"));
        goodsChildren.add(new CourseEntity.Children("物资采购验收列表","物资验收单"));
        courses.add(new CourseEntity("物资采购", goodsChildren.get(goodsChildren.size()-1).getType(),goodsChildren));

        List<CourseEntity.Children> serviceChildren=new ArrayList<>();
        serviceChildren.add(new CourseEntity.Children("服务任务需求列表","服务任务需求单"));
        serviceChildren.add(new CourseEntity.Children("服务任务审批列表","服务任务审批表"));
        serviceChildren.add(new CourseEntity.Children("服务任务订单列表","服务任务订单"));
        serviceChildren.add(new CourseEntity.Children("服务任务验收列表","服务任务验收单"));
        courses.add(new CourseEntity("服务采购", serviceChildren.get(serviceChildren.size()-1).getType(),serviceChildren));

        List<CourseEntity.Children> financeChildren=new ArrayList<>();
        financeChildren.add(new CourseEntity.Children("付款申请列表","项目付款单"));
        courses.add(new CourseEntity("财务类", financeChildren.get(financeChildren.size()-1).getType(),financeChildren));
        adapter.addAll(courses);
        // Ends the list refresh and marks success directly, since the data is already in hand and
        // no request follows.
        recyclerView.refreshComplete();
        onDataSucceed();
    }
}
