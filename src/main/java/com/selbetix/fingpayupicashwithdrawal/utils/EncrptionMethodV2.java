/*
 * Encrypts data and returns it as single-line Base64. encryptAes runs AES through BouncyCastle's
 * lightweight classes with PKCS7 padding under the caller's key. encryptRsa encrypts bytes with
 * RSA-OAEP using the public key of an X.509 certificate in the app assets. Both pass raw output to
 * encodeBase64 and strip the CRLFs it inserts.
 */
package com.selbetix.fingpayupicashwithdrawal.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class EncrptionMethodV2 {
	static {
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * The key must be 16, 24 or 32 bytes, or AESEngine rejects it at init. Output fills whole
	 * 16-byte blocks: 20 plain bytes give 32 cipher bytes, which encode to 44 characters.
	 */
	public static String encryptAes(byte[] byteKey, byte[] plainTextByte) throws InvalidCipherTextException {

		PaddedBufferedBlockCipher aes = new PaddedBufferedBlockCipher(new AESEngine(), new PKCS7Padding());

		KeyParameter keyParam = new KeyParameter(byteKey);

		aes.init(true, keyParam);

		byte[] outputText = new byte[aes.getOutputSize(plainTextByte.length)];
		int bytesWrittenOut = aes.processBytes(plainTextByte, 0, plainTextByte.length, outputText, 0);
		bytesWrittenOut += aes.doFinal(outputText, bytesWrittenOut);

		byte[] toReturn = new byte[bytesWrittenOut];
		System.arraycopy(outputText, 0, toReturn, 0, toReturn.length);

		return encodeBase64(toReturn).replace("\r\n", ""); // returning in Base64 format
	}

	/**
	 * Returns null instead of throwing on any failure. With OAEP over MD5, input may be at most
	 * the modulus bytes minus 34, for example 222 bytes for a 2048-bit key; longer input ends in
	 * the catch.
	 */
	public static String encryptRsa(byte[] byteKey, Context context) {
		try {
			SecureRandom random = new SecureRandom();
			Security.addProvider(new BouncyCastleProvider());
			Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithMD5AndMGF1Padding",
					"BC");

			InputStream inputStream = context.getAssets().open("fingpay_public_production.cer");

			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(inputStream);
			inputStream.close();

			RSAPublicKey rsaPublicKey = (RSAPublicKey) cert.getPublicKey();
			// The random source seeds OAEP, so equal inputs encrypt differently each call.
			cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey, random);

			byte[] encryptedbytes = cipher.doFinal(byteKey);
			return encodeBase64(encryptedbytes).replace("\r\n", ""); // returning in Base64 format

		} catch (IOException e1) {
			System.out.println("IOException:" + e1);
			e1.printStackTrace();
		} catch (CertificateException e) {
			System.out.println("CertificateException:" + e);
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException:" + e);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Exception:" + e);
			e.printStackTrace();
		}
		return null;
	}

	public static final char[] BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	// Base64 encoding with a CRLF after every 15 groups of four characters
	public static String encodeBase64(byte[] in) {
		int iLen = in.length;
		StringBuffer sb = new StringBuffer(in.length * 3 / 2);
		int ip = 0;
		int iEnd = iLen - 3;
		int iLine = 0;
		// Each pass turns 3 bytes into 4 six-bit indexes: 0x4D 0x61 0x6E give 19, 22, 5, 46, that
		// is "TWFu". Because iEnd is the length minus 3, the loop runs only while three bytes
		// remain.
		while (ip <= iEnd) {
			int i0 = in[ip++] & 0xff;
			int i1 = in[ip++] & 0xff;
			int i2 = in[ip++] & 0xff;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3F;
			sb.append(BASE64_ALPHABET[o0]);
			sb.append(BASE64_ALPHABET[o1]);
			sb.append(BASE64_ALPHABET[o2]);
			sb.append(BASE64_ALPHABET[o3]);
			// A CRLF follows every 15th group, which is every 60 characters, so 45 input bytes
			// give 60 characters and a trailing CRLF.
			if (iLine++ >= 14) {
				sb.append("\r\n");
				iLine = 0;
			}
		}
		// Two leftover bytes give three characters plus "=", one gives two plus "==", and none
		// adds nothing, so empty input returns "".
		if (ip == iLen - 2) {
			int i0 = in[ip++] & 0xff;
			int i1 = in[ip++] & 0xff;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = (i1 & 0xf) << 2;
			sb.append(BASE64_ALPHABET[o0]);
			sb.append(BASE64_ALPHABET[o1]);
			sb.append(BASE64_ALPHABET[o2]);
			sb.append('=');
		} else if (ip == iLen - 1) {
			int i0 = in[ip++] & 0xff;
			int o0 = i0 >>> 2;
			int o1 = (i0 & 3) << 4;
			sb.append(BASE64_ALPHABET[o0]);
			sb.append(BASE64_ALPHABET[o1]);
			sb.append("==");
		}

		return sb.toString();
	}

}
