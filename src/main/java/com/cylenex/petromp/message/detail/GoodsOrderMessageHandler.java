/*
 * Fetches a goods order record through httpModel and maps it onto a FullOrderViewCallback as a
 * fixed sequence of header and content calls. The sequence is basic info, an optional file
 * gallery, order items followed by a total-amount row, a second text section for the ordering
 * unit, the signed confirmation logs with the current step id, and three visibility flags. The
 * callback must implement FullOrderViewCallback whenever valid data arrives. Every path that
 * yields no data reports through onListLoaded(null) alone.
 */
package com.cylenex.petromp.message.detail;

import com.allevel.utils.ChineseMoneyFormatter;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.FullOrderViewCallback;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_message.GoodsOrderMessageEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.entity.entity_order.OrderGoodsEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;
import com.cylenex.petromp.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a goods order detail into the view callback in display order: basic info, optional files,
 * items with total, ordering unit info, then signatures and flags. Failure is signalled only by
 * onListLoaded(null).
 */
public class GoodsOrderMessageHandler implements RequestHandler {
    @Override
    public void request(Map<String, Object> param, ListCallback callback) {
        httpModel.getGoodsOrderMessage(param, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity o) {
                // The base subscriber's onSuccess is called first for every response, whatever its
                // code.
                super.onSuccess(o);
                // A non-200 code goes straight to onListLoaded(null). The type and data checks run
                // only in the else branch.
                if(o.getCode() != 200) {
                    callback.onListLoaded(null);
                } else {
                    GoodsOrderMessageEntity messageEntity = null;
                    // Any other BaseEntity subtype leaves messageEntity null and ends in the
                    // onListLoaded(null) branch below.
                    if (o instanceof GoodsOrderMessageEntity) {
                        messageEntity = (GoodsOrderMessageEntity) o;
                    }
                    if (messageEntity != null && messageEntity.getData() != null) {
                        // This cast requires a FullOrderViewCallback. Any other ListCallback
                        // throws ClassCastException at this point, after the response has already
                        // been accepted.
                        FullOrderViewCallback fullOrderCallback = (FullOrderViewCallback) callback;
                        // Each upDataTitleName comes before the rows it heads; keep that pairing when
                        // adding or moving fields.
                        fullOrderCallback.upDataTitleName(R.mipmap.message_basic_icon, "基本信息");
                        // The thirteen basic rows appear in the order added. Null getter values
                        // are passed into MapListEntity unchanged, so the row count is fixed.
                        List<MapListEntity> list = new ArrayList<>();
                        list.add(new MapListEntity("需求名称", messageEntity.getData().getDemandName()));
                        list.add(new MapListEntity("订单编号", messageEntity.getData().getSn()));
                        list.add(new MapListEntity("订单日期", messageEntity.getData().getOrderDateLabel()));
                        list.add(new MapListEntity("申请人", messageEntity.getData().getApplicantName()));
                        list.add(new MapListEntity("申请人电话", messageEntity.getData().getApplicantPhone()));
                        list.add(new MapListEntity("使用单位", messageEntity.getData().getUseDept()));
                        list.add(new MapListEntity("联系人", messageEntity.getData().getContacts()));
                        list.add(new MapListEntity("联系电话", messageEntity.getData().getContactPhone()));
                        list.add(new MapListEntity("供应商", messageEntity.getData().getSupplierName()));
                        list.add(new MapListEntity("项目经理", messageEntity.getData().getProjectManager()));
                        list.add(new MapListEntity("项目经理电话", messageEntity.getData().getProjectManagerPhone()));
                        // The boolean is mapped to the fixed text 有 or 无, so unlike the other rows
                        // this one never carries a null value.
                        if (messageEntity.getData().isPrepayments()) {
                            list.add(new MapListEntity("预付款", "有"));
                        } else {
                            list.add(new MapListEntity("预付款", "无"));
                        }
                        list.add(new MapListEntity("送货地址", messageEntity.getData().getDeliveryAddress()));
                        fullOrderCallback.upDataTextsView(list);

                        // The file gallery has no upDataTitleName of its own; its title goes
                        // directly into upDataImgsView. When files is null the whole section is
                        // skipped, and the details header follows the basic rows directly.
                        if (messageEntity.getData().getFiles() != null) {
                            fullOrderCallback.upDataImgsView("相关材料", messageEntity.getData().getFiles());
                        }

                        fullOrderCallback.upDataTitleName(R.mipmap.message_project_icon, "订单明细");
                        List<OrderGoodsEntity> goodsList = new ArrayList<>();
                        // A null item list still reaches upDataGoodsView as an empty list.
                        if (messageEntity.getData().getOrderItems() != null) {
                            // Each order item becomes one OrderGoodsEntity keyed by the order item
                            // id, with material name and model rows.
                            for (int i = 0; i < messageEntity.getData().getOrderItems().size(); i++) {
                                List<MapListEntity> goodsDetailList = new ArrayList<>();
                                goodsDetailList.add(new MapListEntity("物资名称", messageEntity.getData().getOrderItems().get(i).getMaterialName()));
                                goodsDetailList.add(new MapListEntity("规格/型号", messageEntity.getData().getOrderItems().get(i).getModel()));
                                goodsList.add(new OrderGoodsEntity(messageEntity.getData().getOrderItems().get(i).getId(), goodsDetailList));
                            }
                        }
                        // An empty list is still sent when items are null, so the details header
                        // always has its content call.
                        fullOrderCallback.upDataGoodsView(goodsList);
                        // The total row is built from getTotalAmount whatever the item list holds,
                        // so it is shown even with no items. It is sent after the goods view and
                        // before the next header, which places it in the details section.
                        fullOrderCallback.upDataMoneyView(new MapListEntity("合计金额(大写)", ChineseMoneyFormatter.toChineseCurrency(messageEntity.getData().getTotalAmount())));
                        // This third header opens the ordering unit section. Its three rows go
                        // through a second upDataTextsView call, so that method is called twice
                        // per load.
                        fullOrderCallback.upDataTitleName(R.mipmap.message_supplier_icon, "订货单位信息");
                        List<MapListEntity> orgInfos = new ArrayList<>();
                        orgInfos.add(new MapListEntity("审核人", messageEntity.getData().getAuditor()));
                        orgInfos.add(new MapListEntity("负责人", messageEntity.getData().getPrincipal()));
                        // getOrderDateLabel is reused here, so the same date value appears in two
                        // sections.
                        orgInfos.add(new MapListEntity("日期", messageEntity.getData().getOrderDateLabel()));
                        // This second upDataTextsView fills the rows under the ordering unit header
                        // just added. The order date appears here as well as in the basic info.
                        fullOrderCallback.upDataTextsView(orgInfos);

                        // With a null log list, neither upDataSignaturesView nor upDataOrderConfirmId is
                        // called.
                        if (messageEntity.getData().getConfirmLogs() != null) {
                            List<OrderSignatureEntity> signatureList = new ArrayList<>();
                            // the unsigned log with the lowest id is the current step; otherwise the first log
                            int confirmId = 0;
                            // Only signed logs go into the list; unsigned ones only compete for
                            // confirmId. Example: ids 5 (signed), 7, 6 give list [5] and confirmId
                            // 6.
                            for (int i = 0; i < messageEntity.getData().getConfirmLogs().size(); i++) {
                                OrderSignatureEntity signatureEntity = messageEntity.getData().getConfirmLogs().get(i);
                                // Only a non-null, non-empty applied-time label marks a log as
                                // signed and puts it in the displayed list.
                                if (signatureEntity.getAppliedTimeLabel() != null && signatureEntity.getAppliedTimeLabel().length() > 0) {
                                    signatureList.add(signatureEntity);
                                } else {
                                    // Zero serves as the unset marker: the first unsigned log
                                    // always takes the slot, and later ones replace it only with a
                                    // strictly smaller id.
                                    if (signatureEntity.getId() < confirmId || confirmId == 0) {
                                        confirmId = signatureEntity.getId();
                                    }
                                }
                            }
                            // When every log is signed, the first log's id is used. For example,
                            // signed logs 3 and 4 give confirmId 3. An empty list leaves confirmId
                            // at 0, which is still passed on.
                            if (confirmId == 0 && messageEntity.getData().getConfirmLogs().size() > 0) {
                                confirmId = messageEntity.getData().getConfirmLogs().get(0).getId();
                            }
                            fullOrderCallback.upDataSignaturesView(signatureList);
                            fullOrderCallback.upDataOrderConfirmId(confirmId);
                        }
                        // The status labels are read without null checks, so they must be present
                        // whenever data is non-null.
                        if (messageEntity.getData().getTransformStatusLabel().equals("流转中") &&
                                messageEntity.getData().getConfirmStatusLabel().equals("待审批")) {
                            fullOrderCallback.upDataShowSignatureView(true);
                        } else {
                            fullOrderCallback.upDataShowSignatureView(false);
                        }
                        // Ownership here is checked against the applicant id and the current user
                        // id. Both revoke-pending labels must also match for the back-out view to
                        // show.
                        if (messageEntity.getData().getApplicantId() == AppPreferences.userId.get() &&
                                messageEntity.getData().getTransformStatusLabel().equals("待撤销") &&
                                messageEntity.getData().getConfirmStatusLabel().equals("已驳回待撤销")) {
                            fullOrderCallback.upDataShowBackoutView(true);
                        } else {
                            fullOrderCallback.upDataShowBackoutView(false);
                        }
                        // The removed marker depends only on the confirm label 已撤销. It is set
                        // independently of the other two flags.
                        if (messageEntity.getData().getConfirmStatusLabel().equals("已撤销")) {
                            fullOrderCallback.upDataShowRemoveImagView(true);
                        } else {
                            fullOrderCallback.upDataShowRemoveImagView(false);
                        }
                    } else {
                        // Reached for a wrong entity type or null data. No view calls were made
                        // before this point.
                        callback.onListLoaded(null);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // The message is dropped, so onFailure looks the same to the caller as a non-200
                // code.
                callback.onListLoaded(null);
            }
        });
    }
}
