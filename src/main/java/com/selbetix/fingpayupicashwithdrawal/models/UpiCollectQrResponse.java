/*
 * Wraps a reply in a status flag, a message, a numeric status code and a nested
 * UPICollectQrPayResponseData under the key data, all mapped by Gson from the annotated keys and
 * reachable through plain accessors.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

public class UpiCollectQrResponse {
    /**
     * status is a primitive boolean, so a reply without the key reads as false, the same as an
     * explicit false.
     */
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private UPICollectQrPayResponseData data;
    /**
     * statusCode is a long and reads as 0 when the key is missing.
     */
    @SerializedName("statusCode")
    private long statusCode;

    public UpiCollectQrResponse() {
    }

    public UpiCollectQrResponse(boolean status, String message, UPICollectQrPayResponseData data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    /**
     * Returns null when the reply has no data object, and a call such as getData().getFpTxnId()
     * then throws NullPointerException.
     */
    public UPICollectQrPayResponseData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public boolean isStatus() {
        return status;
    }

    public void setData(UPICollectQrPayResponseData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatusCode(long statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "UpiCollectQrResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
