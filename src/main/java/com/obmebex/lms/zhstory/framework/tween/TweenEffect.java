/*
 * Base for effects on an entity: play calls build and starts the result on the given
 * ActionManager.
 */
package com.obmebex.lms.zhstory.framework.tween;

import app.action.ActionManager;
import app.effect.Effect;
import aurelienribon.tweenengine.BaseTween;

/**
 * An effect that EffectAction plays on a world's manager.
 */
public abstract class TweenEffect extends Effect<TweenEffect> {

    public TweenEffect(com.obmebex.gdx.entity.Entity target) {
        super(target);
    }

    /**
     * Builds the effect's tween and starts it on the given manager.
     */
    public BaseTween<?> play(ActionManager manager) {
        // The cast throws ClassCastException if start returns anything other than a BaseTween;
        // callers get the started tween back.
        return (BaseTween<?>) build().start(manager);
    }
}
