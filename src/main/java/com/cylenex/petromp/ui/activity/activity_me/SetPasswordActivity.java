/*
 * Lets a logged-in user set a new password. The confirm button validates both fields, then
 * submitNewPassword posts the value. A code-200 reply clears the saved password and the login flag
 * and closes the screen.
 */
package com.cylenex.petromp.ui.activity.activity_me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allevel.utils.ToastUtils;
import com.allevel.utils.TextInputHelper;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.utils.AppPreferences;
import com.cylenex.petromp.utils.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordActivity extends BaseActivity {


    private EditText  newPasswordEdit,confirmPasswordEdit;
    private TextView  confirmButton;


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order: empty new password, then empty confirmation, then
                // mismatch. Only the first failing check shows its toast, and the request is sent
                // only when both fields are non-empty and equal.
                if(newPasswordEdit.getText().toString().length()==0){
                    ToastUtils.showToast("请输入新密码");
                }else if(confirmPasswordEdit.getText().toString().length()==0){
                    ToastUtils.showToast("请再次输入密码");
                }else {
                    if(!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())){
                        ToastUtils.showToast("两次输入密码不一致");
                    }else {
                        submitNewPassword();
                    }

                }

            }
        });

    }

    @Override
    protected void initViews() {
        super.initViews();

        setTextTitleName("修改密码");
        setBackOnclickListner(mContext);
        httpModel=new ApiRequests();
        newPasswordEdit=$(R.id.edt_set_pwd_new);
        confirmPasswordEdit=$(R.id.edt_set_pwd_confirm);
        // Both fields get the same alphanumeric input filter, so the equality check compares text
        // drawn from the same character set.
        TextInputHelper.addAlphanumericFilter(newPasswordEdit);
        TextInputHelper.addAlphanumericFilter(confirmPasswordEdit);
        confirmButton=$(R.id.tv_set_pwd_confirm);
    }

    private void submitNewPassword(){

        LoadingDialog.showLoading(mContext);
        Map<String ,Object>      objectMap=new HashMap<>();
        // After the equality check the confirmation text equals the new password, so sending
        // either field gives the same value.
        objectMap.put("newPassword",confirmPasswordEdit.getText().toString());

        httpModel.resetPassword(objectMap, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {

                LoadingDialog.dismiss();
                ToastUtils.showToast(baseEntity.getMessage());
                // The loading dialog closes and the server message is shown for any reply. Only
                // code 200 clears the stored credentials and finishes, so the user has to log in
                // again with the new password.
                if(baseEntity.getCode()==200){

                    AppPreferences.loginPassword.set("");
                    AppPreferences.userLogin.set(false);
                    backFinish();

                }
            }

            @Override
            public void onFailure(String e) {
                ToastUtils.showToast(e);
            }
        });

    }
}
