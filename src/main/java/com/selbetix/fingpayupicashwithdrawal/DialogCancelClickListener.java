/*
 * Cancel button for the QR screen's optional dialog. It closes the dialog, then ends the dialog's
 * screen with RESULT_CANCELED so the activity that started that screen receives a cancelled
 * result.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.app.Activity;
import android.view.View;

import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

/** Dialog "Cancel" — sets RESULT_CANCELED and closes the host activity. */
public final class DialogCancelClickListener implements View.OnClickListener {
    public final QrScreen.CustomOptionalDialog dialog;

    public DialogCancelClickListener(QrScreen.CustomOptionalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Utils.logD("result canceled");
        // The result has to be set before finish so that it reaches the caller.
        dialog.screen.setResult(Activity.RESULT_CANCELED);
        dialog.screen.finish();
    }
}
