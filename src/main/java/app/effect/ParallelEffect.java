/*
 * Group whose tween is a parallel Timeline holding each child's built tween, so all children start
 * together.
 */
package app.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

public class ParallelEffect extends EffectGroup<ParallelEffect> {

    public ParallelEffect() {
        super();
    }


    @Override
    protected BaseTween create() {
        Timeline item = Timeline.createParallel();
        for (Effect effect : children) {
            // Each child's own repeat, yoyo and delay are already applied by its build(). A result
            // that is neither a Tween nor a Timeline is dropped.
            BaseTween child = effect.build();
            if (child instanceof Tween) {
                item.push((Tween) child);
            } else if (child instanceof Timeline) {
                item.push((Timeline) child);
            }
        }
        return item;
    }
}
