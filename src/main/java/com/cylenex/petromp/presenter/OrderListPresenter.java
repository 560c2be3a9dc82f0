/*
 * Runs filtered list queries for one document type and hands the results to a view. The
 * constructor picks a list source from the type string. applyStatusFilter edits status keys in the
 * shared filters map without sending anything. applyConditions stores the text values, merges them
 * into that same map through buildFilters and sends the map with this presenter as callback.
 * onListLoaded then forwards the list to the view unchanged, so a status must be set before
 * applyConditions to apply to that request.
 */
package com.cylenex.petromp.presenter;

import com.cylenex.petromp.course.CourseListSource;
import com.cylenex.petromp.course.FinancePaymentList;
import com.cylenex.petromp.course.GoodsApproveList;
import com.cylenex.petromp.course.GoodsDemandList;
import com.cylenex.petromp.course.GoodsInspectionList;
import com.cylenex.petromp.course.GoodsPurchaseOrderList;
import com.cylenex.petromp.course.PlanApplyList;
import com.cylenex.petromp.course.QualityAcceptanceList;
import com.cylenex.petromp.course.ServiceApproveList;
import com.cylenex.petromp.course.ServiceDemandList;
import com.cylenex.petromp.course.ServiceExamineListPresenter;
import com.cylenex.petromp.course.ServiceOrderListPresenter;
import com.cylenex.petromp.presenter.contract.MapDataCallback;
import com.cylenex.petromp.callback.UiUpdateCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListPresenter implements MapDataCallback {
    /**
     * Defaults to PlanApplyList in the constructor and is replaced by createLoader when type
     * matches a case.
     */
    private CourseListSource loader;
    /**
     * Raw UiUpdateCallback, so any list element type is accepted without a compile-time check.
     */
    private UiUpdateCallback view;
    /**
     * Shared by applyStatusFilter and buildFilters and never cleared. applyStatusFilter drops the
     * status keys its status does not set; a text key stays until a later put overwrites it.
     */
    private Map<String, Object> filters = new HashMap<>();
    /**
     * Document type label that selects both the list source and the text filter layout; set once
     * in the constructor.
     */
    private String type;
    /**
     * Set only by applyConditions and read only by buildFilters; null before the first
     * applyConditions, and a null list passed there makes buildFilters throw on size() for any
     * matching type.
     */
    private List<String> filterValues;

    public OrderListPresenter(UiUpdateCallback view, String type) {
        this.view = view;
        this.type = type;
        // Fallback source; createLoader keeps it when type matches no case.
        loader = new PlanApplyList();
        createLoader();
    }

    //添加筛选
    private Map<String, Object> buildFilters() {
        // Each type expects a fixed number of values in a fixed order. If the count differs, no
        // text filters are added and the request still goes out with the existing map. Example:
        // 物资验收单 with 4 values puts order sn, supplier name and the two submit-date bounds.
        switch (type) {
            case "采购计划申请单":
                // Example: values [sn, subject, applicant, dept, from, to] map in that order to
                // the six keys below, so swapping two entries in the caller's list swaps the
                // fields they are matched against. An empty string is still put, so a blank field
                // is sent as an empty value rather than left out.
                if (filterValues.size() == 6) {
                    filters.put("snLK", filterValues.get(0));
                    filters.put("subjectLK", filterValues.get(1));
                    filters.put("applicantNameLK", filterValues.get(2));
                    filters.put("deptNameLK", filterValues.get(3));
                    filters.put("submitDateGTE", filterValues.get(4));
                    filters.put("submitDateLTE", filterValues.get(5));
                }
                break;
            case "物资采购需求单":
                if (filterValues.size() == 6) {
                    filters.put("snLK", filterValues.get(0));
                    filters.put("demandNameLK", filterValues.get(1));
                    filters.put("applicantNameLK", filterValues.get(2));
                    filters.put("deptNameLK", filterValues.get(3));
                    filters.put("submitDateGTE", filterValues.get(4));
                    filters.put("submitDateLTE", filterValues.get(5));
                }
                break;
            // Five values here: this type has no department field and matches on flowSnLK instead
            // of snLK.
            case "物资采购审批表":
                if (filterValues.size() == 5) {
                    filters.put("flowSnLK", filterValues.get(0));
                    filters.put("demandNameLK", filterValues.get(1));
                    filters.put("applicantNameLK", filterValues.get(2));
                    filters.put("submitDateGTE", filterValues.get(3));
                    filters.put("submitDateLTE", filterValues.get(4));
                }
                break;
            case "物资采购订单":
                if (filterValues.size() == 6) {
                    filters.put("snLK", filterValues.get(0));
                    filters.put("demandNameLK", filterValues.get(1));
                    filters.put("applicantNameLK", filterValues.get(2));
                    filters.put("supplierNameLK", filterValues.get(3));
                    filters.put("orderDateGTE", filterValues.get(4));
                    filters.put("orderDateLTE", filterValues.get(5));
                }
                break;
            case "物资验收单":
                if (filterValues.size() == 4) {
                    filters.put("orderSnLK", filterValues.get(0));
                    filters.put("supplierNameLK", filterValues.get(1));
                    filters.put("submitDateGTE", filterValues.get(2));
                    filters.put("submitDateLTE", filterValues.get(3));
                }
                break;
            case "物资质保期验收评定单":
                // Three values: sn and the two submit-date bounds only.
                if (filterValues.size() == 3) {
                    filters.put("snLK", filterValues.get(0));
                    filters.put("submitDateGTE", filterValues.get(1));
                    filters.put("submitDateLTE", filterValues.get(2));
                }
                break;
            case "服务任务需求单":
                if (filterValues.size() == 6) {
                    filters.put("snLK", filterValues.get(0));
                    filters.put("nameLK", filterValues.get(1));
                    filters.put("usernameLK", filterValues.get(2));
                    filters.put("deptNameLK", filterValues.get(3));
                    // The service types put their lower time bound under createdTimeGT, while the
                    // upper bound uses createdTimeLTE.
                    filters.put("createdTimeGT", filterValues.get(4));
                    filters.put("createdTimeLTE", filterValues.get(5));
                }
                break;
            case "服务任务审批表":
                if (filterValues.size() == 5) {
                    filters.put("requirementSnLK", filterValues.get(0));
                    filters.put("requirementNameLK", filterValues.get(1));
                    filters.put("usernameLK", filterValues.get(2));
                    filters.put("createdTimeGT", filterValues.get(3));
                    filters.put("createdTimeLTE", filterValues.get(4));
                }
                break;
            case "服务任务订单":
                if (filterValues.size() == 6) {
                    filters.put("snLK", filterValues.get(0));
                    filters.put("serviceRequirementNameLK", filterValues.get(1));
                    filters.put("usernameLK", filterValues.get(2));
                    filters.put("supplierNameLK", filterValues.get(3));
                    filters.put("createdTimeGT", filterValues.get(4));
                    filters.put("createdTimeLTE", filterValues.get(5));
                }
                break;
            case "服务任务验收单":
                if (filterValues.size() == 4) {
                    filters.put("serviceOrderSnLK", filterValues.get(0));
                    filters.put("supplierNameLK", filterValues.get(1));
                    filters.put("createdTimeGT", filterValues.get(2));
                    filters.put("createdTimeLTE", filterValues.get(3));
                }
                break;
            case "项目付款单":
                // Payment filters take only sn and institution; the form still sends its two
                // (hidden, empty) date slots.
                if (filterValues.size() == 4) {
                    filters.put("snLK", filterValues.get(0));
                    filters.put("institutionLK", filterValues.get(1));
                }
                break;
        }
        // An unmatched type adds no text keys, so only the status keys already in the map are
        // sent.
        return filters;
    }

    //创建信息查询接口实例
    private void createLoader() {
        // Same mapping as in ListPresenter; an unmatched type leaves PlanApplyList in place, and a
        // null type throws NullPointerException from the switch.
        switch (type) {
            case "采购计划申请单":
                loader = new PlanApplyList();
                break;
            case "物资采购需求单":
                loader = new GoodsDemandList();
                break;
            case "物资采购审批表":
                loader = new GoodsApproveList();
                break;
            case "物资采购订单":
                loader = new GoodsPurchaseOrderList();
                break;
            case "物资验收单":
                loader = new GoodsInspectionList();
                break;
            case "物资质保期验收评定单":
                loader = new QualityAcceptanceList();
                break;
            case "服务任务需求单":
                loader = new ServiceDemandList();
                break;
            case "服务任务审批表":
                loader = new ServiceApproveList();
                break;
            case "服务任务订单":
                loader = new ServiceOrderListPresenter();
                break;
            case "服务任务验收单":
                loader = new ServiceExamineListPresenter();
                break;
            case "项目付款单":
                loader = new FinancePaymentList();
                break;
        }
    }

    //设置状态筛选
    public void applyStatusFilter(int type) {
        // The int parameter shadows the type field, so this switch reads the status index and not
        // the document type. Values 0 to 3 set a fixed status combination, and any other value
        // leaves the map untouched. Example: after 0 the map holds 已完成, 已审批 and isDraftEQ false;
        // calling 1 next rewrites transformStatusEQ to 流转中, removes confirmStatusEQ and keeps
        // isDraftEQ false.
        switch (type) {
            case 0:
                filters.put("transformStatusEQ", "已完成");
                filters.put("confirmStatusEQ", "已审批");
                filters.put("isDraftEQ", false);
                break;
            case 1:
                filters.put("transformStatusEQ", "流转中");
                filters.remove("confirmStatusEQ");
                filters.put("isDraftEQ", false);
                break;
            case 2:
                // Drafts are filtered by isDraftEQ alone, with both status keys removed.
                filters.remove("transformStatusEQ");
                filters.remove("confirmStatusEQ");
                filters.put("isDraftEQ", true);
                break;
            case 3:
                filters.put("transformStatusEQ", "已完成");
                filters.put("confirmStatusEQ", "已撤销");
                filters.put("isDraftEQ", false);
                break;
        }
    }

    //加载完毕类型信息
    @Override
    public void onListLoaded(List data) {
        // Passes the list straight to the view with no filtering or mapping; a null view throws
        // here.
        view.updataToUI(data);
    }


    //下拉框加载数据完毕
    @Override
    public void loadData(Map<String, Object> typeFilters) {

    }

    /**
     * Keeps the caller's list by reference, then builds the filters and sends one request; each
     * call sends again with the accumulated map.
     */
    public void applyConditions(List<String> conditions) {
        filterValues = conditions;
        loader.request(buildFilters(), this);
    }
}
