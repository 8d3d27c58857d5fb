/*
 * Result callback that treats each result as a Status; any other Result type makes the cast throw
 * ClassCastException.
 */
package com.selbetix.fingpayupicashwithdrawal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class StatusResultCallback implements ResultCallback
{
    @Override
    public void onResult(final Result result)
    {
        Status status = (Status) result;
    }
}
