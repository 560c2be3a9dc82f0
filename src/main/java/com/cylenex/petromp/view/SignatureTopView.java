/*
 * A top bar for a signature screen, inflated from a layout that holds an agree label, a disagree
 * label and an edit area. Callers attach click handlers after construction. The disagree handler
 * is also attached to the edit area, so tapping either one runs the same code.
 */
package com.cylenex.petromp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylenex.petromp.R;

public class SignatureTopView extends LinearLayout {
    private Context context;
    private View rootView;
    private LinearLayout editLayout;
    private TextView agreeText;
    private TextView disagreeText;

    public SignatureTopView(Context context) {
        super(context);
        initView(context);
    }

    public SignatureTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SignatureTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_message_signature_layout, this);

        editLayout = (LinearLayout) rootView.findViewById(R.id.line_view_message_signature_edt);
        agreeText = (TextView) rootView.findViewById(R.id.tv_view_message_signature_agree);
        disagreeText = (TextView) rootView.findViewById(R.id.tv_view_message_signature_unagree);
    }

    public void setAgreeOnclockListener(OnClickListener listener) {
        // A null listener is ignored rather than clearing the current one, so this method can
        // replace a handler but never remove it.
        if (agreeText != null && listener != null) {
            agreeText.setOnClickListener(listener);
        }
    }

    public void setUnAgreeOnclockListener(OnClickListener listener) {
        // Both views receive the same listener instance; the View argument passed to onClick is
        // the only way to tell which one was tapped.
        if (disagreeText != null && listener != null) {
            disagreeText.setOnClickListener(listener);
        }
        if (editLayout != null && listener != null) {
            editLayout.setOnClickListener(listener);
        }
    }
}
