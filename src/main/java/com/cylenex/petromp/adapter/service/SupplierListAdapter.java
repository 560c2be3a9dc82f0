/*
 * Shows a list of supplier entries of type SupplierListEntity.DataBean.ListBean. Each row carries
 * the entry's name, sn, a creation-time label, a status label and a fixed icon. Rows are inflated
 * in onCreateViewHolder and filled in onBindViewHolder from getItem(position). Taps on the row
 * layout go to the inherited itemClickListener with the position and the item.
 */
package com.cylenex.petromp.adapter.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_service.SupplierListEntity;

public class SupplierListAdapter extends
        BaseRecyclerAdapter<SupplierListAdapter.SupplierViewHolder, SupplierListEntity.DataBean.ListBean> {

    public SupplierListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SupplierViewHolder viewHolder = (SupplierViewHolder) holder;
        final SupplierListEntity.DataBean.ListBean entity = getItem(position);
        viewHolder.nameText.setText(entity.getName());
        viewHolder.snText.setText(entity.getSn());
        // The entity supplies the date as a label; this line only puts the fixed prefix in front
        // of it.
        viewHolder.timeText.setText("创建时间：" + entity.getCreatedDateLabel());
        viewHolder.statusText.setText(entity.getTransformStatusLabel());
        // Every row gets the same icon resource, set again on each bind rather than chosen per
        // item.
        viewHolder.iconView.setImageResource(R.mipmap.order_list_gys_icon);
        // The listener is replaced on each bind so a click reports the current position and item.
        // If no itemClickListener is set, taps are ignored.
        viewHolder.lineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, entity);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets RecyclerView attach the row later while still
        // using the parent's layout params.
        return new SupplierViewHolder(inflater.inflate(R.layout.item_supplier_list_adapter,
                parent, false));
    }

    /**
     * Caches the six child views of one row, looked up once when the row is created.
     */
    class SupplierViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView snText;
        private TextView timeText;
        private TextView statusText;
        private ImageView iconView;
        private LinearLayout lineLayout;

        public SupplierViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_supplier_adapter_name);
            snText = (TextView) itemView.findViewById(R.id.tv_item_supplier_adapter_numer);
            timeText = (TextView) itemView.findViewById(R.id.tv_item_supplier_adapter_time);
            statusText = (TextView) itemView.findViewById(R.id.tv_item_supplier_adapter_statuus);
            iconView = (ImageView) itemView.findViewById(R.id.img_item_supplier_adapter_icon);
            lineLayout = (LinearLayout) itemView.findViewById(R.id.line_item_supplier_adapter_layout);
        }
    }
}
