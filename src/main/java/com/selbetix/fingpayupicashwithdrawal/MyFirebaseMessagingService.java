/*
 * Turns incoming push messages that carry a JSON "payload" extra into a payment alert: a tune
 * played on the main thread and a notification that opens UpiEnterAmountScreen when tapped.
 * handleIntent reads the raw intent extras and parses the payload with the Gson instance made in
 * onCreate, which the service lifecycle runs first. It then passes the text-to-speech text and the
 * transaction status to sendNotification. The single-thread executor only forwards to
 * playPaymentTune, which posts to the main-looper handler, and the MediaPlayer field is shared by
 * playPaymentTune and releasePlayer, both of which run on that looper. onDestroy releases the
 * player and shuts the executor down.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.selbetix.fingpayupicashwithdrawal.models.PushDataModel;
import com.selbetix.fingpayupicashwithdrawal.models.PushNotificationResponseModel;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Holds the most recently created player; each tune replaces the reference, and it is read and
     * written only inside posts to the main looper.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Created lazily on the first handleIntent and shut down in onDestroy; its single thread keeps
     * tune requests in arrival order.
     */
    public ExecutorService executor;
    /**
     * Set in onCreate; handleIntent needs it to be non-null before it parses anything.
     */
    public Gson gson;
    /**
     * Replaced on every handleIntent, but every instance posts to the same main looper, so
     * replacing it does not drop work that is already queued.
     */
    public Handler handler;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Utils.logD("msg received");
    }

    @Override
    public final void onNewToken(String s) {
        // The new token is passed to the base class and logged; nothing here stores it.
        super.onNewToken(s);
        Utils.logD("onNewToken method called");
    }

    /**
     * Overrides the base dispatch so the payload is read directly from the raw intent extras.
     * Creates, on the first message, the executor that later messages reuse, and the main-looper
     * handler that playPaymentTune and releasePlayer use.
     */
    @Override
    public final void handleIntent(Intent intent) {
        if (executor == null) executor = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());

        Utils.logD("Handle Intent");

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Utils.logD("Key: " + key + " Value: " + bundle.get(key));
            }
        }
        Utils.logD(bundle + "");

        // Copies every extra into a map so the payload can be looked up by key; "payload" must
        // hold a String, because the cast below throws for any other type.
        Map<String, Object> map = new HashMap<>();

        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        Utils.logD("the map is " + map);

        String payload = (String) map.get("payload");
        // A missing payload gives null here, since Gson returns null for null input, and then the
        // else branch only logs.
        PushNotificationResponseModel model = gson.fromJson(payload, PushNotificationResponseModel.class);
        Utils.logD("model is " + gson.toJson(model));

        if (model != null && model.getData() != null) {
            // getData is turned into a PushDataModel by serializing it back to JSON and parsing it
            // again, whatever shape Gson first gave it.
            PushDataModel pushDataModel = gson.fromJson(gson.toJson(model.getData()), PushDataModel.class);
            Utils.logD("PushDataModel " + pushDataModel);

            String txnStatus = pushDataModel.getTxnStatus();
            Utils.logD("message receivedd ");
            // The tune is requested before the notification is built; playPaymentTune only posts
            // to the main looper, so this task finishes at once.
            executor.execute(() -> {
                playPaymentTune();
            });

            String messageBody = pushDataModel.getTextToSpeech();

            sendNotification(messageBody, txnStatus);
        } else {
            Utils.logD("model is null into else loop");
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        gson = new Gson();
        Utils.logD("trying to initialize TTS");
    }

    private void sendNotification(String messageBody, String txnStatus) {
        Utils.logD("sendNotification method called");
        Utils.logD("messageBody " + messageBody);
        Utils.logD("txnStatus " + txnStatus);

        Intent intent = null;

        // Each of the three accepted statuses, compared ignoring case, opens the same screen; any
        // other status leaves intent null, and then no notification is shown.
        if(txnStatus.equalsIgnoreCase("true")) {
           intent = new Intent(this, UpiEnterAmountScreen.class);
        }else if (txnStatus.equalsIgnoreCase("failure")){
            intent = new Intent(this, UpiEnterAmountScreen.class);
        }
        else if (txnStatus.equalsIgnoreCase("incomplete")){
            intent = new Intent(this, UpiEnterAmountScreen.class);
        }

        if(intent != null) {
            // CLEAR_TOP reuses an existing UpiEnterAmountScreen on the back stack and finishes the
            // activities above it; the extras carry the spoken text and the raw status.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("PUSH_NOTIFICATION", messageBody);
            intent.putExtra("IS_SUCCESS_TXN", txnStatus);
        }

        Utils.logD("else block");
        Utils.logD("intent " + intent);

        if(intent != null) {
            // The millisecond clock as request code gives each notification its own
            // PendingIntent, so tapping an older one delivers its own message's extras.
            // FLAG_IMMUTABLE is required on Android 12 and later.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(
                            this,
                            (int) System.currentTimeMillis(),  // requestCode
                            intent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    );


            String channelId = getString(R.string.fingpay_cash_withdrawal_default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.fingpay_logo)
                            .setContentTitle(getString(R.string.fingpay_cash_withdrawal_app_name))
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent)
                            .setDefaults(NotificationCompat.DEFAULT_LIGHTS);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose ID already exists does not change its importance, so
                // repeating this for every message keeps the importance from the first creation.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                Utils.logD("notification channel");
            }

            // The clock, truncated to int, gives each message a new ID, so a later notification
            // does not replace an earlier one; two messages in the same millisecond would share
            // one ID.
            int notificationId = (int) System.currentTimeMillis();

            Utils.logD("notificationManager about to call");
            notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
        }
    }

    public final void playPaymentTune() {
        // The player is created and started on the main looper, whichever thread calls this
        // method.
        handler.post(() -> {
            Utils.logD("mediaplayer");
            mediaPlayer = MediaPlayer.create(MyFirebaseMessagingService.this, R.raw.paytm_payment_tune);

            // create gives null when the player can't be made, and then no tune plays.
            if (mediaPlayer != null) {
                // Each player releases itself when its tune ends, so when tunes overlap, each
                // earlier player still frees itself after the field has moved on.
                mediaPlayer.setOnCompletionListener(mp -> {
                    Utils.logD("mp completed.");
                    mp.release();
                });
                mediaPlayer.start();
            }
        });
    }



    public final void releasePlayer() {
        // Posted to the main looper so that it runs after any tune creation already queued there.
        handler.post(() -> {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });
    }

    @Override
    public final void onDestroy() {
        releasePlayer();

        if (executor != null) {
            // shutdown lets an already queued tune request run but accepts no new tasks.
            executor.shutdown();
        }

        super.onDestroy();
    }

}
