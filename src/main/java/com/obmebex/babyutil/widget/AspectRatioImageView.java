package com.obmebex.babyutil.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Image View that always resizes to match the aspect ratio of its drawable.
 * 
 */
public class AspectRatioImageView extends ImageView {
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the width and height match the aspect ratio of its drawable.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // Width is scaled from the height spec and rounded up, e.g. height 100 with a 640 by
            // 480 drawable gives ceil(133.33) = 134.
            int width = (int) Math.ceil((float) height * (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight());
            setMeasuredDimension(width, height);
        } else {
            // Without a drawable there is no ratio, so normal ImageView measuring is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
