/*
 * One mutable static string shared across the process, null until some code assigns it.
 */
package com.selbetix.fingpayupicashwithdrawal.custom;

public class Installation {
    public static String installationId = null;
}
