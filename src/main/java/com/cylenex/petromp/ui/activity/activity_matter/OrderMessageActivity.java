/*
 * Shows one workflow document and lets the user approve, reject or revoke it. initViews reads the
 * "order_type" extra and builds an OrderMessageBuilder and a DetailOrderPresenter from it.
 * initdatas passes the "id" extra to presenter.loadData. The presenter then calls the upData*
 * methods, which append sections into basicLayout through the builder, fill the signature list,
 * toggle the sign and revoke controls, and store orderConfirmId. Approve, reject and revoke each
 * post orderConfirmId with an opinion; on code 200 they set RESULT_OK, clear basicLayout and
 * reload. Scroll offset is tracked so the jump-to-signatures button hides once the signature
 * header is visible.
 */
package com.cylenex.petromp.ui.activity.activity_matter;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevel.fyviewlibrary.view.ListScrollview;
import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.adapter.order.OrderSignatureAdapter;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.view2.OrderDetailView;
import com.cylenex.petromp.presenter.detail.DetailOrderPresenter;
import com.cylenex.petromp.utils.dialog.ApproveRemarkPopup;
import com.cylenex.petromp.utils.dialog.LoadingDialog;
import com.cylenex.petromp.utils.order.OrderMessageBuilder;
import com.cylenex.petromp.view.MyScrollView;
import com.cylenex.petromp.view.SignatureTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:任务单据详情
 */
public class OrderMessageActivity extends BaseActivity implements OrderDetailView {

