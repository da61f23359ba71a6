/*
 * Touch handler that starts one effect on press and another on release; either may be null, in
 * which case it is skipped. The same Effect instances start again on every touch, and the entity,
 * pointer and coordinates are not used.
 */
package app.effect;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.touch.handler.TouchHandler;

public class EffectTouchHandler<T extends Entity> extends TouchHandler<T> {

    private Effect pressEffect;
    private Effect releaseEffect;

    public EffectTouchHandler(Effect pressEffect, Effect releaseEffect) {

        this.pressEffect = pressEffect;
        this.releaseEffect = releaseEffect;
    }

    @Override
    public void onPress(T entity, int pointer, float x, float y) {
        if (this.pressEffect != null)
            this.pressEffect.start();
    }

    @Override
    public void onRelease(T entity, int pointer, float x, float y) {
        if (this.releaseEffect != null)
            this.releaseEffect.start();
    }
}
