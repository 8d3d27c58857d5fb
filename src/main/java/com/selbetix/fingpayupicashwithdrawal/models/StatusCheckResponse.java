/*
 * Gson model of a status check reply. Fields are filled by reflection from the annotated JSON keys
 * and are read only through getters.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of a status check response. status is true only for a successful transaction; data
 * carries the transaction's state.
 */
public class StatusCheckResponse {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private StatusCheckResponseDataModel data;
    /**
     * Declared as a long so any integer code in the JSON fits. A missing key leaves it 0, just as
     * a missing status leaves false.
     */
    @SerializedName("statusCode")
    private long statusCode;

    public StatusCheckResponseDataModel getData() {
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
}
