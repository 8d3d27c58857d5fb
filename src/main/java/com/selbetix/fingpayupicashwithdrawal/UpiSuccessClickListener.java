/*
 * Done action on the success screen. It passes the stored status response to closeWithResult when
 * the response and its data exist; otherwise it ends with RESULT_CANCELED. It matches the failure
 * screen listener apart from the method called and the log line.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.app.Activity;
import android.view.View;

import com.selbetix.fingpayupicashwithdrawal.utils.Globals;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

/** Click listener for the UPI success screen. */
public final class UpiSuccessClickListener implements View.OnClickListener {

    public final UpiSuccessScreen screen;

    public UpiSuccessClickListener(UpiSuccessScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Reads the response StatusCheckTask stored in Globals, so the success screen closes
        // cancelled if no data was stored.
        if (Globals.statusCheckResponse != null && Globals.statusCheckResponse.getData() != null) {
            screen.closeWithResult(Globals.statusCheckResponse);
        } else {
            Utils.logD("result canceled");
            screen.setResult(Activity.RESULT_CANCELED);
            screen.finish();
        }
    }
}
