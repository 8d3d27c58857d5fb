/*
 * Runs one transaction status request for QrScreen off the main thread, then reacts on the main
 * thread. doInBackground posts the request model as JSON and leaves the outcome in Globals: error
 * text goes into alertMessage and the response goes into statusCheckResponse. Session and token
 * error codes also set screen.finished. onPreExecute clears alertMessage and opens a progress
 * dialog. onPostExecute either shows an alert built from alertMessage or, with no alert, routes a
 * SUCCESS status to UpiSuccessScreen and a FAILED or FAILURE status to UpiFailureScreen.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selbetix.fingpayupicashwithdrawal.custom.CustomAlertDialog;
import com.selbetix.fingpayupicashwithdrawal.models.StatusCheckRequestModel;
import com.selbetix.fingpayupicashwithdrawal.models.StatusCheckResponse;
import com.selbetix.fingpayupicashwithdrawal.utils.Constants;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;
import com.selbetix.fingpayupicashwithdrawal.utils.HttpRequest;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

/** Async status check — polls the server for transaction status. */
public final class StatusCheckTask extends AsyncTask<StatusCheckRequestModel, Void, Void> {

    /**
     * The screen supplies the Gson instance, the activity context, the alertDialog field, the
     * finished flag and transactionId that this task reads or writes.
     */
    public final QrScreen screen;

    public StatusCheckTask(QrScreen screen) {
        this.screen = screen;
    }

    @Override
    protected final Void doInBackground(StatusCheckRequestModel... requestModels) {

        try {
            String url = FingPayUtils.getNsdlCheckStatus();
            // Only the first request model is used. An empty argument array throws here, and the
            // catch below turns that into the alert text.
            StatusCheckRequestModel statusCheckRequestModel = requestModels[0];
            //if url and request object are not null then proceed
            if (Utils.isValidString(url) && statusCheckRequestModel != null) {
                String request = screen.gson.toJson(statusCheckRequestModel);
                //if request object is valid then only proceed to request
                if (Utils.isValidString(request)) {

                    StatusCheckResponse response = (StatusCheckResponse) HttpRequest.postForStatusCheck(url, request, screen.activity);
                    //if response is valid then
                    if (null != response) {
                        Utils.logD(response.toString());


                        long code = response.getStatusCode();

                        // A session or token error stores the server message and sets finished,
                        // which is passed to the alert dialog; statusCheckResponse is left
                        // unchanged in this case.
                        if (code == Constants.ERROR_INVAILD_SESSION_STATUS_CODE || code == Constants.ERROR_INVAILD_TOKEN_STATUS_CODE) {
                            screen.finished = true;
                            //set the error message to alertMessage
                            Globals.alertMessage = response.getMessage();

                        } else {
                            // Both branches store the response, so a false status still reaches
                            // onPostExecute, where txnStatus picks the next screen.
                            if (response.isStatus()) {

                                Globals.statusCheckResponse = response;
                            } else {
                                Globals.statusCheckResponse = response;
                            }
                        }
                    } else {
                        // A null response becomes an alert text taken from the string resources.
                        Globals.alertMessage = screen.getString(R.string.fingpay_cash_withdrawal_response_null);
                    }
                }
            }
        } catch (Exception e) {
            // Exception text is used only if no alert text was already set, so a message written
            // earlier in this run takes priority.
            if (!Utils.isValidString(Globals.alertMessage))
                Globals.alertMessage = e.toString();
        }

        return null;
    }


    @Override
    protected final void onPostExecute(Void avoid) {

        boolean noAlertShown = true;

        try {
            // When the screen is finishing, no alert is built and noAlertShown stays true, so the
            // routing below can still run.
            if (!screen.isFinishing()) {
                if (Globals.alertMessage != null && Globals.alertMessage.length() > 0) {

                    screen.alertDialog = new CustomAlertDialog(screen, Globals.alertMessage, false, screen.finished);
                    screen.alertDialog.setTitle(screen.getString(R.string.fingpay_cash_withdrawal_alert_dialog_title));
                    screen.alertDialog.setCancelable(false);
                    // The message is cleared before the dialog is shown, so the next run starts
                    // without this text even if the dialog stays open.
                    Globals.alertMessage = "";
                    Utils.dismissProgressDialog();
                    noAlertShown = false;
                    screen.alertDialog.show();

                } else {
                    noAlertShown = true;
                }
            }

        } catch (Exception e) {
            Utils.logE(e.toString());
        }

        // Only SUCCESS, FAILED or FAILURE, in any letter case, move on to a result screen. Any
        // other txnStatus, or a response with no data, does nothing here.
        if (noAlertShown) {
            Utils.logD("inside status check -" + Globals.statusCheckResponse);
            if (Globals.statusCheckResponse != null && Globals.statusCheckResponse.getData() != null) {

                // The data is copied into Globals.statusCheckResponseDataModel before its
                // txnStatus is read.
                Globals.statusCheckResponseDataModel = Globals.statusCheckResponse.getData();
                String status = Globals.statusCheckResponseDataModel.getTxnStatus();
                Utils.logD("txnStatus --" + status);
                if ("SUCCESS".equalsIgnoreCase(status)) {
                    Utils.logD("SUCCESS-- ");

                    // handleStatus runs before navigation; the result screen is started with
                    // request code 1003 and gets screen.transactionId as PARTNER_REQUEST_ID.
                    screen.handleStatus(1); // SUCCESS
                    Toast.makeText(screen, "Payment Success", Toast.LENGTH_SHORT).show();

                    // Navigate to success screen
                    Intent successIntent = new Intent(screen.activity, UpiSuccessScreen.class);
                    successIntent.putExtra("PARTNER_REQUEST_ID", screen.transactionId);
                    screen.startActivityForResult(successIntent, 1003);
                } else if ("FAILED".equalsIgnoreCase(status)
                        || "FAILURE".equalsIgnoreCase(status)) {
                    screen.handleStatus(2); // FAILED
                    Toast.makeText(screen, "Payment Failed", Toast.LENGTH_SHORT).show();

                    // Navigate to failure screen
                    Intent failureIntent = new Intent(screen.activity, UpiFailureScreen.class);
                    failureIntent.putExtra("PARTNER_REQUEST_ID", screen.transactionId);
                    screen.startActivityForResult(failureIntent, 1003);
                }

            }
        }
        // The progress dialog is dismissed again on every path, including when the alert path has
        // already dismissed it.
        Utils.dismissProgressDialog();
        super.onPostExecute(avoid);
    }


    @Override
    protected final void onPreExecute() {
        Utils.dismissProgressDialog();
        // Resetting alertMessage makes onPostExecute react only to text set by this run; the
        // progress dialog opened next is closed in onPostExecute.
        Globals.alertMessage = "";
        Utils.getProgressDialog(screen.activity);
    }
}
