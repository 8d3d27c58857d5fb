/*
 * Exercises MainActivity, the sample host that reads a super merchant id and password, starts
 * LoginScreenUpi for a result and shows what comes back. The first test runs validation, the
 * outgoing intent and both result codes in order on one activity; the second checks the history
 * button.
 */
package com.selbetix.fingpayupicashwithdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The sample host screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void payChecksFieldsStartsTheSdkAndShowsItsResult() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A super merchant id made only of a space is rejected with a toast, and nothing is
        // started.
        activity.superMerchantInput.setText(" ");
        activity.findViewById(R.id.btn_fingpay).performClick();
        assertEquals("Please enter super merchant id", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.superMerchantInput.setText("2");
        activity.passwordInput.setText("");
        activity.findViewById(R.id.btn_fingpay).performClick();
        assertEquals("Please enter the unique ID", ShadowToast.getTextOfLatestToast());

        activity.passwordInput.setText("secret");
        // Clicking the editable box turns on EDITABLE_BUTTON only; READ_ONLY_BUTTON and
        // EMPTY_BUTTON arrive as false.
        activity.findViewById(R.id.editable_cb).performClick();
        activity.findViewById(R.id.btn_fingpay).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(LoginScreenUpi.class.getName(), intent.getComponent().getClassName());
        // The sample sends a fixed merchant and an amount of 100 with request code 1, along with a
        // partner request id that begins with fingpay/.
        assertEquals(1, started.requestCode);
        assertEquals("demo_merchant", intent.getStringExtra("MERCHANT_ID"));
        assertEquals("secret", intent.getStringExtra("MERCHANT_PASSWORD"));
        assertEquals("100", intent.getStringExtra("AMOUNT"));
        assertEquals("2", intent.getStringExtra("2"));
        assertTrue(intent.getBooleanExtra("EDITABLE_BUTTON", false));
        assertFalse(intent.getBooleanExtra("READ_ONLY_BUTTON", true));
        assertFalse(intent.getBooleanExtra("EMPTY_BUTTON", true));
        assertTrue(intent.getStringExtra("PARTNER_REQUEST_ID").startsWith("fingpay/"));

        Intent result = new Intent().putExtra("MESSAGE", "Transaction successful").putExtra("TRANS_STATUS", true)
                .putExtra("BANK_RRN", "123456789012").putExtra("AMOUNT", "100.0");
        // A RESULT_OK answer is written to transactionText, starting with the message and status
        // and including the bank RRN.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, result);
        String shown = activity.transactionText.getText().toString();
        assertTrue(shown, shown.startsWith("Message : Transaction successful, Status : true"));
        assertTrue(shown, shown.contains("Bank RRN : 123456789012"));

        // A cancel with no data shows the "cancelled" toast and clears the text shown before.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.transactionText.getText().toString());
    }

    @Test
    public void historyButtonStartsTheHistoryScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_history).performClick();
        // The history button starts HistoryScreen with the same merchant id that the pay flow
        // sends.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals("demo_merchant", intent.getStringExtra("MERCHANT_ID"));
    }
}
