/*
 * Four direction callbacks that SwipeOnGestureListener fires for a fling it accepts as a swipe.
 */
package app.ui.gesture;

public interface SwipeListener
{

    public abstract void onSwipeDown();

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();

    public abstract void onSwipeUp();
}
