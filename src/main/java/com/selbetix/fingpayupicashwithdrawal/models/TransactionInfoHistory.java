/*
 * Represents one history entry, with Gson mapping each of twelve fields to the JSON key in its
 * annotation. It mixes primitive and reference types, so some missing keys give defaults instead
 * of null. An instance can start empty and be filled by setters or by Gson, or it can be built in
 * one step through the twelve-argument constructor. Neither path checks any value.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

/**
 * This Class for History Details
 */
public class TransactionInfoHistory {

    /**
     * id is a primitive int, so a missing key leaves 0, which cannot be told apart from a real id
     * of 0.
     */
    @SerializedName("id")
    private int id;
    /**
     * The amount is stored as a double, so a decimal value such as 100.10 is held as a binary
     * approximation. Summing many entries or printing the raw value can show small rounding
     * differences.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("transactionTimestamp")
    private String transactionTimestamp;
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("transactionStatus")
    private String transactionStatus;
    /**
     * success is a separate boolean from the transactionStatus text above. Nothing keeps the two
     * consistent, and a missing key reads as false.
     */
    @SerializedName("success")
    private boolean success;
    /**
     * transactionType is an int code here, while UpiCollectQrPayDataModel carries a String
     * transactionType and an Integer transctionType. These classes do not convert between them,
     * and a missing key reads as 0.
     */
    @SerializedName("transactionType")
    private int transactionType;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("bankRrn")
    private String bankRrn;
    @SerializedName("loanAccNo")
    private String loanAccNo;
    @SerializedName("customerName")
    private String customerName;

    /**
     * Leaves every field at its default (0, 0.0, false or null) until setters or Gson assign it.
     */
    public TransactionInfoHistory() {
    }

    /**
     * Assigns the arguments in declaration order with no checks. Adjacent String parameters such
     * as transactionId and transactionStatus can be swapped by a caller without any error.
     */
    public TransactionInfoHistory(int id, double amount, String mobileNumber, String transactionTimestamp, String transactionId,
                                  String transactionStatus, boolean success, int transactionType, String remarks,
                                  String bankRrn, String loanAccNo, String customerName) {
        this.id = id;
        this.amount = amount;
        this.mobileNumber = mobileNumber;
        this.transactionTimestamp = transactionTimestamp;
        this.transactionId = transactionId;
        this.transactionStatus = transactionStatus;
        this.success = success;
        this.transactionType = transactionType;
        this.remarks = remarks;
        this.bankRrn = bankRrn;
        this.loanAccNo = loanAccNo;
        this.customerName = customerName;
    }

    public double getAmount() {
        return amount;
    }

    public String getBankRrn() {
        return bankRrn;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getId() {
        return id;
    }

    public String getLoanAccNo() {
        return loanAccNo;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public int getTransactionType() {
        return transactionType;
    }

    /**
     * Returns false both for a failed entry and for one whose JSON lacked the success key.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBankRrn(String bankRrn) {
        this.bankRrn = bankRrn;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoanAccNo(String loanAccNo) {
        this.loanAccNo = loanAccNo;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Numbers and the boolean print unquoted while Strings are wrapped in single quotes. An unset
     * entry prints as id=0, amount=0.0, mobileNumber='null', success=false.
     */
    @Override
    public String toString() {
        return "TransactionInfoHistory{" +
                "id=" + id +
                ", amount=" + amount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", transactionTimestamp='" + transactionTimestamp + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", transactionStatus='" + transactionStatus + '\'' +
                ", success=" + success +
                ", transactionType=" + transactionType +
                ", remarks='" + remarks + '\'' +
                ", bankRrn='" + bankRrn + '\'' +
                ", loanAccNo='" + loanAccNo + '\'' +
                ", customerName='" + customerName + '\'' +
                '}';
    }
}
