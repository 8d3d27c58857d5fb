/*
 * Handles the answer to a location settings check for the login screen. When the status says the
 * user can fix the settings, the system resolution dialog is started from the login activity with
 * request code 1. Any other status is left alone, and nothing more happens if sending the
 * resolution intent fails.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.IntentSender;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public final class LocationSettingsCallback implements ResultCallback
{
    private final LoginScreenUpi loginScreen;

    public LocationSettingsCallback(final LoginScreenUpi loginScreen)
    {
        this.loginScreen = loginScreen;
    }

    public void handleSettingsResult(final LocationSettingsResult result)
    {
        Status status = result.getStatus();
        LocationSettingsStates states = result.getLocationSettingsStates();

        final int code = status.getStatusCode();

        // Location settings are not satisfied, but this can be fixed by showing the user a dialogue.
        if (code == LocationSettingsStatusCodes.RESOLUTION_REQUIRED)
        {
            try
            {
                // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult( ).
                status.startResolutionForResult(loginScreen, 0x1);
            }
            catch (IntentSender.SendIntentException e)
            {
            }
        }
    }

    @Override
    public void onResult(final Result result)
    {
        // The cast means this callback must only be registered for a location settings request;
        // any other Result type throws ClassCastException here.
        handleSettingsResult((LocationSettingsResult) result);
    }
}
