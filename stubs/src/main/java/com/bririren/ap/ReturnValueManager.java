/*
 * Stand-in for the application server: its answer to a call. The message id is OK when the call
 * did what it was asked, else the reason it did not.
 */
package com.bririren.ap;

public class ReturnValueManager {

    public static final String OK = "OK";

    private final String msgID;

    public ReturnValueManager(String msgID) {
        this.msgID = msgID;
    }

    public String getMsgID() {
        return msgID;
    }
}
