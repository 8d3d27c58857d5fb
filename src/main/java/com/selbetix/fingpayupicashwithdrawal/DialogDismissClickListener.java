/*
 * OK button for the QR screen's optional dialog; it only dismisses the dialog and leaves the QR
 * screen and its result untouched.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.view.View;

/** Dialog "Ok" — dismisses this dialog. */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final QrScreen.CustomOptionalDialog dialog;

    public DialogDismissClickListener(QrScreen.CustomOptionalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
