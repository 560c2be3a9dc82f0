/*
 * Shows a full-screen, focusable popup at the bottom of a parent view, where the user types an
 * approval remark and taps approve or reject. show() inflates dialog_approve_remark, creates the
 * PopupWindow and looks up every child view into fields. setApproveListener and
 * setUnapproveListener therefore only take effect when called after show(); called earlier they do
 * nothing, and getRemark returns "". While the popup is open, a text watcher hides the edit icon
 * whenever the trimmed remark is non-empty. The popup closes through dismiss() or a tap on the
 * delete image.
 */
package com.cylenex.petromp.utils.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allevel.utils.ScreenUtils;
import com.allevel.utils.TextInputHelper;
import com.cylenex.petromp.R;

/**
 * 审批意见输入弹框
 */
public class ApproveRemarkPopup {

    /**
     * Edit hint icon, visible only while the trimmed remark is empty; watchRemarkInput toggles it.
     */
    private ImageView editIcon;

    private Activity activity;
    private PopupWindow popupWindow;
    private EditText remarkEdit;
    private TextView numberView;
    private ImageView deleteView;
    private TextView approveView;
    private TextView unapproveView;

    public ApproveRemarkPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run after show() has found remarkEdit; after every edit it sets the icon from the
     * trimmed text, so "  a" hides the icon and "   " shows it again.
     */
    private void watchRemarkInput() {
        if (remarkEdit != null) {
            remarkEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (remarkEdit.getText().toString().trim().length() > 0) {
                        if (editIcon != null) {
                            editIcon.setVisibility(View.GONE);
                        }
                    } else {
                        if (editIcon != null) {
                            editIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the trimmed remark, so "  ok " gives "ok"; before show() it gives "".
     */
    public String getRemark() {
        String results = "";
        if (remarkEdit != null) {
            results = remarkEdit.getText().toString().trim();
        }
        return results;
    }

    /**
     * 点击不通过按钮监听
     *
     * @param listener 回调
     */
    public void setUnapproveListener(View.OnClickListener listener) {
        // A listener passed before show() is dropped rather than stored, because unapproveView is
        // still null then.
        if (listener != null && unapproveView != null) {
            unapproveView.setOnClickListener(listener);
        }
    }

    /**
     * Each call inflates a new layout and PopupWindow and overwrites every view field, so
     * dismiss() afterwards only reaches the newest window. Listeners must be set again after each
     * show(). maxLength goes straight to the counter helper.
     */
    public void show(View parent, int maxLength) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_approve_remark, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background drawable is what lets the outside-touchable setting dismiss the
        // window on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The view is already inflated, so looking up children after showing still works.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        if (view != null) {
            approveView = (TextView) view.findViewById(R.id.tv_dialog_approve_remark_approve);
            unapproveView = (TextView) view.findViewById(R.id.tv_dialog_approve_remark_unapprove);
            numberView = (TextView) view.findViewById(R.id.tv_dialog_approve_remark_number);
            deleteView = (ImageView) view.findViewById(R.id.img_dialog_approve_remark_delete);
            editIcon = (ImageView) view.findViewById(R.id.img_dialog_approve_remark_icon);
            remarkEdit = (EditText) view.findViewById(R.id.edt_dialog_approve_remark_message);
            // The delete image only closes the window; it reads no remark and fires no listener.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            // Both the length counter and the icon watcher attach to remarkEdit, which is only
            // found just above.
            TextInputHelper.addMaxLengthCounter(remarkEdit, numberView, maxLength);
            watchRemarkInput();
            ScreenUtils.hideKeyboard(remarkEdit, activity);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Same rule as the reject button: this only takes effect after show().
     */
    public void setApproveListener(View.OnClickListener listener) {
        if (listener != null && approveView != null) {
            approveView.setOnClickListener(listener);
        }
    }
}
