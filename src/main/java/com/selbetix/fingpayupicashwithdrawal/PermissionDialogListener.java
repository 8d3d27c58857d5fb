/*
 * Dialog button handler that closes the dialog, then asks the system for every permission in the
 * login activity's permissionsAll array under request code 100, which the activity's permission
 * result handler receives.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class PermissionDialogListener implements DialogInterface.OnClickListener
{
    private final LoginScreenUpi loginScreen;

    public PermissionDialogListener(final LoginScreenUpi loginScreen)
    {
        this.loginScreen = loginScreen;
    }

    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.cancel();
        ActivityCompat.requestPermissions(loginScreen, loginScreen.permissionsAll, 100);
    }
}
