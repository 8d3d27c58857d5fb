/*
 * Covers LoginScreenUpi, the entry activity that a caller app starts with merchant credentials and
 * amount options as intent extras. extras builds a complete intent that each test then breaks or
 * changes. The screen checks its extras, asks for permissions, waits for a location fix and logs
 * in at the gateway; on success it stores settings in DataSource and starts UpiEnterAmountScreen
 * for a result. Host.gateway runs before every test, while Host.device is called only in tests
 * where permissions and a fix should already exist.
 */
package com.selbetix.fingpayupicashwithdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.selbetix.fingpayupicashwithdrawal.datacache.DataSource;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SDK entry screen, started by a caller app, logs in at the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenUpiTest {

    @Before
    public void setUp() throws Exception {
        Host.gateway();
    }

    /**
     * The extra keyed "2" holds the super merchant. EDITABLE_BUTTON supplies the one amount option
     * that login requires, and the nanoTime suffix gives each run a new partner request id.
     */
    static Intent extras(String password) {
        return new Intent(RuntimeEnvironment.getApplication(), LoginScreenUpi.class).putExtra("2", "2")
                .putExtra("MERCHANT_ID", "demo_merchant").putExtra("MERCHANT_PASSWORD", password).putExtra("AMOUNT", "150")
                .putExtra("EDITABLE_BUTTON", true).putExtra("PARTNER_REQUEST_ID", "fingpay/" + System.nanoTime());
    }

    static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown yet; otherwise returns the text of the latest
        // dialog's tv_message view.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void rightCredentialsLogInAndOpenTheAmountScreen() throws Exception {
        Host.device();
        Intent start = extras("demo-pass-1");
        // The controller is kept so the activity can be destroyed later in the test.
        ActivityController<LoginScreenUpi> controller = Robolectric.buildActivity(LoginScreenUpi.class, start).setup();
        LoginScreenUpi login = controller.get();
        UpiEnterAmountScreen amountScreen = Host.next(login, UpiEnterAmountScreen.class, 101010);
        Intent opened = amountScreen.getIntent();
        // The amount screen must receive the caller's amount, merchant, super merchant, partner
        // request id and option flag unchanged.
        assertEquals("150", opened.getStringExtra("AMOUNT"));
        assertEquals("demo_merchant", opened.getStringExtra("MERCHANT_ID"));
        assertEquals("2", opened.getStringExtra("2"));
        assertEquals(start.getStringExtra("PARTNER_REQUEST_ID"), opened.getStringExtra("PARTNER_REQUEST_ID"));
        assertTrue(opened.getBooleanExtra("EDITABLE_BUTTON", false));
        DataSource dataSource = new DataSource(login);
        // A successful login leaves a history date limit of "30" and a non-empty token and session
        // id in the store.
        assertEquals("30", dataSource.sharedPreferences.getValue("HISTORY_DATE_LIMIT"));
        assertFalse(dataSource.sharedPreferences.getValue("TOKEN").isEmpty());
        assertFalse(dataSource.sharedPreferences.getValue("SESSION_ID").isEmpty());

        // The location updates the screen asked for end with it.
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().contains(login.gatherLocation));
        controller.destroy();
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().contains(login.gatherLocation));
    }

    @Test
    public void wrongPasswordShowsTheGatewayRefusal() throws Exception {
        Host.device();
        LoginScreenUpi login = Robolectric.buildActivity(LoginScreenUpi.class, extras("wrong")).setup().get();
        // The refusal arrives asynchronously, so the test waits for the screen's alertDialog to
        // show. The text comes from the gateway, and no activity is started.
        Host.await(() -> login.alertDialog != null && login.alertDialog.isShowing());
        assertEquals("Invalid merchant password", alertText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWaitsForThePermissionsAndALocationFix() throws Exception {
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is enabled, but no permissions are granted and no fix exists yet, so login must stop
        // at the permission request.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LoginScreenUpi login = Robolectric.buildActivity(LoginScreenUpi.class, extras("demo-pass-1")).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // Request code 100 is the one passed back to onRequestPermissionsResult below.
        assertEquals(100, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Denying every permission shows a "Permissions needed" dialog. Its positive button asks
        // again for the full permissionsAll list.
        login.onRequestPermissionsResult(100, request.requestedPermissions, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions needed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(login.permissionsAll), Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions));

        // A new int[] holds PERMISSION_GRANTED (0) for every permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(login.permissionsAll);
        login.onRequestPermissionsResult(100, login.permissionsAll, new int[login.permissionsAll.length]);
        // Permissions alone are not enough: without a fix the screen only shows a toast and does
        // not log in.
        assertEquals("Getting your location. Please try again in a moment.", ShadowToast.getTextOfLatestToast());
        // The permission request is the only activity started for a result: no login yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(login).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(login).getNextStartedActivityForResult());

        Host.device();
        // Once Host.device provides a fix, the same permission result leads straight to login and
        // then to the amount screen.
        login.onRequestPermissionsResult(100, login.permissionsAll, new int[login.permissionsAll.length]);
        Host.next(login, UpiEnterAmountScreen.class, 101010);
    }

    @Test
    public void extrasAreCheckedBeforeAnythingIsSent() {
        // With no amount option enabled, the screen shows a toast and finishes at once.
        LoginScreenUpi login = Robolectric.buildActivity(LoginScreenUpi.class, extras("x").putExtra("EDITABLE_BUTTON", false)).setup().get();
        assertEquals("Enable at least one option: Read Only, Editable, or Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        // With read only enabled too, an amount of a single space counts as missing: the screen
        // shows a toast and finishes.
        login = Robolectric.buildActivity(LoginScreenUpi.class, extras("x").putExtra("READ_ONLY_BUTTON", true).putExtra("AMOUNT", " ")).setup().get();
        assertEquals("Please Send Amount to Sdk", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        String[][] missing = {{"2", "Super Merchant Not Passing to Sdk."}, {"MERCHANT_ID", "please Merchant ID Not Passing to Sdk."},
                {"MERCHANT_PASSWORD", "please pass Merchant password to Sdk."}, {"PARTNER_REQUEST_ID", "please pass Partner Transaction Id to Sdk."}};
        // Each required extra is removed one at a time. Every missing extra shows its own alert,
        // keeps the screen open and starts nothing.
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
