/*
 * Abstract fluent builder whose setters store repeat, delay, easing and callback settings and
 * return the self type I. apply() copies these settings onto a tween that a subclass creates in
 * createTween(target). build(target, host) creates the tween through the one-argument createTween
 * and starts it on the given ActionManager.
 */
package app.effect.builder;

import app.action.ActionManager;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;

/**
 * 实体动画构建工厂
 *
 */
public abstract class TweenBuilder<I, T> implements TweenFactory<T> {

    protected float speed;
    protected float delay;
    protected boolean reversed;
    protected boolean yoyo;
    protected int repeatCount;
    protected float repeatDelay;
    protected boolean repeatYoyo;
    protected TweenEquation equation;
    /**
     * Left out of Java serialization.
     */
    protected transient TweenCallback callback;

    /**
     * 往返执行动画
     */
    @SuppressWarnings("unchecked")
    public I setYoyo(boolean value) {
        yoyo = value;
        return (I) this;
    }

    /**
     * 倒序执行动画
     */
    @SuppressWarnings("unchecked")
    public I setReversed(boolean reversed) {
        this.reversed = reversed;
        return (I) this;
    }

    /**
     * 设置无限重复执行动画
     */
    public I repeatForever() {
        // A count of -1 means infinite; going through setRepeat(int) also resets repeatDelay to 0.
        return setRepeat(-1);
    }

    /**
     * 设置无限往返重复执行动画
     */
    public I yoyoRepeatForever() {
        // Keeps the current repeatDelay.
        return setYoyoRepeat(-1);
    }

    public I yoyo() {
        return setYoyo(true);
    }

    public I reversed() {
        return setReversed(true);
    }

    @SuppressWarnings("unchecked")
    public I setDelay(float delay) {
        this.delay = delay;
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I setYoyoRepeat(int count, float delay) {
        repeatCount = count;
        repeatDelay = delay;
        // Nothing here sets this back to false, so a later setRepeat still produces a yoyo repeat.
        repeatYoyo = true;
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I setCallback(TweenCallback cb) {
        callback = cb;
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I setRepeat(int count, float delay) {
        repeatCount = count;
        repeatDelay = delay;
        return (I) this;
    }

    public I setYoyoRepeat(int count) {
        return setYoyoRepeat(count, repeatDelay);
    }

    public I setRepeat(int count) {
        // The delay is reset to 0.
        return setRepeat(count, 0);
    }

    @SuppressWarnings("unchecked")
    public I setEasing(TweenEquation equation) {
        this.equation = equation;
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    protected <W extends BaseTween> W apply(W tween) {

        // Counts of 0 and below, other than -1, add no repeat. For example, setYoyoRepeat(3, 0.5f)
        // leads to repeatYoyo(3, 0.5f).
        if (repeatCount > 0 || repeatCount == -1) {
            if (!repeatYoyo) {
                tween.repeat(repeatCount, repeatDelay);
            } else {
                tween.repeatYoyo(repeatCount, repeatDelay);
            }
        }

        // Only a positive delay is applied.
        if (delay > 0){
            tween.delay(delay);
        }

        // Only a Tween takes an easing; timelines are left unchanged.
        if (tween instanceof Tween) {

            if (equation != null) {
                ((Tween) tween).ease(equation);
            }
        }

        if (callback != null) {
            // Replaces any callback the tween already had.
            tween.setCallback(callback);
        }
        return tween;
    }

    public BaseTween<?> build(T target, ActionManager host) {
        BaseTween<?> result = createTween(target);
        // The returned tween is already running on the host.
        result.start(host);
        return result;
    }

    /**
     * Same as build, so this call also starts the tween.
     */
    public BaseTween<?> createTween(T target, ActionManager host) {
        return build(target, host);
    }
}
