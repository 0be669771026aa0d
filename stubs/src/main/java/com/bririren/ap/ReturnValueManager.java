/*
 * Stand-in for the application server: its answer to a call. The message id is OK when the call
 * did what it was asked, else the reason it did not; some calls answer a timestamp, record keys, or
 * a value in the record-key and document-number fields (a VIP's points and e-voucher balance).
 */
package com.bririren.ap;

import java.util.List;

public class ReturnValueManager {

    public static final String OK = "OK";

    private final String msgID;
    private String timestamp;
    private List<String> manyRecKey;
    private String recKey;
    private String masNo;

    /**
     * An answer not given yet.
     */
    public ReturnValueManager() {
        this(null);
    }

    public ReturnValueManager(String msgID) {
        this.msgID = msgID;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<String> getManyRecKey() {
        return manyRecKey;
    }

    public void setManyRecKey(List<String> manyRecKey) {
        this.manyRecKey = manyRecKey;
    }

    public String getRecKey() {
        return recKey;
    }

    public void setRecKey(String recKey) {
        this.recKey = recKey;
    }

    public String getMasNo() {
        return masNo;
    }

    public void setMasNo(String masNo) {
        this.masNo = masNo;
    }
}
