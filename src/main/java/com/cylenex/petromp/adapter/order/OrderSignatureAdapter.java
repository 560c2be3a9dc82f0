/*
 * Lists the signing steps of an order, one row per OrderSignatureEntity, showing the signer's name
 * and first letter, the operation, an optional opinion, the time and the node sequence. Each row
 * can expand a button row. The expanded flag is kept on the entity, toggled by the arrow icon, and
 * the whole list is redrawn through notifyDataSetChanged. Rows reuse views through a
 * SignatureHolder stored as the view's tag, and the last row hides its divider.
 */
package com.cylenex.petromp.adapter.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseListAdapter;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

public class OrderSignatureAdapter extends BaseListAdapter<OrderSignatureEntity> {

    public OrderSignatureAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        SignatureHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_message_signature_layout, null);
            holder = new SignatureHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SignatureHolder) convertView.getTag();
        }
        final OrderSignatureEntity entity = (OrderSignatureEntity) getItem(position);
        holder.name.setText(entity.getUsername());
        // The first character of the username becomes the avatar letter, so "abc" gives "a". A
        // null or empty name leaves the letter empty.
        if (entity.getUsername() != null && entity.getUsername().length() > 0) {
            holder.firstLetter.setText(entity.getUsername().substring(0, 1));
        } else {
            holder.firstLetter.setText("");
        }
        // The operation and the node sequence are shown after fixed labels built by string
        // concatenation.
        holder.operation.setText("操作：" + entity.getOperation());
        // The opinion view is shown only for a non-empty opinion. Its text is still set in both
        // cases, so a hidden view holds null or an empty string.
        if (entity.getOpinion() != null && entity.getOpinion().length() > 0) {
            holder.remark.setVisibility(View.VISIBLE);
        } else {
            holder.remark.setVisibility(View.GONE);
        }
        holder.remark.setText(entity.getOpinion());
        holder.time.setText(entity.getAppliedTimeLabel());
        holder.nodeText.setText("节点：" + entity.getSequence());

        // isExpanded drives both the button row and the arrow direction, so the two always change
        // together.
        if (entity.isExpanded()) {
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.toggleIcon.setImageResource(R.mipmap.back_gray_top_icon);
        } else {
            holder.buttonLayout.setVisibility(View.GONE);
            holder.toggleIcon.setImageResource(R.mipmap.back_gray_botton_icon);
        }
        // Because the flag lives on the entity and the list is redrawn, the expanded state follows
        // the item when rows are recycled, and a reused row never carries over another item's
        // state.
        holder.toggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entity.setExpanded(!entity.isExpanded());
                notifyDataSetChanged();
            }
        });

        // Only the last row hides its divider. With three items, position 2 equals items.size() -
        // 1 and hides it, while positions 0 and 1 show theirs.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class SignatureHolder {
        private TextView name;
        private TextView firstLetter;
        private LinearLayout buttonLayout;
        private ImageView toggleIcon;
        private View divider;
        private TextView remark;
        private TextView time;
        private TextView nodeText;
        private TextView operation;

        /**
         * Looks up the nine child views once per inflated row. The divider stays a plain View
         * because only its visibility is changed.
         */
        @SuppressLint("WrongViewCast")
        public SignatureHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_item_order_message_signature_name);
            firstLetter = (TextView) view.findViewById(R.id.tv_item_order_message_signature_name_frist);
            buttonLayout = (LinearLayout) view.findViewById(R.id.line_item_order_message_signature_botton);
            toggleIcon = (ImageView) view.findViewById(R.id.img_item_order_message_signature_select);
            divider = view.findViewById(R.id.line_item_order_message_signature);
            remark = (TextView) view.findViewById(R.id.tv_item_order_message_signature_remark);
            time = (TextView) view.findViewById(R.id.tv_item_order_message_signature_time);
            nodeText = (TextView) view.findViewById(R.id.tv_item_order_message_signature_nodeLabel);
            operation = (TextView) view.findViewById(R.id.tv_item_order_message_signature_operation);
        }
    }
}
