/*
 * Splash screen that routes to either login or home. getContentViewResId finishes the activity
 * early when it was only brought to the front, and initdatas then skips routing if isFinishing()
 * is true. Without the saved login flag it goes straight to LoginActivity. Otherwise it refreshes
 * the profile through getUserMessage and stores avatar, signature, company and user id on a 200
 * reply before going home; any other reply or failure falls back to login. Both routes wait 600 ms
 * on a Handler bound to the calling thread's looper and then finish this screen.
 */
package com.cylenex.petromp.ui.activity.activity_login;

import android.content.Intent;
import android.os.Handler;

import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_me.UserMessageEntity;
import com.cylenex.petromp.ui.activity.activity_home.HomeActivity;
import com.cylenex.petromp.utils.AppPreferences;

public class WelcomeActivity extends BaseActivity {

    // 跳转到首页
    private void navigateToHome() {
        // The 600 ms delay keeps the splash visible, and finishing after the start means back from
        // the target screen does not return to the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(mContext, HomeActivity.class));
                finish();
            }
        }, 600);
    }

    // 跳转到登录页面
    private void navigateToLogin() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        }, 600);
    }

    @Override
    protected int getContentViewResId() {
        // 界面被带到前台启动时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // finish() here does not stop the remaining setup calls, which is why initdatas checks
            // isFinishing() before routing.
            finish();
        }
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        // initdatas uses this instance, so it has to be created here first.
        super.initViews();
        // 装载请求
        httpModel = new ApiRequests();
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        // 已被带到前台结束的界面不再跳转
        if (isFinishing()) {
            return;
        }

        // LoginActivity sets this flag to true only after a 200 login reply.
        if (!AppPreferences.userLogin.get()) {
            navigateToLogin();
        } else {

            // No parameters are sent with this request.
            httpModel.getUserMessage(null, new ApiSubscriber<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity result) {
                    super.onSuccess(result);
                    UserMessageEntity entity = null;
                    if (result instanceof UserMessageEntity) {
                        entity = (UserMessageEntity) result;
                    }

                    if (entity != null && entity.getCode() == 200) {
                        AppPreferences.userAvatar.set(entity.getData().getAvatar());
                        AppPreferences.userSignature.set(entity.getData().getSignature());
                        // A companyId of -1 leaves the previously stored company unchanged instead
                        // of overwriting it.
                        if(entity.getData().getCompanyId() != -1){
                            AppPreferences.companyId.set(entity.getData().getCompanyId());
                        }
                        // userId is stored only on this path; the login reply does not set it.
                        AppPreferences.userId.set(entity.getData().getUserId());
                        navigateToHome();

                    } else {
                        navigateToLogin();
                    }

                }

                @Override
                public void onFailure(String e) {
                    // Any request failure routes to login, even when a logged-in flag is stored.
                    navigateToLogin();
                }
            });
        }
    }
}
