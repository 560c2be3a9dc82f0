/*
 * Fetches one service purchase order using the request parameters and turns it into sections of a
 * detail view. `request` passes `map` to `httpModel.getServiceOrderMessage`, and the anonymous
 * `ApiSubscriber` handles the reply. On a non-200 code, the wrong entity type, missing data or a
 * failure, it answers `onListLoaded(null)`. Otherwise it fills the `FullOrderViewCallback` in
 * order: basic rows, optional files, order items with the total, ordering-unit rows, signatures
 * with a pending confirm id, and three button flags. Each titled section's title call precedes its
 * rows, and success never calls `onListLoaded`.
 */
package com.cylenex.petromp.message.detail;

import com.allevel.utils.ChineseMoneyFormatter;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.entity.entity_course_message.ServiceOrderMessageEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.entity.entity_order.OrderGoodsEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;
import com.cylenex.petromp.utils.AppPreferences;
import com.cylenex.petromp.presenter.contract.FullOrderViewCallback;
import com.cylenex.petromp.presenter.contract.ListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务采购订单
 */

public class ServiceOrderMessageHelper implements RequestHandler {

    /**
     * The callback must implement `FullOrderViewCallback` as well, since success casts to it.
     * `map` is forwarded as given.
     */
    @Override
    public void request(final Map<String, Object> map, final ListCallback callback) {

        httpModel.getServiceOrderMessage(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // The parent subscriber sees every reply, including non-200 ones, before this
                // method filters them.
                super.onSuccess(baseEntity);

                // Any code other than 200 is reported exactly like a transport failure.
                if (baseEntity.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }

                // A reply of another entity class is turned into null, so it ends in
                // `onListLoaded(null)` instead of a cast error.
                ServiceOrderMessageEntity serviceOrderMessageEntity
                        = baseEntity instanceof ServiceOrderMessageEntity ? (ServiceOrderMessageEntity) baseEntity : null;

                if (serviceOrderMessageEntity == null || serviceOrderMessageEntity.getData() == null) {
                    callback.onListLoaded(null);
                    return;
                }

                // Throws `ClassCastException` for a callback that is only a `ListCallback`.
                FullOrderViewCallback viewCallback = (FullOrderViewCallback) callback;

                //基本信息
                viewCallback.upDataTitleName(R.mipmap.message_basic_icon, "基本信息");

                // Fourteen rows in a fixed order, with getter values passed as they are, nulls
                // included.
                List<MapListEntity> basicMapList = new ArrayList<>();
                basicMapList.add(new MapListEntity("需求名称",
                        serviceOrderMessageEntity.getData().getServiceRequirementName()));
                basicMapList.add(new MapListEntity("需求编号",
                        serviceOrderMessageEntity.getData().getServiceRequirementSn()));
                basicMapList.add(new MapListEntity("订单编号", serviceOrderMessageEntity.getData().getSn()));
                basicMapList.add(new MapListEntity("订单日期", serviceOrderMessageEntity.getData().getCreatedTimeLabel()));
                basicMapList.add(new MapListEntity("申请人", serviceOrderMessageEntity.getData().getUsername()));
                basicMapList.add(new MapListEntity("申请人电话", serviceOrderMessageEntity.getData().getUserPhone()));
                basicMapList.add(new MapListEntity("使用单位", serviceOrderMessageEntity.getData().getUsedOrg()));
                basicMapList.add(new MapListEntity("联系人", serviceOrderMessageEntity.getData().getLinkman()));
                basicMapList.add(new MapListEntity("联系电话", serviceOrderMessageEntity.getData().getLinkmanPhone()));
                basicMapList.add(new MapListEntity("服务商", serviceOrderMessageEntity.getData().getSupplierName()));
                basicMapList.add(new MapListEntity("项目经理", serviceOrderMessageEntity.getData().getProjectManger()));
                basicMapList.add(new MapListEntity("项目经理电话", serviceOrderMessageEntity.getData().getProjectMangerPhone()));

                // The prepay row always appears, as 有 when `isPrepay` is true and 无 otherwise.
                if (serviceOrderMessageEntity.getData().isPrepay()) {
                    basicMapList.add(new MapListEntity("预付款", "有"));
                } else {
                    basicMapList.add(new MapListEntity("预付款", "无"));
                }
                basicMapList.add(new MapListEntity("服务地址", serviceOrderMessageEntity.getData().getAddress()));
                viewCallback.upDataTextsView(basicMapList);

                // The materials gallery is skipped entirely when `getFiles` is null. An empty list
                // is still sent.
                if (serviceOrderMessageEntity.getData().getFiles() != null) {
                    viewCallback.upDataImgsView("相关材料", serviceOrderMessageEntity.getData().getFiles());
                }

                //订单明细
                viewCallback.upDataTitleName(R.mipmap.message_project_icon, "订单明细");

                List<OrderGoodsEntity> serviceInquiryListBeen = new ArrayList<>();

                // A null item list still produces an empty list, and upDataGoodsView is always
                // called. Order items carry no per-line amount here.
                if (serviceOrderMessageEntity.getData().getServiceOrderItems() != null) {
                    // Each order item yields one `OrderGoodsEntity` keyed by its id, with a
                    // content row and a standard row.
                    for (int i = 0; i < serviceOrderMessageEntity.getData().getServiceOrderItems().size(); i++) {

                        List<MapListEntity> mapListEntityList = new ArrayList<>();

                        mapListEntityList.add(new MapListEntity("服务内容",
                                serviceOrderMessageEntity.getData().getServiceOrderItems().get(i).getServiceName()));
                        mapListEntityList.add(new MapListEntity("执行标准",
                                serviceOrderMessageEntity.getData().getServiceOrderItems().get(i).getSpecification()));

                        serviceInquiryListBeen.add(new OrderGoodsEntity(
                                serviceOrderMessageEntity.getData().getServiceOrderItems().get(i).getId(),
                                mapListEntityList));
                    }
                }

                // Called even with no items, so the section never has a title alone.
                viewCallback.upDataGoodsView(serviceInquiryListBeen);
                // The total uses `getTotalMoney`, not a label getter and not a sum of the items,
                // converted by `ChineseMoneyFormatter.toChineseCurrency`.
                viewCallback.upDataMoneyView(new MapListEntity("合计金额(大写)",
                        ChineseMoneyFormatter.toChineseCurrency(serviceOrderMessageEntity.getData().getTotalMoney())));

                //订货单位信息
                viewCallback.upDataTitleName(R.mipmap.message_supplier_icon, "订货单位信息");

                List<MapListEntity> userInfoMapList = new ArrayList<>();
                userInfoMapList.add(new MapListEntity("审核人", serviceOrderMessageEntity.getData().getAuditor()));
                userInfoMapList.add(new MapListEntity("负责人", serviceOrderMessageEntity.getData().getPrincipal()));
                // The date row reuses the order's created-time label, the same value as the 订单日期
                // row above.
                userInfoMapList.add(new MapListEntity("日期", serviceOrderMessageEntity.getData().getCreatedTimeLabel()));
                viewCallback.upDataTextsView(userInfoMapList);

                //电子签章
                if (serviceOrderMessageEntity.getData().getConfirmLogs() != null) {
                    // 0 means no pending log chosen yet, so an id of 0 can be overwritten by the
                    // next pending log.
                    int confirmId = 0;
                    List<OrderSignatureEntity> signatureList = new ArrayList<>();
                    for (int i = 0; i < serviceOrderMessageEntity.getData().getConfirmLogs().size(); i++) {

                        OrderSignatureEntity signatureEntity = serviceOrderMessageEntity.getData().getConfirmLogs().get(i);

                        // A non-empty applied time marks a finished signature for display.
                        // Otherwise the log is pending, and the smallest pending id is kept.
                        // Example: ids 3 (signed), 9, 4 → list [3], `confirmId` 9, then 4.
                        if (signatureEntity.getAppliedTimeLabel() != null
                                && signatureEntity.getAppliedTimeLabel().length() > 0) {
                            signatureList.add(signatureEntity);
                        } else {
                            if (signatureEntity.getId() < confirmId || confirmId == 0) {
                                confirmId = signatureEntity.getId();
                            }
                        }
                    }

                    // With no usable pending id, the first log's id is the fallback. If there are
                    // no logs, the id stays 0.
                    if (confirmId == 0 && serviceOrderMessageEntity.getData().getConfirmLogs().size() > 0) {
                        confirmId = serviceOrderMessageEntity.getData().getConfirmLogs().get(0).getId();
                    }

                    // Skipped together with the confirm id when `getConfirmLogs` is null.
                    viewCallback.upDataSignaturesView(signatureList);
                    viewCallback.upDataOrderConfirmId(confirmId);
                }

                //按钮状态
                if (serviceOrderMessageEntity.getData().getTransformStatusLabel().equals("流转中")
                        && serviceOrderMessageEntity.getData().getConfirmStatusLabel().equals("待审批")) {
                    // Signing is offered only when the transfer label is exactly 流转中 and the
                    // confirm label exactly 待审批.
                    viewCallback.upDataShowSignatureView(true);
                } else {
                    viewCallback.upDataShowSignatureView(false);
                }

                // Back-out requires the record's user id to equal `AppPreferences.userId` plus the
                // 待撤销 / 已驳回待撤销 label pair. If any one fails, the button is hidden.
                if (serviceOrderMessageEntity.getData().getUserId()
                        == AppPreferences.userId.get()
                        && serviceOrderMessageEntity.getData().getTransformStatusLabel().equals("待撤销")
                        && serviceOrderMessageEntity.getData().getConfirmStatusLabel().equals("已驳回待撤销")) {
                    viewCallback.upDataShowBackoutView(true);
                } else {
                    viewCallback.upDataShowBackoutView(false);
                }

                // Only the confirm label decides the removed mark. The user and transfer status
                // play no part.
                if (serviceOrderMessageEntity.getData().getConfirmStatusLabel().equals("已撤销")) {
                    viewCallback.upDataShowRemoveImagView(true);
                } else {
                    viewCallback.upDataShowRemoveImagView(false);
                }
            }

            // The message is discarded, and every error path gives the caller the same null.
            @Override
            public void onFailure(String msg) {
                callback.onListLoaded(null);
            }
        });
    }
}
