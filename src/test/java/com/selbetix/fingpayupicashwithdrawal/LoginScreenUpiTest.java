package com.selbetix.fingpayupicashwithdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.selbetix.fingpayupicashwithdrawal.datacache.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the SDK entry screen, started by a caller app, logs in at the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenUpiTest {

    @Before
    public void setUp() throws Exception {
        Host.gateway();
        Host.device();
    }

    static Intent extras(String password) {
        return new Intent(RuntimeEnvironment.getApplication(), LoginScreenUpi.class).putExtra("2", "2")
                .putExtra("MERCHANT_ID", "demo_merchant").putExtra("MERCHANT_PASSWORD", password).putExtra("AMOUNT", "150")
                .putExtra("EDITABLE_BUTTON", true).putExtra("PARTNER_REQUEST_ID", "fingpay/" + System.nanoTime());
    }

    static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void rightCredentialsLogInAndOpenTheAmountScreen() throws Exception {
        Intent start = extras("demo-pass-1");
        LoginScreenUpi login = Robolectric.buildActivity(LoginScreenUpi.class, start).setup().get();
        Host.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        UpiEnterAmountScreen amountScreen = Host.next(login, UpiEnterAmountScreen.class, 101010);
        Intent opened = amountScreen.getIntent();
        assertEquals("150", opened.getStringExtra("AMOUNT"));
        assertEquals("demo_merchant", opened.getStringExtra("MERCHANT_ID"));
        assertEquals("2", opened.getStringExtra("2"));
        assertEquals(start.getStringExtra("PARTNER_REQUEST_ID"), opened.getStringExtra("PARTNER_REQUEST_ID"));
        assertTrue(opened.getBooleanExtra("EDITABLE_BUTTON", false));
        DataSource dataSource = new DataSource(login);
        assertEquals("30", dataSource.sharedPreferences.getValue("HISTORY_DATE_LIMIT"));
        assertFalse(dataSource.sharedPreferences.getValue("TOKEN").isEmpty());
        assertFalse(dataSource.sharedPreferences.getValue("SESSION_ID").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheGatewayRefusal() throws Exception {
        LoginScreenUpi login = Robolectric.buildActivity(LoginScreenUpi.class, extras("wrong")).setup().get();
        Host.await(() -> login.alertDialog != null && login.alertDialog.isShowing());
        assertEquals("Invalid merchant password", alertText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void extrasAreCheckedBeforeAnythingIsSent() {
        LoginScreenUpi login = Robolectric.buildActivity(LoginScreenUpi.class, extras("x").putExtra("EDITABLE_BUTTON", false)).setup().get();
        assertEquals("Enable at least one option: Read Only, Editable, or Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        login = Robolectric.buildActivity(LoginScreenUpi.class, extras("x").putExtra("READ_ONLY_BUTTON", true).putExtra("AMOUNT", " ")).setup().get();
        assertEquals("Please Send Amount to Sdk", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        String[][] missing = {{"2", "Super Merchant Not Passing to Sdk."}, {"MERCHANT_ID", "please Merchant ID Not Passing to Sdk."},
                {"MERCHANT_PASSWORD", "please pass Merchant password to Sdk."}, {"PARTNER_REQUEST_ID", "please pass Partner Transaction Id to Sdk."}};
        for (String[] extra : missing) {
            Intent start = extras("x");
            start.removeExtra(extra[0]);
            login = Robolectric.buildActivity(LoginScreenUpi.class, start).setup().get();
            assertEquals(extra[1], alertText());
            assertFalse(login.isFinishing());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }
}
