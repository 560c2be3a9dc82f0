/*
 * Maps an order type label to its list icon by grouping types into plan, goods, service, supplier
 * and payment families.
 */
package com.cylenex.petromp.utils.order;

import com.cylenex.petromp.R;

public class OrderIconMapper {

    /**
     * An unmatched label, such as "", falls back to the plan icon. A null label throws
     * NullPointerException, because switch on a String dereferences it.
     */
    public static int getOrderIcon(String orderType) {
        int icon = R.mipmap.order_list_cgjh_icon;
        switch (orderType) {
            case "采购计划申请单":
                icon = R.mipmap.order_list_cgjh_icon;
                break;
            case "物资采购需求单":
            case "物资采购审批表":
            case "物资采购订单":
            case "物资验收单":
            case "物资质保期验收评定单":
                icon = R.mipmap.order_list_wzcg_icon;
                break;
            case "服务任务需求单":
            case "服务任务审批表":
            case "服务任务订单":
            case "服务任务验收单":
                icon = R.mipmap.order_list_fwcg_icon;
                break;
            case "供应商服务商档案审批单":
            case "服务商服务审批单":
            case "供应商物资审批单":
                icon = R.mipmap.order_list_gys_icon;
                break;
            case "项目付款单":
                icon = R.mipmap.order_list_cwl_icon;
                break;
        }
        return icon;
    }
}
