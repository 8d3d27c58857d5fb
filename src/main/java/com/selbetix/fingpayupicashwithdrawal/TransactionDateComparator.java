package com.selbetix.fingpayupicashwithdrawal;

import com.selbetix.fingpayupicashwithdrawal.models.UPITransactionHistoryData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Sorts newest first. Null entries and dates that fail to parse go after all valid ones.
 */
public final class TransactionDateComparator implements Comparator
{
    /**
     * The pattern expects dashes, "dd-MM-yyyy HH:mm:ss". SimpleDateFormat is not thread-safe, so
     * one comparator instance must not sort on two threads at once.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    @Override
    public int compare(Object object1, Object object2)
    {
        UPITransactionHistoryData model1 = (UPITransactionHistoryData) object1;
        UPITransactionHistoryData model2 = (UPITransactionHistoryData) object2;
        // Handle null cases
        if (model1 == null && model2 == null)
        {
            return 0;
        }
        if (model1 == null)
        {
            return 1;
        }
        if (model2 == null)
        {
            return -1;
        }
        Date date1 = null, date2 = null;
        // Each date is parsed on its own, so one that fails still leaves the other parsed.
        try
        {
            date1 = dateFormat.parse(model1.getTransactionDate());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        try
        {
            date2 = dateFormat.parse(model2.getTransactionDate());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // If one of the dates is null, put it last
        if (date1 == null && date2 == null)
        {
            return 0;
        }
        if (date1 == null)
        {
            return 1;
        }
        if (date2 == null)
        {
            return -1;
        }
        // Otherwise, compare the dates, newest first
        return date2.compareTo(date1);
    }

}
