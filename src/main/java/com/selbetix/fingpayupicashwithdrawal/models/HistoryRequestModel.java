/*
 * Carries the history query fields, which Gson writes under the names in the annotations. It is
 * filled through setters after the empty constructor. The two dates are plain strings, and nothing
 * here checks their format.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

public class HistoryRequestModel {
    @SerializedName("bcLoginId")
    public String bcLoginId;

    @SerializedName("fromDate")
    public String fromDate;

    @SerializedName("toDate")
    public String toDate;

    /**
     * Leaves all three fields null until the setters run.
     */
    public HistoryRequestModel() {
    }

    public String getBcLoginId() {
        return this.bcLoginId;
    }

    public String getFromDate() {
        return this.fromDate;
    }

    public String getToDate() {
        return this.toDate;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    @Override
    public String toString() {
        return "HistoryRequestModel{"
                + "bcLoginId='" + this.bcLoginId + '\'' + ", fromDate='" + this.fromDate + '\'' + ", toDate='" + toDate + '\'' + '}';
    }
}
