/*
 * Read-only profile screen. initViews binds twenty-one TextViews, and initdatas fetches the user's
 * record once and copies each field of its data into the matching view. If the reply is not a
 * code-200 UserMessageEntity, the server message is shown instead, and a failed request shows its
 * error text.
 */
package com.cylenex.petromp.ui.activity.activity_me;

import android.widget.TextView;

import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_me.UserMessageEntity;

public class UserMessageActivity extends BaseActivity {

    /**
     * One view per profile field. Each is bound in initViews and written only from the
     * getUserMessage success callback, so the views show the layout's own contents until a good
     * reply arrives.
     */
    private TextView userNumberView,reallyNameView,genderLabelView,departmentNameView,positionView,professionalTitleView,professionalRankView,
                        directSuperiorView,statusView,jobDescriptionView,officePositionView,officeView,officePhoneView,phoneView,emailView,roleNameView,
                            groupNameView,businessNameView,tradeNameView,usernameView,companyNameView;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("基本信息");
        setBackOnclickListner(mContext);
        // httpModel must exist before initdatas sends its request, so it is created while the
        // views are being bound.
        httpModel=new ApiRequests();
        userNumberView=$(R.id.tv_userNumber);
        reallyNameView=$(R.id.tv_reallyName);
        genderLabelView=$(R.id.tv_genderLabel);
        departmentNameView=$(R.id.tv_departmentName);
        positionView=$(R.id.tv_position);
        professionalTitleView=$(R.id.tv_professionalTitle);
        professionalRankView=$(R.id.tv_professionalRank);
        directSuperiorView=$(R.id.tv_directSuperior);
        statusView=$(R.id.tv_status);
        jobDescriptionView=$(R.id.tv_jobDescription);
        officePositionView=$(R.id.tv_officePosition);
        officeView=$(R.id.tv_office);
        officePhoneView=$(R.id.tv_officePhone);
        phoneView=$(R.id.tv_phone);
        emailView=$(R.id.tv_email);
        roleNameView=$(R.id.tv_roleName);
        groupNameView=$(R.id.tv_groupName);
        companyNameView=$(R.id.tv_companyName);
        businessNameView=$(R.id.tv_businessName);
        tradeNameView=$(R.id.tv_tradeName);
        usernameView=$(R.id.tv_username);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        // The request passes no parameters. The reply arrives typed as BaseEntity, and its
        // concrete type has to be checked before the profile fields can be read.
        httpModel.getUserMessage(null, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);

                UserMessageEntity userMessageEntity=null;
                // A reply of any other BaseEntity subtype leaves the local variable null, which
                // sends it to the message branch below.
                if(baseEntity instanceof UserMessageEntity){
                    userMessageEntity=(UserMessageEntity) baseEntity;
                }

                // A wrong type and a non-200 code both end in the else branch, which shows
                // baseEntity's message and leaves every view unchanged.
                if(userMessageEntity !=null && userMessageEntity.getCode()==200){
                    userNumberView.setText(userMessageEntity.getData().getUserNumber());
                    reallyNameView.setText(userMessageEntity.getData().getReallyName());
                    genderLabelView.setText(userMessageEntity.getData().getGenderLabel());
                    departmentNameView.setText(userMessageEntity.getData().getDepartmentName());
                    positionView.setText(userMessageEntity.getData().getPositionName());
                    professionalTitleView.setText(userMessageEntity.getData().getProfessionalTitle());
                    professionalRankView.setText(userMessageEntity.getData().getProfessionalRank());
                    directSuperiorView.setText(userMessageEntity.getData().getDirectSuperior());
                    statusView.setText(userMessageEntity.getData().getStatus());
                    jobDescriptionView.setText(userMessageEntity.getData().getJobDescription());
                    officePositionView.setText(userMessageEntity.getData().getOfficePosition());
                    officeView.setText(userMessageEntity.getData().getOffice());
                    officePhoneView.setText(userMessageEntity.getData().getOfficePhone());
                    phoneView.setText(userMessageEntity.getData().getPhone());
                    emailView.setText(userMessageEntity.getData().getEmail());
                    roleNameView.setText(userMessageEntity.getData().getRoleName());
                    groupNameView.setText(userMessageEntity.getData().getGroupName());
                    companyNameView.setText(userMessageEntity.getData().getCompanyName());
                    businessNameView.setText(userMessageEntity.getData().getBusinessName());
                    tradeNameView.setText(userMessageEntity.getData().getTradeName());
                    usernameView.setText(userMessageEntity.getData().getUsername());
                }else {
                    ToastUtils.showToast(baseEntity.getMessage());
                }
            }

            // Failures arrive here as a message string that is shown as a toast; the views keep
            // their layout contents.
            @Override
            public void onFailure(String e) {
                ToastUtils.showToast(e);
            }
        });

    }
}
