/*
 * Shows one message in an untitled dialog using the CustomAlertDialog theme, with an OK button
 * handled by CustomAlertDialogOkListener. The constructor stores the host activity, the message
 * and two flags as public finals. onCreate puts the message on screen. The listener later reads
 * the activity and the flags back from this dialog to decide whether the host activity is
 * finished.
 */
package com.selbetix.fingpayupicashwithdrawal.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selbetix.fingpayupicashwithdrawal.R;

public class CustomAlertDialog extends Dialog {

    public final Activity activity;
    public final String message;
    public final boolean closeActivityOnDismiss;
    public final boolean finishActivityOnConfirm;

    public CustomAlertDialog(Activity activity, String message, boolean closeActivityOnDismiss, boolean finishActivityOnConfirm) {
        super(activity, R.style.CustomAlertDialog);
        this.activity = activity;
        this.message = message;
        this.closeActivityOnDismiss = closeActivityOnDismiss;
        this.finishActivityOnConfirm = finishActivityOnConfirm;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fingpay_upi_custom_alert_dialog);
        ((TextView) findViewById(R.id.tv_message)).setText(this.message);
        // close alert dialog on confirm
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(
                new CustomAlertDialogOkListener(CustomAlertDialog.this));

    }
}
