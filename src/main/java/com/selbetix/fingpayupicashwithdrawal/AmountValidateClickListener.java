/*
 * Checks the trimmed amount text against the mode held in UpiEnterAmountScreen.selectedButtonMode,
 * then either calls submitAmount with a mode number or shows an alert. The three mode names
 * "ReadOnlyBtn", "EditableBtn" and "EmptyBtn" are matched ignoring case. All three run the same
 * amount check and differ only in the number passed to submitAmount: 1, 2 or 3.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.view.View;

import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

/** Validates the amount field based on which payment mode is selected. */
public final class AmountValidateClickListener implements View.OnClickListener {

    public final UpiEnterAmountScreen screen;

    public AmountValidateClickListener(UpiEnterAmountScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        // Because the text is trimmed, input such as " 0 " is rejected just like "0".
        String amountStr = screen.amountField.getText().toString().trim();

        Utils.logD("SELECTED_TAB" + screen.selectedButtonMode);

        // A mode string that matches none of the three names falls through every branch, so
        // nothing is submitted and no alert appears.
        if (Utils.isValidString(screen.selectedButtonMode)) {
            if (screen.selectedButtonMode.equalsIgnoreCase("ReadOnlyBtn")) {
                // Apart from empty text, only the exact strings "0" and "." are rejected, so "0.0"
                // or "00" pass this check.
                if (Utils.isValidString(amountStr) && !amountStr.equalsIgnoreCase("0")
                        && !amountStr.equalsIgnoreCase(".")) {
                    screen.submitAmount(1);
                } else {
                    Utils.showSimpleAlert(screen, screen.getString(R.string.fingpay_cash_withdrawal_valid_amount));
                }

            } else if (screen.selectedButtonMode.equalsIgnoreCase("EditableBtn")) {
                if (Utils.isValidString(amountStr) && !amountStr.equalsIgnoreCase("0")
                        && !amountStr.equalsIgnoreCase(".")) {
                    screen.submitAmount(2);
                } else {
                    Utils.showSimpleAlert(screen, screen.getString(R.string.fingpay_cash_withdrawal_valid_amount));
                }

            } else if (screen.selectedButtonMode.equalsIgnoreCase("EmptyBtn")) {
                if (Utils.isValidString(amountStr) && !amountStr.equalsIgnoreCase("0")
                        && !amountStr.equalsIgnoreCase(".")) {
                    screen.submitAmount(3);
                } else {
                    Utils.showSimpleAlert(screen, screen.getString(R.string.fingpay_cash_withdrawal_valid_amount));
                }
            }
        } else {
            // This only writes to the log; the user gets no message when no mode is selected.
            Utils.logD("Please select any one option");
        }
    }
}
