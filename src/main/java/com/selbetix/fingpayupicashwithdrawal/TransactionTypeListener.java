/*
 * Filters the loaded history by status when a status radio button is checked, passing the key all,
 * pending, success or failed to the screen. The custom date row is hidden first and shown again
 * only when the date-option group has select-date checked, so the pickers stay visible while a
 * custom range is being filtered.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.view.View;
import android.widget.RadioGroup;

public final class TransactionTypeListener implements RadioGroup.OnCheckedChangeListener
{
    private final HistoryScreen screen;

    public TransactionTypeListener(final HistoryScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        // Read before any layout change so each branch can tell whether a custom range is active.
        int dateOptionId = screen.dateOptionsGroup.getCheckedRadioButtonId();
        screen.dateSelectionLayout.setVisibility(View.GONE);
        // An id that matches no branch leaves the date row hidden and applies no filter.
        if (checkedId == R.id.rb_all_transaction)
        {
            screen.filterUpiHistory("all");
            if (dateOptionId == R.id.rb_select_date)
            {
                screen.dateSelectionLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        else if (checkedId == R.id.rb_pending_transaction)
        {
            screen.filterUpiHistory("pending");
            if (dateOptionId == R.id.rb_select_date)
            {
                screen.dateSelectionLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        else if (checkedId == R.id.rb_success_transaction)
        {
            screen.filterUpiHistory("success");
            if (dateOptionId == R.id.rb_select_date)
            {
                screen.dateSelectionLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        else if (checkedId == R.id.rb_failed_transaction)
        {
            screen.filterUpiHistory("failed");
            if (dateOptionId == R.id.rb_select_date)
            {
                screen.dateSelectionLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
