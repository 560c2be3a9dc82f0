/*
 * Loads one material record by the "id" intent extra and fills two containers with its detail
 * rows. It then shows the approval signature trail and, when the record is awaiting approval, a
 * signature bar. initViews binds views and creates httpModel, initEvents wires the scroll and
 * click listeners, and initdatas fetches the record. Its success path builds rows through
 * detailBuilder, then showSignatures picks confirmLogId and updateSignatureVisibility toggles the
 * bar. Agreeing or rejecting sends confirmLogId and, on code 200, clears both containers and calls
 * initdatas again to rebuild them. A jump button scrolls to the signature title and hides itself
 * once that title is on screen.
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
import com.cylenex.petromp.entity.entity_service.ProjectMessageEntity;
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
 * 物资消息进入Activity
 */

public class ProjectMessageActivity extends BaseActivity {

    private LinearLayout lineSupplier;//供应商
    private LinearLayout lineText;//基本信息
    private TextView signatureTitle,signatureButton;
    private View signatureDivider;
    private MyScrollView scrollView;
    private RelativeLayout rootLayout;
    private SignatureTopView signatureView;
    private ListScrollview signatureList;
    private OrderMessageBuilder detailBuilder;
    private OrderSignatureAdapter signatureAdapter;


    /**
     * Last vertical offset reported by the scroll view; updateButtonVisibility compares it with
     * the signature title's position.
     */
    private int scrollY=0;
    /**
     * Id of the pending signature step, chosen in showSignatures. It stays 0 when every log has an
     * applied time label, and the submit methods then send 0.
     */
    private int confirmLogId=0;
    /**
     * Holds the last response that cast successfully. It is set in initdatas and read by
     * showSignatures and updateSignatureVisibility, which initdatas calls only after checking that
     * it and its data are present.
     */
    private ProjectMessageEntity messageEntity=null;

    private String type = "";



