/*
 * Opens HistoryScreen from the amount entry screen with no extras and no request code, so no
 * result comes back to the amount screen.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.Intent;
import android.view.View;

/** Opens HistoryScreen. */
public final class HistoryOpenClickListener implements View.OnClickListener {

    public final UpiEnterAmountScreen screen;

    public HistoryOpenClickListener(UpiEnterAmountScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(screen.activity, HistoryScreen.class);
        screen.startActivity(intent);
    }
}
