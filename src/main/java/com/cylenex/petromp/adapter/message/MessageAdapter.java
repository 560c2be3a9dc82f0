/*
 * Shows the user's messages in a RecyclerView, each row with the message text, a send-time label,
 * an unread marker and a status icon. The status icon reflects selection: rows that can be
 * selected show a checked or unchecked box, and other rows show a right arrow. onCreateViewHolder
 * hands off to createHolder, which inflates the row. onBindViewHolder then fills the row and
 * routes taps to the item click listener.
 */
package com.cylenex.petromp.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseRecyclerAdapter;
import com.cylenex.petromp.entity.entity_me.MyMessageEntity;

public class MessageAdapter extends BaseRecyclerAdapter<MessageAdapter.MessageHolder, MyMessageEntity.DataBean.ListBean> {

    public MessageAdapter(Context context) {
        super(context);
    }

    public MessageHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_message_adapter, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MessageHolder holder = (MessageHolder) viewHolder;
        final MyMessageEntity.DataBean.ListBean entity = items.get(position);
        // There are three states: selectable and selected gives the checked box, selectable but
        // not selected gives the empty box, and not selectable gives the arrow whatever isSelected
        // holds.
        if (entity.isCanSelect()) {
            if (entity.isSelected()) {
                holder.status.setImageResource(R.mipmap.checkbox_true_icon);
            } else {
                holder.status.setImageResource(R.mipmap.checkbox_false_icon);
            }
        } else {
            holder.status.setImageResource(R.mipmap.back_right_icon);
        }

        // Unread messages show the marker. Read ones hide it with INVISIBLE, which keeps its space
        // so the row text does not shift.
        if (!entity.isIsRead()) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }

        // The listener is reset on each bind so it always refers to the message now in this row,
        // with the position captured at bind time.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, entity);
                }
            }
        });
        holder.title.setText(entity.getMessageDetail());
        holder.time.setText(entity.getSendMessageTimeLabel());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView title;
        private TextView time;
        private ImageView icon;
        private ImageView status;

        public MessageHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.line_item_my_message_adapter_layout);
            title = (TextView) view.findViewById(R.id.tv_item_message_adapter_title);
            time = (TextView) view.findViewById(R.id.tv_item_message_adapter_time);
            icon = (ImageView) view.findViewById(R.id.img_item_message_adapter_icon);
            status = (ImageView) view.findViewById(R.id.img_item_message_adapter_status);
        }
    }

}