    /**
     * Records every scroll offset and re-evaluates the jump button, so the button disappears as
     * the signature title comes into view and returns when it scrolls away.
     */
    private MyScrollView.OnScrollChangedListener scrollListener=new MyScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int x, int y, int oldx, int oldy) {
            scrollY=y;
            updateButtonVisibility();
        }
    };

    /**
     * Shared by the jump button and the signature bar. The edit area and the disagree button both
     * open the remark popup, while agree submits at once with an empty remark and shows no popup.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_supplier_project_message_signature_botton:
                    // Scrolls by the title's top offset and hides the button right away, without
                    // waiting for the next scroll check.
                    scrollView.scrollTo(0,signatureTitle.getTop());
                    signatureButton.setVisibility(View.GONE);
                    break;
                case R.id.line_view_message_signature_edt:
                case R.id.tv_view_message_signature_unagree:
                    showSignatureDialog();
                    break;
                case R.id.tv_view_message_signature_agree:
                    submitAgree("");
                    break;
            }

        }
    };


    /**
     * Sends the pending signature step (confirmLogId), not the record id from the intent. On code
     * 200 it sets RESULT_OK for the caller. It also empties both containers, because initdatas
     * builds every row into them again. The loading dialog is dismissed on success and on failure
     * alike.
     */
    private void submitAgree(@NonNull String remark){
        Map<String,Object> params=new HashMap<>();
        params.put("id",confirmLogId);
        params.put("opinion",remark);
        LoadingDialog.showLoading(mContext);
        httpModel.approveFlow(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                LoadingDialog.dismiss();
                ToastUtils.showToast(baseEntity.getMessage());
                if (baseEntity.getCode()==200){
                    setResult(RESULT_OK);
                    lineText.removeAllViews();
                    lineSupplier.removeAllViews();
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

    private void updateButtonVisibility(){
        // Hides the jump button once the bottom of the signature title lies within
        // rootLayout's height from the scroll offset. Example: layout height 1000, title top
        // 1500, title height 50 means it is hidden once scrollY reaches 550.
        if (scrollY+rootLayout.getHeight()>=signatureTitle.getTop()+signatureTitle.getHeight()){
            signatureButton.setVisibility(View.GONE);
            return;
        }
        signatureButton.setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as submitAgree, but it calls rejectFlow. The remark is never empty here,
     * because the popup enforces that.
     */
    private void submitDisagree(@NonNull String remark){
        Map<String,Object> params=new HashMap<>();
        params.put("id",confirmLogId);
        params.put("opinion",remark);
        LoadingDialog.showLoading(mContext);
        httpModel.rejectFlow(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                LoadingDialog.dismiss();
                ToastUtils.showToast(baseEntity.getMessage());
                if (baseEntity.getCode()==200){
                    setResult(RESULT_OK);
                    lineText.removeAllViews();
                    lineSupplier.removeAllViews();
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
     * Splits the confirm logs. Entries with a non-empty applied time label count as done and go to
     * the list, and among the others the smallest id becomes confirmLogId. Example: unlabeled ids
     * 12 and 9 give confirmLogId 9. With no logs, or when the "show_siganture" extra is false, the
     * whole signature section is hidden instead and confirmLogId is left as it was.
     */
    private void showSignatures(){

        if (messageEntity.getData().getConfirmLogs()!=null&&messageEntity.getData().getConfirmLogs().size()>0&&getIntent().getBooleanExtra("show_siganture",true)){
            List<OrderSignatureEntity> list =new ArrayList<>();
            // Reset so that a reload after an approval picks the current pending step instead of
            // comparing against the previous one.
            confirmLogId=0;
            for (int index=0;index<messageEntity.getData().getConfirmLogs().size();index++){
                OrderSignatureEntity entity=messageEntity.getData().getConfirmLogs().get(index);
                if (entity.getAppliedTimeLabel()!=null&&entity.getAppliedTimeLabel().length()>0){
                    list.add(entity);
                } else if (entity.getId()<confirmLogId||confirmLogId==0){
                    confirmLogId=entity.getId();
                }
            }
            signatureAdapter.setItems(list);
        } else {
            signatureList.setVisibility(View.GONE);
            signatureDivider.setVisibility(View.GONE);
            signatureTitle.setVisibility(View.GONE);
            signatureButton.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the remark popup anchored on the signature bar. Approve accepts any remark, including
     * an empty one. Reject refuses an empty remark with a toast and leaves the popup open, so
     * submitDisagree only ever receives text.
     */
    private void showSignatureDialog(){
        final ApproveRemarkPopup popup=new ApproveRemarkPopup(mContext);
        popup.show(signatureView,30);
        popup.setApproveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                submitAgree(popup.getRemark());
            }
        });
        popup.setUnapproveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup.getRemark().length()==0){
                    ToastUtils.showToast("请填写签字意见");
                    return;
                }
                popup.dismiss();
                submitDisagree(popup.getRemark());
            }
        });
    }


    /**
     * Shows the signature bar only when the transfer status label is "流转中", the confirm status
     * label is "待审批" and the "show_siganture" extra is not false; otherwise it hides the bar. Both
     * labels are compared with equals on the label object, so they must be non-null.
     */
    public void updateSignatureVisibility(){
        if (messageEntity.getData().getTransformStatusLabel().equals("流转中")&&messageEntity.getData().getConfirmStatusLabel().equals("待审批")&&getIntent().getBooleanExtra("show_siganture",true)){
            signatureView.setVisibility(View.VISIBLE);
        } else {
            signatureView.setVisibility(View.GONE);
        }

        // Delayed by 200 ms on the main looper so that the title position read in
        // updateButtonVisibility reflects the rows just added once layout has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateButtonVisibility();
            }
        },200);
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_project_message;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initEvents() {
        super.initEvents();
        scrollView.setOnScrollChanged(scrollListener);
        signatureButton.setOnClickListener(clickListener);
        signatureView.setAgreeOnclockListener(clickListener);
        signatureView.setUnAgreeOnclockListener(clickListener);
    }

    /**
     * Binds views, creates the row builder and request model, and attaches the signature adapter.
     * initdatas depends on httpModel and type being set here.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("物资");
        setBackOnclickListner(mContext);
        detailBuilder = new OrderMessageBuilder(mContext);
        lineSupplier = $(R.id.line_project_message_supplier);

        lineText = $(R.id.line_project_message_text);

        httpModel = new ApiRequests();

        signatureDivider = $(R.id.line_supplier_project_message_signature_fgx);
        signatureTitle = $(R.id.tv_supplier_project_message_signature);

        signatureButton = $(R.id.tv_supplier_project_message_signature_botton);


        rootLayout = $(R.id.rele_supplier_project_message_layout);
        signatureView = $(R.id.signa_supplier_project_message);
        signatureList = $(R.id.list_supplier_project_message_signature);
        scrollView = $(R.id.scro_supplier_project_message);
        signatureList.setDividerHeight(0);

        signatureAdapter = new OrderSignatureAdapter(mContext);
        signatureList.setAdapter(signatureAdapter);

        // Without a "type" extra, the key passed to getProjectMessage stays "".
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
    }

    /**
     * Requests the record by the "id" extra, which defaults to 0 when absent, and passes type
     * along. It runs again after a successful approve or reject, which is why those methods empty
     * both containers first, since every row is appended.
     */
    @Override
    protected void initdatas() {
        super.initdatas();
        Map<String,Object> params=new HashMap<>();
        params.put("id",getIntent().getIntExtra("id",0));
        httpModel.getProjectMessage(params,type, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                if (baseEntity instanceof  ProjectMessageEntity){
                    messageEntity= (ProjectMessageEntity) baseEntity;
                }

                // A null entity, a non-200 code or missing data shows the empty state and builds
                // no rows and no signature section.
                if (messageEntity==null||messageEntity.getCode()!=200||messageEntity.getData()==null){
                    onDataNull(null);
                    return;
                }
                onDataSucceed();

                // Rows are appended in a fixed order: title, four text rows, optional photos and
                // the remark go into lineText, then a title and the optional suppliers go into
                // lineSupplier.
                detailBuilder.addTitle(R.mipmap.project_service_message_base, "物品信息",lineText);

                List<MapListEntity> list=new ArrayList<>();
                list.add(new MapListEntity("物品名称",messageEntity.getData().getName()));
                list.add(new MapListEntity("物品编号",messageEntity.getData().getSn()));
                list.add(new MapListEntity("规格/型号",messageEntity.getData().getModel()));
                list.add(new MapListEntity("单位",messageEntity.getData().getUnit()));
                detailBuilder.addTextRows(list,lineText);

                // Photos and suppliers are skipped when their lists are null; the four text rows
                // and the remark are added whatever their values.
                if(messageEntity.getData().getPictures() != null){
                    detailBuilder.addPhotos("物品图片",messageEntity.getData().getPictures(),lineText);
                }
                detailBuilder.addRemark(new MapListEntity("物资描述",messageEntity.getData().getDescription()), lineText);

                //供应商
                detailBuilder.addTitle(R.mipmap.project_service_message_supplier, "供应商及价格",lineSupplier);

                if (messageEntity.getData().getSupplierList() != null){
                    detailBuilder.addSuppliers(messageEntity.getData().getSupplierList(),lineSupplier);
                }



                // Must run after messageEntity is set. It also fixes confirmLogId, which later
                // submits send.
                showSignatures();

                updateSignatureVisibility();
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure shows the error state without building any rows.
                onDataError(null);
            }
        });
    }
}
