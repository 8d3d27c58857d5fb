/*
 * Runs merchant login off the main thread and, when it succeeds, opens the amount entry screen for
 * a result. Globals.globalText carries the outcome between phases: onPreExecute clears it and
 * shows a progress dialog, and doInBackground posts the request as JSON and either stores the
 * merchant data in Globals or writes an error into globalText. onPostExecute then shows a
 * non-empty globalText as an alert, or else saves the history day limit and forwards the login
 * inputs. Results travel through the activity's fields and Globals, not through the task's result
 * type.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.Intent;
import android.os.AsyncTask;

import com.selbetix.fingpayupicashwithdrawal.custom.CustomAlertDialog;
import com.selbetix.fingpayupicashwithdrawal.models.LoginRequestData;
import com.selbetix.fingpayupicashwithdrawal.models.LoginResponse;
import com.selbetix.fingpayupicashwithdrawal.models.MerchantLoginData;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;
import com.selbetix.fingpayupicashwithdrawal.utils.HttpRequest;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

import java.io.InputStream;

public final class LoginTask extends AsyncTask<LoginRequestData, Void, Void>
{
    private final LoginScreenUpi loginScreen;

    public LoginTask(final LoginScreenUpi loginScreen)
    {
        this.loginScreen = loginScreen;
    }

    @Override
    protected void onPreExecute()
    {
        //dismiss progress dialog
        Utils.dismissProgressDialog();

        // Cleared first so text left over from an earlier attempt is not read as this attempt's
        // error in onPostExecute.
        Globals.globalText = "";

        Utils.getProgressDialog(loginScreen.activity);
    }

    @Override
    protected Void doInBackground(final LoginRequestData... requests)
    {
        try
        {
            String url = FingPayUtils.getLoginUrl();
            // Only the first argument is used; calling execute with none throws here, and the
            // catch below turns that into the error text.
            final LoginRequestData loginRequest = requests[0];

            if (Utils.isValidString(url) && loginRequest != null)
            {
                final String loginJson = loginScreen.gson.toJson(loginRequest);
                if (Utils.isValidString(loginJson))
                {
                    InputStream stream = HttpRequest.openPostStream(url, loginJson, loginScreen.activity);
                    if (stream != null)
                    {
                        LoginResponse loginResponse = (LoginResponse) Utils.parseResponseLogin(stream, LoginResponse.class, Utils.isGzipEnabled(loginScreen.activity), loginScreen.activity);
                        if (loginResponse != null)
                        {
                            Utils.logD(loginResponse.toString());
                            // Only a true status with data stores the merchant; any other response
                            // puts the server message in globalText, which becomes the alert text.
                            if (loginResponse.isStatus() && loginResponse.getData() != null)
                            {
                                MerchantLoginData merchantLoginData = loginResponse.getData();
                                if (merchantLoginData != null)
                                {
                                    Globals.merchantLoginData = merchantLoginData;
                                }
                            }
                            else
                            {
                                Globals.globalText = loginResponse.getMessage();
                            }
                        }
                        else
                        {
                            // A null parse result is reported with a fixed string resource instead
                            // of a server message.
                            Globals.globalText = loginScreen.getString(R.string.fingpay_cash_withdrawal_response_null);
                        }
                    }
                }
            }
        }
        catch (Exception exception)
        {
            // A message that is already set keeps priority, so the alert shows the first problem
            // found rather than the exception.
            if (!Utils.isValidString(Globals.globalText))
            {
                Globals.globalText = exception.toString();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(final Void aVoid)
    {
        try
        {
            //dismiss progress dialog
            if (!loginScreen.isFinishing())
            {
                Utils.dismissProgressDialog();
            }

        }
        catch (Exception e)
        {
            Utils.logE(e.toString());
        }
        // Set to false only when the error alert is built, so an empty globalText leads on to the
        // amount screen below.
        boolean isSuccess = true;
        try
        {
            if (!loginScreen.isFinishing())
            {
                // A non-empty globalText means failure: it is shown in an alert that back cannot
                // cancel, then cleared for the next attempt.
                if (Globals.globalText != null && Globals.globalText.length() > 0)
                {
                    //error message
                    loginScreen.alertDialog = new CustomAlertDialog(loginScreen, Globals.globalText, false, true);
                    loginScreen.alertDialog.setTitle(loginScreen.getString(R.string.fingpay_cash_withdrawal_alert_dialog_title));
                    loginScreen.alertDialog.setCancelable(false);
                    //clear global text
                    Globals.globalText = "";
                    Utils.dismissProgressDialog();
                    isSuccess = false;
                    loginScreen.alertDialog.show();
                }
            }
        }
        catch (Exception e)
        {
            Utils.logE(e.toString());
        }
        if (isSuccess)
        {
            // getHistoryDaysLimit returns a boxed value, so it is null-checked before unboxing.
            if (Globals.merchantLoginData != null && Globals.merchantLoginData.getHistoryDaysLimit() != null)
            {
                int historyLimit = Globals.merchantLoginData.getHistoryDaysLimit();
                //storing here  history Limit  value
                loginScreen.dataSource.sharedPreferences.save("HISTORY_DATE_LIMIT", "" + historyLimit);
            }
            Utils.logD("superMerchId " + loginScreen.superMerchantId);
            Utils.logD("merchantid " + loginScreen.merchantId);
            Utils.logD("amount " + loginScreen.amount);
            Utils.logD("transactionId " + loginScreen.partnerRequestId);

            //open amount entry screen
            Intent intent = new Intent(loginScreen.activity, UpiEnterAmountScreen.class);
            intent.putExtra("2", loginScreen.superMerchantId);
            intent.putExtra("MERCHANT_ID", loginScreen.merchantId);
            intent.putExtra("MERCHANT_PASSWORD", loginScreen.merchantPassword);
            intent.putExtra("AMOUNT", loginScreen.amount);
            intent.putExtra("EDITABLE_BUTTON", loginScreen.editableButton);
            intent.putExtra("EMPTY_BUTTON", loginScreen.emptyButton);
            intent.putExtra("READ_ONLY_BUTTON", loginScreen.readOnlyButton);
            intent.putExtra("PARTNER_REQUEST_ID", loginScreen.partnerRequestId);
            // Request code 101010 identifies this screen's result when it returns to the login
            // activity.
            loginScreen.startActivityForResult(intent, 101010);
        }
        super.onPostExecute(aVoid);
    }


}
