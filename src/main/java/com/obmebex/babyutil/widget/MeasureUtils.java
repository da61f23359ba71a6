/*
 * Measures a TextView with unconstrained width and height specs and returns its natural size as a
 * two-element array, width at index 0 and height at index 1.
 */
package com.obmebex.babyutil.widget;

import android.view.View;
import android.widget.TextView;

public class MeasureUtils {

    /**
     * 获取TextView的实际要占用的width和height<br>
     * w = measuredSize[0];<br>
     * h = measuredSize[1];
     */
    public static int[] measureSize(TextView tv) {
        // UNSPECIFIED for both specs lets the text take whatever size it wants, so long text comes
        // back as one wide line rather than wrapping.
        tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = tv.getMeasuredWidth();
        int h = tv.getMeasuredHeight();
        return new int[] { w, h };
    }

}
