/*
 * Stores a date chosen in a picker as day-month-year text, as either the start or the end of the
 * history range depending on the flag given at construction.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener
{
    private final HistoryScreen screen;
    private final boolean fromDate;

    public DateSetListener(final HistoryScreen screen, final boolean fromDate)
    {
        this.screen = screen;
        this.fromDate = fromDate;
    }

    public void onDateSet(final DatePicker view, int year, int monthOfYear, final int dayOfMonth)
    {
        String m;
        String d;

        // The picker's month is zero-based, so it is incremented before padding: day 7 with month
        // 2 gives "7-03-" plus the year, and the day itself is not padded.
        if (++monthOfYear < 10)
        {
            m = ("0" + monthOfYear);
        }
        else
        {
            m = String.valueOf(monthOfYear);
        }
        d = String.valueOf(dayOfMonth);

        final String date = (d + "-" + m + "-" + year);

        if (fromDate)
        {
            // we need from date to pass to history
            screen.fromDateView.setText(date);
            screen.fromDate = date;
        }
        else
        {
            screen.toDateView.setText(date);
            screen.toDate = date;
        }
    }
}
