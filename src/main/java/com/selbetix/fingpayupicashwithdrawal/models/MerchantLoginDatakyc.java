package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

/**
 * Cut-down MerchantLoginData used by the eKYC login. Any other keys in the JSON are dropped.
 */
public class MerchantLoginDatakyc {

    @SerializedName("serviceEnabled")
    private String serviceEnabled;

    /**
     * Null when the key is absent, so unboxing it throws.
     */
    @SerializedName("merchantId")
    private Integer merchantId;


    /**
     * Gets merchant id.
     *
     * @return the merchant id
     */
    public Integer getMerchantId() {
        return this.merchantId;
    }


    /**
     * Gets service enabled.
     *
     * @return the service enabled
     */
    public String getServiceEnabled() {
        return this.serviceEnabled;
    }



    /**
     * Sets merchant id.
     *
     * @param merchantId the merchant id
     */
    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Sets service enabled.
     *
     * @param serviceEnabled the service enabled
     */
    public void setServiceEnabled(String serviceEnabled) {
        this.serviceEnabled = serviceEnabled;
    }

    @Override
    public String toString() {
        return "MerchantLoginData{"
                + "serviceEnabled='" + this.serviceEnabled + '\''
                + ", merchantId=" + this.merchantId + '}';
    }
}