    /**
     * Workflow id sent by approve, reject and revoke. Only upDataOrderConfirmId sets it, so it
     * stays 0 until the presenter supplies it.
     */
    private int orderConfirmId;
    private TextView signatureTitle;
    private RelativeLayout rootLayout;
    private ListScrollview signatureList;
    private OrderSignatureAdapter signatureAdapter;
    private LinearLayout basicLayout;
    private MyScrollView scrollView;
    private SignatureTopView signatureTopView;
    private TextView signatureButton;
    /**
     * Last vertical offset reported by scrollListener. It starts at 0, so checks made before any
     * scroll treat the page as at its top.
     */
    private int scrollY = 0;
    private ImageView removeIcon;
    private DetailOrderPresenter presenter;
    /**
     * Never null after initViews: a missing extra becomes the empty string. It selects the builder
     * variant, the presenter variant and the title.
     */
    private String orderType = "";
    private OrderMessageBuilder messageBuilder;
    private View signatureDivider;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_order_message;
    }

    /**
     * The listeners below are attached to views assigned in initViews, so this depends on
     * initViews having run first.
     */
    @Override
    protected void initEvents() {
        super.initEvents();
        scrollView.setOnScrollChanged(scrollListener);
        signatureButton.setOnClickListener(clickListener);
        // The jump button and the sign view's agree and disagree controls share one listener,
        // which tells them apart by view id.
        signatureTopView.setAgreeOnclockListener(clickListener);
        signatureTopView.setUnAgreeOnclockListener(clickListener);

    }

    @Override
    protected void initViews() {
        super.initViews();
        orderType = getIntent().getStringExtra("order_type");
        if (orderType == null)
            orderType = "";
        messageBuilder = new OrderMessageBuilder(mContext, orderType);
        httpModel = new ApiRequests();
        setBackOnclickListner(mContext);
        signatureList = $(R.id.list_matter_message_signature);
        scrollView = $(R.id.scro_matter_message);
        signatureTitle = $(R.id.tv_matter_message_signature);
        signatureDivider = $(R.id.line_order_message_signature_fgx);
        removeIcon = $(R.id.img_order_message_stastus_remove_icon);
        signatureButton = $(R.id.tv_matter_message_signature_botton);
        signatureList.setDividerHeight(0);
        signatureAdapter = new OrderSignatureAdapter(mContext);
        signatureList.setAdapter(signatureAdapter);
        basicLayout = $(R.id.line_matter_message_basic);
        signatureTopView = $(R.id.signa_matter_message);
        rootLayout = $(R.id.rele_matter_message_layout);
        //初始化单据
        presenter = new DetailOrderPresenter(this, orderType);
        //添加标题
        setTextTitleName(messageBuilder.getDocumentName(orderType));
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        Map<String, Object> map = new HashMap<>();
        // A missing "id" extra becomes 0 and is still sent to the presenter.
        map.put("id", getIntent().getIntExtra("id", 0));
        presenter.loadData(map);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * des:判断是否显示 签名细节
     */
    private void updateSignatureButton() {
        // Hides the button once the header's bottom edge lies within the visible height plus
        // scroll. Example: root height 1000 and scrollY 400 give 1400; a header at top 1300 with
        // height 60 ends at 1360, so the button is hidden. A header ending at 1500 keeps it
        // visible.
        if (rootLayout.getHeight() + scrollY >= signatureTitle.getTop() + signatureTitle.getHeight()) {
            signatureButton.setVisibility(View.GONE);
        } else {
            signatureButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 通过同意的网络请求
     */
    private void setOrderApproval(@NonNull String opinion) {
        // The opinion may be empty: the agree control sends "" directly. The loading dialog is
        // dismissed in both callbacks, so it closes on success and on failure.
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderConfirmId);
        map.put("opinion", opinion);
        LoadingDialog.showLoading(mContext);
        httpModel.approveFlow(map, new ApiSubscriber<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                LoadingDialog.dismiss();
                ToastUtils.showToast(baseEntity.getMessage());
                // Only code 200 reloads. setResult lets the caller know the order changed.
                // basicLayout is cleared first because the builder appends rows to it, and a reload
                // would otherwise add a second copy of every section.
                if (baseEntity.getCode() == 200) {
                    setResult(RESULT_OK);
                    basicLayout.removeAllViews();
                    initdatas();
                }
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismiss();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 驳回网络请求
     */
    private void setOrderReject(@NonNull String opinion) {
        // Takes whatever opinion it receives. The non-empty rule for rejections is enforced only
        // in the dialog's reject handler.
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderConfirmId);
        map.put("opinion", opinion);
        LoadingDialog.showLoading(mContext);
        httpModel.rejectFlow(map, new ApiSubscriber<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                LoadingDialog.dismiss();
                ToastUtils.showToast(baseEntity.getMessage());
                if (baseEntity.getCode() == 200) {
                    setResult(RESULT_OK);
                    basicLayout.removeAllViews();
                    initdatas();
                }
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismiss();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 撤销网络请求
     */
    private void setOrderCancel(@NonNull String opinion) {
        // Called only from the revoke title action, always with an empty opinion.
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderConfirmId);
        map.put("opinion", opinion);
        LoadingDialog.showLoading(mContext);
        httpModel.cancelFlow(map, new ApiSubscriber<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                LoadingDialog.dismiss();
                ToastUtils.showToast(baseEntity.getMessage());
                if (baseEntity.getCode() == 200) {
                    setResult(RESULT_OK);
                    basicLayout.removeAllViews();
                    initdatas();
                }
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismiss();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 审批弹出框的显示
     */
    private void show_approve_remark_dialog() {
        // The popup is anchored to signatureTopView with an offset of 30.
        final ApproveRemarkPopup popup = new ApproveRemarkPopup(mContext);
        popup.show(signatureTopView, 30);
        //通过
        popup.setApproveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Approving from the dialog accepts an empty remark; rejecting does not.
                setOrderApproval(popup.getRemark());
            }
        });
        //驳回
        popup.setUnapproveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup.getRemark().length() == 0) {
                    ToastUtils.showToast("请填写签字意见");
                } else {
                    popup.dismiss();
                    setOrderReject(popup.getRemark());
                }
            }
        });
    }

    /*-------------------------------------Listener--------------------*/
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_matter_message_signature_botton://点击显示签字细节
                    // scrollTo is absolute, so the target is the header's own top, whatever the
                    // current offset.
                    scrollView.scrollTo(0, signatureTitle.getTop());
                    signatureButton.setVisibility(View.GONE);
                    break;
                case R.id.tv_view_message_signature_agree://点击签字同意
                    setOrderApproval("");
                    break;
                case R.id.line_view_message_signature_edt://弹出审批意见框
                case R.id.tv_view_message_signature_unagree://弹出审批意见框
                    show_approve_remark_dialog();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only the new vertical offset t is used. Each scroll event rechecks whether the jump button
     * should show.
     */
    private MyScrollView.OnScrollChangedListener scrollListener = new MyScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            scrollY = t;
            updateSignatureButton();
        }
    };

    /*--------------------------------ordermessageView-------------------------*/
    @Override
    public void upDataTextsView(List dataTextsList) {
        // Success state is signalled only for a non-empty list, but the builder is called either
        // way.
        if (dataTextsList != null && dataTextsList.size() > 0) {
            onDataSucceed();
        }
        messageBuilder.addTextRows(dataTextsList, basicLayout);
    }

    @Override
    public void upDataTitleName(int id, String titleName) {
        messageBuilder.addTitle(id, titleName, basicLayout);
    }

    @Override
    public void upDataGoodsView(List mapListEntities) {
        if (mapListEntities != null && mapListEntities.size() > 0) {
            onDataSucceed();
        }
        messageBuilder.addGoods(mapListEntities, basicLayout);
    }

    @Override
    public void upDataMoneyView(MapListEntity mapListEntity) {//金额
        // The single amount entity is wrapped in a one-item list so the same addTextRows path
        // renders it.
        List<MapListEntity> mapListEntities = new ArrayList<>();
        mapListEntities.add(mapListEntity);
        messageBuilder.addTextRows(mapListEntities, basicLayout);
    }

    @Override
    public void upDataImgsView(String name, List imgs) {//添加图片
        if (imgs != null && imgs.size() > 0) {
            onDataSucceed();
        }
        messageBuilder.addPhotos(name, imgs, basicLayout);
    }

    @Override
    public void upDataServiceView(List serviceContentEntities) {
        if (serviceContentEntities != null && serviceContentEntities.size() > 0) {
            onDataSucceed();
        }
        // A tapped service line opens the plan's service-line screen, not the goods-line one.
        new OrderMessageBuilder(mContext, "物资采购计划单服务明细").addGoods(serviceContentEntities, basicLayout);
    }

    @Override
    public void upDataRemarkView(MapListEntity dataMapEntity) {//添加备注
        messageBuilder.addRemark(dataMapEntity, basicLayout);
    }

    @Override
    public void upDataSignaturesView(List signatureEntities) {
        if (signatureEntities != null && signatureEntities.size() > 0) {
            onDataSucceed();
        }
        // Nothing here makes signatureButton visible. That is left to updateSignatureButton, which
        // runs after the delayed post in upDataShowSignatureView and on every scroll.
        if (signatureEntities == null || signatureEntities.size() == 0) {
            signatureTitle.setVisibility(View.GONE);
            signatureButton.setVisibility(View.GONE);
            signatureDivider.setVisibility(View.GONE);
        } else {
            signatureTitle.setVisibility(View.VISIBLE);
            signatureDivider.setVisibility(View.VISIBLE);
            signatureAdapter.setItems(signatureEntities);
        }
    }

    @Override
    public void upDataOrderConfirmId(int orderConfirmId) {
        this.orderConfirmId = orderConfirmId;
    }

    @Override
    public void upDataShowRemoveImagView(boolean isShow) {
        if (isShow) {
            //显示图片
            removeIcon.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParamsImg = (RelativeLayout.LayoutParams) removeIcon.getLayoutParams();
            // Top margin = display height / 3 − icon height − 30. Example: 1920 / 3 = 640, minus a
            // 120 px icon and 30 gives 490. An icon not yet laid out reports height 0, giving 610.
            layoutParamsImg.setMargins(0, ((getWindowManager().getDefaultDisplay().getHeight() / 3) - removeIcon.getHeight() - 30), 0, 0);
            removeIcon.setLayoutParams(layoutParamsImg);
        } else {
            removeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void upDataShowSignatureView(boolean isShow) {
        if (isShow) {
            signatureTopView.setVisibility(View.VISIBLE);
        } else {
            signatureTopView.setVisibility(View.GONE);
        }
        // The 200 ms delay gives layout a chance to run after the visibility change, so
        // updateSignatureButton reads updated heights.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSignatureButton();
            }
        }, 200);
    }

    @Override
    public void upDataShowBackoutView(boolean isShow) {
        if (isShow) {
            // The title's right text becomes the revoke action, which sends an empty opinion.
            setTextRightName("撤销");
            setTextRightOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOrderCancel("");
                }
            });
        } else {
            setTextRightName("");
        }
    }

    @Override
    public void updataToUI(List list) {
        // A null list shows the error state and an empty list the empty state. A non-empty list
        // changes nothing here, because the section callbacks call onDataSucceed themselves.
        if (list == null)
            onDataError(null);
        if (list != null && list.size() == 0)
            onDataNull(null);
    }
}
