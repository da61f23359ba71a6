/*
 * An ImageView whose measured height is forced to equal its measured width, so the view is always
 * square and sized by its horizontal constraints.
 */
package com.obmebex.babyutil.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the width and height, makes sure they are square
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The normal measure pass runs first so that getMeasuredWidth holds the width the parent
        // allows. That width is then reused as the height, for example 120x80 becomes 120x120.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());

    }
}
