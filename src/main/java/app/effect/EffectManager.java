/*
 * Process-wide registry that runs effects as tweens and keeps each running effect with its tween
 * in a concurrent map. start builds and records the tween, turns on clipping for MoveEffect
 * targets, and installs a callback. On COMPLETE, the callback unregisters the effect, turns
 * clipping off and calls onComplete, then passes every event to the effect's listener. kill stops
 * a tracked effect with the same cleanup, and revert kills and then resets it. The bulk methods
 * first collect matching effects, then kill or revert each one.
 */
package app.effect;

import app.tween.base.MoveEffect;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EffectManager {

    static final String TAG = "EffectManager";

    /**
     * Running effects mapped to their tweens; an entry exists from start until completion, kill or
     * clear.
     */
    private Map<Effect, BaseTween> effects = new ConcurrentHashMap<Effect, BaseTween>();
    private static EffectManager instance;

    /**
     * Created on first call and shared afterwards.
     */
    public static EffectManager getInstance() {
        if (instance == null) {
            instance = new EffectManager();
        }
        return instance;
    }

    /**
     * Recurses into groups. Only leaves whose class is exactly MoveEffect get clipping; subclasses
     * fail the == check.
     */
    private void attachEntity(Effect effect) {
        if (effect instanceof EffectGroup) {
            for (Object item : ((EffectGroup) effect).children) {
                attachEntity((Effect) item);
            }
        } else {
            Class targetType = effect.getClass();
            if (MoveEffect.class == targetType) {
                Entity entity = effect.target;
                if (entity != null) {
                    entity.setClipEnabled(true);
                }
            }
        }
    }

    public void killAll() {
        for (Iterator<Map.Entry<Effect, BaseTween>> it = this.effects.entrySet().iterator(); it.hasNext(); ) {
            (it.next()).getKey().kill();
            it.remove();
        }
    }

    public void start(final Effect effect) {

        if (GameConfig.DEBUG) {
            Gdx.app.log(TAG, "starting effect, class:" + EffectManager.class.getSimpleName());
        }

        // The tween is built and registered before the callback is set, so kill(effect) in the
        // no-host branch below finds the entry.
        BaseTween tween = effect.build();
        this.effects.put(effect, tween);

        attachEntity(effect);

        // For example, listener flags BEGIN (1) give triggers 9, so the listener also receives
        // COMPLETE events.
        tween.setCallbackTriggers(effect.listenerFlags | EffectListener.COMPLETE);
        tween.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> tween) {
                if (type == EffectListener.COMPLETE) {
                    // Once removed, a later kill or revert of this effect finds no entry and does
                    // nothing.
                    EffectManager.this.effects.remove(effect);
                    EffectManager.this.detachEntity(effect);
                    if ((effect instanceof CompletableEffect)) {
                        ((CompletableEffect) effect).onComplete();
                    }
                }
                if (effect.listener != null) {
                    effect.listener.onEvent(type, tween);
                }
            }
        });
        // Without a host the tween is built but never attached, so it will not run; the effect
        // is killed so its entry and clipping are released.
        if (effect.getHost() != null) {
            tween.start(effect.getHost());
        } else {
            kill(effect);
        }
    }

    public void kill(Effect effect) {

        if (GameConfig.DEBUG) {
            Gdx.app.log(TAG, "killing effect, class:" + EffectManager.class.getSimpleName());
        }

        // Untracked effects are ignored. onComplete runs here too, so a CompletableEffect sees an
        // end whether the tween finished or was killed.
        if (this.effects.containsKey(effect)) {
            BaseTween tween = this.effects.get(effect);
            if (tween != null) {
                tween.kill();
            }
            this.effects.remove(effect);
            detachEntity(effect);
            if ((effect instanceof CompletableEffect)) {
                ((CompletableEffect) effect).onComplete();
            }
        }
    }

    private void detachEntity(Effect effect) {
        if (effect instanceof EffectGroup) {
            for (Object item : ((EffectGroup) effect).children) {
                detachEntity((Effect) item);
            }
        } else {
            Class targetType = effect.getClass();
            if (MoveEffect.class == targetType) {
                Entity entity = effect.target;
                if (entity != null) {
                    entity.setClipEnabled(false);
                }
            }
        }
    }

    public void revert(Effect effect) {
        if (GameConfig.DEBUG) {
            Gdx.app.log(TAG, "reverting effect, class:" + EffectManager.class.getSimpleName());
        }
        // Only tracked effects are reset; an effect that already finished is not reset.
        if (this.effects.containsKey(effect)) {
            kill(effect);
            effect.reset();
        }
    }

    public void revertAll() {
        for (Iterator it = this.effects.entrySet().iterator(); it.hasNext(); ) {
            ((Effect) ((Map.Entry) it.next()).getKey()).revert();
            it.remove();
        }
    }

    public <T extends Effect> void killOfType(Class<T> type) {
        // Matches are collected first, so kill's removals do not happen while keySet is being
        // iterated. The type must match the exact class; subclasses are excluded.
        List<Effect> targets = new ArrayList<Effect>();
        for (Effect item : this.effects.keySet()) {
            if (type == item.getClass()) {
                targets.add(item);
            }
        }
        for (Effect item : targets) {
            kill(item);
        }
    }

    public void revertForEntity(Entity parent) {
        List<Effect> targets = new ArrayList<Effect>();
        for (Effect item : this.effects.keySet()) {
            // Targets are compared by identity. A group matches only if setTarget was called on
            // it, because its own target starts out null.
            if (item.target == parent) {
                targets.add(item);
            }
        }
        for (Effect item : targets) {
            revert(item);
        }
    }

    public synchronized void killForEntity(Entity parent) {
        List<Effect> targets = new ArrayList<Effect>();
        for (Effect item : this.effects.keySet()) {
            if (item.target == parent) {
                targets.add(item);
            }
        }
        for (Effect item : targets) {
            kill(item);
        }
    }

    public <T extends Effect> void revertOfType(Class<T> type) {
        List<Effect> targets = new ArrayList<Effect>();
        for (Effect item : this.effects.keySet()) {
            if (type == item.getClass()) {
                targets.add(item);
            }
        }
        for (Effect item : targets) {
            revert(item);
        }
    }

    public <T extends Effect> void revertForEntityOfType(Entity parent, Class<T> type) {
        List<Effect> targets = new ArrayList<Effect>();
        for (Effect item : this.effects.keySet()) {
            if (item.target == parent) {
                if (type == item.getClass()) {
                    targets.add(item);
                }
            }
        }
        for (Effect item : targets) {
            revert(item);
        }
    }

    public <T extends Effect> void killForEntityOfType(Entity parent, Class<T> type) {
        List<Effect> targets = new ArrayList<Effect>();
        for (Effect item : this.effects.keySet()) {
            if (item.target == parent) {
                if (type == item.getClass()) {
                    targets.add(item);
                }
            }
        }
        for (Effect item : targets) {
            kill(item);
        }
    }

    /**
     * Only drops tracking: tweens keep running, clipping stays on, and on completion their
     * callbacks still run detach and onComplete.
     */
    public void clear() {
        this.effects.clear();
    }
}
