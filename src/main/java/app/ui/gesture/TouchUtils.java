/*
 * Static touch helpers: naming MotionEvent action codes for logs, enlarging a child's touch target
 * with a TouchDelegate, and testing whether a screen point lies inside a view.
 */
package app.ui.gesture;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

public class TouchUtils
{

    public TouchUtils()
    {
    }

    public static String actionToString(int action)
    {
        switch (action)
        {
        case 0:
            return "ACTION_DOWN";

        case 1:
            return "ACTION_UP";

        case 2:
            return "ACTION_MOVE";

        case 3:
            return "ACTION_CANCEL";

        case 4:
            return "ACTION_OUTSIDE";

        case 7:
            return "ACTION_HOVER_MOVE";

        case 8:
            return "ACTION_SCROLL";

        case 9:
            return "ACTION_HOVER_ENTER";

        case 10:
            return "ACTION_HOVER_EXIT";

        default:
            // Other codes are split into the action in the low byte and the pointer index in bits
            // 8 to 15: 0x0105 gives ACTION_POINTER_DOWN(1), while 0x0102 has low byte 2 and falls
            // through to the numeric string 258.
            int pointerIndex = (0xff00 & action) >> 8;
            switch (action & 0xff)
            {
            default:
                return Integer.toString(action);

            case 5:
                return (new StringBuilder()).append("ACTION_POINTER_DOWN(").append(pointerIndex).append(")").toString();

            case 6:
                return (new StringBuilder()).append("ACTION_POINTER_UP(").append(pointerIndex).append(")").toString();
            }
        }
    }

    public static void expandTouchArea(final View view, final View target, final int expandPixels)
    {
        // Posted so the hit rect is read later on the view's thread rather than at call time.
        // getHitRect is in the parent's coordinates, so view should be target's parent, and each
        // call replaces that view's single touch delegate. With 10 px, a rect of (20, 30, 60, 70)
        // grows to (10, 20, 70, 80).
        view.post(new Runnable() {

            @Override
            public void run()
            {
                Rect rect = new Rect();
                target.getHitRect(rect);
                rect.top = rect.top - expandPixels;
                rect.left = rect.left - expandPixels;
                rect.right = rect.right + expandPixels;
                rect.bottom = rect.bottom + expandPixels;
                view.setTouchDelegate(new TouchDelegate(rect, target));
            }
        });
    }

    public static boolean isPointInView(float x, float y, View view)
    {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Strict comparisons leave the edges out: for a view at screen x 100 that is 50 wide, x
        // 100 and x 150 are outside and x 101 is inside.
        return x > (float)left && x < (float)(left + view.getWidth()) && y > (float)top && y < (float)(top + view.getHeight());
    }

    public static boolean isTouchInView(MotionEvent event, View view)
    {
        // Raw coordinates are screen-based, matching the getLocationOnScreen position used by
        // isPointInView.
        return isPointInView(event.getRawX(), event.getRawY(), view);
    }
}
