/*
 * Handles the history screen's date-option radio group. Today or yesterday hides the custom date
 * row, shows the status filter and reloads history at once. The select-date option instead shows
 * the date row and hides both the history list and the status filter; the go button later shows
 * the filter again.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.view.View;
import android.widget.RadioGroup;

public final class DateOptionListener implements RadioGroup.OnCheckedChangeListener
{
    private final HistoryScreen screen;

    public DateOptionListener(final HistoryScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        //show date option today
        if (checkedId == R.id.rb_today || checkedId == R.id.rb_yesterday)
        {
            screen.dateSelectionLayout.setVisibility(View.GONE);
            screen.transactionTypeGroup.setVisibility(View.VISIBLE);

            screen.refreshHistory();
        }
        //select date options
        else if (checkedId == R.id.rb_select_date)
        {
            screen.dateSelectionLayout.setVisibility(View.VISIBLE);
            screen.historyLayout.setVisibility(View.GONE);
            screen.transactionTypeGroup.setVisibility(View.GONE);
        }
    }
}
