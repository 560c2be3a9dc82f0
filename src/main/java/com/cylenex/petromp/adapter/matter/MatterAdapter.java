/*
 * Binds MatterEntity items to RecyclerView rows that show a title, a serial number, a bracketed
 * bill type, a creation time and an icon picked from the bill type. onCreateViewHolder inflates
 * the row and MatterHolder caches its views. onBindViewHolder fills them and forwards row taps to
 * the item click listener held by the base adapter.
 */
package com.cylenex.petromp.adapter.matter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_matter.MatterEntity;
import com.cylenex.petromp.utils.order.OrderIconMapper;

public class MatterAdapter extends BaseRecyclerAdapter<MatterAdapter.MatterHolder, MatterEntity> {

    public MatterAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MatterHolder holder = (MatterHolder) viewHolder;
        final MatterEntity entity = getItem(position);
        // The title joins the flow name and the applicant with an underscore, so flow "Leave" and
        // user "li" give "Leave_li"; with no applicant only the flow name shows.
        if (entity.getAppliedUsername() != null) {
            holder.name.setText(entity.getFlowName()+"_"+entity.getAppliedUsername());
        } else {
            holder.name.setText(entity.getFlowName());
        }
        holder.number.setText(entity.getSn());
        holder.type.setText("["+entity.getBillType()+"]");
        holder.time.setText("创建时间："+entity.getBillCreateTime());
        // The same bill type that fills the bracketed label also selects the icon through
        // OrderIconMapper.
        holder.icon.setImageResource(OrderIconMapper.getOrderIcon(entity.getBillType()));
        // A new listener is set on each bind, so a recycled holder reports the item it now shows;
        // position is the value captured at bind time.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, entity);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_matter_list_adapter, parent, false);
        return new MatterHolder(view);
    }

    class MatterHolder extends RecyclerView.ViewHolder {
        private TextView number;
        private TextView type;
        private TextView name;
        private TextView time;
        private ImageView icon;
        private LinearLayout layout;

        public MatterHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_item_matter_list_name);
            number = (TextView) view.findViewById(R.id.tv_item_matter_list_number);
            type = (TextView) view.findViewById(R.id.tv_item_matter_list_type);
            time = (TextView) view.findViewById(R.id.tv_item_matter_list_time);
            icon = (ImageView) view.findViewById(R.id.img_matter_list_icon);
            layout = (LinearLayout) view.findViewById(R.id.line_item_matter_list_layout);
        }
    }
}
