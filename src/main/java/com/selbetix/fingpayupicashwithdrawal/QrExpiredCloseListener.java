/*
 * Closes the QR expired screen and passes the last stored status check result back to the caller.
 * If Globals.statusCheckResponse or its data is missing, the screen ends with RESULT_CANCELED and
 * no extras. Otherwise it shows the message in a toast and builds a return Intent. That Intent
 * holds the status, the message and each non-empty data field under fixed keys, and the screen
 * then ends with RESULT_OK.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selbetix.fingpayupicashwithdrawal.models.StatusCheckResponse;
import com.selbetix.fingpayupicashwithdrawal.models.StatusCheckResponseDataModel;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

/** Close / Done click listener for the QR expired screen. */
public final class QrExpiredCloseListener implements View.OnClickListener {

    public final QrExpiredScreen screen;

    public QrExpiredCloseListener(QrExpiredScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Depends on the response StatusCheckTask stored in Globals; no network call is made here.
        if (Globals.statusCheckResponse == null || Globals.statusCheckResponse.getData() == null) {
            screen.setResult(Activity.RESULT_CANCELED);
            screen.finish();
            return;
        }

        StatusCheckResponse response = Globals.statusCheckResponse;
        Utils.logD("close : " + response.toString());
        String message = response.getMessage();
        Toast.makeText(screen.activity, "message :" + message, Toast.LENGTH_SHORT).show();

        Intent returnIntent = new Intent();
        // TRANS_STATUS and MESSAGE are always added on the OK path, even when the message is null.
        returnIntent.putExtra("TRANS_STATUS", response.isStatus());
        Utils.logD("TRANS_STATUS sending to parent app: " + response.isStatus());
        returnIntent.putExtra("MESSAGE", message);
        Utils.logD("MESSAGE sending to parent app: " + message);

        StatusCheckResponseDataModel data = response.getData();
        // This is always true here because of the early return above, so the data fields are read
        // on every OK path.
        if (data != null) {
            String transId = data.getPartnerRequestId();
            // Each optional field is added only when Utils.isValidString accepts it, so the caller
            // must treat a missing key as an absent value. The log lines still print the raw
            // value, null included.
            if (Utils.isValidString(transId)) {
                returnIntent.putExtra("PARTNER_REQUEST_ID", transId);
            }
            Utils.logD("TX_ID sending to parent app (TX_ID) : " + transId);

            String transTimestamp = data.getTransactionDate();
            if (Utils.isValidString(transTimestamp)) {
                returnIntent.putExtra("TRANS_TIMESTAMP", transTimestamp);
            }
            Utils.logD("TRANS_TIMESTAMP sending to parent app : " + transTimestamp);

            // The AMOUNT returned is the payer amount string from the response, not the number
            // typed on the amount screen.
            String amountData = data.getPayerAmount();
            if (Utils.isValidString(amountData)) {
                returnIntent.putExtra("AMOUNT", amountData);
            }
            Utils.logD("AMOUNT sending to parent app: " + amountData);

            String payerVpa = data.getPayerVpa();
            String bankRefNo = data.getBankRrn();
            if (Utils.isValidString(payerVpa)) {
                returnIntent.putExtra("PAYER_VPA", payerVpa);
            }
            Utils.logD("PAYER_VPA  sending to parent app: " + payerVpa);

            if (Utils.isValidString(bankRefNo)) {
                returnIntent.putExtra("BANK_RRN", bankRefNo);
            }
            Utils.logD("BANK_RRN sending to parent app: " + bankRefNo);

            String payerName = data.getPayerName();
            if (Utils.isValidString(payerName)) {
                returnIntent.putExtra("PAYER_NAME", payerName);
            }
            Utils.logD("PAYER_NAME sending to parent app: " + payerName);

            String fingpayTransactionId = data.getFingpayTransactionId();
            if (Utils.isValidString(fingpayTransactionId)) {
                returnIntent.putExtra("FINGPAY_TRANSACTION_ID", fingpayTransactionId);
            }
            Utils.logD("fingpayTransactionId sending to parent app: " + fingpayTransactionId);
        }

        Utils.logD("Result ok");
        // The result goes to whichever activity started the expired screen.
        screen.setResult(Activity.RESULT_OK, returnIntent);
        screen.finish();
    }
}
