/*
 * Turns a fling reported by GestureDetector into one SwipeListener callback. The axis with the
 * larger displacement wins, with ties going to vertical. A swipe needs more than 120 px along that
 * axis and a speed above 200 along it, and onFling returns true only after a callback ran.
 */
package app.ui.gesture;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeOnGestureListener extends GestureDetector.SimpleOnGestureListener
{

    private static final String TAG = "SwipeOnGestureListener";
    private static final int MIN_VELOCITY = 200;
    private static final int MIN_DISTANCE = 120;
    private SwipeListener listener;

    public SwipeOnGestureListener(SwipeListener swipeListener)
    {
        listener = swipeListener;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
    {
        Log.d("SwipeOnGestureListener", "on fling");
        boolean handled = false;
        try
        {
            float deltaY = end.getY() - start.getY();
            float deltaX = end.getX() - start.getX();
            // Example: dx 150, dy -40 and vx 300 give onSwipeRight, while dx -100 fails the
            // distance test and returns false with no callback.
            if (Math.abs(deltaX) > Math.abs(deltaY))
            {
                if (!(Math.abs(deltaX) > 120F) || !(Math.abs(velocityX) > 200F))
                {
                    return handled;
                }
                if (deltaX > 0.0F)
                {
                    listener.onSwipeRight();
                } else
                {
                    listener.onSwipeLeft();
                }
                // Rewrites the end event's action to the code TouchUtils maps to ACTION_MOVE,
                // changing the event object the caller passed in.
                end.setAction(2);
            } else
            {
                if (!(Math.abs(deltaY) > 120F) || !(Math.abs(velocityY) > 200F))
                {
                    return handled;
                }
                if (deltaY > 0.0F)
                {
                    listener.onSwipeDown();
                } else
                {
                    listener.onSwipeUp();
                }
                end.setAction(2);
            }
            handled = true;
        }
        catch (Exception exception)
        {
            // Any exception, such as one from a null listener, is printed and false is returned.
            exception.printStackTrace();
        }
        return handled;
    }

}
