/*
 * Captures a handwritten signature in a window forced to landscape and full screen. PaintView
 * records the strokes, and a rotated hint image covers the canvas until the first stroke. Once
 * something is drawn and storage permission is granted, confirm compresses the canvas bitmap,
 * passes its saved location to SaveSignatureActivity and closes this screen. Clear resets the
 * canvas, cancel leaves the screen, and the help icon opens a full-screen popup.
 */
package com.cylenex.petromp.ui.activity.activity_me;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allevel.utils.ScreenUtils;
import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.utils.PermissionUtils;
import com.cylenex.petromp.view.PaintView;
import com.quatevex.lib.network.Glide.bitmap.BitmapUtil;
import com.quatevex.lib.network.Glide.bitmap.PhotoUtils;

public class SetSignatureActivity extends BaseActivity{

    /**
     * Confirm, clear and cancel text buttons, all routed through clickListener together with the
     * help icon.
     */
    private TextView confirmButton,clearButton,cancelButton;
    private ImageView hintImage,helpButton;
    /**
     * Drawing surface; its isModified result decides whether confirm may save.
     */
    private PaintView paintView;
    private LinearLayout buttonLayout;


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_set_signature;
    }

    @Override
    protected void initEvents() {
        // The canvas is sized to the full screen width and height, and its change callback hides
        // the hint overlay as soon as drawing begins.
        paintView.initialize(ScreenUtils.screenWidth(mContext), ScreenUtils.screenHeight(mContext),new PaintView.PaintListener() {
            @Override
            public void onPaintChanged() {
                //此处隐去屏幕上覆盖的提示
                hintImage.setVisibility(View.GONE);
            }
        });
        // Clearing right after initialize leaves an empty canvas before the first touch.
        paintView.clear();
    }

    @Override
    protected void initViews() {
        super.initViews();

        paintView= $(R.id.paintView_handwriting);
        hintImage= $(R.id.imageview_handwriting);
        buttonLayout= $(R.id.line_set_signature_layout);
        helpButton= $(R.id.img_set_signature_help);
        buttonLayout.setSystemUiVisibility(View.INVISIBLE);

        //根据旋转角度生成对应的bitmap
        Drawable hintDrawable= getResources().getDrawable(R.mipmap.title_qingzaiciqianming);
        Bitmap hintBitmap= PhotoUtils.rotateBitmap(90, BitmapUtil.drawableToBitmap(hintDrawable));
        hintImage.setImageBitmap(hintBitmap);

        confirmButton=$(R.id.textView_handwriting_queding);
        clearButton=$(R.id.textView_handwriting_qingchu);
        cancelButton=$(R.id.textView_handwriting_quxiao);

        confirmButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);

    }

    @Override
    protected void onCreate(Bundle bundle) {

        // Window feature requests must come before any content view is set, so the orientation,
        // the no-title feature and the full-screen flag all come before super.onCreate.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//强制屏幕横屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//挂在窗口修改Flag
        super.onCreate(bundle);
    }

    /**
     * Dispatches on view id. Confirm refuses an empty canvas with a toast; otherwise it asks for
     * storage permission and saves from the callback.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()){
                case R.id.textView_handwriting_qingchu://清除
                    paintView.clear();
                    break;
                case R.id.img_set_signature_help://提示
                    show_signature_help_dialog(view);
                    break;
                case R.id.textView_handwriting_quxiao://取消
                    backFinish();
                    break;
                case R.id.textView_handwriting_queding://确认
                    // When isModified is false nothing has been drawn, so no image is written and
                    // only the toast appears.
                    if (!paintView.isModified()){
                        ToastUtils.showToast("请先设置您的签名!");
                    } else {
                        // Saving can start from this callback or from onRequestPermissionsResult
                        // below, both keyed on CODE_STORAGE, and both paths end in saveSignature.
                        PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_STORAGE,
                                new PermissionUtils.PermissionCallback() {
                                    @Override
                                    public void onResult(int requestCode) {
                                        saveSignature();
                                    }
                                });
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.onPermissionsResult(
                this,
                requestCode,
                permissions,
                grantResults,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onResult(int requestCode) {
                        switch (requestCode) {
                            case PermissionUtils.CODE_STORAGE:
                                saveSignature();
                                break;
                        }
                    }
                });
    }

    /**
     * 保存电子签名签名图片
     */
    private void saveSignature(){

        // PhotoUtils.ecSignImageUrl is read right after this call, so the compression must come
        // first.
        PhotoUtils.compressBitmap(
                mContext,
                paintView.getCachebBitmap(),
                100);
        // The image location goes under the ecsignimage extra, and sign_type is set to sign_ec for
        // SaveSignatureActivity.
        Intent intent = new Intent(mContext, SaveSignatureActivity.class);
        intent.putExtra("ecsignimage", PhotoUtils.ecSignImageUrl);
        intent.putExtra("sign_type", "sign_ec");
        // This activity finishes straight away, so it never receives the REQUEST_CROP result itself.
        startActivityForResult(intent, PhotoUtils.REQUEST_CROP);
        finish();
    }

    /**
     * 编辑签名时可能的帮助
     */
    public void show_signature_help_dialog(View v){

        // Builds a new full-screen, focusable popup each time the help icon is tapped; the empty
        // background drawable lets a tap outside dismiss it.
        View rootView= LayoutInflater.from(mContext).inflate(R.layout.popup_siganture_help,null);
        final PopupWindow helpPopup=new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        helpPopup.setBackgroundDrawable(new ColorDrawable());
        helpPopup.setTouchable(true);
        helpPopup.setOutsideTouchable(true);
        helpPopup.showAtLocation(v, Gravity.BOTTOM,0,0);

        final View topView
                =rootView.findViewById(R.id.view_popup_signature_top);
        topView.setVisibility(View.GONE);

        View cancelView=rootView.findViewById(R.id.view_popup_signature_cancle);
        View confirmView=rootView.findViewById(R.id.view_popup_signature_confirm);

        // Cancel and confirm both only close the popup, which is declared final so these listeners
        // can reach it.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpPopup.dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpPopup.dismiss();
            }
        });


    }
}
