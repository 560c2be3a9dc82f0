/*
 * Holds the detail of one goods examination record as a single DataBean under data, beside
 * whatever BaseEntity carries. The bean keeps identifiers, material name and model, ordered and
 * received quantities, unit, price, total amount, two inspection flags and a list of attached
 * files. It is a plain holder with a getter and setter per field and no checks or conversions, so
 * every value is stored and returned exactly as set.
 */
package com.cylenex.petromp.entity.entity_course_detail;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;

import java.util.List;

public class GoodsExamineDetailEntity extends BaseEntity {

    /**
     * Stays null until setData is called, so callers of getData must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance.
     */
    public static class DataBean {

        private int id;
        private String invoicesNo;
        private String materialName;
        private String model;
        /**
         * Quantities, price and total are kept as String, so any arithmetic or comparison needs
         * parsing by the caller; nothing here checks that they hold numbers or that the total
         * matches price times quantity.
         */
        private String orderQuantity;
        /**
         * Primitive booleans default to false when never set.
         */
        private boolean packageIsGood;
        private boolean exteriorDefects;
        private String receivedQuantity;
        private String unit;
        private String price;
        private String totalAmount;
        /**
         * May be null if never set; getFiles returns the stored list itself, so changes made
         * through it affect this bean.
         */
        private List<OrderFilesEntity> files;

        public List<OrderFilesEntity> getFiles() {
            return files;
        }

        public void setFiles(List<OrderFilesEntity> files) {
            this.files = files;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInvoicesNo() {
            return invoicesNo;
        }

        public void setInvoicesNo(String invoicesNo) {
            this.invoicesNo = invoicesNo;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getOrderQuantity() {
            return orderQuantity;
        }

        public void setOrderQuantity(String orderQuantity) {
            this.orderQuantity = orderQuantity;
        }

        public boolean isPackageIsGood() {
            return packageIsGood;
        }

        public void setPackageIsGood(boolean packageIsGood) {
            this.packageIsGood = packageIsGood;
        }

        public boolean isExteriorDefects() {
            return exteriorDefects;
        }

        public void setExteriorDefects(boolean exteriorDefects) {
            this.exteriorDefects = exteriorDefects;
        }

        public String getReceivedQuantity() {
            return receivedQuantity;
        }

        public void setReceivedQuantity(String receivedQuantity) {
            this.receivedQuantity = receivedQuantity;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

    }
}
