/*
 * Base class holding the two reply fields every payload shares, exposed read-only through getters.
 */
package com.cylenex.petromp.base;

/**
 * Envelope of every server reply: {code, message, data}. Replies carrying data extend this class
 * and add their own data field. A request succeeded only when code is 200; otherwise message is
 * the text shown to the user.
 */
public class BaseEntity {

    /**
     * Primitive, so a reply without a code reads as 0 and counts as a failure.
     */
    private int code;
    /**
     * Stays null when the reply carries no message.
     */
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
