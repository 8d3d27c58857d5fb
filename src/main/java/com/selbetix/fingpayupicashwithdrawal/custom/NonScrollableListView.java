/*
 * Changes only the height measurement of a ListView; width is measured as the parent asks.
 */
package com.selbetix.fingpayupicashwithdrawal.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures to the height of all its rows, so it shows every row inside a
 * scrolling parent instead of scrolling by itself.
 */
public class NonScrollableListView extends ListView {

    public NonScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is thrown away. The shift keeps the size clear of the two high
        // bits that MeasureSpec uses for the mode, so the largest value still fits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
