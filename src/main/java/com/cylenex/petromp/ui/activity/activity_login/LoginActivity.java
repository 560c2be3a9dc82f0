/*
 * Login screen. initViews binds the views, creates httpModel, pre-fills both fields from
 * AppPreferences and warns when no network is available. initEvents then attaches listeners to
 * views that initViews assigned. Both the login button and the keyboard Done key lead into
 * doLogin, which checks for empty fields, shows a loading dialog and sends the trimmed credentials
 * through httpModel. A reply with code 200 stores the session and profile values in
 * AppPreferences, sets the logged-in flag and replaces this screen with HomeActivity. Any other
 * reply, or a failure, only shows a toast.
 */
package com.cylenex.petromp.ui.activity.activity_login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevel.utils.NetworkUtil;
import com.allevel.utils.TextInputHelper;
import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_login.LoginEntity;
import com.cylenex.petromp.ui.activity.activity_home.HomeActivity;
import com.cylenex.petromp.utils.AppPreferences;
import com.cylenex.petromp.utils.ToastMessages;
import com.cylenex.petromp.utils.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    // 控件引用
    private TextView loginButton;
    private TextView appVersionView;
    private TextView appNameView;
    private ImageView appLogoView;
    private ImageView backgroundView;

    private EditText usernameEdit; // 用户名
    private EditText passwordEdit; // 密码

    // 密码框回车键监听
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action starts a login; Next, Go and other actions are ignored.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                doLogin();
            }
            // Returning false leaves the action unconsumed, so the platform's default Done
            // handling still runs after doLogin.
            return false;
        }
    };

    // 获取版本名称
    private String getAppVersionName(Context context) {
        // Starts empty, so the label reads just "V" when the lookup throws or yields nothing.
        String versionName = "";
        try {
            // The package is looked up by a fixed name rather than the context's own package name;
            // a lookup failure throws and is caught below.
            versionName = context.getPackageManager().getPackageInfo("com.cylenex.petromp", 0).versionName;
            // versionName can be null, and it is normalised here so the caller never builds the
            // label "Vnull".
            if (TextUtils.isEmpty(versionName)) {
                versionName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // 登录
    private void doLogin() {
        // 用户名是否为空
        if (usernameEdit.getText().toString().length() == 0) {
            // These checks use the raw length, so a field of only spaces passes here and is sent
            // as an empty string after trimming.
            ToastUtils.showToast(ToastMessages.usernameEmptyMsg);
        } else if (passwordEdit.getText().toString().length() == 0) {
            // 密码不能为空
            ToastUtils.showToast(ToastMessages.passwordEmptyMsg);
        } else {

            //显示加载框
            LoadingDialog.showLoading(mContext);

            // 隐藏键盘
            TextInputHelper.hideKeyboard(mContext);

            // 获取参数
            Map<String, Object> map = new HashMap<>();
            // The request gets trimmed values, but the success path saves the untrimmed field
            // text. For example, " bob" is sent as "bob" and saved as " bob".
            map.put("username", usernameEdit.getText().toString().trim());
            map.put("password", passwordEdit.getText().toString().trim());

            // The callback runs after the response arrives, possibly after the keyboard has been
            // hidden and the dialog shown above.
            httpModel.login(map, new ApiSubscriber<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity result) {
                    LoadingDialog.dismiss();
                    LoginEntity entity = null;
                    // The reply is typed as BaseEntity; if it is not a LoginEntity, entity stays
                    // null and the else branch shows the reply's own message.
                    if (result instanceof LoginEntity) {
                        entity = (LoginEntity) result;
                    }

                    if (entity != null && entity.getCode() == 200) {
                        // Saved credentials are read back into the fields by initViews on the next
                        // visit.
                        AppPreferences.loginUser.set(usernameEdit.getText().toString());
                        AppPreferences.loginPassword.set(passwordEdit.getText().toString());
                        AppPreferences.sessionId.set(entity.getData().getSessionId());
                        AppPreferences.userAvatar.set(entity.getData().getAvatar());
                        AppPreferences.userSignature.set(entity.getData().getSignature());
                        AppPreferences.signatureSet.set(entity.getData().isHasSignature());
                        AppPreferences.companyId.set(entity.getData().getCompanyId());
                        // WelcomeActivity reads this flag to decide between the login screen and
                        // the home screen.
                        AppPreferences.userLogin.set(true);
                        startActivity(new Intent(mContext, HomeActivity.class));
                        // Finishing removes the login screen from the back stack, so pressing back
                        // on HomeActivity does not return here.
                        finish();

                    } else {
                        ToastUtils.showToast(result.getMessage());
                    }

                }

                @Override
                public void onFailure(String e) {
                    // The failure text goes straight to a toast.
                    ToastUtils.showToast(e);
                }
            });

        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // 监听登录按钮
        loginButton.setOnClickListener(clickListener);

        // 密码框回车键监听
        passwordEdit.setOnEditorActionListener(editorActionListener);

    }

    @Override
    protected void initViews() {
        super.initViews();

        // httpModel must exist before doLogin can run, and doLogin is only reachable through
        // listeners attached after this method.
        httpModel = new ApiRequests();

        //初始化控件
        loginButton = $(R.id.tv_login_confirm);
        appVersionView = $(R.id.tv_login_app_version_name);
        appNameView = $(R.id.tv_login_app_name);
        appLogoView = $(R.id.img_login_app_logo);
        backgroundView = $(R.id.img_login_backgroud);
        usernameEdit = $(R.id.edt_login_user);
        passwordEdit = $(R.id.edt_login_pwd);

        TextInputHelper.addAlphanumericFilter(usernameEdit);
        TextInputHelper.addAlphanumericFilter(passwordEdit);

        //设置版本信息
        appVersionView.setText("V" + getAppVersionName(mContext));

        // Fills the fields with whatever the last successful login stored; on a first run they get
        // the preferences' default values.
        usernameEdit.setText(AppPreferences.loginUser.get());
        passwordEdit.setText(AppPreferences.loginPassword.get());

        // 检查网络
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // The dialog is only a warning; the screen stays usable and a login attempt still goes
            // through httpModel.
            NetworkUtil.showNetworkUnavailableDialog(this);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the login button is routed to doLogin; every other id falls into the empty
            // default.
            switch (v.getId()) {
                case R.id.tv_login_confirm: // 登录
                    doLogin();
                    break;
                default:
                    break;
            }
        }
    };

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly and returns true to consume the key; all other keys use
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
