/*
 * Shows a UPI collect QR code built from the intent link in Globals.upiCollectQrResponse, counts
 * down to its expiry and polls the transaction status. onCreate reads the amount and partner
 * request ID from the launching intent, draws the QR code and takes timing values in seconds from
 * the same response. It then posts statusPollRunnable after the initial delay and starts the
 * countdown. checkStatus sends both IDs through StatusCheckTask. handleStatus stops polling and,
 * for type 3, opens QrExpiredScreen with request code 1003, and onActivityResult hands that
 * screen's result to this screen's caller before finishing.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.selbetix.fingpayupicashwithdrawal.custom.CustomAlertDialog;
import com.selbetix.fingpayupicashwithdrawal.models.StatusCheckRequestModel;
import com.selbetix.fingpayupicashwithdrawal.models.UPICollectQrPayResponseData;
import com.selbetix.fingpayupicashwithdrawal.models.UpiCollectQrResponse;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class QrScreen extends AppCompatActivity {

    public QrScreen activity;

    public ImageView qrImage;
    public TextView timerText;
    public TextView versionText;

    /**
     * The encoder is asked for a 650 by 650 pixel matrix.
     */
    public final int qrSize = 650;
    public String transactionId;
    public String amount;

    /**
     * Static, like statusInterval, so a value read from one response stays in force for later
     * QrScreen instances whose response leaves it out.
     */
    public static int maxRetry = 1;
    /**
     * Milliseconds between status checks: 20 s by default, otherwise statusCheckGap seconds times
     * 1000.
     */
    public static long statusInterval = 20000;
    public boolean finished = false;
    public final Gson gson = new Gson();
    public MyCountDownTimer countDownTimer;

    public StatusPollRunnable statusPollRunnable;
    public Handler handler;
    /**
     * Cleared by handleStatus; WeakStatusPollRunnable checks it before each status request.
     */
    public boolean polling = false;
    public String fpTxnId;

    public int retryCount = 0;
    /**
     * Countdown length in milliseconds: 60 s unless the response gives qrExpiryIn.
     */
    public long expiryMillis = 60000;
    /**
     * Delay before the first status check: 30 s unless the response gives statusCheckStartIn.
     */
    public long initialDelay = 30000;
    /**
     * qrLayout is shown while the code is valid; progressLayout replaces it when the countdown
     * ends.
     */
    public LinearLayout qrLayout, progressLayout;

    public CustomAlertDialog alertDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingpay_upi_activity_qr_screen);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        activity = this;

        handler = new Handler(Looper.getMainLooper());

        Intent intent = getIntent();
        if (intent != null) {
            amount = intent.getStringExtra("AMOUNT");

            transactionId = intent.getStringExtra("PARTNER_REQUEST_ID");
            // Amounts that Utils.isValidString rejects become empty, so both amount views show
            // blank text instead of null.
            if (!Utils.isValidString( amount ))
            {
                amount = "";
            }
        }
        Utils.logD("transactionId "+ transactionId);

        qrImage = findViewById(R.id.imgQr);
        timerText = findViewById(R.id.txtTimer);
        TextView txtAmount = findViewById(R.id.txtAmount);
        txtAmount.setText(amount);

        TextView txtAmount2 = findViewById(R.id.txtAmount2);
        txtAmount2.setText(amount);

        qrLayout = findViewById(R.id.qr_generation_layout);
        progressLayout = findViewById(R.id.progress_screen);

        qrLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);

        versionText = findViewById(R.id.versionTv);
        Utils.logD("versionTvv"+versionText);

        String versionName = Utils.getVersionName(activity);
        versionText.setText("V"+versionName);

        Utils.logD("Globals.upiResponseQr " + Globals.upiCollectQrResponse);

        if (Globals.upiCollectQrResponse != null) {
            UPICollectQrPayResponseData  data = Globals.upiCollectQrResponse.getData();

            if (data != null) {
                Utils.logD("UPICollectQrPayResponseData data- " + data );
                String intentLink = data.getIntentLink();
                Utils.logD("intent link "+ intentLink);

                if (Utils.isValidString(intentLink)) {
                    Bitmap bitmap = null;
                    try {
                        if (intentLink != null) {
                            MultiFormatWriter writer = new MultiFormatWriter();
                            BitMatrix bitMatrix = null;
                            try {
                                // The bitmap is drawn only for a valid link. An
                                // IllegalArgumentException from encode is caught here and leaves
                                // the image view unchanged, while a WriterException falls through
                                // to the outer catch.
                                bitMatrix = writer.encode(intentLink, BarcodeFormat.QR_CODE, qrSize, qrSize, null);
                            } catch (IllegalArgumentException e) {
                                // no QR image is shown when the link can't be encoded
                            }
                            if (bitMatrix != null) {
                                int width = bitMatrix.getWidth();
                                int height = bitMatrix.getHeight();
                                // Pixels are stored row by row: with a width of 650, module (x 3,
                                // y 2) goes to index 2 * 650 + 3 = 1303. Set modules are black and
                                // the rest transparent, so the view's background shows through.
                                int[] pixels = new int[width * height];

                                for (int y = 0; y < height; y++) {
                                    int offset = y * width;
                                    for (int x = 0; x < width; x++) {
                                        pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT;
                                    }
                                }

                                // ARGB_8888 keeps the alpha channel that the transparent pixels
                                // need.
                                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                            }
                        }
                        if (bitmap != null) {
                            qrImage.setImageBitmap(bitmap);
                        }
                    } catch (WriterException e) {

                        e.printStackTrace();
                    }
                }

            }

        }


        // Timing values arrive in seconds and are multiplied by 1000; for example,
        // statusCheckStartIn 15 gives an initial delay of 15000 ms. Fields the response leaves out
        // keep their current values.
        if (Globals.upiCollectQrResponse != null && Globals.upiCollectQrResponse.getData() != null) {
            UPICollectQrPayResponseData data = Globals.upiCollectQrResponse.getData();
            if (data.getStatusCheckGap() != null) {
                statusInterval = data.getStatusCheckGap() * 1000;
            }
            if (data.getQrExpiryIn() != null) {
                expiryMillis = data.getQrExpiryIn() * 1000;
            }
            if (data.getStatusCheckAttempts() != null)
            {

                maxRetry = data.getStatusCheckAttempts();
            }
            // Kept in a field because status checks read it from the activity, as
            // WeakStatusPollRunnable does when it calls checkStatus.
            fpTxnId = data.getFpTxnId();

            if (data.getStatusCheckStartIn() != null)
            {
                initialDelay = data.getStatusCheckStartIn() * 1000;
            }
            Utils.logD("expTime " + expiryMillis);
            Utils.logD("MAX_RETRY " + maxRetry);
            Utils.logD("STATUS_INTERVAL " + statusInterval);
            Utils.logD("INITIAL_DELAY "+ initialDelay);
            Utils.logD( "INITIAL_DELAY "+ initialDelay);

            // polling is set before the runnable is posted, so the first run after initialDelay
            // sees it true; polling only starts when the response has data.
            polling = true;
            statusPollRunnable = new StatusPollRunnable(this);

            handler.postDelayed(statusPollRunnable,initialDelay);
        }

        // Start the countdown timer
        countDownTimer = new MyCountDownTimer(expiryMillis);
        // The countdown starts even without a response, using the 60 s default.
        countDownTimer.start();

    }

    /**
     * Builds a request that carries both the Fingpay transaction ID and the partner request ID,
     * and hands it to StatusCheckTask together with this activity.
     */
    public final void checkStatus(String fpTxnId) {
        StatusCheckRequestModel requestModel = new StatusCheckRequestModel ();
        requestModel.setFingpayTxnId (fpTxnId);
        requestModel.setPartnerRequestId ( transactionId );
        new StatusCheckTask(QrScreen.this).execute ( requestModel );
    }

    /**
     * Holds the activity weakly, so a queued post does not keep a destroyed QrScreen alive; a run
     * after the activity is collected, or after polling is cleared, does nothing.
     */
    public static class WeakStatusPollRunnable implements Runnable {
        private final WeakReference<QrScreen> activityRef;

        public WeakStatusPollRunnable(QrScreen activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            QrScreen activity = activityRef.get();
            if (activity != null && activity.polling) {
                activity.checkStatus(activity.fpTxnId);
            }
        }
    }

    public class MyCountDownTimer extends CountDownTimer {
        /**
         * Ticks once every 1000 ms until the given total has passed.
         */
        public MyCountDownTimer(long milliseconds) {
            super(milliseconds, 1000);
        }

        @Override
        public final void onTick(long remainingTimeMillis) {
            timerText.setVisibility(View.VISIBLE);

            // Minutes and seconds are each taken modulo 60: 75000 ms remaining shows 01:15, and
            // because hours are dropped, 3660000 ms shows 01:00.
            String time = String.format( Locale.ENGLISH,"%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes( remainingTimeMillis ) % 60,
                    TimeUnit.MILLISECONDS.toSeconds( remainingTimeMillis) % 60
            );
            // Display the time in minutes and seconds format
            timerText.setText(time);
        }

        @Override
        public final void onFinish() {
            // This method gets called when the timer finishes.
            Utils.logD("1 minute finished");

            countDownTimer.cancel();
            // Swaps the QR code for the progress layout; polling goes on, since only handleStatus
            // stops it.
            qrLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exit confirmation shown on back press; its yes and no buttons get a
     * DialogCancelClickListener and a DialogDismissClickListener built with this dialog.
     */
    public class CustomOptionalDialog extends Dialog {
        public final QrScreen screen = QrScreen.this;

        public CustomOptionalDialog() {
            // Uses the QrScreen as context and the CustomAlertDialog style.
            super(QrScreen.this, R.style.CustomAlertDialog);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate( savedInstanceState );
            requestWindowFeature( Window.FEATURE_NO_TITLE );
            setContentView( R.layout.custom_dialog2 );
            ((TextView) findViewById( R.id.tv_message )).setText( "Do you want to exit ?" );
            ((Button) findViewById( R.id.btn_yes )).setOnClickListener( new DialogCancelClickListener(
                    this
            ) );
            ((Button) findViewById( R.id.btn_no )).setOnClickListener( new DialogDismissClickListener(
                    this
            ) );
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );

        Utils.logD( "requestCode " + requestCode );
        Utils.logD( "data " + data );
        Utils.logD( "resultCode " + resultCode );

        // Only the expired-screen request is forwarded: its result code and data go to this
        // screen's caller, and then the screen closes.
        if (requestCode == 1003) {
            Utils.logD("setResult in Qr Screen");
            Utils.logD("QrScreen "+ " resultCode = " + resultCode);
            Utils.logD("QrScreen "+ " data = " + data);

            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Back opens the exit dialog instead of leaving; setCancelable(false) keeps back presses and
     * outside touches from dismissing it.
     */
    public final void onBackPressed() {
        Dialog exitDialog = new CustomOptionalDialog();
        exitDialog.show();
        exitDialog.setCancelable(false);
    }

    public final void handleStatus(int type) {
        // polling is cleared first so that a runnable already running or posted finds it false;
        // pending posts of statusPollRunnable are also removed.
        polling = false;
        if (handler != null && statusPollRunnable != null) {
            handler.removeCallbacks(statusPollRunnable);

            Utils.logD("type--------->"+ type);
            Utils.logD("Globals.statusCheckResponse--------->"+ Globals.statusCheckResponse);
            // Only type 3 opens QrExpiredScreen, under request code 1003; other types just stop
            // polling.
            if(type == 3){
                startActivityForResult(new Intent(activity, QrExpiredScreen.class), 1003);

            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Type 0 only stops polling, so no pending check fires after the activity is gone. The
        // count-down stops with it.
        handleStatus(0);
        if (countDownTimer != null) countDownTimer.cancel();
    }

}
