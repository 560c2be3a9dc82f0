/*
 * Lists search conditions for matters as RecyclerView rows, each with a name and an icon whose
 * resource id comes from the entity. Tapping a row's layout passes the bound position and entity
 * to the item click listener from the base adapter, if one is set.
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
import com.cylenex.petromp.entity.entity_matter.MatterSearchOrderConditionEntity;

public class MatterSearchConditionAdapter extends BaseRecyclerAdapter<MatterSearchConditionAdapter.SearchConditionHolder, MatterSearchOrderConditionEntity> {
    public MatterSearchConditionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The item is read straight from the base adapter's items list, so position must be within
        // its bounds.
        final MatterSearchOrderConditionEntity entity = items.get(position);
        SearchConditionHolder holder = (SearchConditionHolder) viewHolder;
        holder.name.setText(entity.getName());
        holder.icon.setImageResource(entity.getIcon());
        // The listener is replaced on every bind, so a reused holder never reports the item it
        // showed before.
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
        View view = inflater.inflate(R.layout.item_search_order_condition_adapter, parent, false);
        return new SearchConditionHolder(view);
    }

    /**
     * Holds the name, icon and tappable layout, which are found once when the row is created.
     */
    class SearchConditionHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView icon;
        private LinearLayout layout;

        public SearchConditionHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_item_search_order_condition_name);
            icon = (ImageView) view.findViewById(R.id.img_item_search_order_condition_icon);
            layout = (LinearLayout) view.findViewById(R.id.line_item_search_order_condition);
        }
    }
}
