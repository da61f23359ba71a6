/*
 * Shakes the target once from its current position in three legs lasting a quarter, a half and a
 * quarter of duration. The target goes to one side, past the start to the other side, then back.
 * Horizontal start modes use type 200 with offsets from getX; vertical ones use type 201 with
 * offsets from getY. Each leg uses the shared easing.
 */
package f.g.b.i0.orbit;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * 
 * 抖动变换-调整x坐标和y坐标，朝着指定方向。
 *
 */
@Deprecated
public class ShakeTween extends BaseTween {

    public static final int START_LEFT = 0;
    public static final int START_UP = 1;
    public static final int START_RIGHT = 2;
    public static final int START_DOWN = 3;

    public static final int MODE_HORIZONTAL = 0;
    public static final int MODE_VERTICAL = 1;

    private int startMode;
    private float distance;

    public ShakeTween(int startMode, float distance) {
        this.startMode = startMode;
        this.distance = distance;
    }

    @Override
    public aurelienribon.tweenengine.BaseTween<?> createTween() {
        // Both start coordinates are captured before building, so every leg's target is relative
        // to the position when createTween runs.
        float x = this.target.getX();
        float y = this.target.getY();

        Timeline timeline = null;

        if (this.startMode == START_LEFT) {
            // START_LEFT with x 100 and distance 10 goes to 110, then 90, then 100; with a
            // duration of 1 the legs last 0.25, 0.5 and 0.25 s.
            timeline = Timeline.createSequence()
                    .push(Tween.to(target, 200, duration / 4.0f)
                            .target(x + distance).ease(easing))
                    .push(Tween.to(target, 200, duration / 2.0f)
                            .target(x - distance).ease(easing))
                    .push(Tween.to(target, 200, duration / 4.0f)
                            .target(x).ease(easing));
        } else if (this.startMode == START_RIGHT) {
            // The mirror of START_LEFT: the first leg goes to x - distance.
            timeline = Timeline.createSequence()
                    .push(Tween.to(target, 200, duration / 4.0f)
                            .target(x - distance).ease(easing))
                    .push(Tween.to(target, 200, duration / 2.0f)
                            .target(x + distance).ease(easing))
                    .push(Tween.to(target, 200, duration / 4.0f)
                            .target(x).ease(easing));
        } else if (this.startMode == START_UP) {
            timeline = Timeline.createSequence()
                    .push(Tween.to(target, 201, duration / 4.0f)
                            .target(y + distance).ease(easing))
                    .push(Tween.to(target, 201, duration / 2.0f)
                            .target(y - distance).ease(easing))
                    .push(Tween.to(target, 201, duration / 4.0f)
                            .target(y).ease(easing));
        } else {
            // Reached by START_DOWN and by any unrecognised startMode; the first leg goes to y -
            // distance.
            timeline = Timeline.createSequence()
                    .push(Tween.to(target, 201, duration / 4.0f)
                            .target(y - distance).ease(easing))
                    .push(Tween.to(target, 201, duration / 2.0f)
                            .target(y + distance).ease(easing))
                    .push(Tween.to(target, 201, duration / 4.0f)
                            .target(y).ease(easing));
        }

        startTween(timeline);
        return timeline;
    }

}
