/*
 * Receives the outcome of a location settings check made for UpiEnterAmountScreen and, when the
 * user can fix the settings, starts the system resolution dialog from that screen. onResult casts
 * the generic result and passes it to resolveLocationSettings, which reads only the status code.
 * The dialog's answer goes back to the screen rather than to this callback.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.IntentSender;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Location settings result callback for the amount screen — asks the user to resolve the
 * location settings when a resolution is required.
 */
public final class AmountScreenLocationSettingsCallback implements ResultCallback {
    /**
     * The activity that launches the resolution dialog and receives its result later. It is held
     * for as long as the callback lives.
     */
    public final UpiEnterAmountScreen screen;

    public AmountScreenLocationSettingsCallback(UpiEnterAmountScreen screen) {
        this.screen = screen;
    }

    /**
     * Only RESOLUTION_REQUIRED is acted on. Every other status code falls through and is ignored.
     */
    public final void resolveLocationSettings(LocationSettingsResult state) {
        final Status status = state.getStatus();
        state.getLocationSettingsStates();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // If the resolution dialog cannot be started, location settings stay as they are
                // and the user is told nothing.
                try {
                    // Shows the system dialog. The user's answer reaches the screen's
                    // onActivityResult with request code 1.
                    status.startResolutionForResult(screen, 1);
                } catch (IntentSender.SendIntentException e) {
                    //ignore
                }
                break;
        }
    }

    /**
     * Called by Play services with the result of the settings check. It is the only way into
     * resolveLocationSettings from outside.
     */
    @Override
    public final void onResult(Result result) {
        // The cast expects this callback to receive only location settings results.
        resolveLocationSettings((LocationSettingsResult) result);
    }
}
