/*
 * Static helpers used across the app: preference-backed checks (daily timestamps, amount limits,
 * the gzip flag), date and amount formatting, input validators, device identifiers, dialogs,
 * toasts, keyboard control, and Gson parsing of HTTP responses. The stateful parts live in static
 * fields: one ProgressDialog that each new progress dialog replaces, and one MediaPlayer with a
 * queue of audio resource ids. Audio runs from playAudioList to playAudio, then to
 * PlaybackCompletionListener and releasePlayer, and playAudioList starts a new clip only after the
 * previous player has been released. updateTimeStamp writes today's date under a key and
 * checkIfCalledToday compares against it. Each preference read builds a fresh DataSource on that
 * call.
 */
package com.selbetix.fingpayupicashwithdrawal.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selbetix.fingpayupicashwithdrawal.R;
import com.selbetix.fingpayupicashwithdrawal.custom.CustomAlertDialog;
import com.selbetix.fingpayupicashwithdrawal.custom.Installation;
import com.selbetix.fingpayupicashwithdrawal.datacache.DataSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Utils {
    /**
     * The single player in use. It is non-null from playAudio until releasePlayer clears it, and
     * playAudioList uses that null test to decide whether to start playback.
     */
    private static MediaPlayer mPlayer;
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * The most recently created progress dialog. Each getter dismisses it before replacing it, so
     * at most one tracked dialog is showing.
     */
    private static ProgressDialog dialog;
    /**
     * Queue of raw audio resource ids filled by playAudioList and read by nextAudio. It is public
     * and may be swapped for a new list.
     */
    public static ArrayList<Integer> audioList = new ArrayList<>();
    /**
     * Resource id passed to the latest playAudio call, 0 until then. nextAudio looks up the entry
     * that follows it.
     */
    private static int lastPlayAudio = 0;
    /**
     * One Gson instance reused by every parse method.
     */
    private static Gson gson = new Gson();
    /**
     * Shared callback whose onCreateActionMode returns false, which makes the framework abort any
     * action mode it is handed to.
     */
    public static ActionMode.Callback callback = new EmptyActionModeCallback();
    /**
     * Index into Thread.getStackTrace() used by the caller-location helpers. It depends on a fixed
     * call depth between the logging code and the frame being reported.
     */
    private static final int STACK_TRACE_LEVELS_UP = 5;

    /**
     * Asks the package manager for the given package name. Only NameNotFoundException maps to
     * false, so any other failure propagates.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Prepares audio output before a clip. With the speakerphone off the ringer mode is set to
     * normal, and the music stream is asked for volume 100 whenever its current level differs.
     */
    private static void audioManager(Context mContext) {
        AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

        int audioVol=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (!audioManager.isSpeakerphoneOn())
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        if (audioVol != 100)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,100,AudioManager.FLAG_ALLOW_RINGER_MODES);
    }

    /**
     * Checks only the GPS provider, so a device that locates by network alone still reports false.
     */
    public static boolean checkForGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Reads the date saved by updateTimeStamp and compares it with today's yyyy-MM-dd in the
     * device time zone. A missing or blank value becomes the empty string and so reads as not
     * called today.
     */
    public static boolean checkIfCalledToday(Context context, String prefKey) {
        DataSource dataSource = new DataSource(context);
        String lastTimeStampDate = dataSource.sharedPreferences.getValue(prefKey);
        if (!isValidString(lastTimeStampDate))
            lastTimeStampDate = "";
        final String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return lastTimeStampDate.equals(currentDateString);
    }

    /**
     * Same comparison as checkIfCalledToday but without the blank check, so the stored value must
     * be present.
     */
    public static boolean checkIfCalledTodayDate(Context context, String prefKey) {
        DataSource dataSource = new DataSource(context);
        String lastTimeStampDate = dataSource.sharedPreferences.getValue(prefKey);
        final String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return lastTimeStampDate.equals(currentDateString);
    }

    /**
     * Scales by densityDpi/160: at 320 dpi, 10 dp becomes 20 px, and at 480 dpi it becomes 30 px.
     */
    public static Float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Copies the whole stream into memory as UTF-8 text, reading to the end and leaving the stream
     * for the caller to close.
     */
    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        StringWriter writer = new StringWriter();
        IOUtils.copy(inputStream, writer, StandardCharsets.UTF_8);
        String theString = writer.toString();
        return theString;
    }

    /**
     * Inverse of convertDpToPixel: at 320 dpi, 20 px gives 10 dp.
     */
    public static Float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Dims the view to half opacity and turns off both clicking and the enabled state; enableView
     * restores all three.
     */
    public static void disableView(View view) {
        view.setAlpha(0.5f);
        view.setClickable(false);
        view.setEnabled(false);
    }

    /**
     * Acts only on the dialog stored by the progress dialog getters. Dialogs created elsewhere are
     * untouched, and with none showing it does nothing.
     */
    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Hides the soft keyboard for the window holding the view, using the view's window token, so
     * the view must be attached.
     */
    public static void dissmissKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void enableView(View view) {
        view.setAlpha(1.0f);
        view.setClickable(true);
        view.setEnabled(true);
    }

    /**
     * Reads the uid attribute of the first PrintLetterBarcodeData element in an XML string. A
     * missing element leaves element null, the getAttribute call throws, and the catch returns
     * null. A present element without uid gives an empty string, as DOM getAttribute does.
     */
    public static String getAadhaar(String input) {
        String aadhaar = null;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // do not expand entity references from untrusted scanned input
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(new InputSource(new StringReader(input)));
            doc.getDocumentElement().normalize();
            NodeList nList = doc.getElementsByTagName("PrintLetterBarcodeData");
            Element element = (Element) nList.item(0);
            aadhaar = element.getAttribute("uid");
        } catch (Exception e) {
            // unparsable input yields null
        }
        return aadhaar;
    }

    /**
     * Appends the decimal part as text: "250" becomes "250.00". The input is expected to be a
     * whole number.
     */
    public static String getAmountFormat(String amount) {
        StringBuilder sb = new StringBuilder(amount);
        sb.append(".00");
        return sb.toString();
    }

    /**
     * Takes the source file name of the reported frame, so Foo.java gives Foo; a frame without a
     * file name gives an empty string.
     */
    private static String getClassName() {
        String className = Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP].getFileName();
        // strip the ".java" extension
        return isValidString(className) ? className.substring(0, className.length() - 5) : "";
    }

    /**
     * Builds a prefix like "[Foo.bar()-42]: ". All three frame helpers are called from here at the
     * same depth, so one stack index serves all of them.
     */
    private static String getClassNameMethodNameAndLineNumber() {
        return "["+getClassName()+"."+getMethodName()+"()"+"-"+getLineNumber()+"]: ";
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean getConnectivityStatus(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    /**
     * Returns epoch milliseconds as plain decimal digits with no separators.
     */
    public static String getCurrentTime() {
        long millis = System.currentTimeMillis();
        return millis+"";
    }

    /**
     * Formats with the given SimpleDateFormat pattern in the default locale and time zone. An
     * invalid pattern throws IllegalArgumentException.
     */
    public static String getDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String str = sdf.format(date);
        return str;
    }


    /**
     * Always two decimals, with grouping symbols from the default locale, so 12345.5 gives
     * 12,345.50 in an English locale. Rounding uses DecimalFormat's default half-even mode.
     */
    public static String getFormattedPrice(double amount) {
        DecimalFormat formatter = new DecimalFormat("#,##,##,##0.00");
        return formatter.format(amount);
    }

    /**
     * No grouping and always two decimals: 1234.5 gives 1234.50. Because every integer digit is
     * optional, 0.5 gives .50.
     */
    public static String getFormattedPrice2(double amount) {
        DecimalFormat formatter = new DecimalFormat("#####.00");
        return formatter.format(amount);
    }

    /**
     * Turns an ISO local date-time whose time part is 14:05:09 into 12-hour text, 02:05:09 PM.
     * From API 26 java.time does the parsing; older devices use SimpleDateFormat with the same
     * layout. Any failure is printed and returns an empty string.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static String getFormattedTime(String time) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                LocalDateTime localDate = LocalDateTime.parse(time);
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("hh:mm:ss a");
                return localDate.format(formatter);

            } else {
                DateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                Date formatUtilsDate = formatDateTime.parse(time);
                DateFormat formatTime = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());
                return formatTime.format(formatUtilsDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Returns a random UUID created once per installation: the first call writes it to
     * INSTALLATION in the app files directory, later calls read it back, and the value is cached
     * in Installation.installationId. The lock on Installation.class stops two threads from both
     * creating the file. Every call also saves the id under the IMEI preference, and a file error
     * becomes a RuntimeException.
     */
    public static String getImei(Context context) {
        String sID;
        synchronized (Installation.class) {
            if (Installation.installationId == null) {
                File installation = new File(context.getFilesDir(), "INSTALLATION");
                try {
                    if (!installation.exists()) {
                        FileOutputStream out = new FileOutputStream(installation);
                        out.write(UUID.randomUUID().toString().getBytes());
                        out.close();
                    }
                    RandomAccessFile file = new RandomAccessFile(installation, "r");
                    // The whole file is the id, so its length sizes the buffer.
                    byte[] bytes = new byte[(int) file.length()];
                    file.readFully(bytes);
                    file.close();
                    Installation.installationId = new String(bytes);
                } catch (Exception e) {
                    Utils.logD("error");
                    throw new RuntimeException(e);
                }
            }
            sID = Installation.installationId;
        }
        DataSource dataSource = new DataSource(context);
        dataSource.sharedPreferences.save("IMEI", sID);
        return sID;
    }



    private static int getLineNumber() {
        return Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP].getLineNumber();
    }

    /**
     * Lowercase hex MD5 of the string's bytes in the platform charset. It returns null only if MD5
     * is unavailable.
     */
    public static String getMDHash (String s){
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
            m.reset();
            m.update(s.getBytes());
            byte[] digest = m.digest();
            // Signum 1 makes the digest read as positive, so a leading 1 bit cannot produce a
            // minus sign.
            BigInteger bigInt = new BigInteger(1, digest);
            // BigInteger drops leading zero digits, so a digest starting with byte 0x0A yields 31
            // hex characters before padding.
            String hashtext = bigInt.toString(16);
            // zero pad to the full 32 chars
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }
            return hashtext;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Method name of the reported frame, or an empty string when it is blank.
     */
    private static String getMethodName() {
        String methodName = Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP].getMethodName();
        return isValidString(methodName) ? methodName : "";
    }

    /**
     * Converts dd/MM/yyyy into the day without a leading zero, the short month name in the default
     * locale, an apostrophe and a two-digit year; the '' in the pattern writes one literal quote.
     * Unparsable input is logged and returns an empty string.
     */
    public static String getMiniStatementDate(String strDate){
        try {
            DateFormat sourceFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = sourceFormat.parse(strDate);
            if(date != null) {
                // Format the string
                DateFormat formatter = new SimpleDateFormat("d MMM ''yy");
                return formatter.format(date);
            }else {
                return "";
            }
        } catch (ParseException e) {
            logE(e.toString());
            return "";
        }
    }

    /**
     * Dismisses any dialog still tracked, then shows a non-cancelable one with black message text.
     * Callers close it through dismissProgressDialog.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        dismissProgressDialog();
        dialog = new ProgressDialog(context, R.style.StyledDialog);
        SpannableString string = new SpannableString("Loading. Please wait...");
        string.setSpan(new ForegroundColorSpan(Color.BLACK), 0, string.length(), 0);
        dialog.setMessage(string);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }


    /**
     * Returns the Wi-Fi MAC address when the system exposes a real one, otherwise the Android ID,
     * and an empty string when neither is available.
     */
    public static String getUniqueDeviceId (Context context){
        WifiManager wifiMan = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String macAddress = wifiInfo.getMacAddress();
        if(macAddress == null)
            macAddress = "";
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Android 6 and later hide the Wi-Fi MAC behind one placeholder for every device, so the
        // Android ID stands in for it.
        if((macAddress.isEmpty() || macAddress.equals("02:00:00:00:00:00")) && androidId != null)
            macAddress = androidId;
        return macAddress;
    }

    /**
     * Like getProgressDialog but with the caller's text and an animated drawable. A failure during
     * setup or show is logged, and the dialog is still stored and returned, possibly not showing.
     */
    public static ProgressDialog getUpdatesProgressDialog(Context context, String clientName) {
        dismissProgressDialog();
        dialog = new ProgressDialog(context, R.style.StyledDialog);
        try {
            SpannableString string = new SpannableString(clientName);
            string.setSpan(new ForegroundColorSpan(Color.BLACK), 0, string.length(), 0);
            dialog.setMessage(string);
            dialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress_animation));
            dialog.setCancelable(false);
            dialog.show();
        }catch (Exception e) {
            logE(e.toString());
        }
        return dialog;
    }

    /**
     * Returns a fixed version code string and does not read the package info.
     */
    public static String getVersion(Context context) {
        String ver = "3";
        Utils.logD("Version Code : " + ver);
        return ver;
    }

    /**
     * Fixed version name, returned as is.
     */
    public static String getVersionName(Context context){
        String version = "2.3";
        return version;
    }

    /**
     * Inclusive range check against AEPS_MIN_PREF and AEPS_MAX_PREF. A missing or non-numeric
     * bound stays 0.0, so with no max stored only amounts of 0 or less pass. For example, min 100
     * and max 10000 accept 500 and 10000 but reject 50. A non-numeric value throws
     * NumberFormatException to the caller.
     */
    public static boolean isAEPSAmountValid(Context context, String value) {
        boolean isAmountValid = false;
        DataSource dataSource = new DataSource(context);

        double amountValue = Double.valueOf(value);
        double minAmountPref = 0.0;
        String amountMinPref = dataSource.sharedPreferences.getValue("AEPS_MIN_PREF");
        if(isValidString(amountMinPref)){
            try {
                minAmountPref = Double.valueOf(amountMinPref);
            }catch (NumberFormatException nfe){
            }
        }
        double maxAmountPref = 0.0;
        String amountMaxPref = dataSource.sharedPreferences.getValue("AEPS_MAX_PREF");
        if(isValidString(amountMaxPref)) {
            try {
                maxAmountPref = Double.valueOf(amountMaxPref);
            } catch (NumberFormatException nfe) {
            }
        }
        if(amountValue >= minAmountPref && amountValue <= maxAmountPref){
            isAmountValid = true;
        }
        return isAmountValid;
    }


    /**
     * Parses both dd-MM-yyyy strings and returns true when fromDate is on or before toDate, equal
     * dates included. A parse failure is printed and returns false.
     */
    public static boolean isBefore(String fromDate, String toDate){
        try {
            DateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date from = simpleDateFormat.parse(fromDate);
            Date to = simpleDateFormat.parse(toDate);
            if(from.after(to)){
                return false;
            }else if(from.before(to) || from.equals(to)){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Same inclusive check as isAEPSAmountValid, bounded by CASHDEPOSIT_MIN_PREF and
     * CASHDEPOSIT_MAX_PREF.
     */
    public static boolean isCdAmountValid(Context context, String value) {
        boolean isAmountValid = false;
        DataSource dataSource = new DataSource(context);

        double amountValue = Double.valueOf(value);
        double minAmountPref = 0.0;
        String amountMinPref = dataSource.sharedPreferences.getValue("CASHDEPOSIT_MIN_PREF");
        if(isValidString(amountMinPref)){
            try {
                minAmountPref = Double.valueOf(amountMinPref);
            }catch (NumberFormatException nfe){
            }
        }
        double maxAmountPref = 0.0;
        String amountMaxPref = dataSource.sharedPreferences.getValue("CASHDEPOSIT_MAX_PREF");
        if(isValidString(amountMaxPref)) {
            try {
                maxAmountPref = Double.valueOf(amountMaxPref);
            } catch (NumberFormatException nfe) {
            }
        }
        if(amountValue >= minAmountPref && amountValue <= maxAmountPref){
            isAmountValid = true;
        }
        return isAmountValid;
    }

    /**
     * The minimum is fixed at 500 and the maximum comes from CASHWITHDRAWAL_MAX_PREF. With a max
     * of 10000, 499.99 fails and 500 passes.
     */
    public static boolean isCwAmountValid(Context context, String value) {
        boolean isAmountValid = false;
        DataSource dataSource = new DataSource(context);

        double amountValue = Double.valueOf(value);
        double minAmountPref = 0.0;
        String amountMinPref = "500";
        if(isValidString(amountMinPref)){
            try {
                minAmountPref = Double.valueOf(amountMinPref);
            }catch (NumberFormatException nfe){
            }
        }
        double maxAmountPref = 0.0;
        String amountMaxPref = dataSource.sharedPreferences.getValue("CASHWITHDRAWAL_MAX_PREF");
        if(isValidString(amountMaxPref)) {
            try {
                maxAmountPref = Double.valueOf(amountMaxPref);
            } catch (NumberFormatException nfe) {
            }
        }
        if(amountValue >= minAmountPref && amountValue <= maxAmountPref){
            isAmountValid = true;
        }
        return isAmountValid;

    }

    /**
     * Matches the whole sequence against the platform email pattern; null input throws.
     */
    public static boolean isEmailValid(CharSequence email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Same inclusive check, bounded by FUNDSTRANSFER_MIN_PREF and FUNDSTRANSFER_MAX_PREF.
     */
    public static boolean isFtAmountValid(Context context, String value) {
        boolean isAmountValid = false;
        DataSource dataSource = new DataSource(context);

        double amountValue = Double.valueOf(value);
        double minAmountPref = 0.0;
        String amountMinPref = dataSource.sharedPreferences.getValue("FUNDSTRANSFER_MIN_PREF");
        if(isValidString(amountMinPref)){
            try {
                minAmountPref = Double.valueOf(amountMinPref);
            }catch (NumberFormatException nfe){
            }
        }
        double maxAmountPref = 0.0;
        String amountMaxPref = dataSource.sharedPreferences.getValue("FUNDSTRANSFER_MAX_PREF");
        if(isValidString(amountMaxPref)) {
            try {
                maxAmountPref = Double.valueOf(amountMaxPref);
            } catch (NumberFormatException nfe) {
            }
        }
        if(amountValue >= minAmountPref && amountValue <= maxAmountPref){
            isAmountValid = true;
        }
        return isAmountValid;
    }

    /**
     * True only when GZIP_ENABLED holds true in any letter case; a missing or other value gives
     * false.
     */
    public static boolean isGzipEnabled(Context context) {
        DataSource dataSource = new DataSource(context);
        String pref = dataSource.sharedPreferences.getValue("GZIP_ENABLED");
        return isValidString(pref)&&pref.equalsIgnoreCase("TRUE");
    }

    /**
     * Same inclusive check, bounded by UPI_MIN_PREF and UPI_MAX_PREF.
     */
    public static boolean isUPIAmountValid(Context context, String value) {
        boolean isAmountValid = false;
        DataSource dataSource = new DataSource(context);

        double amountValue = Double.valueOf(value);
        double minAmountPref = 0.0;
        String amountMinPref = dataSource.sharedPreferences.getValue("UPI_MIN_PREF");
        if(isValidString(amountMinPref)){
            try {
                minAmountPref = Double.valueOf(amountMinPref);
            }catch (NumberFormatException nfe){
            }
        }
        double maxAmountPref = 0.0;
        String amountMaxPref = dataSource.sharedPreferences.getValue("UPI_MAX_PREF");
        if(isValidString(amountMaxPref)) {
            try {
                maxAmountPref = Double.valueOf(amountMaxPref);
            } catch (NumberFormatException nfe) {
            }
        }
        if(amountValue >= minAmountPref && amountValue <= maxAmountPref){
            isAmountValid = true;
        }
        return isAmountValid;
    }

    /**
     * False for a null or empty list.
     */
    public static boolean isValidArrayList(ArrayList<?> checkArrayList) {
        if((checkArrayList == null) || (checkArrayList.size()<=0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null, empty and whitespace-only strings all count as invalid.
     */
    public static boolean isValidString(String checkString) {
        if((checkString == null) || (checkString.trim().length()<=0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the id that follows lastPlayAudio in audioList. The loop leaves index at the match
     * position plus one, so [A, B, C] with B last played returns C. If C was last played, index 3
     * is past the end; if nothing matched, index is -1. Both cases throw inside the try and return
     * -1.
     */
    public static int nextAudio() {
        int index = 0;
        boolean found = false;
        for ( Integer audio : audioList) {
            index++;
            // The Integer element is unboxed, so ids compare by value.
            if (lastPlayAudio == audio) {
                found = true;
                break;
            }
        }
        // no match makes the lookup below fail and return -1
        if (!found) {
            index = -1;
        }
        try {
            int next_audio = audioList.get(index);
            return lastPlayAudio == next_audio ? nextAudio() : next_audio;
        }catch (Exception e) {
            Utils.logE(e.toString());
            return -1;
        }
    }

    /**
     * Reads JSON from the stream into cls with the shared Gson, using the platform default
     * charset. Any failure is stored in Globals.globalText, logged, and rethrown as
     * FingPayException with the localized parse messages. The stream is not closed here.
     */
    public static Object parseResponse(InputStream is, Class<?> cls, Context mContext) throws FingPayException {
        Object response = null;
        try {
            logD("parseResponse");
            Reader reader = new InputStreamReader(is);
            response = gson.fromJson(reader, cls);
        } catch (Exception e) {
            Globals.globalText = e.toString();
            logE("Exception occurred in parseResponse() : "+e.toString());
            e.printStackTrace();
            throw new FingPayException(mContext.getString(R.string.fingpay_cash_withdrawal_parse_display_msg),
                    mContext.getString(R.string.fingpay_cash_withdrawal_parse_detailed_msg));
        }
        return response;
    }

    /**
     * Same steps as the four-argument parseResponse, including the gzip branch and error handling,
     * except that nothing is logged.
     */
    public static Object parseResponseLogin(InputStream is, Class<?> cls, boolean gzip, Context mContext) throws FingPayException {
        Object response = null;
        try {
            // A gzip body is decompressed whole into a UTF-8 string before Gson sees it, which is
            // what lets the character filter below run.
            if (gzip) {
                BufferedInputStream gzipInputStream = new BufferedInputStream(new GZIPInputStream(is));
                logD("Gzipped");
                String s= org.apache.commons.io.IOUtils.toString(gzipInputStream, "UTF-8");
                // Removes control characters U+0000 to U+001F, including newlines and tabs, and
                // every character from U+0080 to U+00FF, such as accented Latin letters.
                // Characters above U+00FF remain.
                s = s.replaceAll("[\\x00-\\x1F\\x80-\\xFF]", "");
                // Only this path closes the source stream; the plain path leaves it open for the
                // caller.
                is.close();
                response = gson.fromJson(s, cls);
                return response;
            }
            Reader reader = new InputStreamReader(is);
            response = gson.fromJson(reader, cls);
        } catch (Exception e) {
            Globals.globalText = e.toString();
            throw new FingPayException(mContext.getString(R.string.fingpay_cash_withdrawal_parse_display_msg),
                    mContext.getString(R.string.fingpay_cash_withdrawal_parse_detailed_msg));
        }
        return response;

    }

    /**
     * Records the id as last played, then creates and starts a new player whose completion
     * listener releases it. MediaPlayer.create returns null when the resource cannot be prepared;
     * that, like any other failure here, is only logged.
     */
    public static void playAudio(Context context,int audio) {
        try {
            audioManager(context);

            lastPlayAudio = audio;
            mPlayer = MediaPlayer.create(context, audio);
            mPlayer.setVolume(100f, 100f);
            mPlayer.setOnCompletionListener(new PlaybackCompletionListener());
            mPlayer.start();
        }catch (Exception e) {
            Utils.logE(e.toString());
        }
    }

    /**
     * Queues an audio id and starts it only when no player is active. Adding an id already in the
     * queue restarts the queue with just that id, so with [A, B] queued, adding A leaves [A].
     */
    public static void playAudioList(Context context, int audio) {
        if (audioList == null) {
            audioList = new ArrayList<>();
        }
        if (audioList.contains(audio)) {
            audioList = new ArrayList<>();
        }

        audioList.add(audio);
        if (mPlayer == null) {
            audioManager(context);
            playAudio(context, audio);
        }
    }

    /**
     * Stops and frees the shared player, then nulls the field so playAudioList may start the next
     * clip. Any exception is logged, and the steps after the one that failed do not run.
     */
    public static void releasePlayer() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        }catch (Exception e) {
            Utils.logE(e.toString());
        }
    }

    /**
     * Rounds to at most two decimals and drops trailing zeros: 3.14159 gives 3.14 and 2.5 stays
     * 2.5. Halves round half-even, DecimalFormat's default.
     */
    public static double roundTwoDecimals(double d) {
        // English symbols give the "." that Double.valueOf reads, whatever the device locale.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return Double.valueOf(twoDForm.format(d));
    }

    public static void showKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Long and short toasts differ only in duration.
     */
    public static void showLongToast(Context context, String messageString) {
        Toast.makeText(context, messageString, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a CustomAlertDialog with the common alert title. showUpiAlert differs only by passing
     * true as the third constructor argument.
     */
    public static void showSimpleAlert(Activity activity, String message) {
        Dialog dialog = new CustomAlertDialog(activity, message, false,false);
        dialog.setTitle(activity.getResources().getString(R.string.fingpay_cash_withdrawal_alert_dialog_title));
        dialog.show();
    }

    public static void showToast(Context context, String messageString) {
        Toast.makeText(context, messageString, Toast.LENGTH_SHORT).show();
    }

    /**
     * logD, logI and logE(Exception) have empty bodies, so only logE(String) reaches Logcat, under
     * one fixed tag.
     */
    public static void logD(String message) {
    }

    public static void logE(String message) {
        Log.e("FingPayUpi",message);
    }

    public static void logE(Exception e) {
    }

    public static void logI(String message) {
    }


    public static void showUpiAlert(Activity activity, String message) {
        Dialog dialog = new CustomAlertDialog(activity, message, true, false);
        dialog.setTitle(activity.getResources().getString(R.string.fingpay_cash_withdrawal_alert_dialog_title));
        dialog.show();
    }


    /**
     * Stores today's yyyy-MM-dd in the device time zone under prefKey, the value
     * checkIfCalledToday later compares against.
     */
    public static void updateTimeStamp(Context context, String prefKey) {
        final String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        DataSource dataSource = new DataSource(context);
        dataSource.sharedPreferences.save(prefKey, currentDateString);
    }

    /**
     * Whole-string match of four letters in either case, a literal 0, then six digits: ABCD0123456
     * passes and ABCD1123456 fails.
     */
    public static boolean validIfsc(String strIfsc){
        Pattern pattern;
        Matcher matcher;
        final String IFSC_PATTERN = "[A-Za-z]{4}[0][\\d]{6}$";
        pattern = Pattern.compile(IFSC_PATTERN);
        matcher = pattern.matcher(strIfsc);
        return matcher.matches();
    }

    /**
     * Whole-string match of five uppercase letters, four digits and one uppercase letter:
     * ABCDE1234F passes and abcde1234f fails.
     */
    public static boolean validPan(String strPan){
        Pattern pattern;
        Matcher matcher;
        final String PAN_PATTERN = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        pattern = Pattern.compile(PAN_PATTERN);
        matcher = pattern.matcher(strPan);
        return matcher.matches();
    }

    /**
     * Returns true as soon as a digit, an uppercase letter and a lowercase letter have all been
     * seen and the password has at least six characters. Abc123 passes, abcdef1 fails, and an
     * empty string returns false.
     */
    public static boolean validPassword(String password){
        boolean numberFlag = false;
        boolean uppercaseFlag = false;
        boolean lowercaseFlag = false;
        boolean specialCharacterFlag = false;

        Pattern pattern = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]");
        for (int i = 0; i<password.length(); i++){
            char ch= password.charAt(i);
            if (Character.isDigit(ch)) {
                numberFlag = true;
            }
            else if (Character.isUpperCase(ch)) {
                uppercaseFlag = true;
            }
            else if (Character.isLowerCase(ch)) {
                lowercaseFlag = true;
            }
            else {
                Matcher matcher = pattern.matcher(password);
                boolean special = matcher.find();
                if (special)
                    specialCharacterFlag = true;
            }
            if (numberFlag && uppercaseFlag && lowercaseFlag && password.length() >= 6)
                return true;
         }
        return false;
    }

    /**
     * Requires at least eight characters plus at least one uppercase letter, one digit and one
     * character from the special set. Lowercase is optional, so ABCDEFG1# passes and abcdefg1#
     * fails.
     */
    public static boolean validPasswordCheck(String password){
        if (password.length() >= 8) {

            Pattern letter = Pattern.compile("[A-Z]");

            Pattern digit = Pattern.compile("[0-9]");

            Pattern special = Pattern.compile ("[!@#$%&*()_+=|<>?{}\\[\\]~-]");


            Matcher hasLetter = letter.matcher(password);

            Matcher hasDigit = digit.matcher(password);

            Matcher hasSpecial = special.matcher(password);

            return hasLetter.find() && hasDigit.find() && hasSpecial.find();

        }
        return false;
    }




    /**
     * Parses strDate with the caller's pattern and rewrites it as dd-MM-yyyy; a parse failure is
     * logged and returns an empty string. The source pattern is built before the try, so an
     * invalid pattern throws to the caller.
     */
    public static String getDate(String strDate, String format){
        DateFormat sourceFormat = new SimpleDateFormat(format);
        try {
            Date date = sourceFormat.parse(strDate);
            if(date != null) {
                // Format the string
                DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                return formatter.format(date);
            }else {
                return "";
            }
        } catch (Exception e) {
            logE(e.toString());
            return "";
        }
    }

    /**
     * Integer version with grouping and no decimals: 12345 gives 12,345 in an English locale.
     */
    public static String getFormattedPrice(int amount) {
        DecimalFormat formatter = new DecimalFormat("#,##,##,###");
        return formatter.format(amount);
    }

    /**
     * Decodes the body into cls, gunzipping it first when gzip is true, and follows
     * parseResponseLogin step for step. Errors are stored in Globals.globalText and rethrown as
     * FingPayException without being logged.
     */
    public static Object parseResponse(InputStream is, Class<?> cls, boolean gzip, Context mContext) throws FingPayException {
        Object response = null;
        try {
            if (gzip) {
                BufferedInputStream gzipInputStream = new BufferedInputStream(new GZIPInputStream(is));
                logD("Gzipped");
                String s= org.apache.commons.io.IOUtils.toString(gzipInputStream, "UTF-8");
                s = s.replaceAll("[\\x00-\\x1F\\x80-\\xFF]", "");
                is.close();
                response = gson.fromJson(s, cls);
                return response;
            }
            Reader reader = new InputStreamReader(is);
            response = gson.fromJson(reader, cls);
        } catch (Exception e) {
            Globals.globalText = e.toString();
            throw new FingPayException(mContext.getString(R.string.fingpay_cash_withdrawal_parse_display_msg),
                    mContext.getString(R.string.fingpay_cash_withdrawal_parse_detailed_msg));
        }
        return response;
    }
}
