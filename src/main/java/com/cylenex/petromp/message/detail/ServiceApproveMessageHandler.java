/*
 * Fetches a service approval record through httpModel and feeds it to a FullOrderViewCallback as
 * header-then-content calls: four basic rows, approval items followed by a total-amount row, then
 * signed confirmation logs with the current step id and three visibility flags. Service items are
 * shown with the goods row type. Non-200 codes, an unexpected entity type, null data and onFailure
 * all produce only onListLoaded(null).
 */
package com.cylenex.petromp.message.detail;

import com.allevel.utils.ChineseMoneyFormatter;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.FullOrderViewCallback;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_message.ServiceApproveMessageEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.entity.entity_order.OrderGoodsEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;
import com.cylenex.petromp.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a service approval detail into the view callback: basic info, approval items with a total
 * row, then signatures and flags. Failure is signalled only by onListLoaded(null).
 */
public class ServiceApproveMessageHandler implements RequestHandler {
    @Override
    public void request(Map<String, Object> param, ListCallback callback) {
        httpModel.getServiceApproveMessage(param, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity o) {
                // The base subscriber's onSuccess runs before any check, for every response.
                super.onSuccess(o);
                // Any code other than 200 ends the handling here, and the view receives nothing.
                if(o.getCode() != 200) {
                    callback.onListLoaded(null);
                } else {
                    ServiceApproveMessageEntity messageEntity = null;
                    // Any other BaseEntity subtype leaves messageEntity null and ends in the
                    // onListLoaded(null) branch below.
                    if (o instanceof ServiceApproveMessageEntity) {
                        messageEntity = (ServiceApproveMessageEntity) o;
                    }
                    if (messageEntity != null && messageEntity.getData() != null) {
                        // The callback must be a FullOrderViewCallback. If it is not, this cast
                        // throws ClassCastException once a valid response has arrived.
                        FullOrderViewCallback viewCallback = (FullOrderViewCallback) callback;
                        // Each upDataTitleName comes before the rows it heads; keep that pairing when
                        // adding or moving fields.
                        viewCallback.upDataTitleName(R.mipmap.message_basic_icon, "基本信息");
                        // The basic section here has only four rows. Null values from the getters
                        // are passed into MapListEntity unchanged.
                        List<MapListEntity> basicList = new ArrayList<>();
                        basicList.add(new MapListEntity("需求名称", messageEntity.getData().getRequirementName()));
                        basicList.add(new MapListEntity("需求编号", messageEntity.getData().getRequirementSn()));
                        basicList.add(new MapListEntity("申请人", messageEntity.getData().getUsername()));
                        basicList.add(new MapListEntity("使用单位", messageEntity.getData().getUsedOrg()));
                        viewCallback.upDataTextsView(basicList);

                        // This header opens the approval details section; the item rows and the
                        // total row below belong to it.
                        viewCallback.upDataTitleName(R.mipmap.message_project_icon, "审批明细");
                        List<OrderGoodsEntity> itemList = new ArrayList<>();
                        // A null item list still reaches upDataGoodsView as an empty list. Service
                        // items reuse the goods row type, keyed by item id.
                        if (messageEntity.getData().getServiceApprovalOrderItemAppListVos() != null) {
                            // Each item gives two rows: the service content and the execution
                            // standard.
                            for (int i = 0; i < messageEntity.getData().getServiceApprovalOrderItemAppListVos().size(); i++) {
                                List<MapListEntity> itemDetailList = new ArrayList<>();
                                itemDetailList.add(new MapListEntity("服务内容", messageEntity.getData().getServiceApprovalOrderItemAppListVos().get(i).getServiceName()));
                                itemDetailList.add(new MapListEntity("执行标准", messageEntity.getData().getServiceApprovalOrderItemAppListVos().get(i).getSpecification()));
                                itemList.add(new OrderGoodsEntity(messageEntity.getData().getServiceApprovalOrderItemAppListVos().get(i).getId(), itemDetailList));
                            }
                        }
                        // This call is always made, with an empty list when the item list is null.
                        viewCallback.upDataGoodsView(itemList);
                        // The total comes from getTotalAmount and is sent even when there are no
                        // items. It follows upDataGoodsView, so it appears under the approval
                        // details.
                        viewCallback.upDataMoneyView(new MapListEntity("合计金额(大写)", ChineseMoneyFormatter.toChineseCurrency(messageEntity.getData().getTotalAmount())));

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
                                // A log with a non-empty applied-time label counts as signed and
                                // is displayed. An empty or null label marks it as pending.
                                if (signatureEntity.getAppliedTimeLabel() != null && signatureEntity.getAppliedTimeLabel().length() > 0) {
                                    signatureList.add(signatureEntity);
                                } else {
                                    // Zero marks "unset", so the first pending log always takes
                                    // confirmId. After that only a strictly smaller id replaces
                                    // it.
                                    if (signatureEntity.getId() < confirmId || confirmId == 0) {
                                        confirmId = signatureEntity.getId();
                                    }
                                }
                            }
                            // Used when no pending log exists. For example, signed logs 9 and 2
                            // give confirmId 9, the first in list order rather than the smallest.
                            // An empty list sends 0.
                            if (confirmId == 0 && messageEntity.getData().getConfirmLogs().size() > 0) {
                                confirmId = messageEntity.getData().getConfirmLogs().get(0).getId();
                            }
                            viewCallback.upDataSignaturesView(signatureList);
                            viewCallback.upDataOrderConfirmId(confirmId);
                        }
                        // The labels are not null-checked, so they must be present whenever data
                        // is. The signing view needs both exact values 流转中 and 待审批.
                        if (messageEntity.getData().getTransformStatusLabel().equals("流转中") &&
                                messageEntity.getData().getConfirmStatusLabel().equals("待审批")) {
                            viewCallback.upDataShowSignatureView(true);
                        } else {
                            viewCallback.upDataShowSignatureView(false);
                        }
                        // Ownership is compared through getUserId against the current user id.
                        // Both revoke-pending labels must also match, and the labels are not read
                        // when the ids differ.
                        if (messageEntity.getData().getUserId() == AppPreferences.userId.get() &&
                                messageEntity.getData().getTransformStatusLabel().equals("待撤销") &&
                                messageEntity.getData().getConfirmStatusLabel().equals("已驳回待撤销")) {
                            viewCallback.upDataShowBackoutView(true);
                        } else {
                            viewCallback.upDataShowBackoutView(false);
                        }
                        // Set from the confirm label alone, independently of the signing and
                        // back-out flags.
                        if (messageEntity.getData().getConfirmStatusLabel().equals("已撤销")) {
                            viewCallback.upDataShowRemoveImagView(true);
                        } else {
                            viewCallback.upDataShowRemoveImagView(false);
                        }
                    } else {
                        // Reached on a wrong entity type or null data, before any view call has
                        // been made.
                        callback.onListLoaded(null);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failure text is unused, so the caller gets the same null signal as for any
                // other failure.
                callback.onListLoaded(null);
            }
        });
    }
}
