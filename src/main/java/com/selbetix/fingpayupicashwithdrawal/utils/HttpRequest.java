/*
 * Sends JSON payloads to the server by HTTP POST and returns either the raw response stream or a
 * parsed response object. All three methods build much the same request: an AES-encrypted body
 * with its RSA-wrapped key and a Base64 SHA-256 hash of the plaintext, a timestamp, device
 * identifiers, app version data, and any stored session, token and super-merchant values read from
 * DataSource preferences. openPostStream also saves the token and JSESSIONID the server returns
 * into those preferences, so later calls from any of the methods send them back. On a non-200
 * status a user-facing message is left in Globals.globalText and null is returned; any exception
 * becomes a FingPayException.
 */
package com.selbetix.fingpayupicashwithdrawal.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.selbetix.fingpayupicashwithdrawal.QrScreen;
import com.selbetix.fingpayupicashwithdrawal.R;
import com.selbetix.fingpayupicashwithdrawal.UpiEnterAmountScreen;
import com.selbetix.fingpayupicashwithdrawal.datacache.DataSource;
import com.selbetix.fingpayupicashwithdrawal.models.StatusCheckResponse;
import com.selbetix.fingpayupicashwithdrawal.models.UpiCollectQrResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.bouncycastle.util.encoders.Base64;

