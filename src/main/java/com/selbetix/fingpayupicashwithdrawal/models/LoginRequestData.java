/*
 * Request body for merchant login, which Gson maps using the key names in the annotations. There
 * is no explicit constructor, so callers build it with the implicit empty one and fill each field
 * through the setters.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginRequestData {

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("merchantPin")
    private String merchantPin;

    /**
     * A primitive int, so an id that is never set stays 0 rather than null.
     */
    @SerializedName("superMerchantId")
    private int superMerchantId;

    @SerializedName("superMerchantSkey")
    private String superMerchantSkey;

    /**
     * A boxed Double, so unlike superMerchantId it stays null when never set.
     */
    @SerializedName("amount")
    private Double amount;

    /**
     * Stores the caller's list reference as given; the getter and setter pass that same reference
     * through without copying.
     */
    @SerializedName("processTypeList")
    private List<Integer> processTypeList;

    public Double getAmount() {
        return this.amount;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getMerchantPin() {
        return this.merchantPin;
    }

    public List<Integer> getProcessTypeList() {
        return this.processTypeList;
    }

    public int getSuperMerchantId() {
        return this.superMerchantId;
    }

    public String getSuperMerchantSkey() {
        return this.superMerchantSkey;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantPin(String merchantPin) {
        this.merchantPin = merchantPin;
    }

    public void setProcessTypeList(List<Integer> processTypeList) {
        this.processTypeList = processTypeList;
    }

    public void setSuperMerchantId(int superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    public void setSuperMerchantSkey(String superMerchantSkey) {
        this.superMerchantSkey = superMerchantSkey;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, quoting the string fields but not the id, the
        // amount or the list.
        return "LoginRequestData{"
                + "merchantId='" + this.merchantId + '\''
                + ", merchantPin='" + this.merchantPin + '\''
                + ", superMerchantId=" + this.superMerchantId + ", superMerchantSkey='" + this.superMerchantSkey + '\''
                + ", amount=" + this.amount + ", processTypeList=" + this.processTypeList + '}';
    }


}
