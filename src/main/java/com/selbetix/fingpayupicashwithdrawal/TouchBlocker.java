/*
 * Consumes every touch event, so the attached view's own touch handling and clicks never run.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener
{
    public boolean onTouch(final View v, final MotionEvent event)
    {
        return true;
    }
}
