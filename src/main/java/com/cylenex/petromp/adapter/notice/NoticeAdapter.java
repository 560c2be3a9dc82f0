/*
 * Binds notice list items to RecyclerView rows that show a title, a creation time label and an
 * unread marker. NoticeHolder caches the row's views once at creation. Each bind fills them from
 * the item and sets a click listener that forwards the bound position and item to the base
 * adapter's item click listener.
 */
package com.cylenex.petromp.adapter.notice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_notice.NoticeEntity;

public class NoticeAdapter extends BaseRecyclerAdapter<NoticeAdapter.NoticeHolder, NoticeEntity.DataBean.ListBean> {
    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        NoticeHolder holder = (NoticeHolder) viewHolder;
        final NoticeEntity.DataBean.ListBean entity = getItem(position);
        holder.time.setText(entity.getCreatedTimeLabel());
        holder.title.setText(entity.getTitle());
        // Read notices hide the marker with INVISIBLE rather than GONE, so the space stays and
        // titles line up between read and unread rows.
        if (entity.isRead()) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
        }
        // Setting the listener on every bind keeps a recycled row from reporting the notice it
        // held before; nothing is sent when no listener is set.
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
        View view = inflater.inflate(R.layout.item_notice_adapter, parent, false);
        return new NoticeHolder(view);
    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView time;
        private ImageView icon;
        private LinearLayout layout;

        public NoticeHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_item_notice_adapter_title);
            time = (TextView) view.findViewById(R.id.tv_item_notice_adapter_time);
            icon = (ImageView) view.findViewById(R.id.img_item_notice_adapter_icon);
            layout = (LinearLayout) view.findViewById(R.id.line_item_notice_adapter_layout);
        }
    }
}
