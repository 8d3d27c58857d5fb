/*
 * Handles clicks on the history screen by view id. The from and to labels open a date picker for
 * the start or end date, the go button checks the range before reloading history, and the OK
 * button hides the details popup. The checks run in order (start set, end set, start before end),
 * and the first one that fails shows its own alert and stops.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.view.View;

import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

public final class HistoryClickListener implements View.OnClickListener
{
    private final HistoryScreen screen;

    public HistoryClickListener(final HistoryScreen screen)
    {
        this.screen = screen;
    }

    public void onClick(final View view)
    {
        int id = view.getId();

        //On select from date
        if (id == R.id.tv_from)
        {
            screen.showDatePicker(true);
        }
        //on select to date
        else if (id == R.id.tv_to)
        {
            screen.showDatePicker(false);
        }
        else if (id == R.id.iv_go)
        {
            // check date and then call history
            if (Utils.isValidString(screen.fromDate))
            {
                if (Utils.isValidString(screen.toDate))
                {
                    // Both strings are the day-month-year text set by DateSetListener; a range
                    // that Utils.isBefore rejects gets the from_to alert and history is not
                    // reloaded.
                    if (Utils.isBefore(screen.fromDate, screen.toDate))
                    {
                        //show transaction type radio group
                        screen.transactionTypeGroup.setVisibility(View.VISIBLE);
                        Utils.logD("rb_upi is checked getUpi method is getting called");
                        screen.refreshHistory();
                    }
                    else
                    {
                        Utils.showSimpleAlert(screen,screen.getString(R.string.from_to));
                    }
                }
                else
                {
                    Utils.showSimpleAlert(screen,screen.getString(R.string.valid_to));
                }
            }
            else
            {
                Utils.showSimpleAlert(screen,screen.getString(R.string.valid_from));
            }
        }
        //on detail popup selection
        else if (id == R.id.btn_ok_details)
        {

            screen.popupLayout.setVisibility(View.GONE);
        }
    }
}
