/*
 * Builds a jump as one parallel timeline with three parts. The first is a type-201 sequence that
 * moves to a turning point with ease-out, optionally sets type 603, then moves to targetY with
 * ease-in. The second is a linear type-200 tween to targetX. The third is a type-100 tilt plus a
 * delayed settle back to 0. Every setter is an optional fluent override that is read only inside
 * createTween; a null field falls back to a value derived from the horizontal distance.
 */
package f.g.b.i0.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.action.ActionManager;
import app.effect.builder.TweenBuilder;
import app.tween.easing.Easings;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

/**
 * 跳跃
 */
public class JumpAction extends TweenBuilder<JumpAction, Entity> {

    /**
     * 默认高度与距离的比例
     */
    private static final float DISTANCE_RATIO = 0.2f;

    private static final float MIN_DISTANCE = 50;
    private static final float MAX_DISTANCE = 200;

    /**
     * 默认步伐大小与距离的比例
     */
    private static final float STEP_RATIO = 0.02f;

    /**
     * 默认步伐大小上下限
     */
    private static final float MIN_STEP = 5;
    private static final float MAX_STEP = 15;

    /**
     * 跳跃的最大高度
     */
    protected Float minHeight;
    /**
     * When this is set, a type-603 set carrying this value sits between the two vertical legs; a
     * set takes no time.
     */
    protected Integer wait;
    /**
     * 重复次数，只在下落时重复
     */
    protected Integer repeatCount2;
    protected Float repeatDelay2;

    /**
     * 人物左右晃动的幅度，限制在5到15之间，不覆盖时与人物水平位移距离成比例
     */
    protected Float stepOverride;

    protected float targetX, targetY;

    /**
     * Duration is clamped only when both bounds are set; setting just one has no effect.
     */
    protected Float minRatio;
    protected Float maxRatio;

    /**
     * 跳跃的最大高度
     * @param minHeight 跳跃从较高端点到轨迹最高点上升的高度，限制在50到200之间
     */
    public JumpAction setMinHeight(float minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    /**
     * 下坠时的重复次数
     */
    public JumpAction setRepeatCount(int repeatCount2) {
        this.repeatCount2 = repeatCount2;
        return this;
    }

    public JumpAction setWait(int wait) {
        this.wait = wait;
        return this;
    }

    /**
     * 重复播放下坠动画时，每次重复的延迟
     */
    public JumpAction setRepeatDelay(float repeatDelay2) {
        this.repeatDelay2 = repeatDelay2;
        return this;
    }

    /**
     * 覆盖左右晃动的幅度
     */
    public JumpAction setStepOverride(float stepOverride) {
        this.stepOverride = stepOverride;
        return this;
    }

    /**
     * 设置距离与时长之比的范围
     */
    public JumpAction setRatioRange(float minRatio, float maxRatio) {
        this.minRatio = minRatio;
        this.maxRatio = maxRatio;
        return this;
    }

    public JumpAction(float targetX, float targetY, float speed) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.speed = speed;
    }

    public JumpAction(Vector2 target, float speed) {
        this(target.x, target.y, speed);
    }

    @Override
    public BaseTween<?> createTween(Entity target) {
        Timeline materpiece = Timeline.createParallel();
        float speed = this.speed;

        // The ratio is straight-line distance over duration. For example, distance 300, speed 1
        // and maxRatio 200 give a ratio of 300, so speed becomes 1.5. Only the local copy changes,
        // so the field stays as it was for later calls.
        if (minRatio != null && maxRatio != null) {
            float distance = target.getPosition().dst(targetX, targetY);
            float ratio = distance / speed;
            if (ratio > maxRatio) {
                speed = distance / maxRatio;
            } else if (ratio < minRatio){
                speed = distance / minRatio;
            }
        }

        // 计算高度
        float min = minHeight != null ? minHeight.floatValue() : Math.abs(targetX - target.getX()) * DISTANCE_RATIO;
        min = min > MIN_DISTANCE ? min : MIN_DISTANCE;
        min = min < MAX_DISTANCE ? min : MAX_DISTANCE;

        // The turning point lies min beyond the smaller of the start and target values, so upY and
        // downY are both at least 50 and the square roots below are real with a positive sum.
        float y = targetY < target.getY() ? targetY : target.getY();
        float bottom = y - min;
        float upY = target.getY() - bottom;
        float downY = targetY - bottom;
        // Time is split in proportion to the square roots of the two legs. Start 300, target 200
        // and min 50 give bottom 150, upY 150 and downY 50, so upTime is about 0.634 of speed.
        float upTime = (float)(Math.sqrt(upY) / (Math.sqrt(upY) + Math.sqrt(downY))) * speed;
        float downTime = speed - upTime;

        Timeline up = Timeline.createSequence();
        up.push(Tween.to(target, 201, upTime).target(bottom).ease(Easings.EASE_OUT));
        if (wait != null) {
            up.push(Tween.set(target, 603).target(wait));
        }
        Tween down = Tween.to(target, 201, downTime).target(targetY).ease(Easings.EASE_IN);
        if (repeatCount2 != null) {
            // Only the fall repeats: repeatCount2 times, repeatDelay2 (default 0.5) between repeats.
            down.repeat(repeatCount2, repeatDelay2 != null ? repeatDelay2 : 0.5f);    // 默认间隔0.5秒
        }
        up.push(down);
        materpiece.push(up);

        // 左右移动
        materpiece.push(Tween.to(target, 200, speed).target(targetX).ease(Easings.LINEAR));

        // 人物左右晃动
        float step = stepOverride != null ? stepOverride : Math.abs(targetX - target.getX()) * STEP_RATIO;
        step = step > MIN_STEP ? step : MIN_STEP;
        step = step < MAX_STEP ? step : MAX_STEP;

        Timeline entityJump = Timeline.createSequence();
        entityJump.push(Tween.to(target, 100, speed).target(targetX - target.getX() > 0 ? step : -step).ease(Easings.EASE_IN));
        materpiece.push(entityJump);
        // 回正
        materpiece.push(Tween.to(target, 100, speed * 2).target(0).delay(speed).ease(Easings.SETTLE));
        return this.apply(materpiece);
    }

    @Override
    public BaseTween<?> createTween(Entity target, ActionManager am) {
        return super.createTween(target, am);
    }
}
