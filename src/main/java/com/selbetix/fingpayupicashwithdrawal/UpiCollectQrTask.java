/*
 * Requests a UPI collect QR for UpiEnterAmountScreen off the main thread and shares the outcome
 * through Globals. A response with a true status is stored in upiCollectQrResponse. A false
 * status, a null response or an exception becomes alertMessage, and session or token error codes
 * also set screen.amountChecked. onPreExecute clears both globals, so only this run's results
 * count. onPostExecute shows an alert if there is one; otherwise, if a response with data was
 * stored, it opens QrScreen with the formatted amount and partner request id.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.Intent;
import android.os.AsyncTask;

import com.selbetix.fingpayupicashwithdrawal.custom.CustomAlertDialog;
import com.selbetix.fingpayupicashwithdrawal.models.UpiCollectQrPayDataModel;
import com.selbetix.fingpayupicashwithdrawal.models.UpiCollectQrResponse;
import com.selbetix.fingpayupicashwithdrawal.utils.Constants;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;
import com.selbetix.fingpayupicashwithdrawal.utils.HttpRequest;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

/** Async task to request a UPI collect QR code from the server. */
public final class UpiCollectQrTask extends AsyncTask<UpiCollectQrPayDataModel, Void, Void> {

    /**
     * The screen supplies the Gson instance, the activity context, the amount field, the partner
     * request id and the customDialog and amountChecked fields used here.
     */
    public final UpiEnterAmountScreen screen;

    public UpiCollectQrTask(UpiEnterAmountScreen screen) {
        this.screen = screen;
    }

    @Override
    protected final Void doInBackground(UpiCollectQrPayDataModel... collectQrPayDataModels) {

        try {


            String url = FingPayUtils.getUpiCWInitiatePayment();
            // Only the first model is used. An empty argument array throws here and is turned into
            // the alert text by the catch below.
            UpiCollectQrPayDataModel upiCollectQrPayDataModel = collectQrPayDataModels[0];
            if (Utils.isValidString(url) && upiCollectQrPayDataModel != null) {
                String request = screen.gson.toJson(upiCollectQrPayDataModel);
                if (Utils.isValidString(request)) {


                    UpiCollectQrResponse response = (UpiCollectQrResponse) HttpRequest.postForUpiCollectQr(url, request, screen.activity);

                    //if response is valid then
                    if (null != response) {
                        Utils.logD(response.toString());


                        long code = response.getStatusCode();
                        // A session or token error sets amountChecked, which is passed to the
                        // alert dialog as its last argument, and leaves upiCollectQrResponse null
                        // as onPreExecute set it.
                        if (code == Constants.ERROR_INVAILD_SESSION_STATUS_CODE || code == Constants.ERROR_INVAILD_TOKEN_STATUS_CODE) {
                            screen.amountChecked = true;
                            Globals.alertMessage = response.getMessage();

                        } else {

                            if (response.isStatus()) {
                                //if status flag is true then  set the success status to global
                                Globals.upiCollectQrResponse = response;

                            } else {
                                //if success flag is false then set for error dialog message
                                Globals.alertMessage = response.getMessage();
                            }
                        }
                    } else {
                        // A null response becomes an alert text taken from the string resources.
                        Globals.alertMessage = screen.getString(R.string.fingpay_cash_withdrawal_response_null);
                    }
                }
            }
        } catch (Exception e) {
            // Exception text is used only when no alert text was already set in this run.
            if (!Utils.isValidString(Globals.alertMessage))
                Globals.alertMessage = e.toString();
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Void aVoid) {
        // With no alert shown, the QR screen opens when this run stored a collect response
        // with its data.
        boolean noAlertShown = true;
        try {
            // If the screen is finishing, the alert is skipped and noAlertShown stays true.
            if (!screen.isFinishing()) {
                if (Globals.alertMessage != null && Globals.alertMessage.length() > 0) {
                    screen.customDialog = new CustomAlertDialog(screen, Globals.alertMessage, false, screen.amountChecked);
                    screen.customDialog.setTitle(screen.getString(R.string.fingpay_cash_withdrawal_alert_dialog_title));
                    screen.customDialog.setCancelable(false);
                    // The message is cleared before the dialog is shown, so a later run does not
                    // show it again.
                    Globals.alertMessage = "";
                    Utils.dismissProgressDialog();
                    noAlertShown = false;
                    screen.customDialog.show();
                }
            }
        } catch (Exception e) {
            Utils.logE(e.toString());
        }
        // Because onPreExecute nulls the response, only a response stored by this run can open the
        // QR screen.
        if (noAlertShown && Globals.upiCollectQrResponse != null && Globals.upiCollectQrResponse.getData() != null) {
            Utils.logD("time ---------" + Utils.getFormattedTime(Globals.upiCollectQrResponse.getData().getExpiryDate()));

            // The amount is read from the field again when the task completes, not taken from the
            // request. For example, "12.5" becomes 12.5 and is then formatted by
            // Utils.getFormattedPrice.
            Double amount = Double.valueOf(screen.amountField.getText().toString().trim());

            Intent intent = new Intent(screen.activity, QrScreen.class);
            intent.putExtra("AMOUNT", Utils.getFormattedPrice(amount));
            intent.putExtra("PARTNER_REQUEST_ID", screen.partnerRequestId);
            // Request code 1002 tags the QR screen's result when it returns to the amount screen.
            screen.startActivityForResult(intent, 1002);
        }

        // The progress dialog is dismissed again on every path, including after the alert path has
        // already dismissed it.
        Utils.dismissProgressDialog();
        super.onPostExecute(aVoid);
    }

    @Override
    protected final void onPreExecute() {
        // Clears any leftover message and collect response and replaces any open progress dialog
        // before the request starts.
        Utils.dismissProgressDialog();
        Globals.alertMessage = "";
        Globals.upiCollectQrResponse = null;
        Utils.getProgressDialog(screen.activity);
    }
}
