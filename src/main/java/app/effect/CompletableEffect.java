/*
 * Effect subclass with an onComplete hook, which EffectManager calls when the effect's tween
 * completes or the effect is killed.
 */
package app.effect;

import com.obmebex.gdx.entity.Entity;

public abstract class CompletableEffect<T extends CompletableEffect> extends Effect<T> {

    protected CompletableEffect() {
        super();
    }

    public CompletableEffect(Entity parent) {
        super(parent);
    }

    protected abstract void onComplete();
}
