/*
 * Holds one transaction's details, which Gson maps field by field from the annotated JSON keys.
 * Every string field starts as an empty string and amount starts at 0.0. So when the object is
 * built through its implicit no-argument constructor, a key missing from the JSON reads back as
 * empty rather than null. Beyond that the class has only plain getters, setters and toString, so
 * it applies no rules of its own to the values.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

public class PushDataModel {
    @SerializedName("amount")
    private double amount;

    @SerializedName("txnStatus")
    private String txnStatus = "";

    @SerializedName("payerVa")
    private String payerVa = "";

    @SerializedName("mobileNumber")
    private String mobileNumber = "";

    @SerializedName("fingpayTxnId")
    private String fingpayTxnId = "";

    @SerializedName("textToSpeech")
    private String textToSpeech = "";

    @SerializedName("bankRrn")
    private String bankRrn = "";

    @SerializedName("retailerName")
    private String retailerName = "";

    /**
     * Both the JSON key and the field are spelled timetsamp, so incoming JSON must use that exact
     * spelling to fill this value.
     */
    @SerializedName("timetsamp")
    private String timetsamp = "";

    public double getAmount() {
        return this.amount;
    }

    public String getBankRrn() {
        return this.bankRrn;
    }

    public String getFingpayTxnId() {
        return this.fingpayTxnId;
    }

    public String getMobileNumber() {
        return this.mobileNumber;
    }

    public String getPayerVa() {
        return this.payerVa;
    }

    public String getRetailerName() {
        return this.retailerName;
    }

    public String getTextToSpeech() {
        return this.textToSpeech;
    }

    public String getTimetsamp() {
        return this.timetsamp;
    }

    public String getTxnStatus() {
        return this.txnStatus;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBankRrn(String bankRrn) {
        this.bankRrn = bankRrn;
    }

    public void setFingpayTxnId(String fingpayTxnId) {
        this.fingpayTxnId = fingpayTxnId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPayerVa(String payerVa) {
        this.payerVa = payerVa;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public void setTextToSpeech(String textToSpeech) {
        this.textToSpeech = textToSpeech;
    }

    public void setTimetsamp(String timetsamp) {
        this.timetsamp = timetsamp;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    @Override
    public String toString() {
        // Prints txnStatus first, ahead of amount, so the printed order differs from the
        // declaration order. String fields are quoted; amount is not.
        return "PushDataModel{"
                + "txnStatus='" + this.txnStatus + '\'' + ", amount=" + this.amount + ", payerVa='"
                + this.payerVa + '\'' + ", mobileNumber='" + this.mobileNumber + '\'' + ", fingpayTxnId='"
                + this.fingpayTxnId + '\'' + ", textToSpeech='" + this.textToSpeech + '\'' + ", bankRrn='"
                + this.bankRrn + '\'' + ", retailerName='" + this.retailerName + '\'' + ", timetsamp='"
                + this.timetsamp + '\'' + '}';
    }
}
