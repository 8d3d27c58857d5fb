/*
 * Holds the fixed values the app shares: key strings, numeric status codes for API responses,
 * number and date format patterns, and small int codes for BBPS selection. Every member is static,
 * and all but ERROR_CODE and ERROR_MSG are final. Most key strings equal their own constant name.
 * IMEI and IMEI_PREF share the text "IMEI", so both address the same entry.
 */
package com.selbetix.fingpayupicashwithdrawal.utils;

public class Constants {

	// error code
	public static String ERROR_CODE = "ERROR_CODE";
	// error message
	public static String ERROR_MSG = "ERROR_MSG";

	public static final String FINGPAY_TRANSACTION_ID = "FINGPAY_TRANSACTION_ID";

	/**
	 * These are key strings only. A value written under one must be read back under the same text,
	 * so changing the text here loses anything keyed by the old text.
	 */
	public static final String REQ_MODEL = "REQ_MODEL";
	public static final String RESP_MODEL = "RESP_MODEL";
	public static final String LOGIN = "LOGIN";
	public static final String FCM_TOKEN = "FCM_TOKEN";
	public static final String TOKEN = "TOKEN";
	public static final String NAME = "NAME";
	public static final String USERNAME = "USERNAME";
	public static final String LONGITUDE = "LONGITUDE";
	public static final String LATITUDE = "LATITUDE";
	public static final String IMEI_PREF = "IMEI";

	public static final String SESSION_ID = "SESSION_ID";

	public static final String TRANS_STATUS = "TRANS_STATUS";
	public static final String TRANS_TIMESTAMP = "TRANS_TIMESTAMP";

	public static final String TRANSACTION_TYPE = "AUO";
	public static final String TWO_FACTOR_AUTHENTICATION_CODE = "FP069";
	public static final String FINGPAY_DISPLAY_MESSAGE_ACTION = "com.selbetix.fingpay.HomeScreen";

	public static final String FINGPAY_EXTRA_MESSAGE = "message";

	public static final String BILLER_ID = "BILLER_ID";
	public static final String BILLER_NAME = "BILLER_NAME";
	public static final String BILL_NUMBER = "BILL_NUMBER";
	public static final String CUST_NAME = "CUST_NAME";
	public static final String MOBILE_NUMBER = "MOBILE_NUMBER";

	/**
	 * These ids are strings, so matching must use String.equals on the exact text. A number with
	 * the same digits, or "0759", would not match.
	 */
	public static final String GRAMEEN_ID = "759";
	public static final String SAMASTA_ID = "326";
	public static final String SVATANTRA_ID = "410";


	public static final String MERCHANT_PERMISSION_DATA = "MERCHANT_PERMISSION_DATA";
	public static final String MERCHANT_DATA = "MERCHANT_DATA";

	public static final String SERVICE = "SERVICE";

	public static final String MIN_VERSION = "MIN_VERSION";
	public static final String MAX_VERSION = "MAX_VERSION";

	public static final String MPOS_CONSTANTDATA = "MPOS_CONSTANTDATA";

	public static final String MPOS_ACTIVATED = "MPOS_ACTIVATED";
	public static final String MPOS_ACTIVATED_PKEY = "MPOS_ACTIVATED_PKEY";
	public static final String MPOS_ACTIVATED_MKEY = "MPOS_ACTIVATED_MKEY";

	public static final int two_Factor_Authentication = 12;

	public static final String IMEI = "IMEI";

	public static final String LOG_TAG = "UpiCashWithdrawal";

	public static final String NOTIFICATION_DATA = "NOTIFICATION_DATA";

	// Successful API call
	public static final long CORRECT_STATUS_CODE = 10000L;

	// Exception on the server
	public static final long EXCEPTION_IN_SERVER_STATUS_CODE = 10004L;

	// No response received from the server
	public static final long SERVER_TIME_OUT_STATUS_CODE = 10003L;

	// Incomplete data provided to the API
	public static final long ERROR_INCOMPLETE_DATA_STATUS_CODE = 10005L;

