/*
 * Carries the two values of a history request, bcLoginId and ridId, which Gson writes under the
 * JSON keys named in their annotations.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

public class UPICashwithdrawalHistoryRequestModel {

    @SerializedName("bcLoginId")
    private String bcLoginId;
    /**
     * ridId is a primitive int, so an unset request still sends 0 rather than leaving the key out.
     */
    @SerializedName("ridId")
    private int ridId;

    public String getBcLoginId() {
        return bcLoginId;
    }

    public int getRidId() {
        return ridId;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setRidId(int ridId) {
        this.ridId = ridId;
    }

    @Override
    public String toString() {
        return "UPICashwithdrawalHistoryRequestModel{" +
                "bcLoginId='" + bcLoginId + '\'' +
                ", ridId=" + ridId +
                '}';
    }
}
