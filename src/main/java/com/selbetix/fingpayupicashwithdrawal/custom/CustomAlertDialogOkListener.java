/*
 * Handles the OK tap of CustomAlertDialog. It always dismisses the dialog, then finishes the host
 * activity if either flag is true. The activity stays open only when both flags are false.
 */
package com.selbetix.fingpayupicashwithdrawal.custom;

import android.view.View;

public final class CustomAlertDialogOkListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;

    public CustomAlertDialogOkListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.finishActivityOnConfirm) {
            dialog.activity.finish();
        } else if (dialog.closeActivityOnDismiss) {
            dialog.activity.finish();
        }
    }
}
