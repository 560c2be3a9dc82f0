/*
 * Holds one confirm dialog in static fields. show() dismisses any previous dialog, builds a new
 * AlertDialog with dialog_hint_util_layout as its window content and rebinds the text views. The
 * setters then configure the dialog that is visible, so they must follow show(); before the first
 * show() they do nothing. Cancel always closes the dialog, while confirm does nothing until
 * setConfirmListener supplies a handler.
 */
package com.cylenex.petromp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylenex.petromp.R;

public class HintDialog {

    private static Dialog dialog;
    private static TextView titleView;
    private static TextView contentView;
    private static TextView cancelView;
    private static TextView confirmView;

    /**
     * 关闭弹框
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void show(Context context) {
        if (dialog != null) {
            dialog.dismiss();
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_hint_util_layout, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // The content is set after show() because AlertDialog builds its own content when first
        // shown, which would otherwise replace the custom layout.
        dialog.getWindow().setContentView(layout);
        // The back key and outside touches do not close it; only cancel, a confirm handler or
        // dismiss() does.
        dialog.setCancelable(false);
        titleView = (TextView) layout.findViewById(R.id.tv_dialog_hint_message_title);
        contentView = (TextView) layout.findViewById(R.id.tv_dialog_hint_message_content);
        cancelView = (TextView) layout.findViewById(R.id.tv_dialog_hint_message_cancle);
        confirmView = (TextView) layout.findViewById(R.id.tv_dialog_hint_message_confirm);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the static field at click time, which is the dialog this button belongs to
                // unless show() was called again.
                dialog.dismiss();
            }
        });
    }

    /**
     * 监听确定点击事件
     *
     * @param listener 回调
     */
    public static void setConfirmListener(View.OnClickListener listener) {
        if (confirmView != null) {
            // Passing null clears any earlier handler, so confirm then does nothing.
            confirmView.setOnClickListener(listener);
        }
    }

    /**
     * 设置内容显示
     *
     * @param message 提示信息内容
     */
    public static void setContent(String message) {
        if (contentView != null) {
            // Null or "" hides the content line; any other text is set and shown.
            if (message != null && message.length() > 0) {
                contentView.setText(message);
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Passing null or "" hides the cancel button, leaving confirm as the only way out.
     */
    public static void setCancelText(String cancelText) {
        if (cancelView != null) {
            if (cancelText != null && cancelText.length() > 0) {
                cancelView.setText(cancelText);
                cancelView.setVisibility(View.VISIBLE);
            } else {
                cancelView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Passing null or "" hides confirm; with cancel also hidden, only dismiss() can close the
     * dialog.
     */
    public static void setConfirmText(String confirmText) {
        if (confirmView != null) {
            if (confirmText != null && confirmText.length() > 0) {
                confirmView.setText(confirmText);
                confirmView.setVisibility(View.VISIBLE);
            } else {
                confirmView.setVisibility(View.GONE);
            }
        }
    }
}
