/*
 * Describes one history record as twelve private String fields that Gson maps to the annotated
 * JSON keys, with one plain getter and setter per field. UpiHistoryResponse holds a list of these,
 * so Gson parses each element of that JSON array into one instance. The keys match
 * StatusCheckResponseDataModel exactly, but here the fields can only be reached through the
 * accessors. No method converts, validates or trims a value.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

public class UPITransactionHistoryData {
    /**
     * Gson reads and writes private fields by reflection, so the private modifier does not block
     * parsing. Only the annotation keys must match the JSON.
     */
    @SerializedName("bankRrn")
    private String bankRrn;
    @SerializedName("fingpayTransactionId")
    private String fingpayTransactionId;
    @SerializedName("merchantLoginId")
    private String merchantLoginId;
    @SerializedName("partnerRequestId")
    private String partnerRequestId;
    /**
     * payerAmount is text, so a value such as "100.00" stays a string. Sorting records by it
     * compares characters, which puts "9" after "10" unless callers parse the value first.
     */
    @SerializedName("payerAmount")
    private String payerAmount;
    @SerializedName("payerName")
    private String payerName;
    @SerializedName("payerVpa")
    private String payerVpa;
    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("responseMessage")
    private String responseMessage;
    @SerializedName("superMerchantId")
    private String superMerchantId;
    /**
     * transactionDate is also text, so ordering records by it depends on the string format
     * received. Nothing here parses it.
     */
    @SerializedName("transactionDate")
    private String transactionDate;
    @SerializedName("txnStatus")
    private String txnStatus;

    /**
     * Getters hand back the stored reference, which is null for any key absent from the JSON
     * element.
     */
    public String getBankRrn() {
        return bankRrn;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getMerchantLoginId() {
        return merchantLoginId;
    }

    public String getPartnerRequestId() {
        return partnerRequestId;
    }

    public String getPayerAmount() {
        return payerAmount;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getPayerVpa() {
        return payerVpa;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getSuperMerchantId() {
        return superMerchantId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTxnStatus() {
        return txnStatus;
    }

    /**
     * Setters replace a value unchecked, and null is stored as given.
     */
    public void setBankRrn(String bankRrn) {
        this.bankRrn = bankRrn;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setMerchantLoginId(String merchantLoginId) {
        this.merchantLoginId = merchantLoginId;
    }

    public void setPartnerRequestId(String partnerRequestId) {
        this.partnerRequestId = partnerRequestId;
    }

    public void setPayerAmount(String payerAmount) {
        this.payerAmount = payerAmount;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public void setPayerVpa(String payerVpa) {
        this.payerVpa = payerVpa;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setSuperMerchantId(String superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    /**
     * The output starts with responseCode and payerAmount rather than the declared order.
     * UpiHistoryResponse.toString() prints its list by calling this method for each element.
     */
    @Override
    public String toString() {
        return "UPITransactionHistoryData{" +
                "responseCode='" + responseCode + '\'' +
                ", payerAmount='" + payerAmount + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", txnStatus='" + txnStatus + '\'' +
                ", bankRrn='" + bankRrn + '\'' +
                ", payerVpa='" + payerVpa + '\'' +
                ", payerName='" + payerName + '\'' +
                ", transactionDate='" + transactionDate + '\'' +
                ", partnerRequestId='" + partnerRequestId + '\'' +
                ", merchantLoginId='" + merchantLoginId + '\'' +
                ", superMerchantId='" + superMerchantId + '\'' +
                ", responseMessage='" + responseMessage + '\'' +
                '}';
    }
}
