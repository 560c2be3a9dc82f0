/*
 * Wraps one supplier's full record in a nested DataBean reached through getData(). The bean mixes
 * registration data, banking details, contact fields, financial figures, audit labels and two
 * status labels. It also holds three lists: confirmation logs as OrderSignatureEntity, and files
 * and photos as OrderFilesEntity. Every getter returns its field as is and every setter only
 * assigns, so no value is parsed, trimmed or validated here. Apart from the two status labels,
 * fields start at the Java defaults: null, 0 or false.
 */
package com.cylenex.petromp.entity.entity_service;

import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_order.OrderFilesEntity;
import com.cylenex.petromp.entity.entity_order.OrderSignatureEntity;

import java.util.List;

public class SupplierMessageEntity extends BaseEntity {

    /**
     * Null until setData is called, so callers check it before reaching into the bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built on its own and attached with setData.
     */
    public static class DataBean {

        /**
         * Both status labels start as an empty String, unlike every other String field here, so
         * they can be shown or compared without a null check.
         */
        private String transformStatusLabel = "";
        private String confirmStatusLabel = "";

        /**
         * The account fields and bank are text; the account number stays a String, so leading
         * zeros are kept.
         */
        private String accountName; // 开户人
        private String accountNo; // 银行账号
        /**
         * Held as free text; no unit or format is enforced for the period.
         */
        private String accountPeriod; // 账期
        /**
         * Money and size figures (profit, sales, asset size, registered capital) are Strings, so
         * any sum or comparison needs parsing first; compared as text, "900" is greater than
         * "1000".
         */
        private String annualProfit; // 年利润
        private String annualSales; // 年销售额
        /**
         * This date, established, and the created and last-update labels are plain text, so
         * ordering by them compares characters, not times.
         */
        private String annualTrialTime; // 年审时间
        private String artificialPerson; // 法人
        private String assetSize; // 资产规模
        private String bank; // 开户行
        private String businessLicenseNo; // 营业执照号
        private String businessNegotiationOrg; //商务谈判单位
        private String businessScope; // 经营范围
        /**
         * city, province and district are separate fields, and none is derived from another.
         */
        private String city;
        private String contacts; // 联系人
        /**
         * createdBy is text and createdById an int; the two are set independently, so nothing
         * keeps them in step.
         */
        private String createdBy;
        private String createdDateLabel;
        private String currency; // 币种
        private String district; // 区域
        private String email;
        private String established; // 成立时间
        private String fax; // 传真
        private String implementingUnit; // 执行单位
        private String lastUpdateDateLabel;  // 最后更新时间
        /**
         * mobilePhone and phone are separate fields with separate setters.
         */
        private String mobilePhone;
        private String name; // 名字
        private String phone;
        private String property; // 属性
        private String province;
        private String registeredAddress; // 注册地址
        private String registeredCapital; // 注册资本
        private String remark; // 备注
        /**
         * settlementMode and currency are free text; no fixed set of values is checked here.
         */
        private String settlementMode; // 结算方式
        private String shippingAddress; // 收货地址
        private String shortName; // 简称
        /**
         * sn has no label comment; it is independent of id and is not checked for format.
         */
        private String sn;
        private String summary; // 摘要
        private String taxRegNo; // 统一社会信用代码
        /**
         * Kept as a String, so leading zeros survive.
         */
        private String zipCode;
        /**
         * Reads 0 when never set, the same as a real count of zero.
         */
        private int countOfEmployees; // 人数/员工数
        private int createdById;
        private int id;  // id
        /**
         * Defaults to false, so an unset flag reads the same as a supplier that is not a general
         * taxpayer; its accessor is isGeneralTaxpayer.
         */
        private boolean generalTaxpayer; // 是否是一般纳税人

        /**
         * The three lists start null; a null list was never set, while a list that was set but is
         * empty has size 0.
         */
        private List<OrderSignatureEntity> confirmLogs;
        /**
         * files and photos share the element type OrderFilesEntity, so only the field tells them
         * apart; passing a list to setFiles instead of setPhotos still compiles.
         */
        private List<OrderFilesEntity> files;
        private List<OrderFilesEntity> photos;

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public String getAccountPeriod() {
            return accountPeriod;
        }

        public String getAnnualProfit() {
            return annualProfit;
        }

        public String getAnnualSales() {
            return annualSales;
        }

        public String getAnnualTrialTime() {
            return annualTrialTime;
        }

        public String getArtificialPerson() {
            return artificialPerson;
        }

        public String getAssetSize() {
            return assetSize;
        }

        public String getBank() {
            return bank;
        }

        public String getBusinessLicenseNo() {
            return businessLicenseNo;
        }

        public String getBusinessNegotiationOrg() {
            return businessNegotiationOrg;
        }

        public String getBusinessScope() {
            return businessScope;
        }

        public String getCity() {
            return city;
        }

