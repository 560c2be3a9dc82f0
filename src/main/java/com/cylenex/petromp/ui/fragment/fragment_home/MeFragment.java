/*
 * Shows the user page: avatar, name, department and four menu rows that each open a screen.
 * initViews creates the request model and finds the views. initEvents points all four rows at one
 * listener that picks its target by view id. initDatas fetches the user's details, fills in the
 * name and department, and stores the company and user ids in AppPreferences. The avatar comes
 * from the stored avatar URL and is loaded again on every resume.
 */
package com.cylenex.petromp.ui.fragment.fragment_home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.fyviewlibrary.view.CircleImageView;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.BaseFragment;
import com.cylenex.petromp.entity.entity_me.UserMessageEntity;
import com.cylenex.petromp.ui.activity.activity_me.MyMessageActivity;
import com.cylenex.petromp.ui.activity.activity_me.SeeSignatureActivity;
import com.cylenex.petromp.ui.activity.activity_me.SetupActivity;
import com.cylenex.petromp.ui.activity.activity_me.UserPersonalActivity;
import com.cylenex.petromp.utils.AppPreferences;
import com.quatevex.lib.network.Glide.GlideLoader;

public class MeFragment extends BaseFragment {

    /**
     * 设置
     */
    private LinearLayout setupLayout;
    /**
     * Row that opens SeeSignatureActivity.
     */
    private LinearLayout signatureLayout;
    /**
     * Row that opens MyMessageActivity.
     */
    private LinearLayout messageLayout;
    /**
     * 个人信息
     */
    private LinearLayout personalLayout;

    /**
     * 用户信息组件
     */
    private CircleImageView avatarView;
    /**
     * Filled from reallyName in the user response.
     */
    private TextView nameText;
    /**
     * Filled from departmentName in the user response.
     */
    private TextView departmentText;

    @Override
    protected void initViews() {
        super.initViews();
        // Created before initDatas sends getUserMessage through it.
        httpModel = new ApiRequests();
        avatarView = findView(R.id.img_user_fragment_head);
        nameText = findView(R.id.tv_me_fragment_name);
        departmentText = findView(R.id.tv_me_fragment_departmentName);
        signatureLayout = findView(R.id.line_user_fragment_signature);
        personalLayout = findView(R.id.line_me_fragment_user_preson);
        messageLayout = findView(R.id.line_me_fragment_user_message);
        setupLayout = findView(R.id.line_me_fragment_user_setup);

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        personalLayout.setOnClickListener(menuClickListener);
        signatureLayout.setOnClickListener(menuClickListener);
        messageLayout.setOnClickListener(menuClickListener);
        setupLayout.setOnClickListener(menuClickListener);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Requested with null parameters. A failed or non-200 response leaves the name and
        // department text as they were.
        httpModel.getUserMessage(null, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                UserMessageEntity entity = null;
                if (baseEntity instanceof UserMessageEntity){
                    entity = (UserMessageEntity) baseEntity;
                }
                if (entity != null && entity.getCode() ==200){
                    // The ids are saved only when companyId is not -1, but the name and department
                    // are set in either case.
                    if (entity.getData().getCompanyId()!= -1) {
                        AppPreferences.companyId.set(entity.getData().getCompanyId());
                        AppPreferences.userId.set(entity.getData().getUserId());
                    }
                    nameText.setText(entity.getData().getReallyName());
                    departmentText.setText(entity.getData().getDepartmentName());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * 菜单点击事件
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // Picks the target screen from the id of the clicked row; all four rows registered in
            // initEvents have a case.
            switch (view.getId()) {
                case R.id.line_me_fragment_user_preson:
                    intent.setClass(activity, UserPersonalActivity.class);
                    break;
                case R.id.line_user_fragment_signature:
                    intent.setClass(activity, SeeSignatureActivity.class);
                    break;
                case R.id.line_me_fragment_user_message:
                    intent.setClass(activity, MyMessageActivity.class);
                    break;
                case R.id.line_me_fragment_user_setup:
                    intent.setClass(activity, SetupActivity.class);
                    break;
            }
            startActivity(intent);
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar comes from AppPreferences.userAvatar, not from the user request, and
        // user_head_icon is passed as the placeholder. Running on every resume picks up an avatar
        // changed on another screen.
        GlideLoader.loadWithPlaceholder(activity,AppPreferences.userAvatar.get(),avatarView, R.mipmap.user_head_icon);
    }
}
