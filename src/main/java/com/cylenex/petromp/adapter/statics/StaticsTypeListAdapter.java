/*
 * Adapts StaticsSelectTypeEntity items to a ListView-style list of name labels. A selected item
 * gets the home color and a red stroke; any other item gets gray text and a gray stroke.
 * createItemView reuses convertView and its tagged TypeViewHolder when one is passed in. Otherwise
 * it inflates a new row and tags it with a new holder.
 */
package com.cylenex.petromp.adapter.statics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseListAdapter;
import com.cylenex.petromp.entity.entity_statics.StaticsSelectTypeEntity;

/**
 * 统计类型筛选
 */
public class StaticsTypeListAdapter extends BaseListAdapter<StaticsSelectTypeEntity> {

    public StaticsTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(final int position, View convertView, ViewGroup parent) {
        TypeViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_staticstics_select_type_adapter, null);
            viewHolder = new TypeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TypeViewHolder) convertView.getTag();
        }
        final StaticsSelectTypeEntity item = (StaticsSelectTypeEntity) getItem(position);
        // Color and background are both set in each branch because a reused view keeps the styling
        // of whatever item it showed before.
        if (item.isSelect()) {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.home_color));
            viewHolder.nameText.setBackgroundResource(R.drawable.backgroud_shape_red_stroke);
        } else {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.gry_4d4d));
            viewHolder.nameText.setBackgroundResource(R.drawable.backgroud_shape_gray_stroke);
        }
        viewHolder.nameText.setText(item.getName());
        return convertView;
    }


    /**
     * A plain holder stored in the view's tag, so findViewById runs once per inflated row.
     */
    private class TypeViewHolder {
        private TextView nameText;

        public TypeViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.tv_item_staticstics_select_type_name);
        }
    }
}
