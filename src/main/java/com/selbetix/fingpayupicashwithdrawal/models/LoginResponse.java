package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

/**
 * The type Login response.
 */
public class LoginResponse {
    /**
     * Gson fills fields by JSON name. A key missing from the response leaves the default: false
     * for status, null for message and data, 0 for statusCode.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the response has no data object, so check it before reading merchant details.
     */
    @SerializedName("data")
    private MerchantLoginData data;

    /**
     * A long, so numeric codes outside the int range still parse.
     */
    @SerializedName("statusCode")
    private long statusCode;

    /**
     * Instantiates a new Login response.
     */
    public LoginResponse() {
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    public MerchantLoginData getData() {
        return this.data;
    }

    /**
     * Gets message.
     *
     * @return the message
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Gets status code.
     *
     * @return the status code
     */
    public long getStatusCode() {
        return this.statusCode;
    }

    /**
     * Is status boolean.
     *
     * @return the boolean
     */
    public boolean isStatus() {
        return this.status;
    }

    /**
     * Sets data.
     *
     * @param data the data
     */
    public void setData(MerchantLoginData data) {
        this.data = data;
    }

    /**
     * Sets message.
     *
     * @param message the message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets status.
     *
     * @param status the status
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Sets status code.
     *
     * @param statusCode the status code
     */
    public void setStatusCode(long statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "LoginResponse{"
                + "status=" + this.status + ", message='" + this.message + '\''
                + ", data=" + this.data + ", statusCode=" + this.statusCode + '}';
    }

    /**
     * Instantiates a new Login response.
     *
     * @param status     the status
     * @param message    the message
     * @param data       the data
     * @param statusCode the status code
     */
    public LoginResponse(boolean status, String message, MerchantLoginData data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }
}
