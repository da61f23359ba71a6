/*
 * Base for a fluent, self-typed description of an animation on an Entity. Setters store timing,
 * easing, repeat and listener settings and return the subclass type, and build() turns them into a
 * tween taken from the subclass's create(). start, kill and revert go through the EffectManager
 * singleton, which runs the tween on the action manager of the target's scene. Subclasses supply
 * create() and reset(); revert calls reset() to undo the effect.
 */
package app.effect;

import app.action.ActionManager;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;
import com.obmebex.gdx.entity.Entity;

public abstract class Effect<T extends Effect> {

    static final String TYPE_NAME = "Effect";

    protected Entity target;
    protected float duration;
    @SuppressWarnings("unused")
    protected boolean persistent;
    @SuppressWarnings("unused")
    protected boolean active;
    protected EffectListener listener;
    /**
     * Bitmask of EffectListener constants; EffectManager ORs in COMPLETE, so its own cleanup fires
     * even when these flags leave it out.
     */
    protected int listenerFlags;

    protected TweenEquation easing = aurelienribon.tweenengine.equations.Quad.INOUT;
    protected int repeatCount = 0;
    protected int yoyoCount = 0;
    /**
     * Shared by setRepeat and setYoyo, so whichever was called last sets the delay for both.
     */
    protected float repeatDelay = 0;
    protected float delay = 0f;

    protected Effect() {
    }

    public T setTarget(Entity target) {
        this.target = target;
        return (T) this;
    }

    public T setDuration(float duration) {
        this.duration = duration;
        return (T) this;
    }

    public EffectManager getManager() {
        return EffectManager.getInstance();
    }

    public ActionManager getHost() {
        // Null if the target, its scene or the scene's action manager is missing;
        // EffectManager.start then kills the effect instead of running it.
        return ((target != null) && (target.getScene() != null) && (target.getScene().getActionManager() != null)) ? target.getScene().getActionManager() : null;
    }

    public T kill() {
        EffectManager manager = getManager();
        if (manager != null)
            manager.kill(this);
        return (T) this;
    }

    public T revert() {
        EffectManager manager = getManager();
        if (manager != null)
            manager.revert(this);
        return (T) this;
    }

    public T start() {
        EffectManager manager = getManager();
        if (manager != null)
            manager.start(this);
        return (T) this;
    }

    public T setListener(EffectListener listener, int flags) {
        this.listener = listener;
        this.listenerFlags = flags;
        return (T) this;
    }

    /**
     * The int delay is widened to float; it overwrites the delay from any earlier setRepeat.
     */
    public T setYoyo(int count, int delay) {
        yoyoCount = count;
        repeatDelay = delay;
        return (T) this;
    }

    public T setListener(EffectListener listener) {
        return setListener(listener, EffectListener.COMPLETE);
    }

    public T setEasing(TweenEquation easing) {
        this.easing = easing;
        return (T) this;
    }

    public T setRepeat(int count, int delay) {
        repeatCount = count;
        repeatDelay = delay;
        return (T) this;
    }

    public Effect(Entity target) {
        this.target = target;
    }

    public T setPersistent(boolean value) {
        persistent = value;
        return (T) this;
    }

    public T setDelay(float value) {
        delay = value;
        return (T) this;
    }

    /**
     * Steps run in order: create, then easing (Tween results only, so timelines are not eased),
     * then repeat, yoyo and delay. repeatCount -1 means repeat forever; 0 and other negative
     * counts add no repeat. For example, setRepeat(2, 1) yields repeat(2, 1f).
     */
    public BaseTween build() {
        BaseTween result = create();
        if (result instanceof Tween) {
            ((Tween) result).ease(this.easing);
        }
        if (repeatCount > 0) {
            result.repeat(repeatCount, repeatDelay);
        } else if (repeatCount == -1) {
            result.repeat(-1, repeatDelay);
        }
        if (yoyoCount > 0) {
            result.repeatYoyo(yoyoCount, repeatDelay);
        }
        // Any nonzero delay is applied, negative values included.
        if (delay != 0) {
            result.delay(delay);
        }
        return result;
    }

    /**
     * Called on every build, so each start gets a fresh tween.
     */
    protected abstract BaseTween create();

    /**
     * Restores the target's state; EffectManager.revert calls it after killing the tween.
     */
    protected abstract void reset();
}
