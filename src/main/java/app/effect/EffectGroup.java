/*
 * Base for effects made of child effects kept in add order; subclasses turn the children into one
 * timeline. A group takes its manager and host from the first child that provides one, and reset
 * and onComplete are passed on to every child.
 */
package app.effect;

import app.action.ActionManager;
import java.util.ArrayList;

public abstract class EffectGroup<T extends EffectGroup> extends CompletableEffect<T> {


    protected ArrayList<Effect> children = new ArrayList<Effect>();

    protected EffectGroup() {
        super();
    }

    public T add(Effect<?> effect) {
        children.add(effect);
        return (T) this;
    }


    @Override
    public EffectManager getManager() {
        // Null children are skipped. An empty group returns null, so start, kill and revert on it
        // do nothing.
        for (Effect item : children) {
            EffectManager manager = item != null ? item.getManager() : null;
            if (manager != null) {
                return manager;
            }
        }
        return null;
    }

    @Override
    public ActionManager getHost() {
        for (Effect item : children) {
            ActionManager manager = item != null ? item.getHost() : null;
            if (manager != null) {
                return manager;
            }
        }
        return null;
    }

    @Override
    protected void reset() {
        for (Effect item : children) {
            item.reset();
        }
    }

    @Override
    protected void onComplete() {
        for (Effect item : children) {
            // Only CompletableEffect children have a completion hook; the others are passed over.
            if (item instanceof CompletableEffect) {
                ((CompletableEffect) item).onComplete();
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
     */
    public Effect get(int index) {
        return children.get(index);
    }

}
