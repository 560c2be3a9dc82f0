/*
 * Holds user-facing Chinese messages and hints as public static fields. The fields are not final,
 * so any code may assign new text to them, and later readers see the change.
 */
package com.cylenex.petromp.utils;

public class ToastMessages {
    public static String networkErrorMsg = "网络异常，请检查您的网络";
    public static String loadFailedMsg = "数据加载失败";
    public static String searchKeywordHint = "请输入关键词/日期/申请人姓名";
    public static String searchSupplierHint = "搜索供应商";
    public static String searchMaterialHint = "搜索物品";
    public static String searchServiceHint = "搜索服务";
    public static String maxThreeSelectMsg = "最多选择3项";
    public static String minOneSelectMsg = "最少选择1项";
    public static String serverErrorMsg = "服务器异常：";
    public static String usernameEmptyMsg = "用户名不能为空";
    public static String passwordEmptyMsg = "密码不能为空";
}
