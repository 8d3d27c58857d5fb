/*
 * Drives the history flow end to end under Robolectric against the local gateway process.
 * collectQr logs a merchant in and creates collect QR transactions, and Host.pay settles them as
 * the payer; the tests then open HistoryScreen and inspect its list, total, filters, details
 * screen and date range checks. setUp must run first so the gateway, permissions and location fix
 * exist before any screen starts. Background fetches are awaited by polling the main looper, and
 * one test swaps the AsyncTask executor to control when each step runs. The comparator test needs
 * no screen at all.
 */
package com.selbetix.fingpayupicashwithdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selbetix.fingpayupicashwithdrawal.models.UPITransactionHistoryData;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The transaction history, its filters and one row's details. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() throws Exception {
        // Both calls run before every test, because each test's login screen needs the gateway,
        // the granted permissions and a location fix.
        Host.gateway();
        Host.device();
    }

    /**
     * Logs the merchant in and asks for a collect QR of the amount; returns the amount screen. Only
     * this test's first case uses other_merchant, so its rows are exactly those it makes.
     */
    static UpiEnterAmountScreen collectQr(String superMerchant, String merchant, String password, String amount) throws Exception {
        // The extra keyed "2" carries the super merchant. READ_ONLY_BUTTON is set because login
        // refuses to start without at least one amount option, and the nanoTime suffix makes each
        // partner request id distinct.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginScreenUpi.class).putExtra("2", superMerchant)
                .putExtra("MERCHANT_ID", merchant).putExtra("MERCHANT_PASSWORD", password).putExtra("AMOUNT", amount)
                .putExtra("READ_ONLY_BUTTON", true).putExtra("PARTNER_REQUEST_ID", "fingpay/" + System.nanoTime());
        LoginScreenUpi login = Robolectric.buildActivity(LoginScreenUpi.class, start).setup().get();
        // Login starts the amount screen for a result with request code 101010; Host.next waits
        // for that start and fails on any other class or code.
        UpiEnterAmountScreen screen = Host.next(login, UpiEnterAmountScreen.class, 101010);
        // Generating the QR is asynchronous. Once the gateway answers, the screen starts its next
        // activity for a result, and consuming that intent here keeps later peeks on this screen
        // limited to new starts.
        screen.generateButton.performClick();
        Host.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        shadowOf(screen).getNextStartedActivityForResult();
        return screen;
    }

    /**
     * Waits until no fetch is running and the adapter exists and shows exactly the given row
     * count. The null check matters because there is no adapter before the first fetch completes.
     */
    static void awaitRows(HistoryScreen history, int rows) throws InterruptedException {
        Host.await(() -> !history.inProgress && history.historyList.getAdapter() != null && history.historyList.getAdapter().getCount() == rows);
    }

    /**
     * Reads the message of the latest custom alert dialog from its tv_message view. It throws if
     * no dialog has been shown.
     */
    static String alertText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void historyListsTodaysTransactionsFiltersThemAndShowsDetails() throws Exception {
        // Three transactions for one merchant, one per status: 150 settled as success with a payer
        // name and VPA, 60 failed, and 25 left pending.
        collectQr("7", "other_merchant", "other-pass-2", "150");
        // Globals.upiCollectQrResponse holds the QR that was just made, so its fpTxnId names the
        // transaction to settle.
        Host.pay(Globals.upiCollectQrResponse.getData().getFpTxnId(), "outcome=SUCCESS&payerName=Ravi&payerVpa=ravi@upi");
        collectQr("7", "other_merchant", "other-pass-2", "60");
        Host.pay(Globals.upiCollectQrResponse.getData().getFpTxnId(), "outcome=FAILURE");
        UpiEnterAmountScreen amountScreen = collectQr("7", "other_merchant", "other-pass-2", "25");

        // The last transaction strip on the amount screen opens HistoryScreen with a plain start,
        // not for a result.
        amountScreen.findViewById(R.id.last_trans_ll).performClick();
        Intent opened = shadowOf(amountScreen).getNextStartedActivity();
        assertEquals(HistoryScreen.class.getName(), opened.getComponent().getClassName());
        // The fetched rows reach upiList, which backs the list on screen, on the UI thread only.
        List<Runnable> background = new ArrayList<>();
        // Each AsyncTask's background work is queued here instead of run, so the test decides when
        // it runs relative to main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        HistoryScreen history = Robolectric.buildActivity(HistoryScreen.class, opened).setup().get();
        // Two background steps run by hand with a main looper idle between them. upiList is still
        // empty after the second step, which shows that the rows have not yet been posted to the
        // main thread.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        background.remove(0).run();
        assertTrue(history.upiList.isEmpty());
        // Clearing the override lets the remaining work run normally, so awaitRows can wait for
        // it.
        ShadowPausedAsyncTask.overrideExecutor(null);
        awaitRows(history, 3);
        // The total counts only the successful 150, not the failed 60 or the pending 25, and is
        // formatted with two decimals.
        assertEquals("Total : 150.00", history.totalAmountView.getText().toString());
        List<Integer> icons = new ArrayList<>();
        ListAdapter adapter = history.historyList.getAdapter();
        // Each row's status icon is identified by the drawable resource it was created from. Row
        // order is not asserted, only that each status has its own icon.
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i, null, history.historyList);
            icons.add(shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
        }
        assertTrue(icons.containsAll(Arrays.asList(R.drawable.right_icon, R.drawable.failure_icon, R.drawable.upi_pending)));

        String[] filters = {"SUCCESS", "PENDING", "FAILURE"};
        int[] buttons = {R.id.rb_success_transaction, R.id.rb_pending_transaction, R.id.rb_failed_transaction};
        // Each radio button filters to one status. With one transaction per status, every filter
        // leaves exactly one row, checked in the order success, pending, failure.
        for (int i = 0; i < buttons.length; i++) {
            history.findViewById(buttons[i]).performClick();
            assertEquals(1, history.historyList.getAdapter().getCount());
            assertEquals(filters[i], ((UPITransactionHistoryData) history.historyList.getAdapter().getItem(0)).getTxnStatus());
        }

        // Rows with no payer amount are listed and opened with the amount left blank.
        for (UPITransactionHistoryData row : Globals.itemList) {
            // Clearing payerAmount here reaches the lists and the details screen only because
            // Globals.itemList shares its row objects with them, which the blank amount asserted
            // below confirms.
            if (!"SUCCESS".equals(row.getTxnStatus())) row.setPayerAmount(null);
        }
        // Failed rows show their status in red and pending rows in yellow; these colours pair by
        // index with the filter buttons on the next line.
        int[] colours = {R.color.red, R.color.yellow};
        int[] rows = {R.id.rb_failed_transaction, R.id.rb_pending_transaction};
        for (int i = 0; i < rows.length; i++) {
            history.findViewById(rows[i]).performClick();
            // Binding the first row's view before the click exercises the adapter on a row whose
            // payer amount is null.
            history.historyList.getAdapter().getView(0, null, history.historyList);
            // A null view at position 0 is enough to fire the list's item listener, which starts
            // UpiHistoryDetailsScreen.
            history.historyList.performItemClick(null, 0, 0);
            Intent details = shadowOf(history).getNextStartedActivity();
            UpiHistoryDetailsScreen screen = Robolectric.buildActivity(UpiHistoryDetailsScreen.class, details).setup().get();
            TextView status = screen.findViewById(R.id.tv_status);
            assertEquals(history.getColor(colours[i]), status.getCurrentTextColor());
            UPITransactionHistoryData row = (UPITransactionHistoryData) history.historyList.getAdapter().getItem(0);
            assertEquals(row.getFingpayTransactionId(), ((TextView) screen.findViewById(R.id.tv_tr_id)).getText().toString());
            assertEquals(row.getTransactionDate(), ((TextView) screen.findViewById(R.id.tv_trans_time)).getText().toString());
            // A null payer amount shows as an empty field, while the transaction id and date are
            // shown exactly as stored.
            assertEquals("", ((TextView) screen.findViewById(R.id.tv_amount)).getText().toString());
        }
        history.findViewById(R.id.rb_success_transaction).performClick();
        history.historyList.performItemClick(null, 0, 0);
        UpiHistoryDetailsScreen paid = Robolectric.buildActivity(UpiHistoryDetailsScreen.class, shadowOf(history).getNextStartedActivity()).setup().get();
        // The successful row opens with the amount formatted as 150.00 and the payer's name and
        // VPA taken from the settlement query.
        assertEquals("150.00", ((TextView) paid.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("Ravi", ((TextView) paid.findViewById(R.id.tv_cust_name)).getText().toString());
        assertEquals("ravi@upi", ((TextView) paid.findViewById(R.id.tv_vpa)).getText().toString());

        // Every transaction was made today, so the yesterday filter fetches nothing and the screen
        // shows its no transactions alert instead of a list.
        history.findViewById(R.id.rb_yesterday).performClick();
        Host.await(() -> !history.inProgress && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No transactions found.", alertText());
    }

    @Test
    public void dateRangeIsCheckedBeforeItIsFetched() throws Exception {
        // Makes at least one transaction, so a range that includes today returns rows.
        collectQr("2", "demo_merchant", "demo-pass-1", "40");
        // Started with no intent extras, the screen still fetches a non-empty history after the
        // login above.
        HistoryScreen history = Robolectric.buildActivity(HistoryScreen.class).setup().get();
        Host.await(() -> history.historyLayout.getVisibility() == View.VISIBLE && !history.upiList.isEmpty());
        history.findViewById(R.id.rb_select_date).performClick();
        assertEquals(View.VISIBLE, history.dateSelectionLayout.getVisibility());
        assertEquals(View.GONE, history.historyLayout.getVisibility());

        // The go button validates in a fixed order: missing from date, then missing to date, then
        // a from date after the to date. Each failure shows an alert and leaves the list hidden.
        history.findViewById(R.id.iv_go).performClick();
        assertEquals("Please select the from date.", alertText());
        Calendar today = Calendar.getInstance();
        pickDate(history, R.id.tv_from, today);
        history.findViewById(R.id.iv_go).performClick();
        assertEquals("Please select the to date.", alertText());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        pickDate(history, R.id.tv_to, yesterday);
        history.findViewById(R.id.iv_go).performClick();
        assertEquals("The from date must not be after the to date.", alertText());
        assertEquals(View.GONE, history.historyLayout.getVisibility());

        pickDate(history, R.id.tv_from, yesterday);
        pickDate(history, R.id.tv_to, today);
        // Clearing upiList first means the wait below proves that this valid range fetched fresh
        // rows.
        history.upiList.clear();
        history.findViewById(R.id.iv_go).performClick();
        Host.await(() -> history.historyLayout.getVisibility() == View.VISIBLE && !history.upiList.isEmpty());
    }

    /** Opens the picker from the given view and sets the date as a person would. */
    static void pickDate(HistoryScreen history, int view, Calendar date) {
        history.findViewById(view).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's minimum date must be 30 days back, the same figure login stores as
        // HISTORY_DATE_LIMIT. The one minute tolerance covers the two clock reads happening at
        // different moments.
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.DATE, -30);
        assertEquals(limit.getTimeInMillis(), picker.getDatePicker().getMinDate(), 60000);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Pressing OK fires the date set listener, and idling the looper lets the screen apply the
        // date before the caller continues.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void comparatorPutsNewestFirstAndUnparsableDatesLast() {
        List<UPITransactionHistoryData> rows = new ArrayList<>();
        // Whether the first field is a day or a month, 02-03-2024 is the later date, so it sorts
        // first. The two 01-03-2024 rows then order by time, 11:30 before 10:00.
        for (String date : new String[]{"01-03-2024 10:00:00", "not a date", "02-03-2024 09:00:00", "01-03-2024 11:30:00"}) {
            UPITransactionHistoryData row = new UPITransactionHistoryData();
            row.setTransactionDate(date);
            rows.add(row);
        }
        // A null row goes in as well; the comparator must accept it and place it after the
        // unparsable date, at the very end.
        rows.add(1, null);
        rows.sort(HistoryScreen.sortComparator);
        List<String> dates = new ArrayList<>();
        for (UPITransactionHistoryData row : rows) dates.add(row == null ? null : row.getTransactionDate());
        assertEquals(Arrays.asList("02-03-2024 09:00:00", "01-03-2024 11:30:00", "01-03-2024 10:00:00", "not a date", null), dates);
        assertNull(rows.get(4));
    }
}
