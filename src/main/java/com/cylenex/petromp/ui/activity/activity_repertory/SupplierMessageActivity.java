/*
 * Shows one supplier record, fetched by the intent's "id" extra, and lets the user approve or
 * reject its pending confirm step. initViews binds the views and creates the request model, and
 * initEvents attaches the scroll and click listeners to them. When initdatas gets a valid
 * response, the fill methods add label/value rows to five section layouts through
 * OrderMessageBuilder, fillSignatureList lists the signed logs and picks confirmLogId, and
 * updateSignatureView toggles the bottom signature bar. agree and disagree send confirmLogId with
 * an opinion, and on code 200 they set RESULT_OK, clear the sections and reload. scrollY is shared
 * by the scroll listener and updateSignatureButton, which hides the jump button once the signature
 * title is in view.
 */
package com.cylenex.petromp.ui.activity.activity_repertory;

import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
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
import com.cylenex.petromp.entity.entity_service.SupplierMessageEntity;
import com.cylenex.petromp.utils.dialog.ApproveRemarkPopup;
import com.cylenex.petromp.utils.dialog.LoadingDialog;
import com.cylenex.petromp.utils.order.OrderMessageBuilder;
import com.cylenex.petromp.view.MyScrollView;
import com.cylenex.petromp.view.SignatureTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierMessageActivity extends BaseActivity {
    private LinearLayout basicLayout, operationLayout, financeLayout, assistLayout, storageLayout;
    private OrderMessageBuilder infoBuilder;
    private View signatureDivider;
    private TextView signatureTitle, signatureButton;
    private MyScrollView scrollView;
    private RelativeLayout rootLayout;
    private SignatureTopView signatureView;
    private ListScrollview signatureList;
    /**
     * Last vertical offset reported by scrollListener, read by updateSignatureButton; it is 0
     * until the first scroll event, so the first check uses only the root height.
     */
    private int scrollY = 0;
    private OrderSignatureAdapter signatureAdapter;
    /**
     * Null until a response passes the check in initdatas; every fill method calls getData()
     * without a null check, so they run only after that check.
     */
    private SupplierMessageEntity supplierEntity = null;
    /**
     * Id of the confirm log that agree and disagree submit; only the visible branch of
     * fillSignatureList assigns it, so otherwise it keeps its previous value, 0 before any load.
     */
    private int confirmLogId = 0;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_supplier_message;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initEvents() {
        super.initEvents();
        // Both listener fields are created by field initializers, so they are non-null here; the
        // views they attach to must already be bound by initViews.
        scrollView.setOnScrollChanged(scrollListener);
        signatureButton.setOnClickListener(clickListener);
        // The agree and disagree parts of signatureView share clickListener, which switches on the
        // clicked view's id, so their ids must match the cases there.
        signatureView.setAgreeOnclockListener(clickListener);
        signatureView.setUnAgreeOnclockListener(clickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("供应商/服务商档案");
        setBackOnclickListner(mContext);
        // initdatas, agree and disagree all send requests through this model, so it must exist
        // before any of them runs.
        httpModel = new ApiRequests();
        infoBuilder = new OrderMessageBuilder(mContext);

        basicLayout = $(R.id.line_supplier_message_basic);
        operationLayout = $(R.id.line_supplier_message_operation);
        financeLayout = $(R.id.line_supplier_message_finance);
        assistLayout = $(R.id.line_supplier_message_assist);
        storageLayout = $(R.id.line_supplier_message_storage);
        signatureDivider = $(R.id.line_supplier_message_signature_fgx);
        signatureTitle = $(R.id.tv_supplier_message_signature);
        signatureButton = $(R.id.tv_supplier_message_signature_botton);
        rootLayout = $(R.id.rele_supplier_message_layout);
        signatureView = $(R.id.signa_supplier_message);
        signatureList = $(R.id.list_supplier_message_signature);
        scrollView = $(R.id.scro_supplier_message);

        // Rows carry their own spacing; the list draws no divider between signature entries.
        signatureList.setDividerHeight(0);
        signatureAdapter = new OrderSignatureAdapter(mContext);
        signatureList.setAdapter(signatureAdapter);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        Map<String, Object> map = new HashMap<>();
        // A missing extra becomes id 0, which is still sent to the server.
        map.put("id", getIntent().getIntExtra("id", 0));
        httpModel.getSupplierMessage(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // The response is cast only when it is a SupplierMessageEntity; a null entity or
                // data, or a code other than 200, is shown as a data error.
                if (entity instanceof SupplierMessageEntity)
                    supplierEntity = (SupplierMessageEntity) entity;
                if (supplierEntity == null || supplierEntity.getData() == null || supplierEntity.getCode() != 200) {
                    onDataError(null);
                } else {
                    // The order matters. All sections are filled, and confirmLogId is set, before
                    // updateSignatureView measures the title position.
                    onDataSucceed();
                    fillBasicInfo();
                    fillOperationInfo();
                    fillFinanceInfo();
                    fillAssistInfo();
                    fillStorageInfo();
                    fillSignatureList();
                    updateSignatureView();
                }
            }

            @Override
            public void onFailure(String message) {
                // The failure message is dropped; the page shows only the generic data error.
                onDataError(null);
            }
        });
    }

    /**
     * 提交同意，意见可以为空字符串
     *
     * @param opinion 签字意见
     */
    private void agree(@NonNull  String opinion) {
        Map<String, Object> map = new HashMap<>();
        // confirmLogId comes from the last fillSignatureList run, so this posts the earliest
        // unsigned step.
        map.put("id", confirmLogId);
        map.put("opinion", opinion);
        // Each of the two callbacks dismisses this dialog, so it closes on success and on failure.
        LoadingDialog.showLoading(mContext);
        httpModel.approveFlow(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                LoadingDialog.dismiss();
                // The server message is shown whatever the code, so a rejected approval still
                // tells the user why.
                ToastUtils.showToast(entity.getMessage());
                if (entity.getCode() == 200) {
                    // RESULT_OK lets the caller know the record changed even if the user leaves
                    // before the reload ends.
                    setResult(RESULT_OK);
                    // The sections are cleared because initdatas builds every row into them again.
                    basicLayout.removeAllViews();
                    operationLayout.removeAllViews();
                    financeLayout.removeAllViews();
                    assistLayout.removeAllViews();
                    storageLayout.removeAllViews();
                    initdatas();
                }
            }

            @Override
            public void onFailure(String message) {
                LoadingDialog.dismiss();
                ToastUtils.showToast(message);
            }
        });
    }

    private void updateSignatureButton() {
        // Visible bottom of the content is root height plus scrollY; the button hides once that
        // reaches the title's bottom. For example, root 1000 and scrollY 300 give 1300, a title at
        // top 1250 with height 40 ends at 1290, so the button hides; a title top of 1400 ends at
        // 1440, so it shows.
        if ((rootLayout.getHeight() + scrollY) >= (signatureTitle.getTop() + signatureTitle.getHeight())) {
            signatureButton.setVisibility(View.GONE);
        } else {
            signatureButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow as agree but through rejectFlow; showSignatureDialog only calls this with a
     * non-empty opinion.
     */
    private void disagree(@NonNull String opinion) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", confirmLogId);
        map.put("opinion", opinion);
        LoadingDialog.showLoading(mContext);
        httpModel.rejectFlow(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                LoadingDialog.dismiss();
                ToastUtils.showToast(entity.getMessage());
                if (entity.getCode() == 200) {
                    setResult(RESULT_OK);
                    // Clearing before initdatas stops the reload from adding a second copy of
                    // every row.
                    basicLayout.removeAllViews();
                    operationLayout.removeAllViews();
                    financeLayout.removeAllViews();
                    assistLayout.removeAllViews();
                    storageLayout.removeAllViews();
                    initdatas();
                }
            }

            @Override
            public void onFailure(String message) {
                LoadingDialog.dismiss();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * 填充第一块：基本信息
     */
    private void fillBasicInfo() {
        List<MapListEntity> list = new ArrayList<>();
        // Rows appear in list order; the summary follows as a remark row and the photos only when
        // the list is non-null.
        list.add(new MapListEntity("供应商编号", supplierEntity.getData().getSn()));
        list.add(new MapListEntity("供应商名称", supplierEntity.getData().getName()));
        list.add(new MapListEntity("供应商简称", supplierEntity.getData().getShortName()));
        infoBuilder.addTextRows(list, basicLayout);

        infoBuilder.addRemark(new MapListEntity("供应商简介", supplierEntity.getData().getSummary()), basicLayout);

        if (supplierEntity.getData().getPhotos() != null) {
            infoBuilder.addPhotos("供应商照片", supplierEntity.getData().getPhotos(), basicLayout);
        }
    }

    /**
     * 填充第二块：经营资料
     */
    private void fillOperationInfo() {
        List<MapListEntity> list = new ArrayList<>();
        list.add(new MapListEntity("省", supplierEntity.getData().getProvince()));
        // City and district are joined with no separator into one value.
        list.add(new MapListEntity("市(县)", supplierEntity.getData().getCity() + supplierEntity.getData().getDistrict()));
        list.add(new MapListEntity("邮编", supplierEntity.getData().getZipCode()));
        list.add(new MapListEntity("联系人", supplierEntity.getData().getContacts()));
        list.add(new MapListEntity("电话", supplierEntity.getData().getPhone()));
        list.add(new MapListEntity("传真", supplierEntity.getData().getFax()));
        list.add(new MapListEntity("手机", supplierEntity.getData().getMobilePhone()));
        list.add(new MapListEntity("邮件", supplierEntity.getData().getEmail()));
        list.add(new MapListEntity("发货地址", supplierEntity.getData().getShippingAddress()));
        list.add(new MapListEntity("经营范围", supplierEntity.getData().getBusinessScope()));
        infoBuilder.addTextRows(list, operationLayout);
    }

    /**
     * 填充第三块：财务信息
     */
    private void fillFinanceInfo() {
        List<MapListEntity> list = new ArrayList<>();
        // Calling equals on the literal handles a null mode; "0" shows the transfer label and any
        // other value, null included, shows the remittance label.
        if ("0".equals(supplierEntity.getData().getSettlementMode())) {
            list.add(new MapListEntity("结算方式", "转账"));
        } else {
            list.add(new MapListEntity("结算方式", "汇款"));
        }
        list.add(new MapListEntity("币种", supplierEntity.getData().getCurrency()));
        list.add(new MapListEntity("开户行", supplierEntity.getData().getBank()));
        list.add(new MapListEntity("户名", supplierEntity.getData().getAccountName()));
        list.add(new MapListEntity("账号", supplierEntity.getData().getAccountNo()));
        infoBuilder.addTextRows(list, financeLayout);
    }

    /**
     * 填充第四块：辅助资料
     */
    private void fillAssistInfo() {
        List<MapListEntity> list = new ArrayList<>();
        list.add(new MapListEntity("成立时间", supplierEntity.getData().getEstablished()));
        list.add(new MapListEntity("法人代表", supplierEntity.getData().getArtificialPerson()));
        // The boolean flag becomes a yes or no label, since rows hold text.
        if (supplierEntity.getData().isGeneralTaxpayer()) {
            list.add(new MapListEntity("一般纳税人", "是"));
        } else {
            list.add(new MapListEntity("一般纳税人", "否"));
        }
        list.add(new MapListEntity("税务登记号", supplierEntity.getData().getTaxRegNo()));
        list.add(new MapListEntity("营业执照号", supplierEntity.getData().getBusinessLicenseNo()));
        // Appending an empty string turns the employee count into text for the row.
        list.add(new MapListEntity("员工总数(人)", supplierEntity.getData().getCountOfEmployees() + ""));
        list.add(new MapListEntity("单位性质", supplierEntity.getData().getProperty()));
        list.add(new MapListEntity("年利润额(万元)", supplierEntity.getData().getAnnualProfit()));
        list.add(new MapListEntity("年销售额(万元)", supplierEntity.getData().getAnnualSales()));
        list.add(new MapListEntity("注册资本(万元)", supplierEntity.getData().getRegisteredCapital()));
        list.add(new MapListEntity("资产规模(万元)", supplierEntity.getData().getAssetSize()));
        list.add(new MapListEntity("账期天数", supplierEntity.getData().getAccountPeriod()));
        list.add(new MapListEntity("年审时间", supplierEntity.getData().getAnnualTrialTime()));
        list.add(new MapListEntity("建档人", supplierEntity.getData().getCreatedBy()));
        list.add(new MapListEntity("建档日期", supplierEntity.getData().getCreatedDateLabel()));
        list.add(new MapListEntity("最后更新日期", supplierEntity.getData().getLastUpdateDateLabel()));
        list.add(new MapListEntity("注册地址", supplierEntity.getData().getRegisteredAddress()));
        infoBuilder.addTextRows(list, assistLayout);

        // The remark is added after the text rows, so it is the last entry of this section.
        infoBuilder.addRemark(new MapListEntity("备注", supplierEntity.getData().getRemark()), assistLayout);
    }

    /**
     * 填充第五块：入库档案
     */
    private void fillStorageInfo() {
        List<MapListEntity> list = new ArrayList<>();
        list.add(new MapListEntity("采购实施单位", supplierEntity.getData().getImplementingUnit()));
        list.add(new MapListEntity("商务谈判组织情况", supplierEntity.getData().getBusinessNegotiationOrg()));
        infoBuilder.addTextRows(list, storageLayout);

        // Attachments are added only when the list is non-null, so a record without files shows
        // just the two text rows.
        if (supplierEntity.getData().getFiles() != null) {
            infoBuilder.addPhotos("附件", supplierEntity.getData().getFiles(), storageLayout);
        }
    }

    /**
     * 填充签字记录，并取未签字记录中最小的id作为待审批id
     */
    private void fillSignatureList() {
        // The list, divider, title and jump button are all hidden when there are no logs or the
        // "show_siganture" extra is false; the extra defaults to true when absent.
        if (supplierEntity.getData().getConfirmLogs() == null
                || supplierEntity.getData().getConfirmLogs().size() <= 0
                || !getIntent().getBooleanExtra("show_siganture", true)) {
            signatureList.setVisibility(View.GONE);
            signatureDivider.setVisibility(View.GONE);
            signatureTitle.setVisibility(View.GONE);
            signatureButton.setVisibility(View.GONE);
        } else {
            // Only logs with an applied time are shown; unsigned ones feed confirmLogId instead.
            List<OrderSignatureEntity> list = new ArrayList<>();
            confirmLogId = 0;
            for (int i = 0; i < supplierEntity.getData().getConfirmLogs().size(); i++) {
                OrderSignatureEntity entity = supplierEntity.getData().getConfirmLogs().get(i);
                if (entity.getAppliedTimeLabel() == null
                        || entity.getAppliedTimeLabel().length() <= 0) {
                    // Keeps the smallest id among logs with no applied time, so the pending step
                    // is the earliest unsigned one; 0 means none has been picked yet. For example,
                    // unsigned ids 12 and 9 give 9. This must run before agree or disagree, which
                    // send confirmLogId; if every log is signed, it stays 0.
                    if (entity.getId() < confirmLogId || confirmLogId == 0)
                        confirmLogId = entity.getId();
                } else {
                    list.add(entity);
                }
            }
            // The adapter gets only the signed logs, so the list shows none of the unsigned steps.
            signatureAdapter.setItems(list);
        }
    }

    /**
     * 弹出签字意见输入框
     */
    private void showSignatureDialog() {
        final ApproveRemarkPopup popup = new ApproveRemarkPopup(mContext);
        // The popup is shown against signatureView, so the bar must be laid out when this runs.
        popup.show(signatureView, 30);
        popup.setApproveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                // Approving accepts an empty remark, while the reject handler below refuses one.
                agree(popup.getRemark());
            }
        });
        popup.setUnapproveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popup.getRemark().length() == 0) {
                    ToastUtils.showToast("请填写签字意见");
                    return;
                }
                popup.dismiss();
                disagree(popup.getRemark());
            }
        });
    }

    /**
     * 填充底部统一签字按钮
     */
    public void updateSignatureView() {
        // The bar shows only when all three hold: the transform status label is the in-circulation
        // one, the confirm status label is the pending-approval one, and the extra allows signing;
        // equals is called on the labels, so both must be non-null.
        if (supplierEntity.getData().getTransformStatusLabel().equals("流转中") && supplierEntity.getData().getConfirmStatusLabel().equals("待审批") && getIntent().getBooleanExtra("show_siganture", true)) {
            signatureView.setVisibility(View.VISIBLE);
        } else {
            signatureView.setVisibility(View.GONE);
        }
        // The 200 ms delay gives the new rows time to be laid out, so the title's top and height
        // are current when the jump button is checked; the Handler posts to the thread that
        // created it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSignatureButton();
            }
        }, 200);
    }

    private MyScrollView.OnScrollChangedListener scrollListener = new MyScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // t is the new vertical offset; storing it first lets updateSignatureButton use it
            // right away.
            scrollY = t;
            updateSignatureButton();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_supplier_message_signature_botton:
                    // The title's top is its offset in its parent, used here as the scroll target;
                    // the button is hidden at once instead of waiting for the scroll callback.
                    scrollView.scrollTo(0, signatureTitle.getTop());
                    signatureButton.setVisibility(View.GONE);
                    break;
                // The edit area and the disagree control both open the opinion dialog, where a
                // reject needs an opinion.
                case R.id.line_view_message_signature_edt:
                case R.id.tv_view_message_signature_unagree:
                    showSignatureDialog();
                    break;
                case R.id.tv_view_message_signature_agree:
                    // Tapping agree submits at once with an empty opinion, with no dialog.
                    agree("");
                    break;
            }
        }
    };
}
