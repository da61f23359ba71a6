/*
 * Builds an animation entity, optionally placing and playing it with a completion callback.
 */
package f.g.b.animation;

import com.obmebex.gdx.jade.JadeGame;

public interface AnimationFactory <T> {
    T create(JadeGame game);
    T createAt(final JadeGame game, float x, float y, final AnimationCallback<T> callback);
}
