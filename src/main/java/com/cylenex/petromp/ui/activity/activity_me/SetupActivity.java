/*
 * Settings screen with a logout entry. Tapping the entry shows a confirmation HintDialog, and
 * confirming sends a logout request. That request's onStart callback clears the session, the
 * password and the login flag, sends a message to the home screen and opens LoginActivity.
 */
package com.cylenex.petromp.ui.activity.activity_me;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.ui.activity.activity_login.LoginActivity;
import com.cylenex.petromp.utils.AppPreferences;
import com.cylenex.petromp.utils.AppUtils;
import com.cylenex.petromp.utils.dialog.HintDialog;
import com.cylenex.petromp.utils.dialog.LoadingDialog;

import java.util.HashMap;

public class SetupActivity extends BaseActivity {

    private LinearLayout exitLayout;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_setup;
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        exitLayout.setOnClickListener(clickListener);
        setBackOnclickListner(mContext);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTextTitleName("设置");
        httpModel = new ApiRequests();
        exitLayout = $(R.id.line_setup_exit);
    }
    /**
     * Only the exit row is routed here; the back button is wired through setBackOnclickListner in
     * initEvents.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.line_setup_exit:
                    confirmExit();
                    break;

            }
        }
    };

    /**
     * The dialog is shown first and then filled in with its text and confirm handler through
     * static setters.
     */
    private void confirmExit() {
        HintDialog.show(mContext);
        HintDialog.setContent("退出后不会删除您的任何历史数据");
        HintDialog.setConfirmText("退出");
        HintDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                logout();
            }
        });
    }

    private void logout() {
        HintDialog.dismiss();
        LoadingDialog.showLoading(mContext);
        HashMap<String, Object> logoutMap = new HashMap<>();
        httpModel.logout(logoutMap, new ApiSubscriber<BaseEntity>() {
            // All local logout work runs in onStart, which RxJava calls when the subscription
            // begins and before any reply arrives. The user is therefore logged out locally
            // whatever the server answers, and onFailure does nothing.
            @Override
            public void onStart() {
                super.onStart();
                HintDialog.dismiss();
                // This screen finishes here, so its loading dialog must close with it.
                LoadingDialog.dismiss();
                // Clearing the session id, the password and the login flag makes the stored state
                // read as logged out.
                AppPreferences.sessionId.set("");
                AppPreferences.loginPassword.set("");
                AppPreferences.userLogin.set(false);
                AppUtils.dispatchMessage("home_hander");
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String e) {
            }
        });
    }
}
