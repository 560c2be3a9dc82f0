/*
 * Carries one supplier's id, name, price and two status labels. It has only a no-argument
 * constructor, so every value comes in through a setter.
 */
package com.cylenex.petromp.entity.entity_order;

public class SupplierEntity {
    private String confirmStatusLabel;
    /**
     * Price is kept as text, so any arithmetic on it needs parsing first.
     */
    private String price;
    /**
     * Reads 0 until setSupplierId runs.
     */
    private int supplierId;
    private String supplierName;
    private String transformStatusLabel;

    public SupplierEntity(){}

    public String getConfirmStatusLabel() {
        return confirmStatusLabel;
    }

    public String getPrice() {
        return price;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getTransformStatusLabel() {
        return transformStatusLabel;
    }

    public void setConfirmStatusLabel(String confirmStatusLabel) {
        this.confirmStatusLabel = confirmStatusLabel;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTransformStatusLabel(String transformStatusLabel) {
        this.transformStatusLabel = transformStatusLabel;
    }
}
