/*
 * Shows the screen reached when a QR code expires: it pads the root view for the system bars,
 * labels the app version with a leading V, and gives the home button a QrExpiredCloseListener
 * built with this activity.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

public class QrExpiredScreen extends AppCompatActivity {

    public QrExpiredScreen activity;

    public TextView versionText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_qr_expired_screen);
        // Edge-to-edge drawing puts content under the system bars; the inset padding keeps the
        // layout's views clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        activity = this;
        versionText = findViewById(R.id.versionTv);
        Utils.logD("versionTvv"+versionText);

        String versionName = Utils.getVersionName(activity);
        // For example, a version name of 2.1 is shown as V2.1.
        versionText.setText("V"+versionName);

        Button home = findViewById(R.id.return_of_home);

        home.setOnClickListener(new QrExpiredCloseListener(QrExpiredScreen.this));

    }
}
