/*
 * Shows the failure message from the shared Globals.statusCheckResponse and reports the
 * transaction outcome to the caller that opened this screen. onCreate fills in the reason text and
 * connects the return button to UpiFailureClickListener. On back press, finishWithResult packs the
 * status, the message and each valid detail field into a result intent under fixed keys when the
 * shared response has data; otherwise the screen is cancelled.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.selbetix.fingpayupicashwithdrawal.models.StatusCheckResponse;
import com.selbetix.fingpayupicashwithdrawal.models.StatusCheckResponseDataModel;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

public class UpiFailureScreen extends AppCompatActivity {
    public UpiFailureScreen activity;
    public TextView failureReasonView;
    public Button returnButton;
    public TextView versionView;

    @Override
    public final void onBackPressed() {
        Utils.logD("onBackPressed");
        // Both the response and its data must be present. Otherwise the screen finishes with
        // RESULT_CANCELED and no intent, so the caller gets no status or message.
        if (Globals.statusCheckResponse != null && Globals.statusCheckResponse.getData() != null) {
            finishWithResult(Globals.statusCheckResponse);
        } else {
            Utils.logD("result canceled");
            setResult(RESULT_CANCELED);
            finish();
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingpay_upi_activity_upi_failure_screen);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        returnButton = findViewById(R.id.return_of_home);
        failureReasonView = findViewById(R.id.failure_reason);
        {
            StatusCheckResponse statusCheckResponse = Globals.statusCheckResponse;
            // When no response is shared, the reason view keeps its layout text.
            if (statusCheckResponse != null) {
                String message = statusCheckResponse.getMessage();
                failureReasonView.setText(message);
            }
        }
        // Set during onCreate, so the Toast in finishWithResult always has a Context by the time
        // back is pressed.
        activity = this;
        versionView = findViewById(R.id.versionTv);
        Utils.logD("versionTvv" + versionView);
        String versionName = Utils.getVersionName(activity);
        versionView.setText("V" + versionName);
        returnButton.setOnClickListener(new UpiFailureClickListener(activity));
    }

    /**
     * Needs a non-null response; both toString and getMessage are called on it first.
     */
    public final void finishWithResult(StatusCheckResponse response) {

        Utils.logD("close : " + response.toString());
        String message = response.getMessage();
        Toast.makeText(activity, "message :" + message, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent();
        // TRANS_STATUS and MESSAGE are always added, and the message may be null. Every other key
        // is added only when Utils.isValidString accepts its value.
        boolean status = response.isStatus();
        intent.putExtra("TRANS_STATUS", status);
        Utils.logD("TRANS_STATUS sending to parent app: " + status);
        intent.putExtra("MESSAGE", message);
        Utils.logD("MESSAGE sending to parent app: " + message);
        StatusCheckResponseDataModel data = response.getData();
        // With no data, the caller receives only status and message. With data, an invalid field
        // leaves its key absent rather than adding an empty value, although the log lines still
        // print it.
        if (data != null) {
            String partnerRequestId = data.getPartnerRequestId();
            if (Utils.isValidString(partnerRequestId)) {
                intent.putExtra("PARTNER_REQUEST_ID", partnerRequestId);
            }
            Utils.logD("TX_ID sending to parent app (TX_ID) : " + partnerRequestId);
            String transactionDate = data.getTransactionDate();
            if (Utils.isValidString(transactionDate)) {
                intent.putExtra("TRANS_TIMESTAMP", transactionDate);
            }
            Utils.logD("TRANS_TIMESTAMP sending to parent app : " + transactionDate);
            String payerAmount = data.getPayerAmount();
            if (Utils.isValidString(payerAmount)) {
                intent.putExtra("AMOUNT", payerAmount);
            }
            Utils.logD("AMOUNT sending to parent app: " + payerAmount);
            String bankRrn = data.getBankRrn();
            String payerVpa = data.getPayerVpa();
            if (Utils.isValidString(payerVpa)) {
                intent.putExtra("PAYER_VPA", payerVpa);
            }
            Utils.logD("PAYER_VPA  sending to parent app: " + payerVpa);

            if (Utils.isValidString(bankRrn)) {
                intent.putExtra("BANK_RRN", bankRrn);
            }
            Utils.logD("BANK_RRN sending to parent app: " + bankRrn);
            String payerName = data.getPayerName();
            if (Utils.isValidString(payerName)) {
                intent.putExtra("PAYER_NAME", payerName);
            }
            Utils.logD("PAYER_NAME sending to parent app: " + payerName);
            String fingpayTransactionId = data.getFingpayTransactionId();
            if (Utils.isValidString(fingpayTransactionId)) {
                intent.putExtra("FINGPAY_TRANSACTION_ID", fingpayTransactionId);
            }
            Utils.logD("fingpayTransactionId sending to parent app: " + fingpayTransactionId);

        }
        Utils.logD("Result ok");
        // RESULT_OK means that a result intent is attached; whether the transaction succeeded is
        // carried by TRANS_STATUS.
        setResult(RESULT_OK, intent);
        finish();
    }
}
