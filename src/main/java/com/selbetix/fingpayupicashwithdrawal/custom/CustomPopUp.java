/*
 * Shows a yes/no dialog with the shared alert theme and no title. onCreate inflates the popup
 * layout, sets the message view to null text so it shows nothing, and attaches
 * CustomPopUpYesListener and CustomPopUpNoListener to the two buttons. Each listener only
 * dismisses this popup.
 */
package com.selbetix.fingpayupicashwithdrawal.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selbetix.fingpayupicashwithdrawal.R;

public class CustomPopUp extends Dialog {


    /**
     * Protected, so only subclasses or classes in this package can create one.
     */
    protected CustomPopUp(Context context) {
        // The base dialog needs a context, and the theme is the one the other dialogs use.
        super(context, R.style.CustomAlertDialog);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fingpay_upi_custom_popup);
        ((TextView) findViewById(R.id.tv_message)).setText(null);
        ((Button) findViewById(R.id.btn_yes)).setOnClickListener(
                new CustomPopUpYesListener(CustomPopUp.this));

        ((Button) findViewById(R.id.btn_no)).setOnClickListener(
                new CustomPopUpNoListener(CustomPopUp.this));

    }
}
