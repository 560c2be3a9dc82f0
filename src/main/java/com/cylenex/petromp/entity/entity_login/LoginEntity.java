/*
 * Holds the login reply: a data object with the session id, avatar and signature strings, a
 * signature flag and a company id, read only through getters.
 */
package com.cylenex.petromp.entity.entity_login;

import com.cylenex.petromp.base.BaseEntity;

/**
 * Reply to login. data carries the new session and the user's avatar, signature and company;
 * it is only read when code is 200.
 */
public class LoginEntity extends BaseEntity {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sessionId;
        private String avatar;
        private String signature;
        /**
         * JSON key "hasSignature"; absent reads as false.
         */
        private boolean hasSignature;
        /**
         * An int, so an absent company id reads as 0.
         */
        private int companyId;

        public String getSessionId() {
            return sessionId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSignature() {
            return signature;
        }

        /**
         * The bean form adds "is" to a field already named hasSignature, which gives this doubled
         * name.
         */
        public boolean isHasSignature() {
            return hasSignature;
        }

        public int getCompanyId() {
            return companyId;
        }
    }
}
