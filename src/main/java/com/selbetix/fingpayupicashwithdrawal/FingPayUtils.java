/*
 * Supplies the fixed endpoint URLs of the gateway service for login, cash-withdrawal history,
 * payment initiation and status check. Each getter returns a constant string and builds nothing.
 */
package com.selbetix.fingpayupicashwithdrawal;

public class FingPayUtils {

    public static String getLoginUrl (){
        return "https://upi-gateway.example/fpaepsservice/auth/authenticate/login/upi/v2";
    }

    public static String getUpiHistoryUrl (){
        return "https://upi-gateway.example/fpaepsservice/api/upicw/history";
    }

    public static String getUpiCWInitiatePayment (){
        return "https://upi-gateway.example/fpaepsservice/api/upicw/initiate/payment";
    }

    public static String getNsdlCheckStatus (){
        return "https://upi-gateway.example/fpaepsservice/api/upicw/check/status";
    }

}
