package com.selbetix.fingpayupicashwithdrawal.models;

import com.google.gson.annotations.SerializedName;

/**
 * The type Push notification response model.
 */
public class PushNotificationResponseModel {

    @SerializedName("pushMessage")
    private String pushMessage;

    /**
     * Declared as Object, so Gson produces a generic tree: a map for a JSON object and Double for
     * numbers. It must be converted again to get a typed model.
     */
    @SerializedName("data")
    private Object data;

    /**
     * Primitive int, so a missing type reads as 0.
     */
    @SerializedName("type")
    private int type;

    /**
     * Gets data.
     *
     * @return the data
     */
    public Object getData() {
        return this.data;
    }

    /**
     * Gets push message.
     *
     * @return the push message
     */
    public String getPushMessage() {
        return this.pushMessage;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public int getType() {
        return this.type;
    }

    /**
     * Sets data.
     *
     * @param data the data
     */
    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Sets push message.
     *
     * @param pushMessage the push message
     */
    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(int type) {
        this.type = type;
    }
}
