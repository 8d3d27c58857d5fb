/*
 * Test host screen that collects a super merchant id, merchant id, password and amount plus three
 * option checkboxes, prefilled with sample values. Both buttons share one MainButtonClickListener.
 * onActivityResult shows in transactionText the transaction details returned under request code 1,
 * or clears the text on cancel. onCreate also logs any launch extras, initialises Firebase and
 * requests whichever entries of permissions are not granted.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.firebase.FirebaseApp;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public EditText superMerchantInput;
    public EditText merchantIdInput;
    public EditText passwordInput;
    public EditText amountInput;
    public TextView transactionText;
    public CheckBox emptyCheckBox;
    public CheckBox editableCheckBox;
    public CheckBox readOnlyCheckBox;


    /**
     * Empty, so the check loop in onCreate finds nothing to request.
     */
    public final String[] permissions = {};

    public MainActivity activity;
    public SharedPreferences preferences;
    public final String defaultPin = "1234";


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                } else {
                    break;
                }

            }

        }
    }

    /**
     * Built at field initialisation with this activity and attached to both buttons in onCreate.
     */
    public final MainButtonClickListener clickListener = new MainButtonClickListener(this);

    /**
     * Branch order matters: code 101 returns first whatever the result; code 1 with RESULT_OK
     * shows the details; RESULT_CANCELED under any other code shows a toast and clears the text.
     * For example, code 1 with RESULT_CANCELED skips the second branch and lands in the third.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.logD("requestCode = "+requestCode);
        Utils.logD("resultCode = "+resultCode);
        Utils.logD("data = "+data);

        if (requestCode == 101) {
            ActivityCompat.checkSelfPermission(this, permissions[0]);

            return;
        }
       else if (resultCode == RESULT_OK && requestCode == 1) {
            // With RESULT_OK but no Intent, only a toast appears and the previous text stays.
            if (data != null) {
                // Absent string extras read as null and appear as "null" in the text; TRANS_STATUS
                // defaults to false.
                String message = data.getStringExtra("MESSAGE");
                boolean transStatus = data.getBooleanExtra("TRANS_STATUS", false);
                String txnId = data.getStringExtra("PARTNER_REQUEST_ID");
                String timeStamp = data.getStringExtra("TRANS_TIMESTAMP");
                String bankRRN = data.getStringExtra("BANK_RRN");
                String payerName = data.getStringExtra("PAYER_NAME");
                String amount = data.getStringExtra("AMOUNT");
                String payerVpa = data.getStringExtra("PAYER_VPA");
                String fingPayTxtId = data.getStringExtra("FINGPAY_TRANSACTION_ID");

                Utils.logD("Message: " + message);
                Utils.logD("Status: " + transStatus);
                Utils.logD("Txn Id: " + txnId);
                Utils.logD("Timestamp: " + timeStamp);
                Utils.logD("Bank RRN: " + bankRRN);
                Utils.logD("Payer Name : " + payerName);
                Utils.logD("Amount : " + amount);
                Utils.logD("Payer VPA : " + payerVpa);
                Utils.logD("Fingpay Txn Id : " + fingPayTxtId);

                transactionText.setText("Message : " + message + ", Status : " + transStatus + " , Txn Id : " + txnId + " , Timestamp : " + timeStamp + " , Bank RRN : " + bankRRN
                          + " , Payer Name : " + payerName + " ,Amount " + amount
                          + " ,payerVpa "+ payerVpa
                          +", fingpayTxnId "+ fingPayTxtId
                );
                transactionText.setVisibility(View.VISIBLE);
            } else {
                Utils.showToast(activity, "no data");
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(activity, "cancelled", Toast.LENGTH_SHORT).show();
            transactionText.setText("");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fingpay_upi_activity_main);

        EdgeToEdge.enable(this);
        // Each insets pass sets the root padding to the system bar insets, replacing any earlier
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        if (controller != null) {
            controller.setAppearanceLightStatusBars(true);
            controller.setAppearanceLightNavigationBars(true);
        }

        activity = this;
        Utils.logD("main activity called");
        // Private preferences file, used below to record the requested permission.
        preferences = getSharedPreferences("camera_test", MODE_PRIVATE);
        superMerchantInput = findViewById(R.id.et_super_merchant_id);
        merchantIdInput = findViewById(R.id.et_merchantid);
        passwordInput = findViewById(R.id.et_password);
        amountInput = findViewById(R.id.et_amount);

        emptyCheckBox = findViewById(R.id.empty_cb);
        editableCheckBox = findViewById(R.id.editable_cb);
        readOnlyCheckBox = findViewById(R.id.readonly_cb);

        // Sample values prefilled for testing; the user can edit them before pressing a button.
        merchantIdInput.setText("demo_merchant");
        amountInput.setText("100");
        passwordInput.setText("<merchant-password>");
        superMerchantInput.setText("2");

        Button fingpayButton = findViewById(R.id.btn_fingpay);
        Button historyButton = findViewById(R.id.btn_history);
         transactionText = findViewById(R.id.tv_transaction);


        fingpayButton.setOnClickListener(clickListener);
        historyButton.setOnClickListener(clickListener);
        Intent intent = getIntent();
        // Logs every extra through getString, which gives null for values that are not strings.
        if (intent.getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Utils.logD("Key: " + key + " Value: " + getIntent().getExtras().getString(key));
            }
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.get("data") != null) {
                    Utils.logD("Data sample activity called: " + extras.get("data").toString());
                }
            }
        }

        // Initialises Firebase with this activity as the context.
        FirebaseApp.initializeApp(this);

        ArrayList ungrantedPermissions = new ArrayList();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.add(permission);
            }
        }

        // Entered only when some permission is missing; after sending the request it commits
        // permissions[0] as true to preferences synchronously.
        if (!ungrantedPermissions.isEmpty()) {

            ActivityCompat.requestPermissions(this, (String[]) ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]), 100);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(permissions[0], true);
            editor.commit();

        }
    }

    /**
     * True when text remains after trim: null, "" and "  " give false, while " a " gives true.
     */
    public static boolean isNotBlank(String data) {
        return data != null && data.trim().length() > 0;
    }
}
