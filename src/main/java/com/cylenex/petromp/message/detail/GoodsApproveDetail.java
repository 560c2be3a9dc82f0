/*
 * Sends params through httpModel.getGoodsApproveMessage and fills a base-info section, an
 * approval-items section, an amount line, signatures and three action flags. Validation misses and
 * onFailure report null through onListLoaded, while a successful load speaks only through
 * FullOrderViewCallback methods. Unlike the cost-plan loader, the items title and list are always
 * sent, even when the response has no items.
 */
package com.cylenex.petromp.message.detail;

import com.allevel.utils.ChineseMoneyFormatter;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.FullOrderViewCallback;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_message.GoodsApproveMessageEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.entity.entity_order.OrderGoodsEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;
import com.cylenex.petromp.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//物资采购计划申请单
public class GoodsApproveDetail implements RequestHandler {
    /**
     * Sends the request and handles the result asynchronously; params goes straight to httpModel,
     * and callback must implement FullOrderViewCallback for the success path.
     */
    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getGoodsApproveMessage(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                super.onSuccess(data);
                // Non-200 codes stop here, before the response is cast.
                if (data.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }
                GoodsApproveMessageEntity entity = null;
                // Another BaseEntity subtype leaves entity null, and the next check reports null
                // rather than throwing on the cast.
                if (data instanceof GoodsApproveMessageEntity) {
                    entity = (GoodsApproveMessageEntity) data;
                }
                if (entity == null) {
                    callback.onListLoaded(null);
                    return;
                }
                if (entity.getData() == null) {
                    callback.onListLoaded(null);
                    return;
                }

                FullOrderViewCallback fullOrderViewCallback = (FullOrderViewCallback) callback;
                fullOrderViewCallback.upDataTitleName(R.mipmap.message_basic_icon, "基本信息");
                List<MapListEntity> mapListEntityList = new ArrayList<>();
                mapListEntityList.add(new MapListEntity("需求名称", entity.getData().getDemandName()));
                mapListEntityList.add(new MapListEntity("需求编号", entity.getData().getFlowSn()));
                mapListEntityList.add(new MapListEntity("申请人", entity.getData().getApplicantName()));
                mapListEntityList.add(new MapListEntity("使用单位", entity.getData().getUseDept()));
                fullOrderViewCallback.upDataTextsView(mapListEntityList);
                // The title and upDataGoodsView below run even when the item list is null, so in
                // that case the view gets an empty list under this title.
                fullOrderViewCallback.upDataTitleName(R.mipmap.message_project_icon, "审批明细");
                List<OrderGoodsEntity> orderGoodsEntityList = new ArrayList<>();
                if (entity.getData().getPurchaseApprovalItems() != null) {
                    for (int i = 0; i < entity.getData().getPurchaseApprovalItems().size(); i++) {
                        List<MapListEntity> mapListEntities = new ArrayList<>();
                        mapListEntities.add(new MapListEntity("物资名称", entity.getData().getPurchaseApprovalItems().get(i).getMaterialName()));
                        mapListEntities.add(new MapListEntity("规格/型号", entity.getData().getPurchaseApprovalItems().get(i).getModel()));
                        // Each approval item becomes one OrderGoodsEntity holding its id and its
                        // name and model rows, in the server's order.
                        orderGoodsEntityList.add(new OrderGoodsEntity(entity.getData().getPurchaseApprovalItems().get(i).getId(), mapListEntities));
                    }
                }
                fullOrderViewCallback.upDataGoodsView(orderGoodsEntityList);
                // The total money label is passed to ChineseMoneyFormatter.toChineseCurrency and
                // the result is shown under the 合计金额(大写) label; the label is not checked for null
                // first.
                fullOrderViewCallback.upDataMoneyView(new MapListEntity("合计金额(大写)", ChineseMoneyFormatter.toChineseCurrency((entity.getData().getTotalMoneyLabel()))));
                //计算各部门领导签字
                if (entity.getData().getConfirmLogs() != null) {

                    // Entries with a non-empty applied time label are collected as signed; among
                    // unsigned ones the smallest id becomes confirmId, with 0 meaning none yet.
                    // Example: id 8 signed, ids 12 and 10 unsigned give a list of [8] and
                    // confirmId 10.
                    List<OrderSignatureEntity> signatureList = new ArrayList<>();
                    int confirmId = 0;
                    for (int i = 0; i < entity.getData().getConfirmLogs().size(); i++) {
                        OrderSignatureEntity orderSignatureEntity = entity.getData().getConfirmLogs().get(i);
                        if (orderSignatureEntity.getAppliedTimeLabel() != null && orderSignatureEntity.getAppliedTimeLabel().length() > 0) {
                            signatureList.add(orderSignatureEntity);
                        } else {
                            if ((orderSignatureEntity.getId() < confirmId) || confirmId == 0) {
                                confirmId = orderSignatureEntity.getId();
                            }
                        }
                    }
                    // With all entries signed, confirmId falls back to the first log's id; an
                    // empty log list leaves it 0.
                    if (confirmId == 0 && entity.getData().getConfirmLogs().size() > 0) {
                        confirmId = entity.getData().getConfirmLogs().get(0).getId();
                    }
                    fullOrderViewCallback.upDataSignaturesView(signatureList);
                    fullOrderViewCallback.upDataOrderConfirmId(confirmId);
                }

                // The signature input is shown only for the pair "流转中" and "待审批".
                if (entity.getData().getTransformStatusLabel().equals("流转中") && entity.getData().getConfirmStatusLabel().equals("待审批")) {
                    fullOrderViewCallback.upDataShowSignatureView(true);
                } else {
                    fullOrderViewCallback.upDataShowSignatureView(false);
                }
                // Backout needs the applicant id to match AppPreferences.userId plus the "待撤销" and
                // "已驳回待撤销" labels.
                if (entity.getData().getApplicantId() == AppPreferences.userId.get() && entity.getData().getTransformStatusLabel().equals("待撤销")
                        && entity.getData().getConfirmStatusLabel().equals("已驳回待撤销")) {
                    fullOrderViewCallback.upDataShowBackoutView(true);
                } else {
                    fullOrderViewCallback.upDataShowBackoutView(false);
                }
                // Only the "已撤销" confirm label shows the remove image. Each flag is sent on both
                // branches, so the view always receives an explicit value.
                if (entity.getData().getConfirmStatusLabel().equals("已撤销")) {
                    fullOrderViewCallback.upDataShowRemoveImagView(true);
                } else {
                    fullOrderViewCallback.upDataShowRemoveImagView(false);
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onListLoaded(null);
            }
        });
    }

}
