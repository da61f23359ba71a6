/*
 * Single-method factory that produces a tween for a given target object.
 */
package app.effect.builder;

import aurelienribon.tweenengine.BaseTween;

public interface TweenFactory<T> {

    public BaseTween<?> createTween(T target);
}
