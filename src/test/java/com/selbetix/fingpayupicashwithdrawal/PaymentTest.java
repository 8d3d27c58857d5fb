/*
 * Walks the UPI payment flow end to end, and each test starts from the sample MainActivity. The
 * flow goes through the login screen, the amount screen and the QR screen, then ends on the
 * success, failure or expired screen. Host helpers step from each screen to the next and back
 * again. Payments are settled through Host.pay, and the main looper is idled past the polling
 * delay so that the QR screen reads the outcome. The collect QR and the last status answer live in
 * Globals, which several tests read or overwrite directly.
 */
package com.selbetix.fingpayupicashwithdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetix.fingpayupicashwithdrawal.datacache.DataSource;
import com.selbetix.fingpayupicashwithdrawal.models.UpiCollectQrResponse;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The amount screen, the collect QR, status polling and the results. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() throws Exception {
        Host.gateway();
        Host.device();
    }

    /**
     * Kept by amountScreen so that a test can step back through the login screen to MainActivity.
     */
    private LoginScreenUpi login;

    /** The sample screen's pay button, then the login, up to the amount screen. */
    UpiEnterAmountScreen amountScreen(MainActivity main, int modeCheckBox) throws Exception {
        main.passwordInput.setText("demo-pass-1");
        // The check box the caller picks sets the amount screen's mode: editable_cb opens it
        // editable with 100 filled in, and readonly_cb gives ReadOnlyBtn.
        main.findViewById(modeCheckBox).performClick();
        main.findViewById(R.id.btn_fingpay).performClick();
        login = Host.next(main, LoginScreenUpi.class, 1);
        return Host.next(login, UpiEnterAmountScreen.class, 101010);
    }

    static QrScreen qrScreen(UpiEnterAmountScreen screen) throws Exception {
        screen.generateButton.performClick();
        return Host.next(screen, QrScreen.class, 1002);
    }

    /**
     * Casts the view to TextView, so an id naming another kind of view throws ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paidQrReturnsTheResultThroughEveryScreenToTheCaller() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpiEnterAmountScreen amountScreen = amountScreen(main, R.id.editable_cb);
        assertEquals("100", amountScreen.amountField.getText().toString());
        assertEquals(View.GONE, amountScreen.findViewById(R.id.txtReadOnly).getVisibility());
        assertEquals(View.VISIBLE, amountScreen.findViewById(R.id.txtEditable).getVisibility());
        assertEquals(View.GONE, amountScreen.findViewById(R.id.txtEmpty).getVisibility());
        amountScreen.amountField.setText("150");
        QrScreen qrScreen = qrScreen(amountScreen);
        // The 150 typed on the amount screen comes back with two decimals.
        assertEquals("150.00", text(qrScreen, R.id.txtAmount));
        assertNotNull(((BitmapDrawable) ((ImageView) qrScreen.findViewById(R.id.imgQr)).getDrawable()).getBitmap());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the timer reads 02:5x, a countdown from three minutes that matches the
        // gateway's default qrExpiryIn of 180.
        assertTrue(text(qrScreen, R.id.txtTimer).startsWith("02:5"));

        String fpTxnId = Globals.upiCollectQrResponse.getData().getFpTxnId();
        // The query has the form Gateway.payer reads, and its answer carries the coordinates the
        // app sent with the collect request.
        String settled = Host.pay(fpTxnId, "outcome=SUCCESS&payerName=Asha&payerVpa=asha@upi");
        assertTrue(settled, settled.contains("\"agentLocation\":\"17.4442015,78.4808421\""));
        // Sixteen seconds passes the gateway's default statusCheckStartIn of 15, so a status check
        // can run against the settled transaction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        UpiSuccessScreen success = Host.next(qrScreen, UpiSuccessScreen.class, 1003);
        // The amount is the gateway's payerAmount string, 150.0, shown after the rupee sign.
        assertEquals("₹150.0", text(success, R.id.amount_tv));
        assertEquals("SUCCESS", text(success, R.id.status_tv));

        success.doneButton.performClick();
        // Done passes the result back one screen at a time, and each Host.back is given the
        // finishing screen and the one beneath it.
        Host.back(success, qrScreen);
        assertTrue(qrScreen.isFinishing());
        Host.back(qrScreen, amountScreen);
        Host.back(amountScreen, login);
        Host.back(login, main);
        String shown = text(main, R.id.tv_transaction);
        assertTrue(shown, shown.startsWith("Message : Transaction successful, Status : true"));
        assertTrue(shown, shown.contains("Payer Name : Asha ,Amount 150.0 ,payerVpa asha@upi, fingpayTxnId " + fpTxnId));
        // The bank RRN matches 12 digits because Gateway.twelveDigits always yields a number from
        // 100000000000 to 999999999999.
        assertTrue(shown, shown.matches(".*Bank RRN : \\d{12} .*"));
    }

    @Test
    public void declinedPaymentOpensTheFailureScreenWithTheReason() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QrScreen qrScreen = qrScreen(amountScreen(main, R.id.readonly_cb));
        Host.pay(Globals.upiCollectQrResponse.getData().getFpTxnId(), "outcome=FAILURE");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        UpiFailureScreen failure = Host.next(qrScreen, UpiFailureScreen.class, 1003);
        // The reason shown is the message that Gateway.payer stores for a FAILURE outcome.
        assertEquals("Payment declined by the payer's bank", text(failure, R.id.failure_reason));
        failure.returnButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(failure).getResultCode());
        // The default of true means that reading false proves the extra was really set to false.
        assertFalse(shadowOf(failure).getResultIntent().getBooleanExtra("TRANS_STATUS", true));
    }

    @Test
    public void qrScreenWaitsThroughAnswersThatCarryNoData() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QrScreen qrScreen = qrScreen(amountScreen(main, R.id.editable_cb));
        // The gateway knows no such transaction: its answer has status false and no data.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Gateway.status answers an id it never issued with status false, "Transaction not found"
        // and no data.
        qrScreen.fpTxnId = "FP000000000000";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(Globals.statusCheckResponse.isStatus());
        assertNull(shadowOf(qrScreen).peekNextStartedActivityForResult());
        assertTrue(qrScreen.polling);

        // A collect answer with no data leaves a newly built QrScreen that never starts polling.
        Globals.upiCollectQrResponse = new UpiCollectQrResponse();
        QrScreen withoutData = Robolectric.buildActivity(QrScreen.class).setup().get();
        assertFalse(withoutData.polling);
    }

    @Test
    public void unpaidQrExpiresAndTimesOutWhenTheAttemptsRunOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QrScreen qrScreen = qrScreen(amountScreen(main, R.id.editable_cb));
        // At the gateway's defaults, checks fall at 15, 25, and so on up to 95 seconds. That makes
        // nine checks by 100 seconds, which matches retryCount 9. The tenth and last of
        // statusCheckAttempts is still to come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        Host.await(() -> Globals.statusCheckResponse != null);
        assertEquals(9, qrScreen.retryCount);
        assertNull(shadowOf(qrScreen).peekNextStartedActivityForResult());
        // At 110 seconds the attempts are used up, so the screen shows the timeout toast and opens
        // the expired screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Transaction Timeout", ShadowToast.getTextOfLatestToast());
        QrExpiredScreen expired = Host.next(qrScreen, QrExpiredScreen.class, 1003);
        // By 190 seconds the QR has passed its 180-second expiry, so the QR is hidden and the
        // progress layout is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80));
        assertEquals(View.GONE, qrScreen.qrLayout.getVisibility());
        assertEquals(View.VISIBLE, qrScreen.progressLayout.getVisibility());
        expired.findViewById(R.id.return_of_home).performClick();
        assertTrue(expired.isFinishing());
    }

    @Test
    public void backOnTheQrScreenAsksBeforeCancelling() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpiEnterAmountScreen amountScreen = amountScreen(main, R.id.editable_cb);
        QrScreen qrScreen = qrScreen(amountScreen);
        qrScreen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit ?", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // No only dismisses the confirm dialog, and the QR screen stays open.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(qrScreen.isFinishing());

        qrScreen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(qrScreen.isFinishing());
        // Yes finishes the QR screen with RESULT_CANCELED, which travels back down to MainActivity
        // and appears as the "cancelled" toast.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(qrScreen).getResultCode());
        Host.back(qrScreen, amountScreen);
        assertTrue(amountScreen.isFinishing());
        Host.back(amountScreen, login);
        Host.back(login, main);
        assertEquals("cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeLabelsSwitchTheAmountFieldAndEveryModeRefusesInvalidAmounts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.empty_cb).performClick();
        // Although empty_cb and editable_cb are clicked first, the mode comes out as ReadOnlyBtn
        // once amountScreen clicks readonly_cb.
        main.findViewById(R.id.editable_cb).performClick();
        UpiEnterAmountScreen screen = amountScreen(main, R.id.readonly_cb);
        assertEquals("ReadOnlyBtn", screen.selectedButtonMode);
        assertFalse(screen.amountField.isEnabled());
        screen.findViewById(R.id.txtEmpty).performClick();
        assertEquals("EmptyBtn", screen.selectedButtonMode);
        // Empty mode clears the field and enables it, and switching back to read-only refills 100.
        assertEquals("", screen.amountField.getText().toString());
        assertTrue(screen.amountField.isEnabled());
        screen.findViewById(R.id.txtReadOnly).performClick();
        assertEquals("100", screen.amountField.getText().toString());

        for (int label : new int[]{R.id.txtReadOnly, R.id.txtEditable, R.id.txtEmpty}) {
            screen.findViewById(label).performClick();
            // Zero, a lone dot and a blank are each refused in all three modes, so no next screen
            // is ever started.
            for (String amount : new String[]{"0", ".", " "}) {
                screen.amountField.setText(amount);
                screen.generateButton.performClick();
                Dialog alert = ShadowDialog.getLatestDialog();
                assertTrue(alert.isShowing());
                assertEquals("Please enter a valid amount.", ((TextView) alert.findViewById(R.id.tv_message)).getText().toString());
                // Dismissing the alert means the next getLatestDialog returns the dialog raised by
                // the next press.
                alert.dismiss();
            }
        }
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());
    }

    @Test
    public void gatewayRefusalsShowTheirMessageAndAnExpiredSessionClosesTheScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpiEnterAmountScreen screen = amountScreen(main, R.id.editable_cb);
        qrScreen(screen);
        // A second press on the same screen is refused with the gateway's message for a partner
        // request id that is missing or already used, and OK leaves the screen open.
        screen.generateButton.performClick();
        Host.await(() -> screen.customDialog != null && screen.customDialog.isShowing());
        assertEquals("Partner request id is missing or already used", ((TextView) screen.customDialog.findViewById(R.id.tv_message)).getText().toString());
        screen.customDialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(screen.isFinishing());

        // A token the gateway never issued fails its session lookup, which answers "Session
        // expired". OK on that message then finishes the screen.
        new DataSource(screen).sharedPreferences.save("TOKEN", "expired");
        screen.generateButton.performClick();
        Host.await(() -> screen.customDialog.isShowing());
        assertEquals("Session expired. Please log in again.", ((TextView) screen.customDialog.findViewById(R.id.tv_message)).getText().toString());
        screen.customDialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(screen.isFinishing());

        // A refusal that comes back while the screen is finishing opens no QR screen with the earlier QR.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        screen.generateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal comes back while the screen is finishing, and no activity is started.
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());
    }
}
