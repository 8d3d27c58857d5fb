package com.selbetix.fingpayupicashwithdrawal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/** Result callback that ignores the returned status. */
public final class StatusResultCallback2 implements ResultCallback {

    @Override
    public final void onResult(Result result) {
        // Any result that is not a Status makes this cast throw a ClassCastException.
        Status status = (Status) result;
    }
}
