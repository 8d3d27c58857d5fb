/*
 * Shows one history transaction taken from Globals.upiTransactionHistoryData, which
 * TransactionItemClickListener sets before starting this screen. Most fields are copied into their
 * TextView only when the value is a valid string, so blank or missing values keep the layout's
 * text. The status turns yellow for pending or red for failure. The root view is padded for the
 * system bars and, when it is shown, the on-screen keyboard.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.gson.Gson;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

public class UpiHistoryDetailsScreen extends AppCompatActivity {

    public TextView versionView, trIdView, bankRrnView, amountView, statusView, transTimeView, responseMsgView, vpaView, custNameView;
    /**
     * Self reference passed to Utils as the context.
     */
    public UpiHistoryDetailsScreen activity;
    private Gson gson = new Gson();

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_history_details_screen);
        activity = this;
        // Edge-to-edge lets content draw under the system bars, so the listener below pads the
        // root view to keep it clear of them.
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime());

            // Apply system bar insets, or the keyboard bottom inset when it is shown
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Example: a bar bottom inset of 48 and a keyboard inset of 700 give a bottom padding
            // of 700; with the keyboard hidden its inset is 0 and 48 stays.
            if (keyboardInsets.bottom > 0) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), keyboardInsets.bottom);
            }
            // The insets are returned rather than consumed, so child views still receive them.
            return insets;

        });
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(true);  // true for dark icons on a light background
            insetsController.setAppearanceLightNavigationBars(true); // true for dark icons on the navigation bar
        }
        versionView = findViewById(R.id.tv_version);
        String version = Utils.getVersionName(activity);
        // The label keeps its layout text when no version name is found.
        if (Utils.isValidString(version)) {
            version = "Version : " + version;
            versionView.setText(version);
        }
        TextView screenNameView = findViewById(R.id.tv_screen_name);
        String name = getString(R.string.transaction_history);
        screenNameView.setText(name);
        vpaView = findViewById(R.id.tv_vpa);
        trIdView = findViewById(R.id.tv_tr_id);
        amountView = findViewById(R.id.tv_amount);
        statusView = findViewById(R.id.tv_status);
        transTimeView = findViewById(R.id.tv_trans_time);
        responseMsgView = findViewById(R.id.tv_response_msg);
        custNameView = findViewById(R.id.tv_cust_name);
        bankRrnView = findViewById(R.id.tv_bank_rrn);
        // Without a stored transaction the screen shows only the layout defaults.
        if (Globals.upiTransactionHistoryData != null) {
            String transTime = Globals.upiTransactionHistoryData.getTransactionDate();
            if (Utils.isValidString(transTime)) {
                transTimeView.setText(transTime);
            }
            String status = Globals.upiTransactionHistoryData.getTxnStatus();
            if (Utils.isValidString(status)) {
                statusView.setText(status);
                // Matching ignores case; any other status, such as SUCCESS, keeps the layout's
                // text colour.
                if (status.equalsIgnoreCase("PENDING")) {
                    statusView.setTextColor(getResources().getColor(R.color.yellow));
                } else if (status.equalsIgnoreCase("FAILURE")) {
                    statusView.setTextColor(getResources().getColor(R.color.red));
                }
            }
            String trId = Globals.upiTransactionHistoryData.getFingpayTransactionId();
            if (Utils.isValidString(trId)) {
                trIdView.setText(trId);
            }
            String bankRrn = Globals.upiTransactionHistoryData.getBankRrn();
            if (Utils.isValidString(bankRrn)) {
                bankRrnView.setText(bankRrn);
            }
            String payerVpa = Globals.upiTransactionHistoryData.getPayerVpa();
            if (Utils.isValidString(payerVpa)) {
                vpaView.setText(payerVpa);
            }
            // Numeric text such as "250.5" is shown formatted. A missing or non-numeric amount
            // keeps the layout text, like the other fields.
            try {
                // Double.parseDouble throws NullPointerException for null and
                // NumberFormatException for text such as "abc", which is why both are caught
                // together.
                double amt = Double.parseDouble(Globals.upiTransactionHistoryData.getPayerAmount());
                String amount = Utils.getFormattedPrice(amt);
                amountView.setText(amount);
            } catch (NullPointerException | NumberFormatException e) {
            }
            String custName = Globals.upiTransactionHistoryData.getPayerName();
            if (Utils.isValidString(custName)) {
                custNameView.setText(custName);
            }
            String message = Globals.upiTransactionHistoryData.getResponseMessage();
            if (Utils.isValidString(message)) {
                responseMsgView.setText(message);
            }
        }
    }
}