	// If API status code is invalid it's 10002
	public static final long INVALID_STATUS_CODE = 10002L;

	/**
	 * The status codes are distinct longs from 10000 to 10018, so a response code matches at most
	 * one constant. Compare them numerically, since the string "10001" never equals 10001L.
	 */
	public static final long ERROR_TRANSACTION_LIMIT_STATUS_CODE = 10001L;

	// Invalid session
	public static final long ERROR_INVAILD_SESSION_STATUS_CODE = 10006L;

	// Invalid token
	public static final long ERROR_INVAILD_TOKEN_STATUS_CODE = 10018L;

	public static final String MERCHANT_ID = "MERCHANT_ID";
	public static final String MERCHANT_USERID = "MERCHANT_USERID";
	public static final String MERCHANT_LOGIN_ID = "MERCHANT_LOGIN_ID";
	public static final String MERCHANT_PASSWORD = "MERCHANT_PASSWORD";
	public static final String SUPER_MERCHANTID = "2";
	public static final String COMP_TYPE = "COMP_TYPE";

	public static final String BC_SUPER_MERCHANT_ID = "BC_SUPER_MERCANT_ID";

	public static final String DEVICE_ID_PREF = "DEVICE_ID";

	/**
	 * The limit keys come in MIN/MAX pairs per service. Each value is its own name, so a renamed
	 * value no longer finds entries stored under the old text.
	 */
	public static final String UPI_MIN_PREF = "UPI_MIN_PREF";
	public static final String UPI_MAX_PREF = "UPI_MAX_PREF";
	public static final String FUNDSTRANSFER_MIN_PREF = "FUNDSTRANSFER_MIN_PREF";
	public static final String FUNDSTRANSFER_MAX_PREF = "FUNDSTRANSFER_MAX_PREF";
	public static final String CASHWITHDRAWAL_MIN_PREF = "CASHWITHDRAWAL_MIN_PREF";
	public static final String CASHWITHDRAWAL_MAX_PREF = "CASHWITHDRAWAL_MAX_PREF";
	public static final String CASHDEPOSIT_MIN_PREF = "CASHDEPOSIT_MIN_PREF";
	public static final String CASHDEPOSIT_MAX_PREF = "CASHDEPOSIT_MAX_PREF";


	public static final String PUSH_MESSAGE = "PUSH_MESSAGE";
	public static final String PUSH_NOTIFICATION = "PUSH_NOTIFICATION";

	public static final String UPDATES_DATE_PREF = "UPDATES_DATE_PREF";
	public static final String DEMANDS_DATE_PREF = "DEMANDS_DATE_PREF";
	public static final String BILLER_DATA_DATEPREF = "BILLER_DATA_DATEPREF";
	public static final String CMSDISPOSITION_DATA_DATEPREF = "CMSDISPOSITION_DATA_DATEPREF";

	public static final String GZIP_ENABLED = "GZIP_ENABLED";

	public static final String MESSAGE = "MESSAGE";
	public static final String EMPTY_BUTTON = "EMPTY_BUTTON";
	public static final String EDITABLE_BUTTON = "EDITABLE_BUTTON";
	public static final String READ_ONLY_BUTTON = "READ_ONLY_BUTTON";
	public static final String AMOUNT_EDITABLE = "AMOUNT_EDITABLE";

	public static final String BBPS_ISNAME = "BBPS_ISNAME";
	public static final String BILL_NO = "BILL_NO";
	public static final String REF_NO = "REF_NO";
	public static final String BBPS_SEL = "BBPS_SEL";
	public static final String BBPS_SELECTION = "BBPS_SELECTION";
	public static final String BBPS_CATEGORY_NAME = "BBPS_CATEGORY_NAME";
	public static final String BBPS_BILLER_NAME = "BBPS_BILLER_NAME";
	public static final String DTH = "DTH";
	public static final String MOBILEPREPAID = "MOBILEPREPAID";
	public static final String ELECTRICITY = "ENERGY";
	public static final String WATER = "WATER";
	public static final String PIPEGAS = "PIPEGAS";
	/**
	 * These are distinct ints 1 through 5, so a switch can tell every case apart. A new case needs
	 * a value not already taken.
	 */
	public static final int BBPS_CATEGORY = 1;
	public static final int BBPS_COVERAGE = 2;
	public static final int BBPS_NAME = 3;
	public static final int BBPS_BILLERID = 4;
	public static final int BBPS_HOME_SEL = 5;

