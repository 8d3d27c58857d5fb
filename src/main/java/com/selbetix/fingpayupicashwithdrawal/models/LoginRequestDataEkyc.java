/*
 * Login request that carries only merchantId and superMerchantId under their Gson key names.
 * Unlike LoginRequestData, superMerchantId is a String here. The class offers an empty constructor
 * for filling through setters and a two-argument constructor that sets both fields at once.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

public class LoginRequestDataEkyc {

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("superMerchantId")
    private String superMerchantId;

    public LoginRequestDataEkyc() {
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getSuperMerchantId() {
        return this.superMerchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setSuperMerchantId(String superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    @Override
    public String toString() {
        return "LoginRequestDataEkyc{"
                + "merchantId='" + this.merchantId + '\'' + ", superMerchantId='" + this.superMerchantId + '\''
                + '}';
    }

    public LoginRequestDataEkyc(String merchantId, String superMerchantId) {
        this.merchantId = merchantId;
        this.superMerchantId = superMerchantId;
    }
}
