/*
 * Shows the result of a UPI status check and hands it back to the activity that started this
 * screen. The displayed amount, transaction id, bank RRN and status come from
 * Globals.statusCheckResponseDataModel, while the returned result is built from
 * Globals.statusCheckResponse; the two globals are read separately. On back, a response with data
 * is returned as RESULT_OK with extras through closeWithResult, which also shows the message in a
 * toast. Otherwise the screen closes with RESULT_CANCELED.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class UpiSuccessScreen extends AppCompatActivity {

    public TextView versionView, amountView, transView, rrnView, statusView;
    public Button doneButton;
    /**
     * Self reference used as the context for Utils and the toast.
     */
    public UpiSuccessScreen activity;

    @Override
    public void onBackPressed() {
        Utils.logD("onBackPressed");
        StatusCheckResponse statusCheckResponse = Globals.statusCheckResponse;
        // A response alone is not enough: it must carry data, or the caller gets RESULT_CANCELED.
        if (statusCheckResponse != null && statusCheckResponse.getData() != null) {
            closeWithResult(Globals.statusCheckResponse);
        }else {
            Utils.logD("result canceled");
            // setResult without an intent means the caller receives null data.
            setResult(RESULT_CANCELED);
            // finish replaces the default back handling, which is not called here.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingpay_upi_activity_upi_success_screen);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Pads the root view by the system bar insets, so a top bar inset of 24 becomes a top
            // padding of 24.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        activity = this;
        amountView = findViewById(R.id.amount_tv);
        transView = findViewById(R.id.trans_tv);
        rrnView = findViewById(R.id.rrn_tv);
        statusView = findViewById(R.id.status_tv);
        doneButton = findViewById(R.id.done_btn);
        versionView = findViewById(R.id.versionTv);
        Utils.logD("versionTvv" + versionView);
        String version = Utils.getVersionName(activity);
        version = "V" + version;
        versionView.setText(version);
        StatusCheckResponseDataModel statusCheckResponseDataModel = Globals.statusCheckResponseDataModel;
        if (statusCheckResponseDataModel != null) {
            if (Utils.isValidString(statusCheckResponseDataModel.getPayerAmount())) {
                // The rupee sign is prefixed to the raw text without number formatting, so "250.5"
                // shows as ₹250.5.
                String amount = "₹" + Globals.statusCheckResponseDataModel.getPayerAmount();
                amountView.setText(amount);
            }
            if (Utils.isValidString(Globals.statusCheckResponseDataModel.getFingpayTransactionId())) {
                transView.setText(Globals.statusCheckResponseDataModel.getFingpayTransactionId());
            }
            if (Utils.isValidString(Globals.statusCheckResponseDataModel.getBankRrn())) {
                rrnView.setText(Globals.statusCheckResponseDataModel.getBankRrn());
            }
            if (Utils.isValidString(Globals.statusCheckResponseDataModel.getTxnStatus())) {
                statusView.setText(Globals.statusCheckResponseDataModel.getTxnStatus());
            }
        }
        // Done is handled by UpiSuccessClickListener, which is given this activity.
        View.OnClickListener clickListener = new UpiSuccessClickListener(this);
        doneButton.setOnClickListener(clickListener);
    }


    /**
     * Builds the caller's result from a status check response. TRANS_STATUS and MESSAGE are always
     * put, while each data field goes in under its key only when it is a valid string, so the
     * caller must treat every other extra as optional. The response must be non-null, since its
     * toString and message are read first.
     */
    public void closeWithResult(StatusCheckResponse response) {
        Utils.logD("close : " + response.toString());
        String message = response.getMessage();
        Toast.makeText(activity, "message :" + message, Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        data.putExtra("TRANS_STATUS", response.isStatus());
        Utils.logD("TRANS_STATUS sending to parent app: " + response.isStatus());
        data.putExtra("MESSAGE", message);
        Utils.logD("MESSAGE sending to parent app: " + message);
        // With no data, only the status and message reach the caller.
        StatusCheckResponseDataModel res = response.getData();
        if (res != null) {
            String partnerRequestId = res.getPartnerRequestId();
            if (Utils.isValidString(partnerRequestId)) {
                data.putExtra("PARTNER_REQUEST_ID", partnerRequestId);
            }
            // Each value is logged whether or not it was added.
            Utils.logD("TX_ID sending to parent app (TX_ID) : " + partnerRequestId);
            String timestamp = res.getTransactionDate();
            if (Utils.isValidString(timestamp)) {
                data.putExtra("TRANS_TIMESTAMP", timestamp);
            }
            Utils.logD("TRANS_TIMESTAMP sending to parent app : " + timestamp);
            String amount = res.getPayerAmount();
            if (Utils.isValidString(amount)) {
                data.putExtra("AMOUNT", amount);
            }
            Utils.logD("AMOUNT sending to parent app: " + amount);
            String bankRrn = res.getBankRrn();
            String payerVpa = res.getPayerVpa();
            if (Utils.isValidString(payerVpa)) {
                data.putExtra("PAYER_VPA", payerVpa);
            }
            Utils.logD("PAYER_VPA  sending to parent app: " + payerVpa);
            if (Utils.isValidString(bankRrn)) {
                data.putExtra("BANK_RRN", bankRrn);
            }
            Utils.logD("BANK_RRN sending to parent app: " + bankRrn);
            String payerName = res.getPayerName();
            if (Utils.isValidString(payerName)) {
                data.putExtra("PAYER_NAME", payerName);
            }
            Utils.logD("PAYER_NAME sending to parent app: " + payerName);
            String fingpayTransactionId = res.getFingpayTransactionId();
            if (Utils.isValidString(fingpayTransactionId)) {
                data.putExtra("FINGPAY_TRANSACTION_ID", fingpayTransactionId);
            }
            Utils.logD("fingpayTransactionId sending to parent app: " + fingpayTransactionId);
        }
        Utils.logD("Result ok");
        // The result is set before finish so the caller receives it when this activity closes.
        setResult(Activity.RESULT_OK, data);
        finish();
    }


}
