/*
 * Shows an order's attached files as image rows, loading each file's URL through GlideLoader with
 * a placeholder resource. Tapping an image opens OrderSeeFileHtmlActivity with the file's
 * previewer value in the "url" extra.
 */
package com.cylenex.petromp.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseListAdapter;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;
import com.cylenex.petromp.ui.activity.activity_matter.OrderSeeFileHtmlActivity;
import com.quatevex.lib.network.Glide.GlideLoader;

public class OrderPhotoAdapter extends BaseListAdapter<OrderFilesEntity> {

    public OrderPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        PhotoHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_message_photo_item_layout, null);
            holder = new PhotoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }
        final OrderFilesEntity file = (OrderFilesEntity) getItem(position);
        // Each bind starts a load of this file's URL into the holder's ImageView, with the given
        // mipmap passed as placeholder.
        GlideLoader.loadWithPlaceholder(context, file.getUrl(), holder.photo, R.mipmap.ima_loading_error_icon);
        // The listener captures the final file of this bind and is replaced on each bind, so a
        // reused row opens the file it now shows.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null previewer makes the tap do nothing. Otherwise the previewer value, not
                // the image URL, is what the activity receives.
                if (file.getPreviewer() != null) {
                    Intent intent = new Intent(context, OrderSeeFileHtmlActivity.class);
                    intent.putExtra("url", file.getPreviewer());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    private class PhotoHolder {
        private ImageView photo;

        public PhotoHolder(View view) {
            photo = (ImageView) view.findViewById(R.id.img_item_order_message_photo_item_layout);
        }
    }
}
