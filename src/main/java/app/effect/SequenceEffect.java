/*
 * Group whose tween is a sequence Timeline of the children's built tweens, played one after
 * another in add order.
 */
package app.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

public class SequenceEffect extends EffectGroup<SequenceEffect> {

    public SequenceEffect() {
        super();
    }

    @Override
    protected Timeline create() {
        Timeline item = Timeline.createSequence();
        for (Effect effect : children) {
            // A nested group's timeline is pushed as it is, so its children play as one step of
            // this sequence.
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
