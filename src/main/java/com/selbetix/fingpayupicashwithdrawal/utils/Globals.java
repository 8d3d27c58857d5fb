/*
 * Static fields hold login data, the latest QR and status-check responses, two message strings,
 * and the history list with one selected entry, so any code can read what other code stored. Each
 * field starts null and holds one value, which the next assignment replaces for every reader.
 */
package com.selbetix.fingpayupicashwithdrawal.utils;

import com.selbetix.fingpayupicashwithdrawal.models.MerchantLoginData;
import com.selbetix.fingpayupicashwithdrawal.models.StatusCheckResponse;
import com.selbetix.fingpayupicashwithdrawal.models.StatusCheckResponseDataModel;
import com.selbetix.fingpayupicashwithdrawal.models.UPITransactionHistoryData;
import com.selbetix.fingpayupicashwithdrawal.models.UpiCollectQrResponse;

import java.util.ArrayList;

public class Globals {

	public static UpiCollectQrResponse upiCollectQrResponse;
	public static MerchantLoginData merchantLoginData;
	public static StatusCheckResponseDataModel statusCheckResponseDataModel;

	public static String globalText;
	public static String alertMessage;
	public static StatusCheckResponse statusCheckResponse;
	public static ArrayList<UPITransactionHistoryData> itemList;
	public static UPITransactionHistoryData upiTransactionHistoryData;
}
