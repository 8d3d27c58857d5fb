/*
 * Holds the list returned for a history query, with one UPITransactionHistoryData per element,
 * under the single JSON key named in the annotation.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpiHistoryResponse {
    @SerializedName("upiCwCallBackDataResponseModelList")
    private List<UPITransactionHistoryData> upiCwCallBackDataResponseModelList;

    /**
     * Returns the stored list itself: null if the key was absent, and empty if the JSON array was
     * empty. Callers must handle both cases before iterating.
     */
    public List<UPITransactionHistoryData> getUpiCwCallBackDataResponseModelList() {
        return upiCwCallBackDataResponseModelList;
    }

    public void setUpiCwCallBackDataResponseModelList(List<UPITransactionHistoryData> upiCwCallBackDataResponseModelList) {
        this.upiCwCallBackDataResponseModelList = upiCwCallBackDataResponseModelList;
    }

    @Override
    public String toString() {
        return "UpiHistoryResponse{" +
                "upiCwCallBackDataResponseModelList=" + upiCwCallBackDataResponseModelList +
                '}';
    }
}
