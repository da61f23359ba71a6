/*
 * Only ever shrinks: the size is scaled by the smaller of the width and height ratios when that is
 * below 1, and position and scale are left alone.
 */
package kit.base.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Fits an actor on the screen (its stage, or the window when it has none): an actor larger than
 * that is shrunk, keeping its aspect ratio.
 */
public class ActorHelper {

    public static void apply(Actor actor) {
        float screenWidth = actor.getStage() != null ? actor.getStage().getWidth() : Gdx.graphics.getWidth();
        float screenHeight = actor.getStage() != null ? actor.getStage().getHeight() : Gdx.graphics.getHeight();
        // For example a 1600x600 actor on an 800x480 stage gives ratios 0.5 and 0.8, so 0.5 is
        // used and it becomes 800x300.
        float ratio = Math.min(screenWidth / actor.getWidth(), screenHeight / actor.getHeight());
        if (ratio < 1) {
            actor.setSize(actor.getWidth() * ratio, actor.getHeight() * ratio);
        }
    }
}
