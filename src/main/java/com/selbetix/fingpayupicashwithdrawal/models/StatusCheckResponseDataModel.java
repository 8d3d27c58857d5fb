/*
 * Holds one status-check result as twelve String fields that Gson fills from, or writes to, the
 * JSON keys named in each @SerializedName annotation. Every field is public and also has a getter
 * and setter, so reading or writing through either gives the same result. No method validates or
 * converts a value. Because every field is a String reference, a key missing from the JSON leaves
 * its field null. The same twelve keys appear in UPITransactionHistoryData, so a payload of this
 * shape parses into either class.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

public class StatusCheckResponseDataModel {
    /**
     * Each annotation fixes the JSON key apart from the Java name, so renaming a field keeps the
     * wire format only while its annotation text stays the same.
     */
    @SerializedName("bankRrn")
    public String bankRrn;
    @SerializedName("fingpayTransactionId")
    public String fingpayTransactionId;
    @SerializedName("merchantLoginId")
    public String merchantLoginId;
    @SerializedName("partnerRequestId")
    public String partnerRequestId;
    /**
     * The amount is kept as text, not a number. Code that sums or compares amounts must parse it
     * and handle null or non-numeric text; for example, Double.parseDouble("abc") throws
     * NumberFormatException.
     */
    @SerializedName("payerAmount")
    public String payerAmount;
    @SerializedName("payerName")
    public String payerName;
    @SerializedName("payerVpa")
    public String payerVpa;
    @SerializedName("responseCode")
    public String responseCode;
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("superMerchantId")
    public String superMerchantId;
    @SerializedName("transactionDate")
    public String transactionDate;
    /**
     * The status is the raw string from the response. Nothing here maps it to a fixed set of
     * values, so each caller makes its own comparison against it.
     */
    @SerializedName("txnStatus")
    public String txnStatus;

    /**
     * Getters return the public fields directly, so they read the same value as field access,
     * including null when the key was absent.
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
     * Setters overwrite without checks and accept null. Gson writes a null field out only when the
     * Gson instance has serializeNulls enabled; otherwise it omits the key.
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
     * Lists all twelve fields in an order different from the declarations, leading with
     * responseCode, payerAmount, fingpayTransactionId and txnStatus. A null field prints inside
     * quotes as bankRrn='null'.
     */
    @Override
    public String toString() {
        return "StatusCheckResponseDataModel{" +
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
