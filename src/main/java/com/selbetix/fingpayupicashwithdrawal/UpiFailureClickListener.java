/*
 * Done action on the failure screen. If a stored status response with data exists, it passes that
 * response to UpiFailureScreen.finishWithResult; otherwise the screen ends with RESULT_CANCELED
 * and no extras.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.app.Activity;
import android.view.View;

import com.selbetix.fingpayupicashwithdrawal.utils.Globals;

/** Click listener for the UPI failure screen. */
public final class UpiFailureClickListener implements View.OnClickListener {

    public final UpiFailureScreen screen;

    public UpiFailureClickListener(UpiFailureScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Reads the response that StatusCheckTask left in Globals; nothing is fetched here.
        if (Globals.statusCheckResponse != null && Globals.statusCheckResponse.getData() != null) {
            screen.finishWithResult(Globals.statusCheckResponse);
        } else {
            screen.setResult(Activity.RESULT_CANCELED);
            screen.finish();
        }
    }
}
