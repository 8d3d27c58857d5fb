/*
 * Returns the 32-byte SHA-256 digest of data, or null if the digest cannot be created. The
 * BouncyCastle provider is added on every call, which changes nothing once it is installed.
 */
package com.selbetix.fingpayupicashwithdrawal.utils;

import java.security.MessageDigest;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class HashGenerator {

	public static byte[] sha256(byte[] data) {
		Security.addProvider(new BouncyCastleProvider());
		MessageDigest digest;
		byte[] faceHash = null;
		try {
			digest = MessageDigest.getInstance("SHA-256");
			digest.reset();
			faceHash = digest.digest(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return faceHash;

	}
}
