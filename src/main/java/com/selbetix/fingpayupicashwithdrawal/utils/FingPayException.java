/*
 * Checked exception carrying two texts, one for display and one with detail. The superclass gets
 * no message, so getMessage() returns null; read the two fields instead.
 */
package com.selbetix.fingpayupicashwithdrawal.utils;

public class FingPayException extends Exception {

	public String detailedMsg;
	public String displayMsg;
	

	public FingPayException(String displayMsg, String detailedMsg) {
		this.displayMsg = displayMsg;
		this.detailedMsg = detailedMsg;
	}


	
	public String getDetailedMsg() {
		return detailedMsg;
	}

	public String getDisplayMsg() {
		return displayMsg;
	}

	
	public void setDetailedMsg(String detailedMsg) {
		this.detailedMsg = detailedMsg;
	}

	public void setDisplayMsg(String displayMsg) {
		this.displayMsg = displayMsg;
	}
	
	// Override toString() to display displayMsg + detailedMsg when the object of
	// this FingPayException is printed using System.out.println()
	@Override
	public final String toString() {
		// Joins the texts with no separator, and a null part prints as "null": "Failed" with a
		// null detail gives "Failednull".
		return displayMsg + detailedMsg;
	}
}
