/*
 * Wraps one user's profile in a nested DataBean reached through the data field; the outer class
 * adds only that field to what it inherits from BaseEntity. Callers read a value with getData()
 * and then a DataBean getter, which returns its field unchanged. Every profile value is a String
 * except companyId, roleId and userId, and no setter converts or checks its input.
 */
package com.cylenex.petromp.entity.entity_me;

import com.cylenex.petromp.base.BaseEntity;

public class UserMessageEntity extends BaseEntity{

    /**
     * Null until setData is called, so getData() needs a null check before its getters are used.
     */
    private DataBean data;


    /**
     * Returns the bean itself, not a copy, so changes made through its setters show in this
     * entity.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer UserMessageEntity and attached
     * later with setData.
     */
    public static class DataBean {

        private String avatar;     //头像
        /**
         * Has no label comment; it is a separate String from companyName and groupName and is set
         * only through setBusinessName.
         */
        private String businessName;
        private String position;         //职务
        /**
         * Starts at -1 rather than the int default 0, so a reader can tell an id that was never
         * set from a real id of 0. roleId and userId have no such marker and read 0 when unset.
         */
        private int companyId = -1;
        private String companyName;      //所属公司
        private String jobDescription;   //岗位职责
        private String departmentName;   //部门
        private String directSuperior;   //直接上级
        private String email;            //用户邮箱
        /**
         * Independent of position and positionName: each of the three has its own setter, and none
         * is derived from another.
         */
        private String officePosition;
        private String tradeName;        //产品大类
        private String signature;        //签名
        private String phone;            //手机号
        private String roleName;         //用户角色
        private String userNumber;       //工号
        private String professionalRank; //专业级别
        private String professionalTitle;//技术职称
        private String username;         //用户名
        private String groupName;        //集团
        private int roleId;              //用户角色id
        private int userId;              //用户id
        /**
         * Its accessors keep the Label suffix (getGenderLabel), so the bean property name matches
         * the field here.
         */
        private String genderLabel;        //性别
        private String reallyName;       //显示用户名
        private String officePhone;      //办公电话
        private String office;           //办公地点
        private String positionName;     //岗位名称
        /**
         * Held as free text; no set of allowed values is enforced.
         */
        private String status;           //用户状态

        public String getAvatar() {
            return avatar;
        }

        public String getBusinessName() {
            return businessName;
        }

        /**
         * Returns -1 until setCompanyId runs, as the field's initial value.
         */
        public int getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getDirectSuperior() {
            return directSuperior;
        }

        public String getEmail() {
            return email;
        }

        public String getGenderLabel() {
            return genderLabel;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getJobDescription() {
            return jobDescription;
        }

        public String getOffice() {
            return office;
        }

        public String getOfficePhone() {
            return officePhone;
        }

        public String getOfficePosition() {
            return officePosition;
        }

        public String getPhone() {
            return phone;
        }

        public String getPosition() {
            return position;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getProfessionalRank() {
            return professionalRank;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        /**
         * reallyName is a separate field from username; setting one leaves the other as it was.
         */
        public String getReallyName() {
            return reallyName;
        }

        /**
         * Returns 0 when never set, which looks the same as a real role id of 0.
         */
        public int getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getSignature() {
            return signature;
        }

        public String getStatus() {
            return status;
        }

        public String getTradeName() {
            return tradeName;
        }

        /**
         * Returns 0 when never set, the same as a user id of 0.
         */
        public int getUserId() {
            return userId;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        /**
         * Accepts any int, -1 included, and a stored -1 reads the same as an id that was never
         * set.
         */
        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setDirectSuperior(String directSuperior) {
            this.directSuperior = directSuperior;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGenderLabel(String genderLabel) {
            this.genderLabel = genderLabel;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setJobDescription(String jobDescription) {
            this.jobDescription = jobDescription;
        }

        public void setOffice(String office) {
            this.office = office;
        }

        public void setOfficePhone(String officePhone) {
            this.officePhone = officePhone;
        }

        public void setOfficePosition(String officePosition) {
            this.officePosition = officePosition;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public void setProfessionalRank(String professionalRank) {
            this.professionalRank = professionalRank;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public void setReallyName(String reallyName) {
            this.reallyName = reallyName;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTradeName(String tradeName) {
            this.tradeName = tradeName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserNumber(String userNumber) {
            this.userNumber = userNumber;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