        /**
         * Returns the stored list itself, so edits to it change this bean.
         */
        public List<OrderSignatureEntity> getConfirmLogs() {
            return confirmLogs;
        }

        public String getConfirmStatusLabel() {
            return confirmStatusLabel;
        }

        public String getContacts() {
            return contacts;
        }

        public int getCountOfEmployees() {
            return countOfEmployees;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public int getCreatedById() {
            return createdById;
        }

        public String getCreatedDateLabel() {
            return createdDateLabel;
        }

        public String getCurrency() {
            return currency;
        }

        public String getDistrict() {
            return district;
        }

        public String getEmail() {
            return email;
        }

        public String getEstablished() {
            return established;
        }

        public String getFax() {
            return fax;
        }

        public List<OrderFilesEntity> getFiles() {
            return files;
        }

        public int getId() {
            return id;
        }

        public String getImplementingUnit() {
            return implementingUnit;
        }

        public String getLastUpdateDateLabel() {
            return lastUpdateDateLabel;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public List<OrderFilesEntity> getPhotos() {
            return photos;
        }

        public String getProperty() {
            return property;
        }

        public String getProvince() {
            return province;
        }

        public String getRegisteredAddress() {
            return registeredAddress;
        }

        public String getRegisteredCapital() {
            return registeredCapital;
        }

        public String getRemark() {
            return remark;
        }

        public String getSettlementMode() {
            return settlementMode;
        }

        public String getShippingAddress() {
            return shippingAddress;
        }

        public String getShortName() {
            return shortName;
        }

        public String getSn() {
            return sn;
        }

        public String getSummary() {
            return summary;
        }

        public String getTaxRegNo() {
            return taxRegNo;
        }

        public String getTransformStatusLabel() {
            return transformStatusLabel;
        }

        public String getZipCode() {
            return zipCode;
        }

        public boolean isGeneralTaxpayer() {
            return generalTaxpayer;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setAccountPeriod(String accountPeriod) {
            this.accountPeriod = accountPeriod;
        }

        public void setAnnualProfit(String annualProfit) {
            this.annualProfit = annualProfit;
        }

        public void setAnnualSales(String annualSales) {
            this.annualSales = annualSales;
        }

        public void setAnnualTrialTime(String annualTrialTime) {
            this.annualTrialTime = annualTrialTime;
        }

        public void setArtificialPerson(String artificialPerson) {
            this.artificialPerson = artificialPerson;
        }

        public void setAssetSize(String assetSize) {
            this.assetSize = assetSize;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setBusinessLicenseNo(String businessLicenseNo) {
            this.businessLicenseNo = businessLicenseNo;
        }

        public void setBusinessNegotiationOrg(String businessNegotiationOrg) {
            this.businessNegotiationOrg = businessNegotiationOrg;
        }

        public void setBusinessScope(String businessScope) {
            this.businessScope = businessScope;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Stores the given list by reference, without a copy.
         */
        public void setConfirmLogs(List<OrderSignatureEntity> confirmLogs) {
            this.confirmLogs = confirmLogs;
        }

        /**
         * Accepts null, which replaces the empty-String default, so later reads would then need a
         * null check.
         */
        public void setConfirmStatusLabel(String confirmStatusLabel) {
            this.confirmStatusLabel = confirmStatusLabel;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        /**
         * Accepts any int, negatives included; no range is enforced.
         */
        public void setCountOfEmployees(int countOfEmployees) {
            this.countOfEmployees = countOfEmployees;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedById(int createdById) {
            this.createdById = createdById;
        }

        public void setCreatedDateLabel(String createdDateLabel) {
            this.createdDateLabel = createdDateLabel;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEstablished(String established) {
            this.established = established;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public void setFiles(List<OrderFilesEntity> files) {
            this.files = files;
        }

        public void setGeneralTaxpayer(boolean generalTaxpayer) {
            this.generalTaxpayer = generalTaxpayer;
        }

        /**
         * Accepts any int; 0 is also what an unset id reads.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setImplementingUnit(String implementingUnit) {
            this.implementingUnit = implementingUnit;
        }

        public void setLastUpdateDateLabel(String lastUpdateDateLabel) {
            this.lastUpdateDateLabel = lastUpdateDateLabel;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhotos(List<OrderFilesEntity> photos) {
            this.photos = photos;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRegisteredAddress(String registeredAddress) {
            this.registeredAddress = registeredAddress;
        }

        public void setRegisteredCapital(String registeredCapital) {
            this.registeredCapital = registeredCapital;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSettlementMode(String settlementMode) {
            this.settlementMode = settlementMode;
        }

        public void setShippingAddress(String shippingAddress) {
            this.shippingAddress = shippingAddress;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTaxRegNo(String taxRegNo) {
            this.taxRegNo = taxRegNo;
        }

        /**
         * Accepts null like its sibling setter, dropping the empty-String default.
         */
        public void setTransformStatusLabel(String transformStatusLabel) {
            this.transformStatusLabel = transformStatusLabel;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }
}
