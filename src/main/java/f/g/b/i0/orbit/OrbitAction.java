/*
 * Moves the entity out and back from its build-time position toward random points at distance
 * radius. Each leg takes half of duration with the inherited easing. The timeline is started
 * through startTween and also returned. The inherited repeatCount sets the number of trips: -1
 * becomes 100, and n becomes n+1.
 */
package f.g.b.i0.orbit;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.util.Rand;

/**
 * 围绕中心点向随机方向来回移动
 */
@Deprecated
public class OrbitAction extends f.g.b.i0.orbit.BaseTween {

    public static final int DEFAULT_COUNT = 100;

    // 半径
    private float radius;

    public OrbitAction(float radius) {
        this.radius = radius;
    }

    @Override
    public BaseTween<?> createTween() {
        Timeline tl = Timeline.createSequence();
        int count = this.repeatCount;

        // -1 表示无限重复，此时改用默认次数
        if (count == -1) {
            count = DEFAULT_COUNT;
            // The count is reset to 0 after being read, so a second createTween call builds only
            // one trip.
            this.repeatCount = 0;
        } else {
            count = this.repeatCount + 1;
            this.repeatCount = 0;
        }

        float x = target.getX();
        float y = target.getY();

        for (int i = 0; i < count; i++) {
            // 随机一个方向
            double randomAngle = Rand.nextDouble(2 * Math.PI);
            tl.push(Tween.to(target, 202, duration / 2)
                    .target((float) (x + radius * Math.cos(randomAngle)), (float) (y + radius * Math.sin(randomAngle))).ease(easing));
            tl.push(Tween.to(target, 202, duration / 2)
                    .target(x, y).ease(easing));
        }
        startTween(tl);
        return tl;
    }
}
