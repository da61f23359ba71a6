/*
 * Lays out registered children at positions given in a fixed design coordinate space, scaled
 * uniformly to fit the layout's real size and centred along the axis with spare room.
 * setDesignSize must be called with non-zero values before layout. putChildRect registers each
 * child's design rectangle, and children without one keep the place FrameLayout gave them.
 */
package f.g.a.b;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

public class ScaleLayout extends FrameLayout {
    /**
     * Design-space rectangle for each child, keyed by the view object itself.
     */
    private HashMap<View, Rect> childRects = new HashMap<>();
    private int designHeight;
    private int designWidth;
    private double scale;
    private int offsetX;
    private int offsetY;

    public ScaleLayout(Context context) {
        super(context);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDesignSize(int width, int height) {
        designWidth = width;
        designHeight = height;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        double ratioW = (right-left)/ (double) designWidth;
        double ratioH = (bottom-top)/ (double) designHeight;
        // The smaller ratio becomes the scale so the design fits on both axes, and the spare space
        // on the other axis is split evenly. For example, a 1000x500 layout with a 400x400 design
        // gives ratioW 2.5 and ratioH 1.25, so scale is 1.25 and offsetX is (1000-500)/2 = 250.
        if (ratioW>ratioH) {
            offsetX = (int) ((right - left - ratioH * designWidth) / 2);
            offsetY = 0;
            scale = ratioH;
        } else {
            offsetX = 0;
            offsetY = (int) ((bottom - top - ratioW * designHeight) / 2);
            scale = ratioW;
        }
        for (int i=0; i<getChildCount(); i++) {
            View child = getChildAt(i);
            if (childRects.containsKey(child)) {
                Rect rect = childRects.get(child);
                // Size is scaled from the rectangle's width and height rather than from its right
                // and bottom edges, so a child keeps its scaled size even when truncation shifts
                // its left or top.
                int width = (int) ((rect.right - rect.left) * scale);
                int height = (int) ((rect.bottom - rect.top) * scale);
                // Only the design offsets are applied here, since child.layout expects
                // coordinates relative to this parent.
                int childLeft = offsetX + (int) (rect.left * scale);
                int childTop = offsetY + (int) (rect.top * scale);
                int childRight = childLeft + width;
                int childBottom = childTop + height;
                child.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

    public void putChildRect(View child, Rect props) {
        childRects.put(child, props);
    }
}
