/*
 * Sends params through httpModel.getGoodsDemandMessage and fills a base-info section, a
 * related-files strip, a demand-items section, signatures and three action flags. onSuccess checks
 * code, subtype and data body in turn and reports null through onListLoaded on the first miss;
 * after that it calls only FullOrderViewCallback methods. The confirm-log pass splits signed from
 * unsigned entries to pick the confirm id, and the status labels then decide which actions the
 * view offers.
 */
package com.cylenex.petromp.message.detail;

import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.FullOrderViewCallback;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_message.GoodsDemandMessageEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.entity.entity_order.OrderGoodsEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;
import com.cylenex.petromp.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//物资需求申请单
public class GoodsDemandDetail implements RequestHandler {
    /**
     * Loads one material demand message. It fills base info, related files, demand items, the
     * signatures and the action flags. Failures report null through onListLoaded.
     */
    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getGoodsDemandMessage(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                super.onSuccess(data);
                // Non-200 codes stop here, before any cast or field access.
                if (data.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }
                GoodsDemandMessageEntity entity = null;
                // When the response is another BaseEntity subtype, entity stays null and is
                // reported as a failure below.
                if (data instanceof GoodsDemandMessageEntity) {
                    entity = (GoodsDemandMessageEntity) data;
                }
                if (entity == null) {
                    callback.onListLoaded(null);
                    return;
                }
                if (entity.getData() == null) {
                    callback.onListLoaded(null);
                    return;
                }

                // callback must implement FullOrderViewCallback here, or the cast throws
                // ClassCastException.
                FullOrderViewCallback fullOrderViewCallback = (FullOrderViewCallback) callback;
                fullOrderViewCallback.upDataTitleName(R.mipmap.message_basic_icon, "基本信息");
                List<MapListEntity> mapListEntityList = new ArrayList<>();
                // The plan subject and number come first, ahead of the demand's own name and
                // number; all eight rows go out in one upDataTextsView call.
                mapListEntityList.add(new MapListEntity("计划主题", entity.getData().getPlanSubject()));
                mapListEntityList.add(new MapListEntity("计划编号", entity.getData().getPlanSn()));
                mapListEntityList.add(new MapListEntity("需求名称", entity.getData().getDemandName()));
                mapListEntityList.add(new MapListEntity("需求编号", entity.getData().getSn()));
                mapListEntityList.add(new MapListEntity("申请人", entity.getData().getApplicantName()));
                mapListEntityList.add(new MapListEntity("申请部门", entity.getData().getDeptName()));
                mapListEntityList.add(new MapListEntity("使用单位", entity.getData().getUseDept()));
                mapListEntityList.add(new MapListEntity("申请日期", entity.getData().getSubmitDateLabel()));
                fullOrderViewCallback.upDataTextsView(mapListEntityList);
                // A null file list skips the strip; an empty list is still passed on.
                if (entity.getData().getFiles() != null) {
                    fullOrderViewCallback.upDataImgsView("相关材料", entity.getData().getFiles());
                }
                // The demand-items title and upDataGoodsView always run, so a null item list
                // produces this title with an empty goods list.
                fullOrderViewCallback.upDataTitleName(R.mipmap.message_project_icon, "需求明细");
                List<OrderGoodsEntity> orderGoodsEntityList = new ArrayList<>();
                if (entity.getData().getDemandItems() != null) {
                    for (int i = 0; i < entity.getData().getDemandItems().size(); i++) {
                        List<MapListEntity> mapListEntities = new ArrayList<>();
                        mapListEntities.add(new MapListEntity("物资名称", entity.getData().getDemandItems().get(i).getMaterialName()));
                        mapListEntities.add(new MapListEntity("规格/型号", entity.getData().getDemandItems().get(i).getModel()));
                        // Each demand item becomes one OrderGoodsEntity carrying its id and its
                        // name and model rows, in the server's order.
                        orderGoodsEntityList.add(new OrderGoodsEntity(entity.getData().getDemandItems().get(i).getId(), mapListEntities));
                    }
                }
                fullOrderViewCallback.upDataGoodsView(orderGoodsEntityList);

                //计算各部门领导签字
                if (entity.getData().getConfirmLogs() != null) {

                    // Signed entries are those with a non-empty applied time label; the smallest
                    // unsigned id becomes confirmId, with 0 meaning none yet. Example: ids 9 and 2
                    // unsigned and id 5 signed give a list of [5] and confirmId 2.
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
                    // If all entries are signed, confirmId is still 0 after the loop, so the first
                    // log's id is used; with no logs it stays 0 and both calls below still run.
                    if (confirmId == 0 && entity.getData().getConfirmLogs().size() > 0) {
                        confirmId = entity.getData().getConfirmLogs().get(0).getId();
                    }
                    fullOrderViewCallback.upDataSignaturesView(signatureList);
                    fullOrderViewCallback.upDataOrderConfirmId(confirmId);
                }

                // The signature input appears only for "流转中" together with "待审批".
                if (entity.getData().getTransformStatusLabel().equals("流转中") && entity.getData().getConfirmStatusLabel().equals("待审批")) {
                    fullOrderViewCallback.upDataShowSignatureView(true);
                } else {
                    fullOrderViewCallback.upDataShowSignatureView(false);
                }
                // Backout appears only when the applicant id matches AppPreferences.userId and the
                // labels are "待撤销" and "已驳回待撤销".
                if (entity.getData().getApplicantId() == AppPreferences.userId.get() && entity.getData().getTransformStatusLabel().equals("待撤销")
                        && entity.getData().getConfirmStatusLabel().equals("已驳回待撤销")) {
                    fullOrderViewCallback.upDataShowBackoutView(true);
                } else {
                    fullOrderViewCallback.upDataShowBackoutView(false);
                }
                // The remove image follows the confirm label alone. Each flag is sent on both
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
