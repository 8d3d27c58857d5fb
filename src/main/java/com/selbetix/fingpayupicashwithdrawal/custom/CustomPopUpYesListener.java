package com.selbetix.fingpayupicashwithdrawal.custom;

import android.view.View;

public final class CustomPopUpYesListener implements View.OnClickListener {
    public final CustomPopUp popUp;


    /**
     * Listener for the yes button
     *
     * @param popUp the pop-up to dismiss
     */
    public CustomPopUpYesListener(CustomPopUp popUp) {
        this.popUp = popUp;

    }

    @Override
    public final void onClick(View v) {
        // This only closes the pop-up. The yes choice is not passed to anyone.
        popUp.dismiss();
    }

}
