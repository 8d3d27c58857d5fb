/*
 * Dialog button handler that cancels the dialog it belongs to, whichever button was pressed.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener
{

    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.cancel();
    }
}
