/*
 * Offers a fixed grid of bill-type filters and returns the chosen one to the caller. initViews
 * sets the title and a three-column grid and creates the adapter. initEvents attaches the item
 * listener to that adapter, so it must run after initViews. initdatas fills the adapter with
 * fourteen hard-coded entries. Tapping one puts its type under "billType" and its name under
 * "name" on the launching intent, sets RESULT_OK and closes the screen.
 */
package com.cylenex.petromp.ui.activity.activity_matter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.matter.MatterSearchConditionAdapter;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_matter.MatterSearchOrderConditionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * des:订单筛选条件
 */
public class SearchOrderConditionActivity extends BaseActivity {
    private MatterSearchConditionAdapter adapter;
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener=new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object o) {
            // The launching intent is reused as the result data, so its original extras come back
            // along with billType and name.
            Intent intent=getIntent();
            intent.putExtra("billType",adapter.getItems().get(position).getType());
            intent.putExtra("name",adapter.getItems().get(position).getName());
            setResult(RESULT_OK,intent);
            backFinish();
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_search_matter_data;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // adapter is created in initViews, so it is null if this runs before initViews.
        adapter.setOnItemClickListener(itemClickListener);
        setBackOnclickListner(mContext);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("筛选");
        // recyclerView is an inherited field. It is assigned before setRecyclerViewLayoutManager is
        // called.
        recyclerView= $(R.id.list_search_order_condition);
        // With three columns, the fourteen entries fill four full rows and a fifth row of two.
        setRecyclerViewLayoutManager(new GridLayoutManager(mContext,3));
        adapter=new MatterSearchConditionAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        List<MatterSearchOrderConditionEntity> list=new ArrayList<>();
        // This entry's type is the empty string, so choosing it returns an empty billType.
        list.add(new MatterSearchOrderConditionEntity("全部","", R.mipmap.matter_all_icon));
        list.add(new MatterSearchOrderConditionEntity("采购计划流程","采购计划申请单",R.mipmap.matter_plan_icon));
        list.add(new MatterSearchOrderConditionEntity("物资采购需求","物资采购需求单",R.mipmap.matter_goods_demand_icon));
        list.add(new MatterSearchOrderConditionEntity("物资采购审批","物资采购审批表",R.mipmap.matter_goods_approve_icon));
        list.add(new MatterSearchOrderConditionEntity("物资采购订单","物资采购订单",R.mipmap.matter_goods_order_icon));
        list.add(new MatterSearchOrderConditionEntity("物质采购验收","物资验收单",R.mipmap.matter_goods_examine_icon));
        list.add(new MatterSearchOrderConditionEntity("服务任务需求","服务任务需求单",R.mipmap.matter_service_demand_icon));
        list.add(new MatterSearchOrderConditionEntity("服务任务审批","服务任务审批表",R.mipmap.matter_service_approve_icon));
        list.add(new MatterSearchOrderConditionEntity("服务任务订单","服务任务订单",R.mipmap.matter_service_order_icon));
        list.add(new MatterSearchOrderConditionEntity("服务任务验收","服务任务验收单",R.mipmap.matter_service_examine_icon));
        list.add(new MatterSearchOrderConditionEntity("付款申请","项目付款单",R.mipmap.matter_finance_icon));
        list.add(new MatterSearchOrderConditionEntity("供应商/服务商档案","供应商服务商档案审批单",R.mipmap.matter_repertory_supplier_icon));
        list.add(new MatterSearchOrderConditionEntity("供应商物品","供应商物资审批单",R.mipmap.matter_repertory_product_icon));
        list.add(new MatterSearchOrderConditionEntity("服务商服务","服务商服务审批单",R.mipmap.matter_repertory_service_icon));
        // replaceAll swaps in the whole list, so running initdatas again does not duplicate the
        // entries.
        adapter.replaceAll(list);
        recyclerView.refreshComplete();
    }
}
