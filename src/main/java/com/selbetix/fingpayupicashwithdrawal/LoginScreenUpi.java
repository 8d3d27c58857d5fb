/*
 * Starts a merchant login for UPI cash withdrawal once location permission and a location fix are
 * in hand, using values from the launching Intent. onCreate resets the shared Globals and reads
 * the extras. It turns the three option flags into the codes 1, 2 and 3 in processTypeList and
 * stops at the first missing or invalid value. It then requests any ungranted permissions, and
 * proceedAfterPermission runs either directly or from onRequestPermissionsResult. That method
 * needs GPS on and a non-zero fix, taken from lastLocation (filled by fused updates through the
 * GoogleApiClient callbacks) or from GatherLocation; it then hashes the password and hands a
 * LoginRequestData to LoginTask. A result returned under request code 101010 goes straight back to
 * the caller, and onDestroy releases both location sources.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.selbetix.fingpayupicashwithdrawal.custom.CustomAlertDialog;
import com.selbetix.fingpayupicashwithdrawal.datacache.DataSource;
import com.selbetix.fingpayupicashwithdrawal.models.LoginRequestData;
import com.selbetix.fingpayupicashwithdrawal.utils.GatherLocation;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

import java.util.ArrayList;

/**
 * Acts as its own GoogleApiClient connection and failure callbacks and as the fused
 * LocationListener, so the client built in initLocationClient or proceedAfterPermission reports
 * back to the methods below; the ProviderInstaller, suspension and failure callbacks are empty.
 */
