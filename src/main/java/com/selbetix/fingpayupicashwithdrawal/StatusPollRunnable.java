package com.selbetix.fingpayupicashwithdrawal;

import android.widget.Toast;

/**
 * Checks the transaction status and re-posts itself every
 * {@link QrScreen#statusInterval} ms while polling, up to
 * {@link QrScreen#maxRetry} attempts.
 */
public final class StatusPollRunnable implements Runnable {
    public final QrScreen screen;

    public StatusPollRunnable(QrScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Clearing polling stops the loop: the runnable returns before checking and does not
        // re-post itself.
        if (!screen.polling) return;
        screen.checkStatus(screen.fpTxnId);
        // retryCount counts runs. Starting from 0 with maxRetry 5, there are five status checks,
        // and then status 3 is reported along with a timeout toast.
        if (++screen.retryCount < QrScreen.maxRetry) {
            screen.handler.postDelayed(this, QrScreen.statusInterval);
        } else {
            screen.handleStatus(3);
            Toast.makeText(screen, "Transaction Timeout", Toast.LENGTH_SHORT).show();
        }
    }
}
