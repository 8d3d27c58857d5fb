/*
 * Holds the data object nested inside UpiCollectQrResponse: an intent link, identifiers, vpa and
 * pn strings, an amount, expiry values and status-check timing values, all read by Gson from the
 * annotated keys. Every numeric field is a boxed Double or Integer, so a key missing from the
 * reply leaves null. Unboxing such a value, as in int n = getStatusCheckAttempts(), throws
 * NullPointerException. No method computes anything from these values.
 */
package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

public class UPICollectQrPayResponseData {
    @SerializedName("intentLink")
    private String intentLink;
    @SerializedName("fpTxnId")
    private String fpTxnId;
    @SerializedName("vpa")
    private String vpa;
    @SerializedName("refId")
    private String refId;
    /**
     * The boxed Double keeps an absent amount distinguishable from 0.0, unlike the primitive
     * double amount in UpiCollectQrPayDataModel.
     */
    @SerializedName("amount")
    private Double amount;
    @SerializedName("mccCode")
    private String mccCode;
    @SerializedName("pn")
    private String pn;
    /**
     * expiryDate is kept as text. It is not parsed here or checked against qrExpiryIn, so the two
     * can disagree without any error.
     */
    @SerializedName("expiryDate")
    private String expiryDate;
    @SerializedName("qrExpiryNote")
    private String qrExpiryNote;
    /**
     * The code states no unit for this and the three status-check Integers below and passes them
     * through unchanged. Any delay or retry loop built on them must choose its own unit and handle
     * null.
     */
    @SerializedName("qrExpiryIn")
    private Integer qrExpiryIn;
    @SerializedName("statusCheckAttempts")
    private Integer statusCheckAttempts;
    @SerializedName("statusCheckGap")
    private Integer statusCheckGap;
    @SerializedName("statusCheckStartIn")
    private Integer statusCheckStartIn;

    public Double getAmount() {
        return amount;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFpTxnId() {
        return fpTxnId;
    }

    public String getIntentLink() {
        return intentLink;
    }

    public String getMccCode() {
        return mccCode;
    }

    public String getPn() {
        return pn;
    }

    public Integer getQrExpiryIn() {
        return qrExpiryIn;
    }

    public String getQrExpiryNote() {
        return qrExpiryNote;
    }

    public String getRefId() {
        return refId;
    }

    public Integer getStatusCheckAttempts() {
        return statusCheckAttempts;
    }

    public Integer getStatusCheckGap() {
        return statusCheckGap;
    }

    public Integer getStatusCheckStartIn() {
        return statusCheckStartIn;
    }

    public String getVpa() {
        return vpa;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFpTxnId(String fpTxnId) {
        this.fpTxnId = fpTxnId;
    }

    public void setIntentLink(String intentLink) {
        this.intentLink = intentLink;
    }

    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public void setQrExpiryIn(Integer qrExpiryIn) {
        this.qrExpiryIn = qrExpiryIn;
    }

    public void setQrExpiryNote(String qrExpiryNote) {
        this.qrExpiryNote = qrExpiryNote;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setStatusCheckAttempts(Integer statusCheckAttempts) {
        this.statusCheckAttempts = statusCheckAttempts;
    }

    public void setStatusCheckGap(Integer statusCheckGap) {
        this.statusCheckGap = statusCheckGap;
    }

    public void setStatusCheckStartIn(Integer statusCheckStartIn) {
        this.statusCheckStartIn = statusCheckStartIn;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    /**
     * Boxed numbers print as null when unset, for example amount=null. This output also appears
     * nested in UpiCollectQrResponse.toString(), because that method concatenates data.
     */
    @Override
    public String toString() {
        return "UPICollectQrPayResponseData{" +
                "intentLink='" + intentLink + '\'' +
                ", fpTxnId='" + fpTxnId + '\'' +
                ", vpa='" + vpa + '\'' +
                ", refId='" + refId + '\'' +
                ", amount=" + amount +
                ", mccCode='" + mccCode + '\'' +
                ", pn='" + pn + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", qrExpiryNote='" + qrExpiryNote + '\'' +
                ", qrExpiryIn=" + qrExpiryIn +
                ", statusCheckAttempts=" + statusCheckAttempts +
                ", statusCheckGap=" + statusCheckGap +
                ", statusCheckStartIn=" + statusCheckStartIn +
                '}';
    }
}
