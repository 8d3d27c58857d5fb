/*
 * Drives MyFirebaseMessagingService under Robolectric by handing it MESSAGING_EVENT intents from
 * push, then checks the notifications posted and the media player the service keeps. After each
 * push that should play the tune, the test follows the same steps before it reads
 * service.mediaPlayer. It waits up to five seconds for an empty task on the service's executor,
 * then idles the main looper. A push whose txnStatus is "unknown" posts nothing. A "true" push
 * posts one notification that opens UpiEnterAmountScreen.
 */
package com.selbetix.fingpayupicashwithdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A payment push. The push host is not rebuilt: the test creates the service and hands it
 * the intent the messaging library would deliver.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Puts the push body in the "payload" extra: type 1, and a data object with the given
     * txnStatus, fixed text-to-speech text and an amount of 150.0. The argument is spliced in
     * unescaped, so it must hold no double quote.
     */
    static Intent push(String txnStatus) {
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("payload",
                "{\"type\":1,\"data\":{\"txnStatus\":\"" + txnStatus + "\",\"textToSpeech\":\"Received 150 rupees\",\"amount\":150.0}}");
    }

    @Test
    public void paymentPushPostsItsNotificationAndPlaysTheTune() throws Exception {
        // Every source is reported as lasting 1000 ms with no preparation delay, so
        // ShadowMediaPlayer can prepare and start it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // The count of 0 shows that a txnStatus of "unknown" posts no notification.
        service.handleIntent(push("unknown"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        service.handleIntent(push("true"));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("upi_cash_withdrawal_payments", notification.getChannelId());
        assertEquals("UPI Cash Withdrawal", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Received 150 rupees", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads back the intent that the PendingIntent wraps, so the tap target and
        // its extras can be checked.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UpiEnterAmountScreen.class.getName(), opens.getComponent().getClassName());
        assertEquals("Received 150 rupees", opens.getStringExtra("PUSH_NOTIFICATION"));
        assertEquals("true", opens.getStringExtra("IS_SUCCESS_TXN"));

        // The empty task's future is awaited with a limit, so a stuck executor fails the test
        // instead of hanging it.
        service.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.raw.paytm_payment_tune, shadowOf(service.mediaPlayer).getSourceResId());
        assertTrue(service.mediaPlayer.isPlaying());

        // When no player can be made, the push still posts its notification, with no tune.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        service.handleIntent(push("failure"));
        service.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.mediaPlayer);
        // The count reaches two because the "failure" push still posts its own notification, even
        // though its txnStatus is not "true".
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
    }
}
