/*
 * Sends params through httpModel.getCourseFinanceMessage and fills the detail view with a flat
 * list of payment fields, a remark, signatures and three action flags. Unlike the other detail
 * loaders here it sets no section titles and shows no file images; all fields go into one
 * upDataTextsView call in a fixed order. The confirm-log pass separates signed entries and picks
 * the current confirm id, and the status labels then decide which actions appear.
 */
package com.cylenex.petromp.message.detail;

import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.base.RequestHandler;
import com.cylenex.petromp.presenter.contract.FullOrderViewCallback;
import com.cylenex.petromp.presenter.contract.ListCallback;
import com.cylenex.petromp.entity.entity_course_message.CourseFinanceMessageEntity;
import com.cylenex.petromp.entity.entity_order.MapListEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;
import com.cylenex.petromp.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//资金申请
public class FinanceMessageDetail implements RequestHandler {
    /**
     * Loads one fund-application message and fills the detail view. Every failure path reports
     * null through onListLoaded and sets nothing else on the view.
     */
    @Override
    public void request(Map<String, Object> params, final ListCallback callback) {
        httpModel.getCourseFinanceMessage(params, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                super.onSuccess(data);
                // Any code other than 200 stops here, before the response is cast.
                if (data.getCode() != 200) {
                    callback.onListLoaded(null);
                    return;
                }
                CourseFinanceMessageEntity entity = null;
                if (data instanceof CourseFinanceMessageEntity) {
                    entity = (CourseFinanceMessageEntity) data;
                }
                // One check covers both a response of another BaseEntity subtype and a response
                // without a data body.
                if (entity == null || entity.getData() == null) {
                    callback.onListLoaded(null);
                    return;
                }
                // A successful load requires callback to implement FullOrderViewCallback;
                // otherwise this cast throws ClassCastException.
                FullOrderViewCallback fullOrderViewCallback = (FullOrderViewCallback) callback;
                List<MapListEntity> mapListEntityList = new ArrayList<>();
                // The seventeen rows are added in the order shown, and each value comes straight
                // from its getter with no formatting or null check, so a missing field reaches the
                // view as it is.
                mapListEntityList.add(new MapListEntity("需求名称", entity.getData().getRequirementName()));
                mapListEntityList.add(new MapListEntity("订单编号", entity.getData().getSn()));
                mapListEntityList.add(new MapListEntity("填报单位", entity.getData().getInstitution()));
                mapListEntityList.add(new MapListEntity("资金渠道",entity.getData().getChannel()));
                mapListEntityList.add(new MapListEntity("累计已下达计划金额（万元）",entity.getData().getReplyAmount()));
                mapListEntityList.add(new MapListEntity("收款单位名称",entity.getData().getPayee()));
                mapListEntityList.add(new MapListEntity("账号",entity.getData().getAccount()));
                mapListEntityList.add(new MapListEntity("开户银行", entity.getData().getBank()));
                mapListEntityList.add(new MapListEntity("省市(省)",entity.getData().getPayAddress()));
                mapListEntityList.add(new MapListEntity("已确认项目支出(元)",entity.getData().getUsedAmount()));
                mapListEntityList.add(new MapListEntity("本次确认项目支出（元",entity.getData().getOrderTotalMoney()));
                mapListEntityList.add(new MapListEntity("合同总金额(元)",entity.getData().getTotalMoney()));
                mapListEntityList.add(new MapListEntity("已付金额(元)",entity.getData().getPaidAmount()));
                // The current payment appears twice, as the text from getAmountStr and as the
                // getAmount value; the commercial bill rows below follow the same text-then-value
                // pairing.
                mapListEntityList.add(new MapListEntity("现付金额(元、大写)",entity.getData().getAmountStr()));
                mapListEntityList.add(new MapListEntity("现付金额(元、小写)",entity.getData().getAmount()));
                mapListEntityList.add(new MapListEntity("商业汇票支付金额（元、大写）",entity.getData().getCommercialBillLable()));
                mapListEntityList.add(new MapListEntity("商业汇票支付金额（元、小写",entity.getData().getCommercialBill()));
                fullOrderViewCallback.upDataTextsView(mapListEntityList);
                //备注
                fullOrderViewCallback.upDataRemarkView(new MapListEntity("付款内容说明", entity.getData().getRemark()));
                //计算各部门领导签字
                if (entity.getData().getConfirmLogs() != null) {

                    // Entries with a non-empty applied time label count as signed and go to the
                    // list; the rest feed the confirm id search.
                    List<OrderSignatureEntity> signatureList = new ArrayList<>();
                    int confirmId = 0;
                    for (int i = 0; i < entity.getData().getConfirmLogs().size(); i++) {
                        OrderSignatureEntity orderSignatureEntity = entity.getData().getConfirmLogs().get(i);
                        if (orderSignatureEntity.getAppliedTimeLabel() != null && orderSignatureEntity.getAppliedTimeLabel().length() > 0) {
                            signatureList.add(orderSignatureEntity);
                        } else {
                            // This keeps the smallest id among unsigned entries.
                            // For unsigned ids 7, 5 and 9 the result is 5.
                            if ((orderSignatureEntity.getId() < confirmId) || confirmId == 0) {
                                confirmId = orderSignatureEntity.getId();
                            }
                        }
                    }
                    // If every log is signed the loop leaves confirmId at 0 and the first log's id
                    // is used; an empty log list leaves it 0, and both calls below still run.
                    if (confirmId == 0 && entity.getData().getConfirmLogs().size() > 0) {
                        confirmId = entity.getData().getConfirmLogs().get(0).getId();
                    }
                    fullOrderViewCallback.upDataSignaturesView(signatureList);
                    fullOrderViewCallback.upDataOrderConfirmId(confirmId);
                }

                // The signature input is shown only when the transform label is "流转中" and the
                // confirm label is "待审批" together.
                if (entity.getData().getTransformStatusLabel().equals("流转中") && entity.getData().getConfirmStatusLabel().equals("待审批")) {
                    fullOrderViewCallback.upDataShowSignatureView(true);
                } else {
                    fullOrderViewCallback.upDataShowSignatureView(false);
                }
                // This check compares getUserId, not an applicant id, against
                // AppPreferences.userId, and also needs the "待撤销" and "已驳回待撤销" labels before the
                // backout view is shown.
                if (entity.getData().getUserId() == AppPreferences.userId.get() && entity.getData().getTransformStatusLabel().equals("待撤销")
                        && entity.getData().getConfirmStatusLabel().equals("已驳回待撤销")) {
                    fullOrderViewCallback.upDataShowBackoutView(true);
                } else {
                    fullOrderViewCallback.upDataShowBackoutView(false);
                }
                // The remove image follows the confirm label alone: only "已撤销" shows it. Each flag
                // is sent on both branches, so the view always gets an explicit value.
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
