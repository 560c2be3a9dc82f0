/*
 * Holds one page of the user's messages: a data object with a list of rows. Each row has fields
 * filled by name from the reply: id, type, receiptId, read flag, detail and send time label. Each
 * row also has two client-side flags, selected and canSelect, which only the setters here change.
 * The edit-mode state therefore lives on the same row objects that the reply produced.
 */
package com.cylenex.petromp.entity.entity_me;

import com.cylenex.petromp.base.BaseEntity;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MyMessageEntity extends BaseEntity {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * An int; an absent id reads as 0.
             */
            private int id;
            /**
             * Bill type label of the message; the list screen switches on it.
             */
            private String type;
            /**
             * Id of the bill the message is about; 0 means no bill was created.
             */
            private int receiptId;
            /**
             * JSON key "isRead", so the getter is isIsRead.
             */
            private boolean isRead;
            private String messageDetail;
            private String sendMessageTimeLabel;
            /**
             * Client-only state of the edit mode, never sent by the server.
             */
            private boolean selected;
            /**
             * False by default, and it has a setter, so it can be changed after the reply is read.
             */
            private boolean canSelect;

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public int getReceiptId() {
                return receiptId;
            }

            public boolean isIsRead() {
                return isRead;
            }

            public String getMessageDetail() {
                return messageDetail;
            }

            public String getSendMessageTimeLabel() {
                return sendMessageTimeLabel;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Flips only this row; no other row and no count is touched.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean isCanSelect() {
                return canSelect;
            }

            public void setCanSelect(boolean canSelect) {
                this.canSelect = canSelect;
            }
        }
    }
}
