package com.selbetix.fingpayupicashwithdrawal.datacache;

/**
 * One KEY/VALUE row as read by DataSource.getAll. The setters change only this object, never the
 * table.
 */
public class SharedPreferenceItem {

    public String key;
    public String value;

    /**
     * An entry of the shared preferences table
     *
     * @param key   key of the entry
     * @param value value of the entry
     */
    public SharedPreferenceItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * get the key
     *
     * @return key
     */
    public String getKey() {
        return key;
    }

    /**
     * get the value
     *
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * set the key
     *
     * @param key key of the entry
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * set the value
     *
     * @param value value of the entry
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        // The stored value is printed in full.
        return "SharedPreferenceItem [key=" + key + ", value=" + value + "]";
    }

}