	public static final String PENDING = "PENDING";
	/**
	 * These are uppercase texts, so equals against Boolean.toString output ("true") fails, while
	 * equalsIgnoreCase matches.
	 */
	public static final String TRUE = "TRUE";
	public static final String FALSE = "FALSE";
	public static final String AMOUNT = "AMOUNT";

	/**
	 * DecimalFormat-style pattern that always gives two decimals, with commas grouping the integer
	 * part; for example, 0.5 formats as "0.50".
	 */
	public static final String PRICE_FORMAT = "#,##,##,##0.00";
	/**
	 * Has no decimals, so values round to whole numbers: 1234.6 gives "1,235".
	 */
	public static final String TOTAL_FORMAT = "#,##,##,###";
	/**
	 * Has no grouping and no required integer digit: 1234.5 gives "1234.50", and 0.5 gives ".50".
	 */
	public static final String PRICE_FORMAT2 = "#####.00";
	/**
	 * Carries a leading space, so it never equals a "0.00" produced by PRICE_FORMAT.
	 */
	public static final String ZERO_AMOUNT = " 0.00";
	/**
	 * Fields are not padded: day 5, month 3 at 9:05:07 prints as "5/3/yyyy 9:5:7", with the year
	 * in place of yyyy.
	 */
	public static final String DATE_FORMAT = "d/M/yyyy H:m:s";
	public static final String DATE_FORMAT_MINISTATEMENT = "dd/MM/yyyy";
	// Display format for ministatement
	public static final String DATE_FORMAT_MINISTATEMENTUI = "d MMM ''yy";

	/**
	 * Unlike DATE_FORMAT, every field is zero-padded and hours run 00–23.
	 */
	public static final String DATE_FORMAT_NEW = "dd/MM/yyyy HH:mm:ss";
	public static final String PAYER_NAME = "PAYER_NAME";
	public static final String PAYER_VPA = "PAYER_VPA";

	// History format
	public static final String DATE_FORMAT_HISTORY2 = "dd-M-yyyy";
	/**
	 * Unlike DATE_FORMAT_HISTORY2, the month is padded, so month 3 prints "03" rather than "3".
	 */
	public static final String DATE_FORMAT_HISTORY = "dd-MM-yyyy";
	public static final String HISTORY_DATE_LIMIT = "HISTORY_DATE_LIMIT";

	public static final String DATE_FORMAT_NEW_HISTORY = "dd-MM-yyyy HH:mm:ss";

	public static final String PTYPE_DATE_PREF = "PTYPE_DATE_PREF";

	public static final String RRN = "RRN";

	public static final String PARTNER_REQUEST_ID = "PARTNER_REQUEST_ID";

	public static final String FOLDER_NAME = "GrameenPay";

	/**
	 * Year-first with fixed widths, so these strings sort as text in time order.
	 */
	public static final String BILLDATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT2 = "yyyy-MM-dd";

	public static final String BANK_RRN = "BANK_RRN";

	public static final String DATE_PREF = "DATE_PREF";

	public static final String AEPS_MIN_PREF = "AEPS_MIN_PREF";
	public static final String AEPS_MAX_PREF = "AEPS_MAX_PREF";
	/**
	 * A compile-time constant, so the compiler folds branches on it and copies its value into
	 * classes that use it; changing it needs those classes recompiled.
	 */
	public static final boolean isUsingFileEncryption = false;
	public static final int maxProgressRange = 100;

	public static final String VID_AADHAAR = "999999999999";
}
