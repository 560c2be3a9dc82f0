/*
 * Fetches one service-acceptance record using the request parameters and turns it into sections of
 * a detail view. `request` passes `map` to `httpModel.getServiceExaminationMessage`, and the
 * anonymous `ApiSubscriber` handles the reply. On a non-200 code, the wrong entity type, missing
 * data or a failure, it reports `onListLoaded(null)`. Otherwise it fills the
 * `FullOrderViewCallback` in this order: basic rows, two remarks, acceptance items with their
 * total, signatures with a pending confirm id, then three button flags. Each section's title call
 * comes before its rows, and the success path never calls `onListLoaded`.
 */
package com.cylenex.petromp.message.detail;

import com.allevel.utils.ChineseMoneyFormatter;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.entity.entity_course_message.ServiceExamineMessageEntity;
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
 * 项目服务验收
 */

public class ServiceExamineMessageHelper implements RequestHandler {

    /**
     * The callback must also implement `FullOrderViewCallback`, because the success path casts it.
     * The parameter map goes to the HTTP call as given.
     */
    @Override
    public void request(final Map<String, Object> map, final ListCallback callback) {

        httpModel.getServiceExaminationMessage(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // The base subscriber's handling runs before the code check, so it sees rejected
                // responses too.
                super.onSuccess(baseEntity);

                // Only code 200 counts as success. Any other code gets the same null report as a
                // failure.
                if (baseEntity.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }

                // The reply is typed only as `BaseEntity`. An entity of another class becomes null
                // here and takes the null-report path rather than throwing on a cast.
                ServiceExamineMessageEntity serviceExamineMessageEntity =
                        baseEntity instanceof ServiceExamineMessageEntity ? (ServiceExamineMessageEntity) baseEntity : null;

                if (serviceExamineMessageEntity == null || serviceExamineMessageEntity.getData() == null) {
                    callback.onListLoaded(null);
                    return;
                }

                // This cast throws `ClassCastException` if the caller passed a plain
                // `ListCallback`. From here on, results reach the caller only through
                // `viewCallback`.
                FullOrderViewCallback viewCallback = (FullOrderViewCallback) callback;

                //基本信息
                viewCallback.upDataTitleName(R.mipmap.message_basic_icon, "基本信息");

                // Ten label/value rows in a fixed order. Values come straight from the getters,
                // nulls included.
                List<MapListEntity> basicMapList = new ArrayList<>();
                basicMapList.add(new MapListEntity("需求名称",
                        serviceExamineMessageEntity.getData().getServiceRequirementName()));
                basicMapList.add(new MapListEntity("订单编号",
                        serviceExamineMessageEntity.getData().getServiceOrderSn()));
                basicMapList.add(new MapListEntity("申请人",
                        serviceExamineMessageEntity.getData().getUsername()));
                basicMapList.add(new MapListEntity("供应商",
                        serviceExamineMessageEntity.getData().getSupplierName()));
                basicMapList.add(new MapListEntity("供应商电话",
                        serviceExamineMessageEntity.getData().getSupplierPhone()));
                basicMapList.add(new MapListEntity("实际完成日期",
                        serviceExamineMessageEntity.getData().getAppliedTimeLabel()));
                basicMapList.add(new MapListEntity("进度描述",
                        serviceExamineMessageEntity.getData().getDescription()));
                basicMapList.add(new MapListEntity("本次付款金额",
                        serviceExamineMessageEntity.getData().getPayMoneyLabel()));
                basicMapList.add(new MapListEntity("累计付款金额",
                        serviceExamineMessageEntity.getData().getTotalPayMoneyLabel()));
                basicMapList.add(new MapListEntity("累计付款率(%)",
                        serviceExamineMessageEntity.getData().getTotalPayRateLabel()));

                viewCallback.upDataTextsView(basicMapList);

                // The two long-text remarks are sent as separate calls: the contract-performance
                // note first, then the acceptance standard.
                viewCallback.upDataRemarkView(new MapListEntity("对合同实际履行的说明",
                        serviceExamineMessageEntity.getData().getContractDesc()));
                viewCallback.upDataRemarkView(new MapListEntity("验收执行的标准和规范",
                        serviceExamineMessageEntity.getData().getSpecification()));

                //服务验收明细
                viewCallback.upDataTitleName(R.mipmap.message_project_icon, "服务验收明细");

                List<OrderGoodsEntity> serviceAcceptanceItemsBeen = new ArrayList<>();

                // A null item list still produces an empty list, and upDataGoodsView is always
                // called, so the section title never stands alone.
                if (serviceExamineMessageEntity.getData().getServiceAcceptanceItems() != null) {
                    // Each acceptance item becomes one `OrderGoodsEntity` keyed by the item's id,
                    // with two rows: its content and its amount label prefixed with "￥".
                    for (int i = 0; i < serviceExamineMessageEntity.getData().getServiceAcceptanceItems().size(); i++) {

                        List<MapListEntity> mapListEntityList = new ArrayList<>();

                        mapListEntityList.add(new MapListEntity("服务内容",
                                serviceExamineMessageEntity.getData().getServiceAcceptanceItems().get(i).getServiceContent()));
                        mapListEntityList.add(new MapListEntity("计费金额",
                                "￥" + serviceExamineMessageEntity.getData().getServiceAcceptanceItems().get(i).getPayMoneyLabel()));

                        serviceAcceptanceItemsBeen.add(new OrderGoodsEntity(
                                serviceExamineMessageEntity.getData().getServiceAcceptanceItems().get(i).getId(),
                                mapListEntityList));
                    }
                }

                // Sent even when the item list is empty. The total row follows it.
                viewCallback.upDataGoodsView(serviceAcceptanceItemsBeen);
                // The total is taken from `getTotalMoneyLabel`, not summed from the items, and is
                // passed through `ChineseMoneyFormatter.toChineseCurrency` for the 大写 row.
                viewCallback.upDataMoneyView(new MapListEntity("合计金额(大写)",
                        ChineseMoneyFormatter.toChineseCurrency(serviceExamineMessageEntity.getData().getTotalMoneyLabel())));

                //电子签章
                if (serviceExamineMessageEntity.getData().getConfirmLogs() != null) {
                    // 0 marks "no pending log chosen yet". The loop below treats it as unset, not
                    // as an id.
                    int confirmId = 0;
                    List<OrderSignatureEntity> signatureList = new ArrayList<>();
                    for (int i = 0; i < serviceExamineMessageEntity.getData().getConfirmLogs().size(); i++) {

                        OrderSignatureEntity signatureEntity = serviceExamineMessageEntity.getData().getConfirmLogs().get(i);

                        // A log with a non-empty applied time counts as signed and is listed. Any
                        // other log is pending, and the lowest pending id wins. Example: ids 5
                        // (signed), 8, 6 → list [5]; `confirmId` becomes 8, then 6.
                        if (signatureEntity.getAppliedTimeLabel() != null
                                && signatureEntity.getAppliedTimeLabel().length() > 0) {
                            signatureList.add(signatureEntity);
                        } else {
                            if (signatureEntity.getId() < confirmId || confirmId == 0) {
                                confirmId = signatureEntity.getId();
                            }
                        }
                    }

                    // If no pending log set the id (all signed, or pending ids all 0), the first
                    // log's id is used. An empty log list leaves 0.
                    if (confirmId == 0 && serviceExamineMessageEntity.getData().getConfirmLogs().size() > 0) {
                        confirmId = serviceExamineMessageEntity.getData().getConfirmLogs().get(0).getId();
                    }

                    // Both calls happen only when `getConfirmLogs` is non-null. A null list sends
                    // neither.
                    viewCallback.upDataSignaturesView(signatureList);
                    viewCallback.upDataOrderConfirmId(confirmId);
                }

                //按钮状态
                if (serviceExamineMessageEntity.getData().getTransformStatusLabel().equals("流转中")
                        && serviceExamineMessageEntity.getData().getConfirmStatusLabel().equals("待审批")) {
                    // The sign button shows only for the exact label pair 流转中 / 待审批. Any other
                    // pair hides it.
                    viewCallback.upDataShowSignatureView(true);
                } else {
                    viewCallback.upDataShowSignatureView(false);
                }

                // The back-out button needs all three: the record's user id equals the stored
                // `AppPreferences.userId`, the transfer label is 待撤销, and the confirm label is
                // 已驳回待撤销.
                if (serviceExamineMessageEntity.getData().getUserId()
                        == AppPreferences.userId.get()
                        && serviceExamineMessageEntity.getData().getTransformStatusLabel().equals("待撤销")
                        && serviceExamineMessageEntity.getData().getConfirmStatusLabel().equals("已驳回待撤销")) {
                    viewCallback.upDataShowBackoutView(true);
                } else {
                    viewCallback.upDataShowBackoutView(false);
                }

                // The removed mark depends only on the confirm label being 已撤销, whoever the user
                // and whatever the transfer status.
                if (serviceExamineMessageEntity.getData().getConfirmStatusLabel().equals("已撤销")) {
                    viewCallback.upDataShowRemoveImagView(true);
                } else {
                    viewCallback.upDataShowRemoveImagView(false);
                }
            }

            // The failure message is dropped; the caller sees the same null as for a bad code or
            // missing data.
            @Override
            public void onFailure(String msg) {
                callback.onListLoaded(null);
            }
        });
    }
}
