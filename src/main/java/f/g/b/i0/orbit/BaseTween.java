/*
 * Holds the settings shared by the deprecated entity animations in this package and starts the
 * engine tween that each subclass builds. Setters return this so calls can be chained. A
 * subclass's createTween reads duration, easing and target, builds a Tween or Timeline, and passes
 * it to startTween. startTween adds the delay and repeat settings and starts the tween on the
 * target scene's ActionManager. The started tween is kept in currentTween so that the callback,
 * pause, resume and kill reach it.
 */
package f.g.b.i0.orbit;

import com.obmebex.gdx.entity.Entity;
import app.action.ActionManager;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;

/**
 * 动画基础类
 *
 *
 */
@Deprecated
public abstract class BaseTween {

    public static final int EVENT_NONE = 0;
    public static final int EVENT_START = 1;
    public static final int EVENT_END = 2;

    public static final int REPEAT_MODE_NORMAL = 0;
    public static final int REPEAT_MODE_YOYO = 1;
    
    /**
     * 动画属性
     */

    protected float duration;
    /**
     * Passed to repeat or repeatYoyo when the tween starts; WobbleTween instead turns it into
     * extra wobbles.
     */
    protected int repeatCount = 0;
    /**
     * REPEAT_MODE_NORMAL restarts each repeat from the beginning; any other value, not only
     * REPEAT_MODE_YOYO, plays back and forth.
     */
    protected int repeatMode = 0;
    protected float delay = 0;
    protected int loopCount = 0;
    protected boolean autoStart = true;
    
    protected TweenEquation easing = aurelienribon.tweenengine.easing.Linear.INOUT;
    protected Entity target;

    protected TweenCallback callback;

    /**
     * Set once by startTween and never cleared in this class, so one instance starts at most one
     * tween.
     */
    protected aurelienribon.tweenengine.BaseTween<?> currentTween;

    public void setTarget(Entity target) {
        this.target = target;
    }

    public BaseTween setRepeatMode(int mode) {
        this.repeatMode = mode;
        return this;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * 设置持续时间
     * 
     * @param duration
     * @return
     */
    public BaseTween setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 重复循环次数
     * 
     * @param loopCount
     * @return
     */
    public BaseTween setLoopCount(int loopCount) {
        this.loopCount = loopCount;
        return this;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public float getDelay() {
        return delay;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    /**
     * 设置缓动类型
     * 
     * @param easing
     * @return
     */
    public BaseTween setEasing(TweenEquation easing) {
        this.easing = easing;
        return this;
    }

    /**
     * 设置回调
     * 
     * @param callback
     * @return
     */
    public BaseTween setCallback(TweenCallback callback) {
        this.callback = callback;
        // A callback set after the start is also forwarded to the running tween.
        if (this.currentTween != null) {
            this.currentTween.setCallback(callback);
        }
        return this;
    }

    /**
     * 在目标场景的动作管理器上启动动画
     * 
     * 目标、场景或管理器缺失，或已有动画时返回null
     */
    protected aurelienribon.tweenengine.BaseTween<?> startTween(aurelienribon.tweenengine.BaseTween<?> tween) {
        // Returns null and starts nothing when any link from target to ActionManager is null.
        if (tween == null || target == null || target.getScene() == null
                || target.getScene().getActionManager() == null) {
            return null;
        }

        // A second start on the same instance is refused.
        if (currentTween != null) {
            return null;
        }

        ActionManager manager = target.getScene().getActionManager();
        currentTween = tween;

        if (callback != null) {
            tween.setCallback(callback);
        }

        if (getRepeatMode() == REPEAT_MODE_NORMAL) {
            // Delay and repeat are applied before start; the 0 is the pause between repeats.
            currentTween.delay(delay); currentTween.repeat(repeatCount, 0); currentTween.start(manager);
        } else {
            currentTween.delay(delay); currentTween.repeatYoyo(repeatCount, 0); currentTween.start(manager);
        }

        return currentTween;
    }

    public TweenCallback getCallback() {
        return callback;
    }

    public BaseTween setDelay(float delay) {
        this.delay = delay;
        return this;
    }

    public TweenEquation getEasing() {
        return easing;
    }

    public BaseTween setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * 设置自动开始标志
     * 
     * @param autoStart
     * @return
     */
    public BaseTween setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    /**
     * 暂停动画
     */
    public void pauseTween() {
        // Pause, resume and kill do nothing until a tween has been started.
        if (currentTween != null) {
            currentTween.pause();
        }
    }

    /**
     * 恢复动画
     */
    public void resumeTween() {
        if (currentTween != null) {
            currentTween.resume();
        }
    }

    public void kill() {
        if (currentTween != null) {
            currentTween.kill();
        }
    }

    public abstract aurelienribon.tweenengine.BaseTween<?> createTween();

}
