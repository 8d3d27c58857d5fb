package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

/**
 * The type Merchant login data.
 */
public class MerchantLoginData {

    /**
     * Kept as a String, not a boolean, so whatever text the server sends is stored unchanged.
     */
    @SerializedName("serviceEnabled")
    private String serviceEnabled;

    /**
     * The boxed Integer fields are null when their key is absent. Unboxing them into int then
     * throws NullPointerException.
     */
    @SerializedName("merchantId")
    private Integer merchantId;

    @SerializedName("qrExpiryNote")
    private String qrExpiryNote;

    /**
     * Null when not sent. Callers must supply their own limit in that case.
     */
    @SerializedName("historyDaysLimit")
    private Integer historyDaysLimit;

    /**
     * Gets history days limit.
     *
     * @return the history days limit
     */
    public Integer getHistoryDaysLimit() {
        return this.historyDaysLimit;
    }

    /**
     * Gets merchant id.
     *
     * @return the merchant id
     */
    public Integer getMerchantId() {
        return this.merchantId;
    }

    /**
     * Gets qr expiry note.
     *
     * @return the qr expiry note
     */
    public String getQrExpiryNote() {
        return this.qrExpiryNote;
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
     * Sets history days limit.
     *
     * @param historyDaysLimit the history days limit
     */
    public void setHistoryDaysLimit(Integer historyDaysLimit) {
        this.historyDaysLimit = historyDaysLimit;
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
     * Sets qr expiry note.
     *
     * @param qrExpiryNote the qr expiry note
     */
    public void setQrExpiryNote(String qrExpiryNote) {
        this.qrExpiryNote = qrExpiryNote;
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
                + ", merchantId=" + this.merchantId + ", qrExpiryNote=" + this.qrExpiryNote
                + ", historyDaysLimit=" + this.historyDaysLimit + '}';
    }
}
