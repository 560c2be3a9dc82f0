/*
 * Shows the user's current signature from the URL stored in AppPreferences. The image is reloaded
 * in onResume, so a signature saved through SetSignatureActivity shows on return. The right title
 * action opens a full-screen help popup, and the rewrite button starts SetSignatureActivity
 * without finishing this screen.
 */
package com.cylenex.petromp.ui.activity.activity_me;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.utils.AppPreferences;
import com.quatevex.lib.network.Glide.GlideLoader;

/**
 * 查看电子签名
 */
public class SeeSignatureActivity extends BaseActivity {
  private ImageView signatureIcon;
  private TextView rewriteButton;

  @Override
  protected int getContentViewResId() {
    return R.layout.activity_see_signature;
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    setTextRightOnclickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        show_signature_help_dialog(signatureIcon);
      }
    });
    rewriteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This screen is not finished, so back from the signing flow returns here, and onResume
        // then reloads the image.
        startActivity(new Intent(mContext, SetSignatureActivity.class));
      }
    });
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTextTitleName("个人签名");
    setBackOnclickListner(mContext);

    signatureIcon = $(R.id.img_see_signature_icon);
    rewriteButton = $(R.id.tv_see_signature_rewrite);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so a URL stored while another screen was showing is picked up.
    GlideLoader.load(mContext, AppPreferences.userSignature.get(), signatureIcon);
  }

  public void show_signature_help_dialog(View v){
    LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
    View popLayout = mLayoutInflater.inflate(R.layout.popup_siganture_help, null);
    // A focusable popup covering the whole window; the last argument makes it focusable.
    final PopupWindow mPopupWindow = new PopupWindow(popLayout,
        LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,true);
    // A background drawable is set so that, together with outside touchability, touches outside
    // the popup can dismiss it.
    mPopupWindow.setBackgroundDrawable(new ColorDrawable());
    // 设置touch事件
    mPopupWindow.setTouchable(true);
    mPopupWindow.setOutsideTouchable(true);
    //以父控件的位置为参考 x ,y 偏移
    mPopupWindow.showAtLocation(v, Gravity.BOTTOM,0,0);
    // Hides the popup's top view for this screen.
    popLayout.findViewById(R.id.view_popup_signature_top).setVisibility(View.GONE);
    View cancelView = popLayout.findViewById(R.id.view_popup_signature_cancle);
    View confirmView = popLayout.findViewById(R.id.view_popup_signature_confirm);
    // Both the cancel and confirm views only dismiss the popup.
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPopupWindow.dismiss();
      }
    });
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPopupWindow.dismiss();
      }
    });
  }
}