public class LoginScreenUpi extends AppCompatActivity implements ProviderInstaller.ProviderInstallListener, GoogleApiClient.ConnectionCallbacks, LocationListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set to this in onCreate before any other use; it is the Context passed to Utils,
     * GatherLocation and the client builders.
     */
    public LoginScreenUpi activity;
    public DataSource dataSource;
    public TextView versionView;
    public final Gson gson = new Gson();
    public CustomAlertDialog alertDialog;
    public final String[] permissionsAll = new String[] {
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public String merchantId;
    /**
     * Raw list of Integer codes rebuilt in onCreate from the three flags and sent unchanged as the
     * process type list of the login request.
     */
    public ArrayList processTypeList = new ArrayList();

    /**
     * Read from boolean extras, false when absent; onCreate finishes unless at least one is true,
     * and readOnlyButton also demands an amount.
     */
    public boolean readOnlyButton, editableButton,emptyButton;
    public String superMerchantId, merchantPassword,partnerRequestId;

    public String amount;
    public GatherLocation gatherLocation;
    public GoogleApiClient googleApiClient;
    /**
     * Written only by onLocationChanged, so it stays null until the first fused update arrives
     * after onConnected subscribes.
     */
    public Location lastLocation;
    public LocationRequest locationRequest;
    /**
     * Request code for the fine and coarse request made in onConnected; the startup request uses
     * 100, and onRequestPermissionsResult branches on the two codes.
     */
    private static final int REQ_PERMISSION = 1001;

    /**
     * Chosen by getUngrantedPermissions below TIRAMISU; it holds the same three permissions as
     * permissionsApi33.
     */
    public final String[] permissionsPreApi33 = {
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Used from TIRAMISU on, both by getUngrantedPermissions and as the full list requested in
     * onCreate.
     */
    public final String[] permissionsApi33 = {
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Runs after validation and the permission check, either straight from onCreate or once all
     * startup permissions are granted; it relies on activity and gatherLocation being set in
     * onCreate. With GPS on it either logs in or starts gathering a fix; with GPS off it starts a
     * location settings check.
     */
    public final void proceedAfterPermission() {
        Utils.logD("proceedAfterPermission method");
        boolean isGPSEnabled = Utils.checkForGPS(activity);

        Utils.logD("isGpsEnabled method" + isGPSEnabled);

        if (isGPSEnabled) {
            Location currentLoc = lastLocation;
            Location gatheredLoc = gatherLocation.getLocation(activity);
            // A fix counts only when both coordinates are non-zero, and either source is enough: a
            // null lastLocation with a gathered fix at 28.6, 77.2 passes, while a fix at 0.0, 77.2
            // from both sources fails.
            if ((currentLoc != null && currentLoc.getLatitude() != 0.0 && currentLoc.getLongitude() != 0.0) || (gatheredLoc != null && gatheredLoc.getLatitude() != 0.0 && gatheredLoc.getLongitude() != 0.0)) {
                try {
                    LoginRequestData loginReqData = new LoginRequestData();

                    // merchantPassword is non-empty here, because onCreate returns before the
                    // permission step when it is missing; only the hash goes into the request.
                    String hashPwd = Utils.getMDHash(this.merchantPassword);
                    loginReqData.setMerchantId(merchantId);
                    loginReqData.setMerchantPin(hashPwd);
                    // A missing amount becomes 0.0. A non-numeric amount makes parseDouble throw,
                    // and the catch below stops the login and shows the error.
                    if (Utils.isValidString(amount)) {
                        // For example an amount of "100" is sent as 100.0.
                        loginReqData.setAmount(Double.parseDouble(amount));
                    }else{
                        loginReqData.setAmount(0.0);
                    }

                    loginReqData.setProcessTypeList(processTypeList);
                    LoginTask loginTask = new LoginTask(this);
                    loginTask.execute(loginReqData);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Utils.showSimpleAlert(this, throwable.toString());
                }
            } else {
                // No usable fix yet: connecting leads to onConnected, which subscribes the updates
                // that fill lastLocation, so a later call to this method can pass the check.
                initLocationClient();
                Utils.showToast(activity, getString(R.string.fingpay_cash_withdrawal_getting_location));
            }
        } else {
            // GPS is off: ask the user to enable location settings
            Utils.logD("showLocationAlert called");
            // Builds a new client on every call, replacing any earlier one, which is released first.
            // LocationSettingsCallback handles the outcome of the settings check.
            releaseLocationClient();
            googleApiClient = new GoogleApiClient.Builder(activity).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

            if (googleApiClient != null) {
                locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // Updates are requested every 30 000 ms but accepted as often as every 5 000 ms.
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                builder.setAlwaysShow(true);
                // The request built here replaces any earlier locationRequest, so onConnected and
                // initLocationClient reuse it rather than building their own.
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(new LocationSettingsCallback(this));
                // Connecting also leads to onConnected, which subscribes location updates once
                // permission is held.
                googleApiClient.connect();
            }
        }


    }

    /**
     * Builds the client and the request only when they are absent, so repeated calls reuse them,
     * and then connects so that onConnected subscribes the updates. It is called from onCreate and
     * when proceedAfterPermission finds no fix.
     */
    public final void initLocationClient() {
        if (googleApiClient == null)
            googleApiClient = new GoogleApiClient.Builder(activity).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();


        // Same settings as the other request builders: 30 s interval, 5 s fastest.
        if (locationRequest == null) {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
        }
        if (googleApiClient != null)
            googleApiClient.connect();
    }

    /**
     * Removes the location updates that onConnected subscribed and disconnects the client.
     */
    public final void releaseLocationClient() {
        if (googleApiClient != null) {
            // Removing updates needs a connected client, hence the check; a client that never
            // connected is only disconnected.
            if (googleApiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            // The field keeps the disconnected client, so a later initLocationClient reconnects
            // this same object instead of building a new one.
            googleApiClient.disconnect();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.logD("===== LoginScreenUpi =====");
        Utils.logD("requestCode = "+requestCode);
        Utils.logD("resultCode = "+resultCode);
        Utils.logD("data = "+data);

        // Under 101010 the result code and data go back unchanged to whatever launched this
        // activity, which then closes; other request codes are only logged.
        if(requestCode == 101010) {
            Utils.logD("Forwarding to Parent App");
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Subscribes to fused location updates that feed lastLocation. Without permission it requests
     * it under REQ_PERMISSION (1001), and onRequestPermissionsResult subscribes once it is granted.
     */
    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        // Guards against a connection before any request exists, using the same 30 s and 5 s
        // intervals.
        if (locationRequest == null) {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
        }
        // Permission is requested only when both fine and coarse are denied; holding either one
        // lets the subscription go ahead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQ_PERMISSION);
            return;
        }

        // Subscribing needs a connected client, which matters when onRequestPermissionsResult
        // calls this method later; StatusResultCallback receives the status of the subscription.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this).setResultCallback(new StatusResultCallback());
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingpay_upi_blank_screen);

        // System-bar padding is applied only while the root has no padding at all, so later passes
        // leave it in place; a visible keyboard then sets the bottom padding to the IME height,
        // e.g. 900 px for a 900 px keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());  // Detect keyboard height

            if (v.getPaddingTop() == 0 && v.getPaddingBottom() == 0 &&
                    v.getPaddingLeft() == 0 && v.getPaddingRight() == 0) {
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            }

            if (imeInsets.bottom > 0) {
                // Keyboard is visible: add padding for it
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), imeInsets.bottom);
            }

            return insets;
        });



        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        if (controller != null) {
            // Requests dark icons on the status and navigation bars.
            controller.setAppearanceLightStatusBars(true);
            controller.setAppearanceLightNavigationBars(true);
        }



        Utils.logD("in the login");
        activity = this;

        dataSource = new DataSource(this);
        // Clears the login, QR and status results shared through Globals so that this session
        // reads nothing left from an earlier one.
        Globals.globalText = "";
        Globals.merchantLoginData = null;
        Globals.upiCollectQrResponse = null;
        Globals.statusCheckResponseDataModel = null;
        Globals.statusCheckResponse = null;
        // Starts connecting early so fused updates may already have filled lastLocation by the
        // time proceedAfterPermission checks it.
        initLocationClient();
        versionView = findViewById(R.id.tv_version);
        String version = Utils.getVersionName(activity);
        if (Utils.isValidString(version))
            versionView.setText("Version : " + version);
        Utils.getImei(activity);
        // Created before any early return below, so onDestroy can call removeUpdates even when
        // onCreate finishes the activity.
        gatherLocation = new GatherLocation();

        Intent startIntent = getIntent();
        // The super merchant id comes under the key "2"; absent boolean extras read as false, and
        // an absent or invalid amount becomes the empty string.
        if(startIntent != null) {
            superMerchantId = startIntent.getStringExtra("2");
            merchantId = startIntent.getStringExtra("MERCHANT_ID");
            Utils.logD("merchant id:" + merchantId);
            editableButton = startIntent.getBooleanExtra("EDITABLE_BUTTON", false);
            emptyButton = startIntent.getBooleanExtra("EMPTY_BUTTON", false);
            this.readOnlyButton = startIntent.getBooleanExtra("READ_ONLY_BUTTON", false);
            merchantPassword = startIntent.getStringExtra("MERCHANT_PASSWORD");
            partnerRequestId = startIntent.getStringExtra("PARTNER_REQUEST_ID");

            amount  = startIntent.getStringExtra("AMOUNT");
            if(!Utils.isValidString(amount)) {
                amount = "";
            }

        }
        Utils.logD("readOnlyButton" + readOnlyButton);
        Utils.logD("isAmountEditableButton" + editableButton);
        Utils.logD("isEmptyButton" + emptyButton);
        Utils.logD("superMerchId" + superMerchantId);
        Utils.logD("merchantid" + merchantId);



        // Saved before any of the validation below runs.
        dataSource.sharedPreferences.save("MERCHANT_ID",merchantId);
        // Each enabled flag adds its code in a fixed order: read-only 1, editable 2, empty 3;
        // read-only plus empty gives [1, 3].
        processTypeList = new ArrayList();
        if(readOnlyButton) {
            processTypeList.add(1);
        }
        if(editableButton) {
            processTypeList.add(2);
        }

        if(emptyButton) {
            processTypeList.add(3);
        }
        Utils.logD("amount --"+ amount);
        // With no option enabled, or with read-only and no amount, the screen closes at once
        // without calling setResult.
        if(!readOnlyButton && !editableButton && !emptyButton) {
            Utils.showToast(activity,"Enable at least one option: Read Only, Editable, or Empty");
            finish();
            return;
        }
        if(readOnlyButton && !Utils.isValidString(amount)) {
            Utils.showToast(activity,"Please Send Amount to Sdk");
            finish();
            return;
        }
        // Saved before the checks below, so the value is stored even when it fails them.
        dataSource.sharedPreferences.save("BC_SUPER_MERCANT_ID",superMerchantId);

        // Checked in this order, and only the first failure is reported; the alert leaves the
        // screen open with no permission request and no login.
        if (!Utils.isValidString(superMerchantId)) {
            Utils.showSimpleAlert(this,"Super Merchant Not Passing to Sdk.");
            return;
        } else if (!Utils.isValidString(merchantId)) {
            Utils.showSimpleAlert(this,"please Merchant ID Not Passing to Sdk.");
            return;
        } else if (!Utils.isValidString(merchantPassword)){
            Utils.showSimpleAlert(this,"please pass Merchant password to Sdk.");
            return;
        }
        else if (!Utils.isValidString(partnerRequestId)){
            Utils.showSimpleAlert(this,"please pass Partner Transaction Id to Sdk.");
            return;
        }

        // Below TIRAMISU only the missing permissions are requested; from TIRAMISU on the whole
        // permissionsApi33 list is requested, both under code 100.
        ArrayList ungrantedPermissions = getUngrantedPermissions();
        Utils.logD("checkpermissions getUngrantedPermissions" + ungrantedPermissions);

        if (!ungrantedPermissions.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(activity, permissionsApi33, 100);
            } else {
                ActivityCompat.requestPermissions(activity, (String[]) ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]), 100);
            }

        } else {
            proceedAfterPermission();
        }
        // Reached only after validation passed, once the permission request has been sent or
        // proceedAfterPermission has run; the value goes under the key "2".
        dataSource.sharedPreferences.save("2",superMerchantId);

    }

    /**
     * Handles both request codes. For 100, allgranted ends true only if every result is granted:
     * [GRANTED, DENIED] stops at index 1 with false, and an empty result array leaves it false.
     * Success runs proceedAfterPermission; otherwise either a dialog offers to grant again or
     * cancel, or a toast appears.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allgranted = false;
        if (requestCode == 100) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }

            }

            if (allgranted) {
                Utils.logD("allgranted");
                proceedAfterPermission();
            } else {
                // Re-checks the current state rather than grantResults, so the dialog appears only
                // while some permission is still missing; PermissionDialogListener and
                // CancelDialogListener handle its buttons.
                if (Utils.isValidArrayList(getUngrantedPermissions())) {
                    Utils.logD("list ungrantedpermissions :" + getUngrantedPermissions().toString());

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.fingpay_cash_withdrawal_need_permissions));

                    //set message for alert dialog
                    builder.setMessage(getString(R.string.fingpay_cash_withdrawal_device_permission));

                    //performing positive action
                    builder.setPositiveButton(getString(R.string.fingpay_cash_withdrawal_grant), new PermissionDialogListener(this));
                    //performing cancel action
                    builder.setNegativeButton(getString(R.string.fingpay_cash_withdrawal_cancel_btn), new CancelDialogListener());

                    builder.show();
                } else {
                    Utils.logD("else allgranted");
                    Toast.makeText(getBaseContext(), getString(R.string.fingpay_cash_withdrawal_unable_toget_permission), Toast.LENGTH_LONG).show();
                }
            }

        } else if (requestCode == REQ_PERMISSION && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            onConnected(null);
        }
    }

    /**
     * Returns, in list order, the permissions for this SDK level that are not granted; an empty
     * list means all of them are held.
     */
    public final ArrayList getUngrantedPermissions() {
        ArrayList ungrantedPermissions = new ArrayList();
        String[] array;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            array = permissionsApi33;
        } else {
            array = permissionsPreApi33;
        }

        for (String permission : array) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                boolean notificationPermission =    permission.equals("Manifest.permission.ACCESS_NOTIFICATION_POLICY");
                if(notificationPermission) {
                    Utils.logD("notification permnission included in ungranted  permissions list");
                }

                ungrantedPermissions.add(permission);

            }
        }

        return ungrantedPermissions;
    }

    @Override
    public final void onProviderInstalled() {

    }

    @Override
    public final void onProviderInstallFailed(int errorCode, Intent intent) {

    }

    @Override
    public final void onConnectionSuspended(int i) {

    }

    /**
     * Each fused update overwrites the previous fix; proceedAfterPermission reads only the latest
     * one.
     */
    @Override
    public final void onLocationChanged(Location location) {

        lastLocation = location;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The progress dialog is dismissed only when the activity is not finishing, and any error
     * there is logged so that the location cleanup below still runs.
     */
    @Override
    public final void onDestroy() {
        try {
            if (!isFinishing())
                Utils.dismissProgressDialog();
        } catch (Exception e) {
            Utils.logE(e.toString());
        }
        // Stops both location sources before the activity goes away.
        releaseLocationClient();
        gatherLocation.removeUpdates();

        super.onDestroy();
    }
}
