package com.selbetix.fingpayupicashwithdrawal.custom;

import android.view.View;

public final class CustomPopUpNoListener implements View.OnClickListener {

    public final CustomPopUp popUp;

    /**
     * Listener for the no button
     *
     * @param popUp the pop-up to dismiss
     */
    public CustomPopUpNoListener(CustomPopUp popUp) {
        this.popUp = popUp;

    }


    @Override
    public final void onClick(View v) {
        // Same as the yes listener: it dismisses and reports no choice.
        popUp.dismiss();
    }

}
