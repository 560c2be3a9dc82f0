/*
 * Binds CourseCertainEntity rows into the shared matter-list row layout. Each row shows the title,
 * the number, the type wrapped in brackets, the time, and an icon mapped from the type. A click on
 * the row's root LinearLayout passes the bound position and the entity to the listener from
 * BaseRecyclerAdapter.
 */
package com.cylenex.petromp.adapter.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_course_list.CourseCertainEntity;
import com.cylenex.petromp.utils.order.OrderIconMapper;

/**
 * 某一流程类型的表单列表（按状态分页的列表和搜索结果共用）。行布局与待办列表相同：
 * 标题、编号、[类型]、时间和类型图标。
 */
public class CourseCertainAdapter extends BaseRecyclerAdapter<CourseCertainAdapter.CourseCertainHolder, CourseCertainEntity> {

    public CourseCertainAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CourseCertainHolder holder = (CourseCertainHolder) viewHolder;
        final CourseCertainEntity entity = getItem(position);
        holder.name.setText(entity.getTitle());
        holder.number.setText(entity.getNumber());
        // A type of 物资采购订单 shows as [物资采购订单], because string concatenation adds the brackets
        // around whatever text the entity holds.
        holder.type.setText("[" + entity.getType() + "]");
        holder.time.setText(entity.getTime());
        // Every row carries its list's fixed type label, which also picks the icon.
        holder.icon.setImageResource(OrderIconMapper.getOrderIcon(entity.getType()));
        // Every bind sets a new listener, replacing the old one, so a recycled holder never
        // reports the entity it showed before.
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
        return new CourseCertainHolder(view);
    }

    /**
     * Created only by onCreateViewHolder, which is why the cast in onBindViewHolder holds. layout
     * is the row root that takes clicks.
     */
    class CourseCertainHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView number;
        private TextView type;
        private TextView time;
        private ImageView icon;
        private LinearLayout layout;

        public CourseCertainHolder(View view) {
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
