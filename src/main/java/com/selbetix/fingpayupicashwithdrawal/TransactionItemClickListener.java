/*
 * Opens the details screen for a tapped history row. The row's item is taken from the adapter and
 * handed over through Globals.upiTransactionHistoryData instead of intent extras, so
 * UpiHistoryDetailsScreen shows whichever item was stored last.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selbetix.fingpayupicashwithdrawal.models.UPITransactionHistoryData;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;

public final class TransactionItemClickListener implements AdapterView.OnItemClickListener
{
    private final HistoryScreen screen;

    public TransactionItemClickListener(final HistoryScreen screen)
    {
        this.screen = screen;
    }

    public void onItemClick(final AdapterView parent, final View view, final int position, final long id)
    {
        // The cast expects the adapter to hold UPITransactionHistoryData; a null item opens
        // nothing.
        UPITransactionHistoryData transactionDetails = (UPITransactionHistoryData) parent.getAdapter().getItem(position);

        if (transactionDetails != null)
        {
            //assign to global model object which will be used in details screens for showing values
            Globals.upiTransactionHistoryData = transactionDetails;
            Intent intent = new Intent(screen.activity, UpiHistoryDetailsScreen.class);
            screen.startActivity(intent);
        }
    }
}
