/*
 * Shows a static loading indicator. showLoading replaces any open dialog with a 100×100 dp
 * AlertDialog that plays a looping frame animation, and schedules a shared task on a Handler to
 * close it after 20 000 ms. dismiss() cancels that task and closes the dialog, so manual and timed
 * closing take the same path. showSignatureHint reuses HintDialog to ask for a signature and opens
 * SetSignatureActivity on confirm.
 */
package com.cylenex.petromp.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allevel.utils.ScreenUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.ui.activity.activity_me.SetSignatureActivity;

public class LoadingDialog {

    //弹框对象
    private static Dialog dialog;
    //handler，控制超时
    private static Handler handler = new Handler();

    //任务
    private static Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * 关闭进度显示
     */
    public static void dismiss() {
        // Cancelling before closing stops a leftover timer from closing a loading dialog opened
        // later.
        if (handler != null && dismissTask != null) {
            //取消超时
            handler.removeCallbacks(dismissTask);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 提示设置签名，确定后跳转到签名设置页面
     *
     * @param activity 当前页面
     */
    public static void showSignatureHint(final Activity activity) {
        // HintDialog binds its views in show(), so content and listener must be set after it.
        HintDialog.show(activity);
        HintDialog.setContent("请先设置您的签名");
        HintDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint is closed before leaving, so it does not stay behind when the user
                // returns.
                HintDialog.dismiss();
                Intent intent = new Intent(activity, SetSignatureActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 显示加载进度弹框，超时后自动关闭
     *
     * @param context 上下文
     */
    public static void showLoading(Context context) {
        if (handler != null && dismissTask != null) {
            // An earlier timer is removed first, so each dialog gets its own 20 s.
            handler.removeCallbacks(dismissTask);
            handler.postDelayed(dismissTask, 20000);
        }
        // The replaced dialog is closed so only one spinner is ever referenced; the timer was
        // already restarted above.
        if (dialog != null) {
            dialog.dismiss();
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.diolog_network_request_show, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        // Not cancelable, so only dismiss() or the 20-second timer closes it.
        dialog.setCancelable(false);
        // The size is applied through the window attributes after show(): 100 dp each way, e.g.
        // 300 px at 3× density.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.dpToPx(100, context);
        params.height = ScreenUtils.dpToPx(100, context);
        dialog.getWindow().setAttributes(params);
        ImageView view = (ImageView) layout.findViewById(R.id.img_dialog_neywork_request_show);
        view.setImageResource(R.drawable.dialog_network_loading);
        // The cast holds only if dialog_network_loading is an animation-list drawable. With
        // one-shot off, the animation loops until the dialog is dismissed.
        AnimationDrawable drawable = (AnimationDrawable) view.getDrawable();
        drawable.setOneShot(false);
        drawable.start();
    }
}
