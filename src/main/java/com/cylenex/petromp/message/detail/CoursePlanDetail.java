/*
 * Sends params through httpModel.getCoursePlantMessage and, once the response arrives, turns it
 * into a sequence of view updates on the same callback object. onSuccess checks the response code,
 * the subtype and the data body in turn, reporting null through onListLoaded on the first miss.
 * After that it only calls FullOrderViewCallback methods, section by section, then derives the
 * confirm id from the logs and sets the three action flags from the status labels. A successful
 * load never calls onListLoaded, so callers must treat the view updates as the success signal.
 */
package com.cylenex.petromp.message.detail;

import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.FullOrderViewCallback;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_message.CoursePlantMessageEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.entity.entity_order.OrderGoodsEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;
import com.cylenex.petromp.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoursePlanDetail implements RequestHandler {
    /**
     * Loads one cost-plan message. It fills a base section, one section per additional plan, the
     * goods and service lines, the signatures and the action flags. Failures report null through
     * onListLoaded.
     */
    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getCoursePlantMessage(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                super.onSuccess(data);
                // Any code other than 200 ends the load here, before the response is cast or any
                // field is read.
                if (data.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }
                CoursePlantMessageEntity entity = null;
                // If the parsed response is some other BaseEntity subtype, entity stays null and
                // the next check reports null instead of throwing on the cast.
                if (data instanceof CoursePlantMessageEntity) {
                    entity = (CoursePlantMessageEntity) data;
                }
                if (entity == null) {
                    callback.onListLoaded(null);
                    return;
                }
                if (entity.getData() == null) {
                    callback.onListLoaded(null);
                    return;
                }
                // The cast comes only after all checks pass, so a failed response never needs the
                // callback to be a FullOrderViewCallback; a successful one throws
                // ClassCastException if it is not.
                FullOrderViewCallback fullOrderViewCallback = (FullOrderViewCallback) callback;
                // Each section's title call is made right before the rows for that section, and
                // the two calls are kept together.
                fullOrderViewCallback.upDataTitleName(R.mipmap.message_basic_icon, "基本信息");
                List<MapListEntity> mapListEntityList = new ArrayList<MapListEntity>();
                mapListEntityList.add(new MapListEntity("计划主题", entity.getData().getSubject()));
                mapListEntityList.add(new MapListEntity("计划编号", entity.getData().getSn()));
                mapListEntityList.add(new MapListEntity("申请人", entity.getData().getApplicantName()));
                mapListEntityList.add(new MapListEntity("申请部门", entity.getData().getDeptName()));
                mapListEntityList.add(new MapListEntity("费用计划", entity.getData().getBudget()));
                mapListEntityList.add(new MapListEntity("申请日期", entity.getData().getSubmitDateLabel()));
                fullOrderViewCallback.upDataTextsView(mapListEntityList);
                // The image strip is skipped only when files is null; an empty list is still
                // passed to the view.
                if (entity.getData().getFiles() != null) {
                    fullOrderViewCallback.upDataImgsView("计划来源", entity.getData().getFiles());
                }
                List<CoursePlantMessageEntity.DataBean> additionalPlansList = null;
                additionalPlansList = entity.getData().getAdditionalPlans();

                if (additionalPlansList != null) {
                    // Each additional plan has the same DataBean shape as the main plan, so it
                    // gets the same six rows under its own title; with two entries the title, rows
                    // and optional files are sent twice, in list order.
                    for (int i = 0; i < additionalPlansList.size(); i++) {
                        CoursePlantMessageEntity.DataBean additionalPlans = additionalPlansList.get(i);
                        fullOrderViewCallback.upDataTitleName(R.mipmap.message_project_icon, "追加计划");
                        List<MapListEntity> mapListEntityList1 = new ArrayList<MapListEntity>();
                        mapListEntityList1.add(new MapListEntity("计划主题", additionalPlans.getSubject()));
                        mapListEntityList1.add(new MapListEntity("计划编号", additionalPlans.getSn()));
                        mapListEntityList1.add(new MapListEntity("申请人", additionalPlans.getApplicantName()));
                        mapListEntityList1.add(new MapListEntity("申请部门", additionalPlans.getDeptName()));
                        mapListEntityList1.add(new MapListEntity("费用计划", additionalPlans.getBudget()));
                        mapListEntityList1.add(new MapListEntity("申请日期", additionalPlans.getSubmitDateLabel()));
                        fullOrderViewCallback.upDataTextsView(mapListEntityList1);
                        if (additionalPlans.getFiles() != null) {
                            fullOrderViewCallback.upDataImgsView("计划来源", additionalPlans.getFiles());
                        }
                    }
                }
                // Goods lines and service lines each get a titled list when the plan has any.
                if (entity.getData().getPlanItems() != null && entity.getData().getPlanItems().size() > 0) {
                    fullOrderViewCallback.upDataTitleName(R.mipmap.message_project_icon, "物资明细");
                    List<OrderGoodsEntity> goodsList = new ArrayList<>();
                    for (CoursePlantMessageEntity.DataBean.PlanItemsBean item : entity.getData().getPlanItems()) {
                        List<MapListEntity> rows = new ArrayList<>();
                        rows.add(new MapListEntity("物资名称", item.getMaterialName()));
                        rows.add(new MapListEntity("规格/型号", item.getModel()));
                        // Each item becomes one OrderGoodsEntity pairing the item id with its name
                        // and model rows, kept in the server's order.
                        goodsList.add(new OrderGoodsEntity(item.getId(), rows));
                    }
                    fullOrderViewCallback.upDataGoodsView(goodsList);
                }
                if (entity.getData().getServiceItems() != null && entity.getData().getServiceItems().size() > 0) {
                    fullOrderViewCallback.upDataTitleName(R.mipmap.message_project_icon, "服务明细");
                    List<OrderGoodsEntity> serviceList = new ArrayList<>();
                    for (CoursePlantMessageEntity.DataBean.ServiceItemsBean item : entity.getData().getServiceItems()) {
                        List<MapListEntity> rows = new ArrayList<>();
                        rows.add(new MapListEntity("服务内容", item.getServiceContent()));
                        rows.add(new MapListEntity("执行标准", item.getSpecification()));
                        serviceList.add(new OrderGoodsEntity(item.getId(), rows));
                    }
                    fullOrderViewCallback.upDataServiceView(serviceList);
                }
                //计算各部门领导签字
                if (entity.getData().getConfirmLogs() != null) {

                    // Entries with a non-empty applied time label count as signed and go to the
                    // list; among unsigned ones the smallest id becomes confirmId, with 0 meaning
                    // none found yet. Example: id 3 signed, ids 6 and 4 unsigned give a list of
                    // [3] and confirmId 4.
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
                    // When every entry is signed the loop leaves confirmId at 0, so the first
                    // log's id is used; with an empty log list it stays 0 and both calls below
                    // still run.
                    if (confirmId == 0 && entity.getData().getConfirmLogs().size() > 0) {
                        confirmId = entity.getData().getConfirmLogs().get(0).getId();
                    }
                    fullOrderViewCallback.upDataSignaturesView(signatureList);
                    fullOrderViewCallback.upDataOrderConfirmId(confirmId);
                }

                // The signature input is shown only when the transform label is "流转中" and the
                // confirm label is "待审批" at the same time; any other pair hides it.
                if (entity.getData().getTransformStatusLabel().equals("流转中") && entity.getData().getConfirmStatusLabel().equals("待审批")) {
                    fullOrderViewCallback.upDataShowSignatureView(true);
                } else {
                    fullOrderViewCallback.upDataShowSignatureView(false);
                }
                // The backout view needs the applicant id to match AppPreferences.userId as well
                // as the "待撤销" and "已驳回待撤销" labels, so other users never get it.
                if (entity.getData().getApplicantId() == AppPreferences.userId.get() && entity.getData().getTransformStatusLabel().equals("待撤销")
                        && entity.getData().getConfirmStatusLabel().equals("已驳回待撤销")) {
                    fullOrderViewCallback.upDataShowBackoutView(true);
                } else {
                    fullOrderViewCallback.upDataShowBackoutView(false);
                }
                // The remove image depends on the confirm label alone. Each of the three flags is
                // sent on both branches, so the view always receives an explicit value.
                if (entity.getData().getConfirmStatusLabel().equals("已撤销")) {
                    fullOrderViewCallback.upDataShowRemoveImagView(true);
                } else {
                    fullOrderViewCallback.upDataShowRemoveImagView(false);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // An ApiSubscriber failure ends the same way as a bad response code:
                // onListLoaded(null) and no view updates.
                callback.onListLoaded(null);
            }
        });
    }
}
