/*
 * Renders the inner option rows used by StaticsOrgAdapter. Each StaticsSelectTypeEntity shows its
 * name, colored by its select flag, and a right arrow only when it is selected and isHasChild() is
 * true. Clicks on the row layout go to the inherited itemClickListener with the bound position and
 * entity. StaticsOrgAdapter attaches its selection logic at that listener.
 */
package com.cylenex.petromp.adapter.statics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_statics.StaticsSelectTypeEntity;

public class SupplierSelectAdapter extends
        BaseRecyclerAdapter<SupplierSelectAdapter.SupplierSelectViewHolder, StaticsSelectTypeEntity> {
    public SupplierSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SupplierSelectViewHolder viewHolder = (SupplierSelectViewHolder) holder;
        final StaticsSelectTypeEntity entity = getItem(position);
        // The arrow is reset first because holders are recycled. It shows only when the entity is
        // selected and isHasChild() is true.
        viewHolder.arrowView.setVisibility(View.GONE);
        // This adapter only reads isSelect and never sets it; the outcome follows three cases.
        // Selected with a child gives the home color and a visible arrow. Selected without a child
        // gives the home color and no arrow. Not selected gives gray text and no arrow, whatever
        // isHasChild() returns.
        if (entity.isSelect()) {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.home_color));
            if (entity.isHasChild()) {
                viewHolder.arrowView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.arrowView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.gray_333));
            viewHolder.arrowView.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(entity.getName());
        // The listener is reset on every bind so a click carries the current position and entity.
        // If no listener is set, a click does nothing.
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

        // attachToRoot is false, leaving the attach to RecyclerView while the parent supplies the
        // layout params.
        return new SupplierSelectViewHolder(inflater.inflate(R.layout.item_staticstic_select_supplier_adapter, parent, false));
    }

    /**
     * Caches the name, row layout and arrow views for one row, looked up once at creation.
     */
    class SupplierSelectViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private LinearLayout lineLayout;
        private ImageView arrowView;

        public SupplierSelectViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            lineLayout = (LinearLayout) itemView.findViewById(R.id.line_supplier);
            arrowView = (ImageView) itemView.findViewById(R.id.img_right_back);
        }
    }
}
