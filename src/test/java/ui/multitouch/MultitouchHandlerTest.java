/*
 * Drives hand-built touch events into one plain source view whose touch listener is the activity's
 * MultitouchHandler, then checks which of two MultitouchImageView buttons click or stay pressed.
 * The layout is measured and laid out by hand so that the buttons have fixed bounds before any
 * event is sent.
 */
package ui.multitouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Touches on one source view reach the multitouch views under each finger: two buttons pressed
 * at once both click when their fingers lift, and a finger lifted off a button clicks nothing and
 * leaves it unpressed.
 */
@RunWith(RobolectricTestRunner.class)
public class MultitouchHandlerTest {

    @Test
    public void eachFingerPressesTheButtonUnderIt() {
        MultitouchActivity activity = Robolectric.buildActivity(MultitouchActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View source = new View(activity);
        MultitouchImageView left = new MultitouchImageView(activity);
        MultitouchImageView right = new MultitouchImageView(activity);
        // The source covers all 400 by 200 pixels; the left button spans x 0 to 100 and the right
        // one x 300 to 400, both at y 0 to 100.
        root.addView(source, new FrameLayout.LayoutParams(400, 200));
        FrameLayout.LayoutParams rightAt = new FrameLayout.LayoutParams(100, 100);
        rightAt.leftMargin = 300;
        root.addView(left, new FrameLayout.LayoutParams(100, 100));
        root.addView(right, rightAt);
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 200);

        MultitouchHandler handler = activity.getTouchHandler();
        handler.addView(left);
        handler.addView(right);
        source.setOnTouchListener(handler);
        List<String> clicks = new ArrayList<>();
        left.setOnClickListener(v -> clicks.add("left"));
        right.setOnClickListener(v -> clicks.add("right"));

        int[] at = new int[2];
        // Subtracting the source's screen offset turns screen point (50, 50) into the source's own
        // coordinates, which the events carry.
        source.getLocationOnScreen(at);
        touch(source, MotionEvent.ACTION_DOWN, new float[]{50 - at[0], 50 - at[1]});
        float[] both = {50 - at[0], 50 - at[1], 350 - at[0], 50 - at[1]};
        // Pointer index 1 in the action's index bits marks the second finger, at (350, 50) over
        // the right button, going down.
        touch(source, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), both);
        // The second finger lifts first, so the right button's click is expected before the left
        // one's.
        touch(source, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), both);
        touch(source, MotionEvent.ACTION_UP, new float[]{50 - at[0], 50 - at[1]});
        assertEquals(2, clicks.size());
        assertEquals("right", clicks.get(0));

        touch(source, MotionEvent.ACTION_DOWN, new float[]{50 - at[0], 50 - at[1]});
        // The finger goes down on the left button at x 50 but lifts at x 200, in the gap between
        // the buttons.
        touch(source, MotionEvent.ACTION_UP, new float[]{200 - at[0], 50 - at[1]});
        assertEquals(2, clicks.size());
        assertFalse(left.isPressed());
    }

    /**
     * Each x, y pair becomes one pointer whose id equals its index.
     */
    private static void touch(View source, int action, float[] xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Meta and button state, device id, edge flags, source and flags are 0; both precisions
        // are 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        source.dispatchTouchEvent(event);
        event.recycle();
    }
}
