/*
 * Shows one supplier service fetched by the intent's id, with an optional type passed along to the
 * request, and lets the user agree to or reject its pending confirmation. initdatas builds the
 * info and supplier sections through OrderMessageBuilder, then loadSignatures lists the completed
 * confirm logs and picks the pending confirmLogId, and refreshSignatureState decides whether the
 * agree and disagree controls appear. The agree control submits with an empty opinion; disagree
 * opens ApproveRemarkPopup, from which an opinion is sent to approveFlow or, if not empty, to
 * rejectFlow. On code 200 either one sets RESULT_OK, clears the containers and calls initdatas
 * again. A jump button, driven by the scroll listener and scrollY, scrolls to the signature
 * heading and is hidden while that heading's bottom is on screen.
 */
package com.cylenex.petromp.ui.activity.activity_repertory;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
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
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;
import com.cylenex.petromp.entity.entity_service.SupplierServiceMessageEntity;
import com.cylenex.petromp.utils.dialog.ApproveRemarkPopup;
import com.cylenex.petromp.utils.dialog.LoadingDialog;
import com.cylenex.petromp.utils.order.OrderMessageBuilder;
import com.cylenex.petromp.view.MyScrollView;
import com.cylenex.petromp.view.SignatureTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceMessageActivity extends BaseActivity {

    private LinearLayout supplierContainer,textContainer,imageContainer;
    private RelativeLayout rootLayout;
    private TextView signatureButton,signatureText;
    private MyScrollView scrollView;
    private OrderMessageBuilder messageBuilder;
    private View signatureDivider;
    /**
     * scrollY mirrors the scroll view's offset. confirmLogId is the id of the pending confirm log
     * that both agree and disagree submit; it is 0 until a pending log is found.
     */
    private int scrollY = 0,confirmLogId = 0;

    private ListScrollview signatureList;
    private OrderSignatureAdapter signatureAdapter;
    private SupplierServiceMessageEntity entity = null;

    private SignatureTopView signatureView;
    /**
     * Empty unless the intent carries a type extra; it is handed to getSupplierServiceMessage
     * along with the id.
     */
    private String type = "";

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_service_message;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        scrollView.setOnScrollChanged(scrollListener);
        signatureButton.setOnClickListener(clickListener);

        // Both signature controls share clickListener, which dispatches on the clicked view's id.
        signatureView.setAgreeOnclockListener(clickListener);
        signatureView.setUnAgreeOnclockListener(clickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("服务");
        setBackOnclickListner(mContext);
        messageBuilder = new OrderMessageBuilder(mContext);
        supplierContainer = $(R.id.line_project_message_supplier);
        textContainer = $(R.id.line_project_message_text);
        imageContainer = $(R.id.line_matter_message_img);
        httpModel = new ApiRequests();

        signatureDivider = $(R.id.line_supplier_service_message_signature_fgx);
        signatureText = $(R.id.tv_supplier_service_message_signature);
        signatureButton = $(R.id.tv_supplier_service_message_signature_botton);
        rootLayout = $(R.id.rele_supplier_service_message_layout);
        signatureView = $(R.id.signa_supplier_service_message);

        signatureList = $(R.id.list_supplier_service_message_signature);
        scrollView = $(R.id.scro_supplier_service_message);
        signatureList.setDividerHeight(0);
        signatureAdapter = new OrderSignatureAdapter(mContext);
        signatureList.setAdapter(signatureAdapter);
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        Map<String, Object> map = new HashMap<>();
        // A missing id extra sends 0.
        map.put("id", getIntent().getIntExtra("id", 0));
        httpModel.getSupplierServiceMessage(map, type, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                if (baseEntity instanceof SupplierServiceMessageEntity) {
                    // Kept in a field because loadSignatures, refreshSignatureState and later
                    // reloads read it after this callback returns.
                    entity = (SupplierServiceMessageEntity) baseEntity;
                }

                if (entity != null && entity.getCode() == 200 &&
                        entity.getData() != null) {
                    List<MapListEntity> list = new ArrayList<>();

                    // The service section holds name, sn and specification rows; the supplier
                    // section's title also goes into textContainer, while its rows go into
                    // supplierContainer and are skipped when the supplier list is null.
                    messageBuilder.addTitle(R.mipmap.project_service_message_base,"服务信息",textContainer);
                    list.add(new MapListEntity("服务名称",entity.getData().getName()));
                    list.add(new MapListEntity("服务编号",entity.getData().getSn()));
                    list.add(new MapListEntity("执行标准/规范",entity.getData().getSpecification()));
                    messageBuilder.addTextRows(list,textContainer);

                    messageBuilder.addTitle(R.mipmap.project_service_message_supplier,"供应商及价格", textContainer);
                    if (entity.getData().getSupplierList() != null)
                        messageBuilder.addSuppliers(entity.getData().getSupplierList(), supplierContainer);

                    onDataSucceed();

                    // This must run before any agree or disagree, because it sets the confirmLogId
                    // both of them submit.
                    loadSignatures();
                    refreshSignatureState();
                } else {
                    // A non-200 code or missing data shows the error state instead of the
                    // sections.
                    onDataError(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                onDataError(null);
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_supplier_service_message_signature_botton:
                    // Jumps to the signature heading, then hides the jump button.
                    scrollView.scrollTo(0, signatureText.getTop());
                    signatureButton.setVisibility(View.GONE);
                    break;
                // Tapping the opinion field or disagree opens the popup, while agree submits at
                // once with an empty opinion.
                case R.id.line_view_message_signature_edt:
                case R.id.tv_view_message_signature_unagree:
                    showSignatureDialog();
                    break;
                case R.id.tv_view_message_signature_agree:
                    submitAgree("");
                    break;
                default:
                    break;
            }
        }
    };

    private MyScrollView.OnScrollChangedListener scrollListener = new MyScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int x, int y, int oldX, int oldY) {
            scrollY = y;
            // Re-evaluated on every scroll, so the jump button hides once the heading is in view
            // and comes back when the user scrolls up again.
            updateSignatureButton();
        }
    };

    private void loadSignatures() {
        // Logs are processed only when present and when the show_siganture extra, true by default,
        // allows it; otherwise the list, divider, heading and jump button are hidden.
        if (entity.getData().getConfirmLogs() != null &&
                entity.getData().getConfirmLogs().size() > 0 &&
                getIntent().getBooleanExtra("show_siganture", true)) {

            List<OrderSignatureEntity> list = new ArrayList<>();
            // Reset on every load so that, after a submit and reload, it points at the next
            // pending log, or stays 0 if none remains.
            confirmLogId = 0;
            for (int i = 0; i < entity.getData().getConfirmLogs().size(); i++) {
                OrderSignatureEntity log = entity.getData().getConfirmLogs().get(i);
                // Logs with an applied time are completed signatures and are listed. The rest are
                // pending, and confirmLogId takes the smallest pending id: pending ids 42 and 37
                // give 37.
                if (log.getAppliedTimeLabel() != null && log.getAppliedTimeLabel().length() > 0) {
                    list.add(log);
                } else if (log.getId() < confirmLogId || confirmLogId == 0) {
                    confirmLogId = log.getId();
                }
            }

            // Only completed logs are listed; pending ones only feed confirmLogId.
            signatureAdapter.setItems(list);
        } else {
            signatureList.setVisibility(View.GONE);
            signatureDivider.setVisibility(View.GONE);
            signatureText.setVisibility(View.GONE);
            signatureButton.setVisibility(View.GONE);
        }
    }

    public void refreshSignatureState() {
        // The agree and disagree controls show only when the transform label is 流转中, the confirm
        // label is 待审批 and show_siganture is not false.
        if (entity.getData().getTransformStatusLabel().equals("流转中") &&
                entity.getData().getConfirmStatusLabel().equals("待审批") &&
                getIntent().getBooleanExtra("show_siganture", true)) {
            signatureView.setVisibility(View.VISIBLE);
        } else {
            signatureView.setVisibility(View.GONE);
        }


        // updateSignatureButton reads getTop and getHeight, which reflect newly added rows only
        // after layout, so the check is deferred 200 ms instead of run immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSignatureButton();
            }
        },200);

    }

    /**
     * Submits for confirmLogId, so loadSignatures must have found a pending log first; otherwise id
     * 0 is sent.
     */
    private void submitAgree(@NonNull String opinion) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", confirmLogId);
        map.put("opinion", opinion);
        LoadingDialog.showLoading(mContext);
        httpModel.approveFlow(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                LoadingDialog.dismiss();
                ToastUtils.showToast(baseEntity.getMessage());
                if (baseEntity.getCode() == 200) {
                    // RESULT_OK tells the caller that the service changed; the containers are
                    // emptied because initdatas builds both sections into them again.
                    setResult(RESULT_OK);
                    textContainer.removeAllViews();
                    supplierContainer.removeAllViews();
                    initdatas();
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the loading dialog closes and the error is shown; the screen is left
                // as it was.
                LoadingDialog.dismiss();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Follows the same flow as submitAgree but through rejectFlow; showSignatureDialog only calls
     * it with a non-empty opinion, and it also sends confirmLogId, which is 0 if no pending log
     * was found.
     */
    private void submitDisagree(@NonNull String opinion) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", confirmLogId);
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
                    textContainer.removeAllViews();
                    supplierContainer.removeAllViews();
                    initdatas();
                }
            }

            @Override
            public void onFailure(String msg) {
                // The dialog closes and the error is toasted; the screen keeps its data.
                LoadingDialog.dismiss();
                ToastUtils.showToast(msg);
            }
        });
    }

    private void showSignatureDialog() {
        final ApproveRemarkPopup popup = new ApproveRemarkPopup(mContext);
        popup.show(signatureView, 30);
        popup.setApproveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approving from the popup accepts an empty remark, unlike disagree below.
                popup.dismiss();
                submitAgree(popup.getRemark());
            }
        });
        popup.setUnapproveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty remark keeps the popup open and asks for an opinion instead of
                // rejecting.
                if (popup.getRemark().length() == 0) {
                    ToastUtils.showToast("请填写签字意见");
                } else {
                    popup.dismiss();
                    submitDisagree(popup.getRemark());
                }
            }
        });
    }

    private void updateSignatureButton() {
        // Treats rootLayout's height plus scrollY as the lowest visible point: height 1200 at
        // scrollY 300 reaches 1500, past a heading with top 1400 and height 60 that ends at 1460,
        // so the button hides; at scrollY 200 the reach is 1400 and the button shows.
        if (rootLayout.getHeight() + scrollY >= signatureText.getTop() + signatureText.getHeight()) {
            signatureButton.setVisibility(View.GONE);
        } else {
            signatureButton.setVisibility(View.VISIBLE);
        }
    }
}
