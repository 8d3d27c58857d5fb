/*
 * Gson model of a history reply holding a status flag, a message and a payload; it has no setters,
 * so only Gson fills it.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of a history response. data is left untyped here; HistoryScreen turns it into an
 * UpiHistoryResponse.
 */
public class GeneralResponseHistory {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    /**
     * Gson fills this with generic maps, lists or primitives, whatever the JSON holds, so callers
     * must convert it before use.
     */
    @SerializedName("data")
    private Object data;

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }
}
