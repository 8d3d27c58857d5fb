/*
 * Collects a withdrawal amount, finds a device location and starts a UPI collect request through
 * UpiCollectQrTask. onCreate reads the launch extras, sets up the three amount-mode toggles and
 * requests any missing permissions. Location comes from two sources: fused-provider updates, which
 * onConnected subscribes and onLocationChanged stores in lastLocation, and a GatherLocation
 * instance. connectGoogleApi, onConnected and disconnectGoogleApi share the googleApiClient and
 * locationRequest fields, and onDestroy releases both sources. A result that arrives for request
 * code 1002 is passed on unchanged to this screen's own caller.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.selbetix.fingpayupicashwithdrawal.custom.CustomAlertDialog;
import com.selbetix.fingpayupicashwithdrawal.datacache.DataSource;
import com.selbetix.fingpayupicashwithdrawal.models.MerchantLoginData;
import com.selbetix.fingpayupicashwithdrawal.models.UpiCollectQrPayDataModel;
import com.selbetix.fingpayupicashwithdrawal.utils.GatherLocation;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UpiEnterAmountScreen extends AppCompatActivity implements ProviderInstaller.ProviderInstallListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,LocationListener {

    /**
     * Permissions checked below API 33 (TIRAMISU); POST_NOTIFICATIONS is left out because that
     * permission exists only from API 33.
     */
    public final String[] legacyPermissions = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Permissions checked from API 33 on, including notification posting.
     */
    public final String[] permissions = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS};
    public final Gson gson = new Gson();
    /**
     * Reference to this activity, set in onCreate and used as the Context for dialogs, tasks and
     * listeners.
     */
    public UpiEnterAmountScreen activity;
    public String merchantId;
    public String superMerchantId;
    /**
     * Newest fused-provider fix, written only by onLocationChanged; it stays null until the first
     * fix arrives after onConnected subscribes.
     */
    public Location lastLocation;
    public LocationRequest locationRequest;
    /**
     * Set to the fixed text "name" in onCreate and copied into every pay request.
     */
    public String remarks;
    public Button generateButton;
    public DataSource dataSource;
    public GatherLocation gatherLocation;
    public EditText amountField;
    public CustomAlertDialog customDialog;
    /**
     * Amount from the AMOUNT extra; it is replaced by "" when Utils.isValidString rejects it, so
     * later code never sees null.
     */
    public String amount;
    public String partnerRequestId;
    public GoogleApiClient googleApiClient;
    public boolean readOnlyButton;
    public boolean amountChecked = false;
    public boolean editableButton;
    public boolean emptyButton;
    public TextView versionTextView;
    public String merchantPassword;
    /**
     * Holds "ReadOnlyBtn", "EditableBtn" or "EmptyBtn" once a mode is chosen at start or by a
     * toggle tap; it stays "" when no launch flag is set.
     */
    public String selectedButtonMode = "";


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.logD("requestCode " + requestCode);
        Utils.logD("data " + data);
        Utils.logD("resultCode " + resultCode);
        // The MESSAGE extra is only logged here; it does not affect what is forwarded.
        if (data != null) {
            String response = data.getStringExtra("MESSAGE");
            Utils.logD("response " + response);
        }
        // Only request code 1002 is acted on: its resultCode and data go to this screen's caller
        // as they are, and finish() returns control there. Other codes are only logged.
        switch (requestCode) {
            case 1002: {
                Utils.logD("setResult in Upi Enter Amount Screen" + data);
                Utils.logD("requestCode = " + requestCode);
                Utils.logD("resultCode = " + resultCode);
                Utils.logD("data = " + data);
                setResult(resultCode, data);
                finish();
                break;
            }
        }
    }


    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        // Reuses a request already built by connectGoogleApi or submitAmount. Otherwise it builds
        // one: high accuracy, a 30000 ms interval and updates no faster than every 5000 ms.
        if (locationRequest == null) {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30000);
            locationRequest.setFastestInterval(5000);
        }
        // Asks only when both fine and coarse location are denied, because either one is enough
        // for fused updates. The answer comes back under code 1001, separate from onCreate's code
        // 100.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
        } else if (googleApiClient != null && googleApiClient.isConnected()) {
            // Fixes go to onLocationChanged, which fills lastLocation. The Status outcome goes to
            // StatusResultCallback.
            PendingResult<Status> pendingResult = LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            pendingResult.setResultCallback(new StatusResultCallback());
        }
    }

    /**
     * Nothing happens on suspension; updates are subscribed again only when a later
     * connectGoogleApi call leads to onConnected.
     */
    @Override
    public final void onConnectionSuspended(int i) {

    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingpay_upi_activity_upi_enter_amount_screen);
        // Pads the root view by the system-bar insets, so the content is not drawn under the
        // status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        TextView editableText;
        TextView emptyText;
        TextView readOnlyText;
        Intent intent = getIntent();
        if (intent != null) {
            superMerchantId = intent.getStringExtra("2");
            merchantId = intent.getStringExtra("MERCHANT_ID");
            Utils.logD("merchant id:" + merchantId);
            merchantPassword = intent.getStringExtra("MERCHANT_PASSWORD");
            editableButton = intent.getBooleanExtra("EDITABLE_BUTTON", false);
            emptyButton = intent.getBooleanExtra("EMPTY_BUTTON", false);
            readOnlyButton = intent.getBooleanExtra("READ_ONLY_BUTTON", false);
            partnerRequestId = intent.getStringExtra("PARTNER_REQUEST_ID");
            amount = intent.getStringExtra("AMOUNT");
            // Normalising here lets the toggle handlers and the initial fill test a single
            // valid-or-empty value.
            if (!Utils.isValidString(amount)) {
                amount = "";
            }

        }
        Utils.logD("amount -in- upi enter amount screen -" + amount);
        Utils.logD("superMerchId -" + superMerchantId);
        activity = this;
        Utils.getImei(activity);
        dataSource = new DataSource(activity);
        remarks = "name";
        generateButton = findViewById(R.id.btnGenerate);
        Utils.logD("superMerchant " + dataSource.sharedPreferences.getValue("BC_SUPER_MERCANT_ID"));
        findViewById(R.id.last_trans_ll).setOnClickListener(new HistoryOpenClickListener(activity));
        Utils.logD("readOnlyButton" + readOnlyButton);
        Utils.logD("isAmountEditableButton" + editableButton);
        Utils.logD("isEmptyButton" + emptyButton);
        Utils.logD("transactionId" + partnerRequestId);
        versionTextView = findViewById(R.id.versionTv);
        Utils.logD("versionTvv" + versionTextView);
        String versionName = Utils.getVersionName(activity);
        versionTextView.setText("V" + versionName);

        // Initialize button state
        readOnlyText = findViewById(R.id.txtReadOnly);
        editableText = findViewById(R.id.txtEditable);
        emptyText = findViewById(R.id.txtEmpty);
        TextView noteText = findViewById(R.id.note_text);
        // Set note text from login response if qr_expiry_note is valid
        {
            // The login data is shared through Globals; when it or its note is missing, the note
            // view keeps its layout text.
            MerchantLoginData merchantLoginData = Globals.merchantLoginData;
            if (merchantLoginData != null) {
                String qrExpiryNote = merchantLoginData.getQrExpiryNote();
                if (Utils.isValidString(qrExpiryNote)) {
                    noteText.setText("Note : " + qrExpiryNote);
                }
            }
        }
        amountField = findViewById(R.id.edtAmount);
        // The flags are tested in the order read-only, editable, empty, so if several are true the
        // first one picks the starting mode, while every true flag still shows its toggle below.
        // If none is true, no toggle is selected and the field keeps its layout state.
        if (readOnlyButton) {
            selectedButtonMode = "ReadOnlyBtn";
            readOnlyText.setBackgroundResource(R.drawable.bg_selected);
            readOnlyText.setTextColor(getResources().getColor(android.R.color.white));
            editableText.setBackgroundResource(R.drawable.bg_disabled);
            editableText.setTextColor(getResources().getColor(android.R.color.black));
            emptyText.setBackgroundResource(R.drawable.bg_disabled);
            emptyText.setTextColor(getResources().getColor(android.R.color.black));
            amountField.setEnabled(false);
            amountField.setFocusable(false);
            amountField.setFocusableInTouchMode(false);


        } else if (editableButton) {
            selectedButtonMode = "EditableBtn";
            readOnlyText.setBackgroundResource(R.drawable.bg_disabled);
            readOnlyText.setTextColor(getResources().getColor(android.R.color.black));
            editableText.setBackgroundResource(R.drawable.bg_selected);
            editableText.setTextColor(getResources().getColor(android.R.color.white));
            emptyText.setBackgroundResource(R.drawable.bg_disabled);
            emptyText.setTextColor(getResources().getColor(android.R.color.black));
            amountField.setEnabled(true);
            amountField.setFocusable(true);
            amountField.setFocusableInTouchMode(true);
            amountField.setClickable(true);


        } else if (emptyButton) {
            selectedButtonMode = "EmptyBtn";
            readOnlyText.setBackgroundResource(R.drawable.bg_disabled);
            readOnlyText.setTextColor(getResources().getColor(android.R.color.black));
            editableText.setBackgroundResource(R.drawable.bg_disabled);
            editableText.setTextColor(getResources().getColor(android.R.color.black));
            emptyText.setBackgroundResource(R.drawable.bg_selected);
            emptyText.setTextColor(getResources().getColor(android.R.color.white));
            amountField.setText("");
            amountField.setEnabled(true);
            amountField.setFocusable(true);
            amountField.setFocusableInTouchMode(true);
            amountField.setClickable(true);

        }

        // If amount is present, set it; else clear the amount field
        if (Utils.isValidString(amount)) {
            amountField.setText(amount);
        } else {
            amountField.setText("");
        }
        // Each toggle is visible only when its launch flag is set, so the agent can switch only
        // among the modes the caller allowed.
        if (readOnlyButton) {
            readOnlyText.setVisibility(View.VISIBLE);
        } else {
            readOnlyText.setVisibility(View.GONE);
        }
        if (editableButton) {
            editableText.setVisibility(View.VISIBLE);
        } else {
            editableText.setVisibility(View.GONE);
        }
        if (emptyButton) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);

        }

        // Selecting read-only puts the launch amount back, but only when it is valid. If it is not
        // valid, text typed in another mode stays in the field and is then locked.
        readOnlyText.setOnClickListener(v -> {
            readOnlyText.setBackgroundResource(R.drawable.bg_selected);
            readOnlyText.setTextColor(getResources().getColor(android.R.color.white));
            editableText.setBackgroundResource(R.drawable.bg_disabled);
            editableText.setTextColor(getResources().getColor(android.R.color.black));
            emptyText.setBackgroundResource(R.drawable.bg_disabled);
            emptyText.setTextColor(getResources().getColor(android.R.color.black));
            if (Utils.isValidString(amount)) amountField.setText(amount);
            amountField.setEnabled(false);
            amountField.setFocusable(false);
            amountField.setFocusableInTouchMode(false);
            selectedButtonMode = "ReadOnlyBtn";

        });

        editableText.setOnClickListener(v -> {
            editableText.setBackgroundResource(R.drawable.bg_selected);
            editableText.setTextColor(getResources().getColor(android.R.color.white));
            readOnlyText.setBackgroundResource(R.drawable.bg_disabled);
            readOnlyText.setTextColor(getResources().getColor(android.R.color.black));
            emptyText.setBackgroundResource(R.drawable.bg_disabled);
            emptyText.setTextColor(getResources().getColor(android.R.color.black));
            if (Utils.isValidString(amount)) amountField.setText(amount);
            amountField.setEnabled(true);
            amountField.setFocusable(true);
            amountField.setFocusableInTouchMode(true);
            amountField.setClickable(true);
            selectedButtonMode = "EditableBtn";

        });

        // Unlike the other two toggles, this one never restores the launch amount; the field is
        // always cleared for fresh input.
        emptyText.setOnClickListener(v -> {
            emptyText.setBackgroundResource(R.drawable.bg_selected);
            emptyText.setTextColor(getResources().getColor(android.R.color.white));
            readOnlyText.setBackgroundResource(R.drawable.bg_disabled);
            readOnlyText.setTextColor(getResources().getColor(android.R.color.black));
            editableText.setBackgroundResource(R.drawable.bg_disabled);
            editableText.setTextColor(getResources().getColor(android.R.color.black));
            amountField.setText("");
            amountField.setEnabled(true);
            amountField.setFocusable(true);
            amountField.setFocusableInTouchMode(true);
            amountField.setClickable(true);
            selectedButtonMode = "EmptyBtn";

        });


        generateButton.setOnClickListener(new AmountValidateClickListener(activity));
        gatherLocation = new GatherLocation();
        // Collects the permissions not yet granted from whichever list fits the running API level.
        List<String> ungrantedPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String permission : permissions) {
                int permissionState = ContextCompat.checkSelfPermission(activity, permission);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    if (permission.equals("Manifest.permission.ACCESS_NOTIFICATION_POLICY")) {
                        Utils.logD("notification permnission included in ungranted  permissions list");
                    }
                    ungrantedPermissions.add(permission);
                }
            }

        } else {
            for (String permission : legacyPermissions) {
                int permissionState = ContextCompat.checkSelfPermission(activity, permission);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    if (permission.equals("Manifest.permission.ACCESS_NOTIFICATION_POLICY")) {
                        Utils.logD("notification permnission included in ungranted  permissions list");
                    }
                    ungrantedPermissions.add(permission);
                }
            }
        }
        Utils.logD("checkpermissions getUngrantedPermissions" + ungrantedPermissions);
        if (!ungrantedPermissions.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 on, the whole list is requested, including entries already granted;
                // below API 33 only the missing ones are requested. Both use request code 100.
                ActivityCompat.requestPermissions(activity, permissions, 100);
            } else {
                ActivityCompat.requestPermissions(activity, ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]), 100);
            }
        } else {
            // The security provider update starts only when nothing needed requesting. Its
            // callbacks, onProviderInstalled and onProviderInstallFailed, do nothing.
            ProviderInstaller.installIfNeededAsync(this, this);
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Keeps only the newest fix; submitAmount reads it when the next request is built.
        lastLocation = location;
    }

    /**
     * Builds the UPI collect request and starts it once a location is known;
     * without GPS, checks the location settings instead.
     *
     * @param tranType transaction type, also used as process type
     */
    public final void submitAmount(int tranType) {
        // When Utils.checkForGPS reports true, a request is attempted. Otherwise the branch below
        // asks Play services to check the location settings.
        if (Utils.checkForGPS(activity)) {
            // Called on every submit so the client keeps connecting; onConnected then subscribes
            // updates that fill lastLocation for later attempts.
            connectGoogleApi();
            Location agentLocation = lastLocation;
            Location gatheredLocation = gatherLocation.getLocation(activity);

            // A fix is usable only if it is non-null and neither coordinate is exactly 0.0; for
            // example, latitude 12.97 with longitude 0.0 is rejected. Either source on its own is
            // enough.
            if ((agentLocation != null && agentLocation.getLatitude() != 0.0D && agentLocation.getLongitude() != 0.0D) || (gatheredLocation != null && gatheredLocation.getLatitude() != 0.0D && gatheredLocation.getLongitude() != 0.0D)) {
                try {
                    UpiCollectQrPayDataModel payRequest = new UpiCollectQrPayDataModel();


                    String amountString = amountField.getText().toString();

                    // For tranType 3 an empty field leaves the amount unset. For any other type
                    // the text is parsed directly, and "" or "12a" makes Double.valueOf throw
                    // NumberFormatException, which the catch below handles.
                    if (tranType == 3) {
                        if (Utils.isValidString(amountString)) {
                            payRequest.setAmount(Double.valueOf(amountString));
                        }
                    } else {
                        payRequest.setAmount(Double.valueOf(amountString));
                    }
                    if (Utils.isValidString(remarks)) {
                        payRequest.setRemarks(remarks);
                    }

                    payRequest.setBcLoginId(merchantId);
                    payRequest.setPartnerRequestId(partnerRequestId);
                    // The request carries the fix that passed the check above.
                    Location agentFix = agentLocation != null && agentLocation.getLatitude() != 0.0D && agentLocation.getLongitude() != 0.0D ? agentLocation : gatheredLocation;
                    payRequest.setBcLatitude(agentFix.getLatitude());
                    payRequest.setBcLongitude(agentFix.getLongitude());
                    payRequest.setInitSource("MOBILE_APP");
                    // The same tranType is sent both as the numeric transaction type and as the
                    // process type, while the string transaction type is always "UPICW".
                    payRequest.setTransctionType(tranType);
                    payRequest.setTransactionType("UPICW");
                    payRequest.setProcessType(tranType);

                    UpiCollectQrTask upiCollectQrTask = new UpiCollectQrTask(activity);
                    upiCollectQrTask.execute(payRequest);


                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                // With no usable fix the client is reconnected and a toast is shown; the agent has
                // to submit again once a fix has arrived.
                connectGoogleApi();
                Utils.showToast(activity, getString(R.string.fingpay_cash_withdrawal_getting_location));
            }
        } else {
            // With GPS off, a new client is built on every call, replacing any earlier one, which
            // is released first. setAlwaysShow(true) asks Play services to show the settings
            // dialog without a "never" choice, and the outcome goes to
            // AmountScreenLocationSettingsCallback.
            disconnectGoogleApi();
            googleApiClient = (new GoogleApiClient.Builder(activity)).addConnectionCallbacks(UpiEnterAmountScreen.this).addOnConnectionFailedListener(UpiEnterAmountScreen.this).addApi(LocationServices.API).build();
            if (googleApiClient != null) {
                locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30000);
                locationRequest.setFastestInterval(5000);
                LocationSettingsRequest.Builder builder = (new LocationSettingsRequest.Builder()).addLocationRequest(locationRequest);
                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(new AmountScreenLocationSettingsCallback(this));
                googleApiClient.connect();
            }
        }
    }

    /**
     * Builds the client and the location request lazily, then calls connect on every call; the
     * resulting onConnected does the actual subscribing.
     */
    public final void connectGoogleApi() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(activity).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        }
        if (locationRequest == null) {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30000);
            locationRequest.setFastestInterval(5000);
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }

    }

    /**
     * Removes the location updates that onConnected subscribed and disconnects the client.
     */
    public final void disconnectGoogleApi() {
        // Updates are removed only while the client is connected, because the fused API needs a
        // connected client to remove them. The client is disconnected either way.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    @Override
    public final void onDestroy() {
        // Stops both location sources; gatherLocation is created in onCreate, so it is set by the
        // time this runs.
        disconnectGoogleApi();
        gatherLocation.removeUpdates();
        super.onDestroy();
    }

    @Override
    public final void onProviderInstalled() {
    }

    /**
     * A failed provider install is ignored: the recovery intent is not started and the screen
     * carries on.
     */
    @Override
    public final void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
    }


}
