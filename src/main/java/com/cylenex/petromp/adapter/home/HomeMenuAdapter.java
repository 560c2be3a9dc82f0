/*
 * Shows home menu entries as list rows, each with a name and an icon taken from a HomeMenuEntity.
 * Rows follow the view-holder pattern: a new row is inflated once and its child views are kept in
 * a tag, so recycled rows skip the lookups.
 */
package com.cylenex.petromp.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseListAdapter;
import com.cylenex.petromp.entity.entity_home.HomeMenuEntity;

public class HomeMenuAdapter extends BaseListAdapter<HomeMenuEntity> {
    public HomeMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(final int position, View convertView, ViewGroup parent) {
        HomeMenuHolder holder;
        // A null convertView means no row is available for reuse, so a layout is inflated and its
        // holder is stored as the tag that the else branch reads back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_menu_adapter, null);
            holder = new HomeMenuHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeMenuHolder) convertView.getTag();
        }
        HomeMenuEntity entity = (HomeMenuEntity) getItem(position);
        holder.name.setText(entity.getName());
        holder.icon.setImageResource(entity.getIconResId());

        return convertView;
    }

    private class HomeMenuHolder {
        private ImageView icon;
        private TextView name;

        public HomeMenuHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_item_home_menu_adapter_name);
            icon = (ImageView) view.findViewById(R.id.img_item_home_menu_adapter_icon);
        }
    }
}
