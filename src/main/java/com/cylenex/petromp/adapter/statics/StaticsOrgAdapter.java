/*
 * Builds an org filter in which every outer row hosts its own inner RecyclerView of
 * StaticsSelectTypeEntity items, shown by SupplierSelectAdapter. On each bind, onBindViewHolder
 * creates a fresh inner adapter from the org's entity list and scrolls to the org's stored item
 * position. Each inner tap stores the tapped index on the org and reports the outer position
 * through OrgSelectListener. It then toggles single selection on the inner items and reports the
 * chosen id. Nothing is reported unless setListener has been called first.
 */
package com.cylenex.petromp.adapter.statics;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_statics.StaticsSelectOrgEntity;
import com.cylenex.petromp.entity.entity_statics.StaticsSelectTypeEntity;

/**
 * 统计机构筛选，每项内嵌一个可单选的子列表
 */
public class StaticsOrgAdapter extends
        BaseRecyclerAdapter<StaticsOrgAdapter.OrgViewHolder, StaticsSelectOrgEntity> {
    /**
     * Optional callback: every call site checks it for null, so leaving it unset simply drops the
     * events.
     */
    private OrgSelectListener listener;

    public StaticsOrgAdapter(Context context) {
        super(context);
    }

    public void setListener(OrgSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrgViewHolder viewHolder = (OrgViewHolder) holder;
        final StaticsSelectOrgEntity org = getItem(position);
        // A new layout manager and inner adapter are made on every bind. Inner state therefore
        // lives on the entity, in its items' select flags and its itemSelectPosition, rather than
        // in the view.
        viewHolder.orgList.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        final SupplierSelectAdapter itemAdapter = new SupplierSelectAdapter(context);
        itemAdapter.replaceAll(org.getStaticsSelectTypeEntities());
        viewHolder.orgList.setAdapter(itemAdapter);
        // Guards the scroll against a stored index past the end. With three items, index 2 scrolls
        // and index 3 is skipped. For an empty list size() - 1 is -1, so any non-negative index is
        // skipped.
        if (org.getItemSelectPosition() <= itemAdapter.getItems().size() - 1) {
            viewHolder.orgList.scrollToPosition(org.getItemSelectPosition());
        }
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition, Object model) {
                // The index is stored before the select flags change, so the org remembers the
                // last tapped index even when the tap deselects.
                org.setItemSelectPosition(itemPosition);
                if (listener != null) {
                    // Reports the outer row position, not the inner index that was tapped.
                    listener.onOrgPositionChanged(position);
                }
                // Tapping the selected item clears the list and reports no org id. Otherwise the
                // choice is single: clear all, select the tapped item, then report its id.
                if (itemAdapter.getItems().get(itemPosition).isSelect()) {
                    for (int i = 0; i < itemAdapter.getItems().size(); i++) {
                        itemAdapter.getItems().get(i).setSelect(false);
                    }
                } else {
                    for (int i = 0; i < itemAdapter.getItems().size(); i++) {
                        itemAdapter.getItems().get(i).setSelect(false);
                    }
                    itemAdapter.getItems().get(itemPosition).setSelect(true);
                    if (listener != null) {
                        listener.onOrgIdSelected(itemAdapter.getItems().get(itemPosition).getId());
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new OrgViewHolder(inflater.inflate(R.layout.item_staticstic_select_org_adapter, parent, false));
    }

    /**
     * onOrgPositionChanged fires on every tap with the outer row position. onOrgIdSelected fires
     * only when an item becomes selected.
     */
    public interface OrgSelectListener {
        public void onOrgIdSelected(int orgId);

        public void onOrgPositionChanged(int position);
    }

    /**
     * Wraps one outer row whose only looked-up view is the nested RecyclerView.
     */
    class OrgViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView orgList;

        public OrgViewHolder(View itemView) {
            super(itemView);
            orgList = (RecyclerView) itemView.findViewById(R.id.pull_org);
        }
    }

}
