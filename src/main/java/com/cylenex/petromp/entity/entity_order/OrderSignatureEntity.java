/*
 * Records one signing step: who acted, the operation and opinion, a sequence, and a time label. It
 * also carries an expanded flag that the constructors leave false. Only setExpanded changes that
 * flag, so it holds state set after construction rather than data passed in.
 */
package com.cylenex.petromp.entity.entity_order;

public class OrderSignatureEntity {

    private int id;
    private String username;
    private String operationLabel;
    private String opinion;
    /**
     * Held as a String, so ordering by it compares text: "10" sorts before "9".
     */
    private String sequence;
    private String appliedTimeLabel;
    private boolean expanded = false;

    public OrderSignatureEntity(){}

    /**
     * Sets only username; every other field keeps its default.
     */
    public OrderSignatureEntity(String username){
        this.username = username;
    }

    /**
     * Arguments run username, sequence, opinion, operation, then time, which differs from the
     * field order. All are String, so a swap compiles silently. id stays 0 and expanded false.
     */
    public OrderSignatureEntity(String username,String sequence,String opinion,String operationLabel,String appliedTimeLabel){
        this.username = username;
        this.operationLabel = operationLabel;
        this.opinion = opinion;
        this.sequence = sequence;
        this.appliedTimeLabel = appliedTimeLabel;
    }

    public String getAppliedTimeLabel() {
        return appliedTimeLabel;
    }

    public int getId() {
        return id;
    }

    /**
     * Named without the Label suffix, so the bean property is operation while the field is
     * operationLabel.
     */
    public String getOperation() {
        return operationLabel;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getSequence() {
        return sequence;
    }

    public String getUsername() {
        return username;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAppliedTimeLabel(String appliedTimeLabel) {
        this.appliedTimeLabel = appliedTimeLabel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOperation(String operation) {
        this.operationLabel = operation;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setUsername(String username) {
        this.username = username;
    }


}