public class HttpRequest {
    /**
     * Returns the open response stream only on HTTP 200, and the caller reads it. For 400, 500 or
     * any other status it returns null and sets Globals.globalText, so callers must check for null
     * and show that text. The context supplies string resources and preferences, and is passed to
     * encryptRsa and the device-id helpers.
     */
    public static InputStream openPostStream(String Url, String data, AppCompatActivity context) throws FingPayException {

        Utils.logD(Url);
        Utils.logD(Url.replace("https://", ""));
        Utils.logD(data);
        HttpURLConnection c = null;
        InputStream inputStream = null;
        try {
            URL u = new URL(Url);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            String s = "";
            DataSource dataSource = new DataSource(context);


            // When isValidString rejects data, the request still goes out, but with an empty body
            // and without the hash or eskey header.
            if (Utils.isValidString(data)) {
                // Fresh AES key per request; the body is AES-encrypted and the key is sent RSA-encrypted
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                // A 128-bit key, so key.getEncoded() yields 16 raw bytes; those same bytes are the
                // AES key and the input to the RSA step below.
                keyGenerator.init(128);
                SecretKey key = keyGenerator.generateKey();
                // data.getBytes() uses the platform default charset. The hash below is taken over
                // these same plaintext bytes, not over the encrypted output.
                String output = EncrptionMethodV2.encryptAes(key.getEncoded(), data.getBytes());

                byte[] hash = HashGenerator.sha256(data.getBytes());
                // SHA-256 gives 32 bytes, which Base64 turns into a 44-character header value: 11
                // groups of 4, with one '=' of padding.
                String hashValue = new String(Base64.encode(hash));
                c.setRequestProperty("hash", hashValue);
                Utils.logD("Hash : " + hashValue);
                String esKey = EncrptionMethodV2.encryptRsa(key.getEncoded(), context);
                Utils.logD("eskey : " + esKey);
                c.setRequestProperty("eskey", esKey);
                s = output;
            } else {
                s = "";
            }

            // Day, month, four-digit year and 24-hour time, taken from the device clock at the
            // moment the request is built.
            c.setRequestProperty("trnTimestamp", Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            c.setRequestProperty("deviceMac", Utils.getUniqueDeviceId(context));
            c.setRequestProperty("source", "APP");
            Utils.logD("source : APP");


            // A stored IMEI takes precedence, and Utils.getImei is asked only when that value is
            // not valid. If neither source gives a valid value, the header is left off. A value
            // read from the device is not saved back here.
            String token = dataSource.sharedPreferences.getValue("IMEI");
            Utils.logD("imei: " + token);

            if (!Utils.isValidString(token)) {
                token = Utils.getImei(context);
            }

            if (Utils.isValidString(token)) {
                c.setRequestProperty("deviceIMEI", token);
            }


            // SESSION_ID and TOKEN hold values saved from an earlier 200 response further down.
            // Before any such response they are absent and their headers are skipped.
            String sessionId = dataSource.sharedPreferences.getValue("SESSION_ID");
            if (Utils.isValidString(sessionId))
                c.setRequestProperty("JSESSIONID", sessionId);

            String tokenVal = dataSource.sharedPreferences.getValue("TOKEN");
            if (Utils.isValidString(tokenVal)) {
                c.setRequestProperty("token", tokenVal);
            }

            String apkVersion = Utils.getVersion(context);
            if(Utils.isValidString(apkVersion)) {
                c.setRequestProperty("apkVersion", apkVersion);
            }

            Utils.logD("apkVersion -:" + apkVersion);

            String versionName = Utils.getVersionName(context);

            if(Utils.isValidString(versionName)) {
                c.setRequestProperty("versionName", versionName);
            }

            // appName is always sent, unlike the version headers above, which depend on the
            // helpers returning valid strings.
            c.setRequestProperty("appName", context.getString(R.string.fingpay_cash_withdrawal_app_name));
            String superMerchantId = dataSource.sharedPreferences.getValue("BC_SUPER_MERCANT_ID");
            Utils.logD("superMerchant ----"+superMerchantId);

            if (Utils.isValidString(superMerchantId))
                c.setRequestProperty("superMerchantId", superMerchantId);

            // Every setRequestProperty call must come before getOutputStream, which connects.
            // HttpURLConnection rejects header changes after connecting with an
            // IllegalStateException.
            c.setDoInput(true);
            c.setDoOutput(true);

            // The body is the encrypted string encoded as UTF-8, or zero bytes when data was not
            // valid. An empty body is still written.
            byte[] outputInBytes = s.getBytes("UTF-8");
            OutputStream os = c.getOutputStream();
            os.write(outputInBytes);
            os.close();

            // getResponseCode blocks until the server's status line arrives, and everything below
            // branches on it.
            int statusCode = c.getResponseCode();

            Utils.logD("Status Code " + statusCode);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                // A token header in a successful response replaces the stored TOKEN, which all
                // three methods then send on later requests.
                String fetchedAuthToken = c.getHeaderField("token");
                if (Utils.isValidString(fetchedAuthToken)) {


                    dataSource.sharedPreferences.save("TOKEN", fetchedAuthToken);
                }


                String setCookie = c.getHeaderField("Set-Cookie");
                if (Utils.isValidString(setCookie)) {
                    // For "JSESSIONID=ABC123; Path=/; HttpOnly", splitting on ';' gives
                    // "JSESSIONID=ABC123" first. The replace leaves "ABC123", which is saved as
                    // SESSION_ID and sent later in the JSESSIONID header.
                    String[] cookieParts = setCookie.split(";");
                    String jsessionId = cookieParts[0].replace("JSESSIONID=", "");

                    dataSource.sharedPreferences.save("SESSION_ID", jsessionId);
                }

                // The connection is not disconnected, so this stream stays readable after return.
                inputStream = c.getInputStream();

            } else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                // For 400, the server's error body is read only to log it. The user sees the
                // generic bad-request string.
                InputStream errorStream = c.getErrorStream();
                String errorBody = Utils.convertInputStreamToString(errorStream);
                Utils.logD("400 Status Code message : " + errorBody);
                Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_bad_req);
            } else if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_internal_error);
            } else {
                Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_server_issue);
            }

        } catch (UnknownHostException e1) {
            // UnknownHostException, thrown when the host name cannot be resolved, is caught before
            // the general Exception so that it carries the device-connectivity message.
            // Globals.globalText still gets the network-error text.
            e1.printStackTrace();
            Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_network_error);
            throw new FingPayException(context.getString(R.string.fingpay_cash_withdrawal_device_connectivity), "");

        } catch (Exception e2) {
            // Anything else, including failures from key generation, encryption, preferences or
            // I/O, becomes a FingPayException with the network-error message, so callers deal with
            // one exception type.
            e2.printStackTrace();
            Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_network_error);
            throw new FingPayException(context.getString(R.string.fingpay_cash_withdrawal_network_error), "");
        }


        // Null here means a non-200 status, and Globals.globalText holds the reason.
        return inputStream;
    }

    /**
     * Always encrypts data, with no empty-data branch, so null data fails in getBytes with a
     * NullPointerException and surfaces as the network-error FingPayException. On 200 it returns a
     * parsed StatusCheckResponse typed as Object, which the caller casts; otherwise it returns
     * null with Globals.globalText set. Unlike openPostStream, it never saves token or session
     * values from the response.
     */
    public static Object postForStatusCheck(String Url, String data, QrScreen context) throws FingPayException {
        Utils.logD(Url);

        Utils.logD(data);
        HttpURLConnection c = null;
        InputStream inputStream = null;
        try {
            URL u = new URL(Url);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            String s = "";

            // Same per-request key scheme as openPostStream: 16 fresh key bytes encrypt the body
            // and are themselves RSA-encrypted into eskey.
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            SecretKey key = keyGenerator.generateKey();
            String output = EncrptionMethodV2.encryptAes(key.getEncoded(), data.getBytes());
            String esKey = EncrptionMethodV2.encryptRsa(key.getEncoded(), context);
            c.setRequestProperty("eskey", esKey);
            Utils.logD("eskey " + esKey);

            // The hash covers the plaintext bytes, not the encrypted body, exactly as in
            // openPostStream.
            byte[] hash = HashGenerator.sha256(data.getBytes());
            String hashValue = new String(Base64.encode(hash));
            c.setRequestProperty("hash", hashValue);
            Utils.logD("Hash " + hashValue);
            s = output;

            c.setRequestProperty("trnTimestamp", Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            Utils.logD("trnTimestamp " + Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            c.setRequestProperty("deviceMac", Utils.getUniqueDeviceId(context));
            Utils.logD(Utils.getUniqueDeviceId(context));
            DataSource dataSource = new DataSource(context);
            // Same IMEI precedence as openPostStream: the stored value first, then the device
            // lookup, and no header if both are invalid.
            String imei = dataSource.sharedPreferences.getValue("IMEI");
            if (!Utils.isValidString(imei))
                imei = Utils.getImei(context);
            if (Utils.isValidString(imei))
                c.setRequestProperty("deviceIMEI", imei);
            Utils.logD("deviceIMEI " + imei);

            // These values are only read here; refreshing them is left to openPostStream.
            String sessionId = dataSource.sharedPreferences.getValue("SESSION_ID");
            if (Utils.isValidString(sessionId)) {
                c.setRequestProperty("JSESSIONID", sessionId);
            }
            String token = dataSource.sharedPreferences.getValue("TOKEN");
            if (Utils.isValidString(token)) {
                c.setRequestProperty("token", token);
            }

            String superMerchantId = dataSource.sharedPreferences.getValue("BC_SUPER_MERCANT_ID");
            Utils.logD("superMerchant ----"+superMerchantId);

            if (Utils.isValidString(superMerchantId))
                c.setRequestProperty("superMerchantId", superMerchantId);

            String apkVersion = Utils.getVersion(context);
            if(Utils.isValidString(apkVersion)) {
                c.setRequestProperty("apkVersion", apkVersion);
            }
            Utils.logD("apkVersion " + apkVersion);
            String versionName = Utils.getVersionName(context);
            if(Utils.isValidString(versionName)) {
                c.setRequestProperty("versionName", versionName);
            }
            Utils.logD("versionName " + versionName);
            String appName = context.getString(R.string.fingpay_cash_withdrawal_app_name);
            c.setRequestProperty("appName", appName);
            Utils.logD("appName " + appName);
            c.setDoInput(true);
            c.setDoOutput(true);

            // Header setup ends before this point, because getOutputStream below opens the
            // connection and later header changes would throw.
            byte[] outputInBytes = s.getBytes("UTF-8");
            Utils.logD("Output bytes : " + outputInBytes);
            OutputStream os = c.getOutputStream();
            os.write(outputInBytes);
            os.close();
            Utils.logD("After execute");
            int statusCode = c.getResponseCode();
            Utils.logD("Status Code " + statusCode);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                Utils.logD("statusCode == 200 came inside");

                inputStream = c.getInputStream();
                // Any exception thrown while parsing is caught below and turned into the
                // network-error FingPayException.
                return Utils.parseResponse(inputStream, StatusCheckResponse.class, context);
            } else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                // Here 400 maps to the server-error text rather than the bad-request text used by
                // openPostStream, and 504 gets its own timeout message.
                Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_server_error);
            } else if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_internal_error);
            } else if(statusCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT){
                Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_timeout);
            } else {
                Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_server_issue);
            }

        } catch (UnknownHostException e1) {
            // Unlike openPostStream, this path does not update Globals.globalText; only the
            // exception carries the connectivity message.
            Utils.logE(e1.toString());
            throw new FingPayException(context.getString(R.string.fingpay_cash_withdrawal_device_connectivity), "");
        } catch (Exception e2) {
            e2.printStackTrace();
            Utils.logE(e2.toString());
            Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_network_error);
            throw new FingPayException(context.getString(R.string.fingpay_cash_withdrawal_network_error), "");
        }

        // Reached only after a non-200 status, with Globals.globalText already set.
        return null;
    }

    /**
     * Follows the same flow and error mapping as postForStatusCheck, but parses a 200 body into
     * UpiCollectQrResponse. It also sets explicit connect and read timeouts.
     */
    public static Object postForUpiCollectQr(String Url, String data, UpiEnterAmountScreen context) throws FingPayException {

        Utils.logD(Url);

        Utils.logD(data);
        HttpURLConnection c = null;
        InputStream inputStream = null;
        try {
            URL u = new URL(Url);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            String s = "";

            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            SecretKey key = keyGenerator.generateKey();
            // As in the other methods, null data throws inside the try and ends as the
            // network-error FingPayException.
            String output = EncrptionMethodV2.encryptAes(key.getEncoded(), data.getBytes());
            String esKey = EncrptionMethodV2.encryptRsa(key.getEncoded(), context);
            c.setRequestProperty("eskey", esKey);
            Utils.logD("eskey " + esKey);

            byte[] hash = HashGenerator.sha256(data.getBytes());
            String hashValue = new String(Base64.encode(hash));
            c.setRequestProperty("hash", hashValue);
            Utils.logD("Hash " + hashValue);
            s = output;

            c.setRequestProperty("trnTimestamp", Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            Utils.logD("trnTimestamp " + Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            c.setRequestProperty("deviceMac", Utils.getUniqueDeviceId(context));
            Utils.logD(Utils.getUniqueDeviceId(context));
            DataSource dataSource = new DataSource(context);
            String imei = dataSource.sharedPreferences.getValue("IMEI");
            if (!Utils.isValidString(imei))
                imei = Utils.getImei(context);
            if (Utils.isValidString(imei))
                c.setRequestProperty("deviceIMEI", imei);
            Utils.logD("deviceIMEI " + imei);

            // 60000 ms is 60 seconds, applied to connecting and to each read wait. Both take
            // effect because they are set before getOutputStream connects. A
            // SocketTimeoutException is not an UnknownHostException, so a timeout ends in the
            // network-error FingPayException.
            c.setConnectTimeout(60000);
            c.setReadTimeout(60000);
            String sessionId = dataSource.sharedPreferences.getValue("SESSION_ID");
            if (Utils.isValidString(sessionId)) {
                c.setRequestProperty("JSESSIONID", sessionId);
            }
            String token = dataSource.sharedPreferences.getValue("TOKEN");
            if (Utils.isValidString(token)) {
                c.setRequestProperty("token", token);
            }

            String superMerchantId = dataSource.sharedPreferences.getValue("BC_SUPER_MERCANT_ID");
            Utils.logD("superMerchant ----"+superMerchantId);

            if (Utils.isValidString(superMerchantId))
                c.setRequestProperty("superMerchantId", superMerchantId);

            String apkVersion = Utils.getVersion(context);
            if(Utils.isValidString(apkVersion)) {
                c.setRequestProperty("apkVersion", apkVersion);
            }
            Utils.logD("apkVersion " + apkVersion);
            String versionName = Utils.getVersionName(context);
            if(Utils.isValidString(versionName)) {
                c.setRequestProperty("versionName", versionName);
            }
            Utils.logD("versionName " + versionName);
            String appName = context.getString(R.string.fingpay_cash_withdrawal_app_name);
            c.setRequestProperty("appName", appName);
            Utils.logD("appName " + appName);
            c.setDoInput(true);
            c.setDoOutput(true);

            byte[] outputInBytes = s.getBytes("UTF-8");
            Utils.logD("Output bytes : " + outputInBytes);
            OutputStream os = c.getOutputStream();
            os.write(outputInBytes);
            os.close();
            Utils.logD("After execute");
            int statusCode = c.getResponseCode();
            Utils.logD("Status Code " + statusCode);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                Utils.logD("statusCode == 200 came inside");

                inputStream = c.getInputStream();
                // The parsed object is returned typed as Object, so the caller must cast it to
                // UpiCollectQrResponse.
                return Utils.parseResponse(inputStream, UpiCollectQrResponse.class, context);
            } else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                // 400, 500 and 504 each get their own message; any other non-200 status falls to
                // the generic server-issue text.
                Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_server_error);
            } else if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_internal_error);
            } else if(statusCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT){
                Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_timeout);
            } else {
                Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_server_issue);
            }

        } catch (UnknownHostException e1) {
            // The unresolved-host case again leaves Globals.globalText unchanged and reports only
            // through the exception.
            Utils.logE(e1.toString());
            throw new FingPayException(context.getString(R.string.fingpay_cash_withdrawal_device_connectivity), "");
        } catch (Exception e2) {
            e2.printStackTrace();
            Utils.logE(e2.toString());
            Globals.globalText = context.getResources().getString(R.string.fingpay_cash_withdrawal_network_error);
            throw new FingPayException(context.getString(R.string.fingpay_cash_withdrawal_network_error), "");
        }

        // Null tells the caller that Globals.globalText holds the message for a non-200 status.
        return null;
    }

}
