/*
 * Binds each ProjectServiceEntity to one row that shows its name and type, plus either a remote
 * image or a fixed icon. onCreateViewHolder inflates the row layout, and the holder looks up its
 * child views once. onBindViewHolder then fills those views from getItem(position). It also wires
 * the row's click to the itemClickListener inherited from BaseRecyclerAdapter, passing the bound
 * position and entity.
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
import com.cylenex.petromp.entity.entity_service.ProjectServiceEntity;
import com.quatevex.lib.network.Glide.GlideLoader;

public class ProjectServiceAdapter extends
        BaseRecyclerAdapter<ProjectServiceAdapter.ProjectServiceViewHolder, ProjectServiceEntity> {

    public ProjectServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProjectServiceViewHolder viewHolder = (ProjectServiceViewHolder) holder;
        final ProjectServiceEntity entity = getItem(position);
        viewHolder.nameText.setText(entity.getName());
        viewHolder.typeText.setText(entity.getType());
        // The image and icon views are switched as a pair on every bind, so a recycled row never
        // keeps the other branch's visibility. For example, a row first bound to an item with a
        // URL and then to one with an empty URL hides the image and shows the icon again.
        if (entity.getImgUrl().length() > 0) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setVisibility(View.GONE);
            //展示图片
            GlideLoader.loadWithPlaceholder(context, entity.getImgUrl(), viewHolder.imageView,
                    R.mipmap.img_service_loading_error_icon);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one on each bind, so the captured position and entity
        // match the item bound last. If itemClickListener is null, taps do nothing.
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

        // attachToRoot is false, so RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        return new ProjectServiceViewHolder(inflater.inflate(R.layout.item_project_service_adapter,
                parent, false));
    }

    /**
     * Holds the row's child views so findViewById runs once per created row rather than on every
     * bind.
     */
    class ProjectServiceViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView typeText;
        private ImageView imageView;
        private LinearLayout lineLayout;
        private ImageView iconView;

        public ProjectServiceViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_project_service_adapter_name);
            typeText = (TextView) itemView.findViewById(R.id.tv_item_project_service_adapter_type);
            imageView = (ImageView) itemView.findViewById(R.id.img_item_project_service_adapter);
            lineLayout = (LinearLayout) itemView.findViewById(R.id.line_item_project_service_adapter);
            iconView = (ImageView) itemView.findViewById(R.id.img_item_project_service_adapter_icon);
        }
    }
}
