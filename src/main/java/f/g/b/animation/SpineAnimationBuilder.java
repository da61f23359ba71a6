/*
 * Configures and spawns spine animation entities for a JadeGame. The constructor fixes which asset
 * and which entry to play, chained setters adjust scale, time scale, draw order, skin and removal,
 * and create builds a configured entity from the game's assets. Every createAt overload funnels
 * into the four-argument createAt, which positions the entity, adds it to the game world and plays
 * it. On completion that createAt optionally removes the entity and calls back. The builder is
 * mutable and shared by every entity it creates, so each create reads the settings current at the
 * moment it is called.
 */
package f.g.b.animation;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeGame;

public class SpineAnimationBuilder implements AnimationFactory<SpineAnimationEntity> {
    /** =====================Fields===================== */
    private String animationName;
    private String eventName;
    private String defaultSkinName;
    /**
     * Per-use skin that takes precedence over defaultSkinName; it is cleared when an animation
     * started by createAt completes.
     */
    private String skinName;
    private float scale = 1;
    private float timeScale = 1;
    /**
     * Draw order given to created entities; unlike scale, time scale and skin, it is not reset
     * after playback.
     */
    private int zOrder = 500;
    private boolean removeOnFinish = true;

    /** =====================Constructor===================== */
    public SpineAnimationBuilder(String animationName, String eventName) {
        this(animationName, eventName, null);
    }

    public SpineAnimationBuilder(String animationName, String eventName, String defaultSkinName) {
        this.animationName = animationName;
        this.eventName = eventName;
        this.defaultSkinName = defaultSkinName;
    }

    /** =====================Initial===================== */
    public SpineAnimationBuilder setTimeScale(float timeScale) {
        this.timeScale = timeScale;
        return this;
    }

    public SpineAnimationBuilder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public SpineAnimationBuilder setZOrder(int zOrder) {
        this.zOrder = zOrder;
        return this;
    }

    public SpineAnimationBuilder setSkinName(String skin) {
        this.skinName = skin;
        return this;
    }

    public SpineAnimationBuilder setRemoveOnFinish(boolean removeOnFinish) {
        this.removeOnFinish = removeOnFinish;
        return this;
    }

    /** =====================Override Methods===================== */
    @Override
    public SpineAnimationEntity create(JadeGame game) {
        final SpineAnimationEntity spine = new SpineAnimationEntity(
                game.getAsset().getSpine(animationName));
        // Skin precedence is skinName, then defaultSkinName; with neither set, setSkin is not
        // called at all.
        if (skinName != null) {
            spine.setSkin(skinName);
        } else if (defaultSkinName != null) {
            spine.setSkin(defaultSkinName);
        }
        spine.setScale(scale);
        spine.setFrameRate(timeScale);
        spine.setZOrder(zOrder);
        // Selects eventName as the entry with a false flag; only createAt calls play(), so an
        // entity from create alone is not started here.
        spine.playAnimationEntry(eventName, false);
        return spine;
    }

    @Override
    public SpineAnimationEntity createAt (final JadeGame game, float x, float y, final AnimationCallback<SpineAnimationEntity> callback) {
        final SpineAnimationEntity spine = create(game);
        spine.setPosition(x, y);
        game.getWorld().addEntity(spine);
        spine.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                // The listener is cleared before removal and the callback, so the finished entity
                // carries no completion handler afterward.
                spine.clearCompleteListener();
                if (removeOnFinish) {
                    game.getWorld().removeEntity(spine);
                }
                // Resets the shared builder so later creates use default scale, time scale and
                // skin; zOrder and removeOnFinish keep their values, and entities created before
                // this completion already read the earlier values.
                scale = 1;
                timeScale = 1;
                skinName = null;
                // callback is null for the overloads that take none.
                if (callback != null) {
                    callback.onComplete(spine);
                }
            }
        });
        spine.play();
        return spine;
    }

    public final SpineAnimationEntity createAt(JadeGame game, float x, float y) {
        return this.createAt(game, x, y, null);
    }

    public final SpineAnimationEntity createAt(JadeGame game, Vector2 position, AnimationCallback<SpineAnimationEntity> callback) {
        return this.createAt(game, position.x, position.y, callback);
    }

    /**
     * Wraps the Runnable in an AnimationCallback; a null runnable yields a callback that does
     * nothing.
     */
    public final SpineAnimationEntity createAt(JadeGame game, Vector2 position, final Runnable runnable) {
        return this.createAt(game, position.x, position.y, new AnimationCallback<SpineAnimationEntity>() {
            @Override
            public void onComplete(SpineAnimationEntity entity) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public final SpineAnimationEntity createAt(JadeGame game, Vector2 position) {
        // The cast selects the Runnable overload, since a bare null would match both the callback
        // and Runnable overloads taking a Vector2.
        return this.createAt(game, position, (Runnable)null);
    }
}
