/*
 * Checks DataSource's SQLite key/value store by writing through one instance and reading through a
 * second instance built on the same application context. This way the assertions see what a fresh
 * instance finds.
 */
package com.selbetix.fingpayupicashwithdrawal;

import static org.junit.Assert.assertEquals;

import com.selbetix.fingpayupicashwithdrawal.datacache.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key/value store in SQLite that the app keeps its settings in. */
@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

    @Test
    public void savesNewKeysOverwritesExistingOnesAndReadsMissingOnesAsEmpty() {
        DataSource dataSource = new DataSource(RuntimeEnvironment.getApplication());
        dataSource.sharedPreferences.save("TOKEN", "first");
        // Saving TOKEN a second time must replace the value, leaving one row for the key rather
        // than two.
        dataSource.sharedPreferences.save("TOKEN", "second");
        // A null value is stored without error and later read back as an empty string, the same as
        // a key that was never saved.
        dataSource.sharedPreferences.save("SESSION_ID", null);

        DataSource reopened = new DataSource(RuntimeEnvironment.getApplication());
        assertEquals("second", reopened.sharedPreferences.getValue("TOKEN"));
        assertEquals(1, reopened.sharedPreferences.getAll().stream().filter(item -> item.getKey().equals("TOKEN")).count());
        assertEquals("", reopened.sharedPreferences.getValue("SESSION_ID"));
        assertEquals("", reopened.sharedPreferences.getValue("NEVER_SAVED"));
    }
}
