/*
 * Checks two shared pieces under Robolectric. Utils.getUniqueDeviceId must return the ANDROID_ID
 * written into Settings.Secure, and a CustomPopUp must close after a click on either its yes or
 * its no button.
 */
package com.selbetix.fingpayupicashwithdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.selbetix.fingpayupicashwithdrawal.custom.CustomPopUp;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared parts: the device id that every request carries, and the custom pop-up. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    @Test
    public void deviceIdIsTheAndroidIdWhereTheWifiMacIsHidden() {
        Application application = RuntimeEnvironment.getApplication();
        // Writing a known ANDROID_ID into Robolectric's settings gives the expected id a fixed
        // value to compare against.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0e7a1d4e36");
        assertEquals("5f2b9c0e7a1d4e36", Utils.getUniqueDeviceId(application));
    }

    @Test
    public void popUpOpensAndEitherButtonClosesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int button : new int[]{R.id.btn_yes, R.id.btn_no}) {
            // A fresh pop-up is made for each button, so every click is tested on a pop-up that is
            // showing.
            CustomPopUp popUp = new CustomPopUp(activity) { };
            popUp.show();
            assertTrue(popUp.isShowing());
            popUp.findViewById(button).performClick();
            assertFalse(popUp.isShowing());
        }
    }
}
