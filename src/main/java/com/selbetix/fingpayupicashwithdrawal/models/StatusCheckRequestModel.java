/*
 * Request body for a transaction status check, naming the transaction by fingpayTxnId and
 * partnerRequestId under those Gson keys. Both fields stay null after the empty constructor until
 * the setters run. toString quotes each value.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

public class StatusCheckRequestModel {

    @SerializedName("fingpayTxnId")
    private String fingpayTxnId;

    @SerializedName("partnerRequestId")
    private String partnerRequestId;


    public StatusCheckRequestModel() {
    }

    public String getFingpayTxnId() {
        return this.fingpayTxnId;
    }

    public String getPartnerRequestId(){
        return this.partnerRequestId;
    }

    public void setFingpayTxnId(String fingpayTxnId) {
        this.fingpayTxnId = fingpayTxnId;
    }

    public void setPartnerRequestId(String partnerRequestId){
        this.partnerRequestId = partnerRequestId;
    }

    @Override
    public String toString() {
        return "StatusCheckRequestModel{" + "fingpayTxnId='" + this.fingpayTxnId + "', partnerRequestId='" + this.partnerRequestId +'\''+'}';
    }
}
