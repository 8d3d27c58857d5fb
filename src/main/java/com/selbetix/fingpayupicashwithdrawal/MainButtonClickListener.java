/*
 * Handles two MainActivity buttons, btn_fingpay and btn_history, with one shared flow. It reads
 * four text fields, then requires the super merchant id, the merchant id and the password in that
 * order. It then builds an Intent with those values, a generated partner request id, fixed
 * coordinates and the three checkbox flags. The fingpay button sends this Intent to LoginScreenUpi
 * and the history button sends it to HistoryScreen. Both use request code 1, and clicks on any
 * other view id are ignored.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

import java.util.Date;

/** Handles click events for MainActivity buttons. */
public final class MainButtonClickListener implements View.OnClickListener {

    /**
     * The host activity; its input fields, checkboxes, defaultPin and activity context are read
     * again on every click.
     */
    public final MainActivity activity;

    public MainButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_fingpay) {
            String superMerchantId = activity.superMerchantInput.getText().toString().trim();
            String merchantId = activity.merchantIdInput.getText().toString().trim();
            String merchantPassword = activity.passwordInput.getText().toString().trim();
            // The amount is forwarded exactly as typed, even when it is empty; no check is made on
            // it here.
            String amount = activity.amountInput.getText().toString().trim();

            // The checks are nested, so only the first missing field is reported. For example,
            // with a blank super merchant id and a blank password, only the super merchant message
            // is shown.
            if (MainActivity.isNotBlank(superMerchantId)) {
                if (MainActivity.isNotBlank(merchantId)) {
                    if (MainActivity.isNotBlank(merchantPassword)) {
                        // This check is on a literal string rather than a field, so its outcome
                        // does not depend on anything the user typed.
                        if (!MainActivity.isNotBlank("test")) {
                            Toast.makeText(activity.activity, "Please enter the name ", Toast.LENGTH_SHORT).show();
                        } else {
                            // Hides the soft keyboard, using the merchant id field, before the
                            // next screen starts.
                            Utils.dissmissKeyboard(activity.merchantIdInput);

                            Intent intent = new Intent(activity, LoginScreenUpi.class);

                            intent.putExtra("MERCHANT_ID", merchantId);
                            intent.putExtra("AMOUNT", amount);
                            intent.putExtra("MERCHANT_PASSWORD", merchantPassword);

                            // The id is "fingpay/" followed by the millisecond count from
                            // Date.getTime(), so it changes with every click made at a different
                            // millisecond.
                            String partnerRequestId = "fingpay/" + String.valueOf(new Date().getTime());
                            intent.putExtra("PARTNER_REQUEST_ID", partnerRequestId);
                            Utils.logD(partnerRequestId);

                            // The super merchant id travels under the key "2", so the receiving
                            // screen must read that exact key.
                            intent.putExtra("2", superMerchantId);
                            // The IMEI extra carries MainActivity's defaultPin value; nothing is
                            // read from the device here.
                            intent.putExtra("IMEI", activity.defaultPin);

                            // These coordinate values are fixed literals and are sent unchanged on
                            // every click.
                            intent.putExtra("LATITUDE", 17.4442015);
                            intent.putExtra("LONGITUDE", 78.4808421);

                            boolean isCheckedR = activity.readOnlyCheckBox.isChecked();
                            Utils.logD("isCheckedR " + isCheckedR);

                            // Each of the three flags is always put, true or false, so the
                            // receiver never finds these keys missing.
                            if (isCheckedR) {
                                intent.putExtra("READ_ONLY_BUTTON", true);
                            } else {
                                intent.putExtra("READ_ONLY_BUTTON", false);
                            }

                            boolean isCheckedE = activity.editableCheckBox.isChecked();
                            Utils.logD("isCheckedE " + isCheckedE);

                            if (isCheckedE) {
                                intent.putExtra("EDITABLE_BUTTON", true);
                            } else {
                                intent.putExtra("EDITABLE_BUTTON", false);
                            }

                            boolean isCheckedEC = activity.emptyCheckBox.isChecked();
                            Utils.logD("isCheckedEC " + isCheckedEC);

                            if (isCheckedEC) {
                                intent.putExtra("EMPTY_BUTTON", true);
                            } else {
                                intent.putExtra("EMPTY_BUTTON", false);
                            }

                            // The result from LoginScreenUpi comes back to MainActivity tagged
                            // with request code 1.
                            activity.startActivityForResult(intent, 1);
                        }
                    } else {
                        Toast.makeText(activity.activity, "Please enter the unique ID", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity.activity, "Please enter organization code", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.activity, "Please enter super merchant id", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.btn_history) {
            // The history branch repeats the same checks and extras as the fingpay branch, so any
            // change to one must also be made in the other to keep them alike.
            String superMerchantId = activity.superMerchantInput.getText().toString().trim();
            String merchantId = activity.merchantIdInput.getText().toString().trim();
            String merchantPassword = activity.passwordInput.getText().toString().trim();
            String amount = activity.amountInput.getText().toString().trim();

            if (MainActivity.isNotBlank(superMerchantId)) {
                if (MainActivity.isNotBlank(merchantId)) {
                    if (MainActivity.isNotBlank(merchantPassword)) {
                        if (!MainActivity.isNotBlank("test")) {
                            Toast.makeText(activity.activity, "Please enter the name ", Toast.LENGTH_SHORT).show();
                        } else {
                            Utils.dissmissKeyboard(activity.merchantIdInput);

                            // The target class is the only difference from the fingpay branch.
                            Intent intent = new Intent(activity, HistoryScreen.class);

                            intent.putExtra("MERCHANT_ID", merchantId);
                            intent.putExtra("AMOUNT", amount);
                            intent.putExtra("MERCHANT_PASSWORD", merchantPassword);

                            String partnerRequestId = "fingpay/" + String.valueOf(new Date().getTime());
                            intent.putExtra("PARTNER_REQUEST_ID", partnerRequestId);
                            Utils.logD(partnerRequestId);

                            intent.putExtra("2", superMerchantId);
                            intent.putExtra("IMEI", activity.defaultPin);

                            intent.putExtra("LATITUDE", 17.4442015);
                            intent.putExtra("LONGITUDE", 78.4808421);

                            boolean isCheckedR = activity.readOnlyCheckBox.isChecked();
                            Utils.logD("isCheckedR " + isCheckedR);

                            if (isCheckedR) {
                                intent.putExtra("READ_ONLY_BUTTON", true);
                            } else {
                                intent.putExtra("READ_ONLY_BUTTON", false);
                            }

                            boolean isCheckedE = activity.editableCheckBox.isChecked();
                            Utils.logD("isCheckedE " + isCheckedE);

                            if (isCheckedE) {
                                intent.putExtra("EDITABLE_BUTTON", true);
                            } else {
                                intent.putExtra("EDITABLE_BUTTON", false);
                            }

                            boolean isCheckedEC = activity.emptyCheckBox.isChecked();
                            Utils.logD("isCheckedEC " + isCheckedEC);

                            if (isCheckedEC) {
                                intent.putExtra("EMPTY_BUTTON", true);
                            } else {
                                intent.putExtra("EMPTY_BUTTON", false);
                            }

                            // This uses the same request code 1 as the login path, so the two
                            // returned results cannot be told apart by code alone.
                            activity.startActivityForResult(intent, 1);
                        }
                    } else {
                        Toast.makeText(activity.activity, "Please enter the unique ID", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity.activity, "Please enter organization code", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.activity, "Please enter super merchant id", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
