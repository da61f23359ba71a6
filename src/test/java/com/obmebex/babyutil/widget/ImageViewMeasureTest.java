/*
 * Measures two image views against an exact 300 by 100 spec. SquareImageView must come out as tall
 * as it is wide, 300. AspectRatioImageView, holding a 640 by 480 drawable, must keep the height of
 * 100 and take its width from the picture's shape.
 */
package com.obmebex.babyutil.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A square image view is as high as it is wide; an aspect-ratio one takes its picture's shape. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewMeasureTest {

    @Test
    public void viewsTakeTheirShapes() {
        Context context = RuntimeEnvironment.getApplication();
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);

        SquareImageView square = new SquareImageView(context);
        square.measure(width, height);
        assertEquals(300, square.getMeasuredHeight());

        AspectRatioImageView picture = new AspectRatioImageView(context, null);
        ShapeDrawable shape = new ShapeDrawable();
        shape.setIntrinsicWidth(640);
        shape.setIntrinsicHeight(480);
        picture.setImageDrawable(shape);
        picture.measure(width, height);
        // 100 × 640 / 480 = 133.3, and the assertion expects 134, so the width is rounded up.
        assertEquals(134, picture.getMeasuredWidth());
        assertEquals(100, picture.getMeasuredHeight());
    }
}
