/*
 * Holds one matter row as plain values: an int id plus text for the sn, flow name and four display
 * labels. Values come in through the four-argument constructor or the setters, and nothing is
 * parsed or checked.
 */
package com.cylenex.petromp.entity.entity_matter;

import com.cylenex.petromp.base.BaseEntity;

public class MatterEntity extends BaseEntity {

    private int id;
    private String sn;
    private String flowName;
    private String appliedUsernameLabel;  //申请人
    private String appliedTimeLabel;      //申请时间
    private String billCreateTimeLabel;   //提交时间
    private String billTypeLabel;         //单据类型

    public MatterEntity(){

    }

    /**
     * Arguments run flowName first, then sn, submit time and bill type; all are String, so a
     * swapped pair still compiles. Applicant and applied time stay null and id stays 0.
     */
    public MatterEntity( String flowName,String sn,String billCreateTimeLabel,String billTypeLabel) {
        this.sn = sn;
        this.flowName = flowName;
        this.billCreateTimeLabel = billCreateTimeLabel;
        this.billTypeLabel = billTypeLabel;
    }

    /**
     * Accessor names drop the Label suffix, so the bean property is appliedTime while the field is
     * appliedTimeLabel; the other three label fields follow the same pattern.
     */
    public String getAppliedTime() {
        return appliedTimeLabel;
    }

    public String getAppliedUsername() {
        return appliedUsernameLabel;
    }

    public String getBillCreateTime() {
        return billCreateTimeLabel;
    }

    public String getBillType() {
        return billTypeLabel;
    }

    public String getFlowName() {
        return flowName;
    }

    public int getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public void setAppliedTime(String appliedTimeLabel) {
        this.appliedTimeLabel = appliedTimeLabel;
    }

    public void setAppliedUsername(String appliedUsernameLabel) {
        this.appliedUsernameLabel = appliedUsernameLabel;
    }

    public void setBillCreateTime(String billCreateTimeLabel) {
        this.billCreateTimeLabel = billCreateTimeLabel;
    }

    public void setBillType(String billTypeLabel) {
        this.billTypeLabel = billTypeLabel;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
