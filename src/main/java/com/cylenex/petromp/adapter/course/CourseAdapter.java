/*
 * Binds CourseEntity groups to rows. The header of each row shows the group name and an icon
 * mapped from the group type. Below it, one view is inflated for each CourseEntity.Children into
 * the row's LinearLayout. Each child view gets its own click handler, which reports the child's
 * index within its group and the child object to the listener inherited from BaseRecyclerAdapter.
 * The adapter sets no click listener on the group row itself.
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
import com.cylenex.petromp.entity.entity_course_list.CourseEntity;
import com.cylenex.petromp.utils.order.OrderIconMapper;

import java.util.List;

/**
 * 流程列表：每行是一个分组（图标 + 名称），下面列出它的子流程。点击子流程时把该
 * CourseEntity.Children 交给监听器。
 */
public class CourseAdapter extends BaseRecyclerAdapter<CourseAdapter.CourseHolder, CourseEntity> {

    public CourseAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns a CourseHolder.
        CourseHolder holder = (CourseHolder) viewHolder;
        CourseEntity entity = getItem(position);
        holder.name.setText(entity.getName());
        // A group's type is that of its last child, so the group shows that child's icon.
        holder.icon.setImageResource(OrderIconMapper.getOrderIcon(entity.getType()));
        // Holders are reused, so the child rows are rebuilt on every bind.
        holder.children.removeAllViews();
        List<CourseEntity.Children> children = entity.getChildren();
        // A group with null children shows only its header. The removeAllViews call above has
        // already cleared child rows left from an earlier bind.
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            // Copied into finals so each anonymous listener captures its own index and child
            // instead of the loop variable.
            final int childPosition = i;
            final CourseEntity.Children child = children.get(i);
            // The group container is passed as parent so the view gets proper layout params, with
            // attachToRoot false because addView below attaches it. A group with three children
            // creates three views on every bind.
            View childView = inflater.inflate(R.layout.item_course_list_child_adapter, holder.children, false);
            TextView childName = (TextView) childView.findViewById(R.id.tv_item_course_list_child_name);
            childName.setText(child.getName());
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still gets
                    // clicks. With none set, the click is ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(childPosition, child);
                    }
                }
            });
            holder.children.addView(childView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_course_list_adapter, parent, false);
        return new CourseHolder(view);
    }

    /**
     * onItemClick(position, data) gets the child's index in its group and the
     * CourseEntity.Children itself.
     */
    public interface CourseItemClickListener extends OnItemClickListener {
    }

    /**
     * Non-static inner class, created only in onCreateViewHolder. children is the container that
     * onBindViewHolder empties and refills.
     */
    class CourseHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private LinearLayout children;

        public CourseHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.img_item_course_list_icon);
            name = (TextView) view.findViewById(R.id.tv_item_course_list_name);
            children = (LinearLayout) view.findViewById(R.id.line_item_course_list_children);
        }
    }
}
