/*
 * Provides the host-side pieces the tests need: a separate gateway JVM listening locally, granted
 * permissions and a GPS fix, polling of the main looper until a condition holds, creation of the
 * activities the app starts, handing results back, and the payer's side of a payment over HTTPS.
 * All methods are static. The gateway process is shared by every test in the JVM, started once and
 * destroyed at shutdown. gateway() and device() are meant to run before any screen under test
 * starts.
 */
package com.selbetix.fingpayupicashwithdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test helper doing the host's part: the stand-in gateway running, the device's permissions and
 * location fix, background work awaited, activities created from the intents the app starts and
 * results handed back, and the payer acting out a payment.
 */
final class Host {
    /**
     * The child process, kept so the shutdown hook can destroy it. It stays null when an already
     * running gateway was found.
     */
    private static Process gateway;

    private Host() {
    }

    /** Starts the stand-in gateway in its own JVM unless one already listens on port 443. */
    static synchronized void gateway() throws Exception {
        // A gateway that is already listening is reused rather than started twice. synchronized
        // stops two concurrent callers from both starting one.
        if (listening()) return;
        // The child uses this JVM's java binary and class path so it can load gateway.Gateway, and
        // writes its output to target/gateway.log.
        gateway = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "gateway.Gateway").redirectErrorStream(true).redirectOutput(new File("target", "gateway.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(gateway::destroy));
        // Polls every 100 ms for up to 300 tries, about 30 s. It returns without failing even if
        // the port never opens.
        for (int i = 0; i < 300 && !listening(); i++) Thread.sleep(100);
    }

    private static boolean listening() {
        // A TCP connect that succeeds within 500 ms counts as listening. Any exception, refused or
        // timed out, counts as not listening.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Grants the permissions the SDK asks for and gives the device a GPS fix. */
    static void device() {
        // Grants these permissions directly, so screens never show a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(17.4442015);
        fix.setLongitude(78.4808421);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
    }

    /** Runs the main looper until the condition holds, waiting for background tasks. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of idling, then sleeping 20 ms, give the 20 s named in the failure message.
        // The condition is checked after each idle, so posted UI work counts toward it.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("condition not met in 20 s");
    }

    /** Awaits the activity that {@code from} starts for a result and creates it, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type, int requestCode) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        // Consumes the started intent, so the next call sees the following start. It fails unless
        // the intent targets the expected class with the expected request code.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands a finished activity's result back to the one that started it. */
    static void back(Activity child, Activity parent) {
        // The child's own intent is passed as the request intent when the parent receives the
        // result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The payer settles a pending transaction at the stand-in (its plain /payer request); returns the answer. */
    static String pay(String fpTxnId, String query) throws Exception {
        // The query is appended as is, so callers must pass it already URL-encoded. Any status
        // other than 200 fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://upi-gateway.example/payer?fpTxnId=" + fpTxnId + "&" + query)
                .openConnection();
        connection.setRequestMethod("POST");
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
