package com.selbetix.fingpayupicashwithdrawal.utils;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface LocationManager {}
