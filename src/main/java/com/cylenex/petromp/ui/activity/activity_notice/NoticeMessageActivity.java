/*
 * Shows one notice's detail. initdatas requests it by the "id" extra and, on a usable response,
 * fills in the name, time, title, content and poster image. An unusable response shows the empty
 * state along with the server message, and a failed request shows the error state.
 */
package com.cylenex.petromp.ui.activity.activity_notice;

import android.widget.TextView;

import com.allevel.fyviewlibrary.view.CircleImageView;
import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_notice.NoticeMessageEntity;
import com.quatevex.lib.network.Glide.GlideLoader;

import java.util.HashMap;
import java.util.Map;

public class NoticeMessageActivity extends BaseActivity {

    private TextView nameView;
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private CircleImageView headImage;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_notice_message;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("公告详情");
        setBackOnclickListner(mContext);
        nameView = $(R.id.tv_notice_message_name);
        timeView = $(R.id.tv_notice_message_time);
        titleView = $(R.id.tv_notice_message_title);
        contentView = $(R.id.tv_notice_message_content);
        headImage = $(R.id.img_notice_message_head);
        httpModel = new ApiRequests();
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        Map<String, Object> map = new HashMap<>();
        // A missing extra falls back to 0, and the request is still sent with that id.
        map.put("id",getIntent().getIntExtra("id", 0));
        httpModel.getNoticeMessage(map, new ApiSubscriber<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                // The fields are filled only for a NoticeMessageEntity with non-null data and code
                // 200. Anything else falls to the empty state.
                NoticeMessageEntity noticeMessageEntity = baseEntity instanceof NoticeMessageEntity?(NoticeMessageEntity) baseEntity:null;
                if (noticeMessageEntity != null && noticeMessageEntity.getData() != null &&
                        baseEntity.getCode() == 200){
                    onDataSucceed();
                    nameView.setText(noticeMessageEntity.getData().getUsername());
                    timeView.setText(noticeMessageEntity.getData().getCreatedTimeLabel());
                    titleView.setText(noticeMessageEntity.getData().getTitle());
                    // Two wide spaces are prepended to indent the first line of the content.
                    contentView.setText("　　" + noticeMessageEntity.getData().getContent());
                    // The poster's image loads from the returned URL, with the default head icon
                    // as placeholder.
                    GlideLoader.loadWithPlaceholder(mContext, noticeMessageEntity.getData().getUrl(),
                            headImage, R.mipmap.user_head_icon);
                }else {
                    onDataNull(null);
                    // The server's message is toasted so the user sees why no notice is shown.
                    ToastUtils.showToast(baseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                // A request failure shows the error state, not the empty state used for a bad
                // response.
                onDataError(null);
            }
        });
    }

}
