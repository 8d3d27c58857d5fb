/*
 * Gathers values a caller sets one by one, which Gson writes under the annotated keys: a login id,
 * a location, an amount, remarks, identifiers and several type codes. There is no constructor
 * taking arguments and no validation, so every needed field must be set before serialization.
 * Primitive doubles are always written, defaulting to 0.0. Boxed Integers and Strings left null
 * are omitted unless the Gson instance serializes nulls.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

public class UpiCollectQrPayDataModel {

    @SerializedName("bcLoginId")
    private String bcLoginId;
    /**
     * Latitude and longitude are primitive doubles, so an unset location is sent as 0.0 and 0.0
     * rather than left out.
     */
    @SerializedName("bcLatitude")
    private double bcLatitude;
    @SerializedName("bcLongitude")
    private double bcLongitude;
    /**
     * Gson writes a double with a fraction part, so an amount of 500 set here serializes as 500.0.
     */
    @SerializedName("amount")
    private double amount;
    /**
     * Two separate keys exist: transctionType as an Integer and transactionType as a String
     * further down. Each has its own getter and setter, and setting one leaves the other
     * unchanged.
     */
    @SerializedName("transctionType")
    private Integer transctionType;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("initSource")
    private String initSource;
    @SerializedName("partnerRequestId")
    private String partnerRequestId;
    @SerializedName("deviceImei")
    private String deviceImei;
    @SerializedName("transactionType")
    private String transactionType;
    /**
     * processType is boxed, so leaving it unset sends no key by default rather than 0.
     */
    @SerializedName("processType")
    private Integer processType;

    public double getAmount() {
        return amount;
    }

    public double getBcLatitude() {
        return bcLatitude;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public double getBcLongitude() {
        return bcLongitude;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public String getInitSource() {
        return initSource;
    }

    public String getPartnerRequestId() {
        return partnerRequestId;
    }

    public Integer getProcessType() {
        return processType;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public Integer getTransctionType() {
        return transctionType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBcLatitude(double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public void setInitSource(String initSource) {
        this.initSource = initSource;
    }

    public void setPartnerRequestId(String partnerRequestId) {
        this.partnerRequestId = partnerRequestId;
    }

    public void setProcessType(Integer processType) {
        this.processType = processType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransctionType(Integer transctionType) {
        this.transctionType = transctionType;
    }

    /**
     * Prints transctionType unquoted and transactionType in single quotes, so an unset pair
     * appears as transctionType=null, transactionType='null'.
     */
    @Override
    public String toString() {
        return "UpiCollectQrPayDataModel{" +
                "bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", amount=" + amount +
                ", transctionType=" + transctionType +
                ", remarks='" + remarks + '\'' +
                ", initSource='" + initSource + '\'' +
                ", partnerRequestId='" + partnerRequestId + '\'' +
                ", deviceImei='" + deviceImei + '\'' +
                ", transactionType='" + transactionType + '\'' +
                ", processType=" + processType +
                '}';
    }

}
