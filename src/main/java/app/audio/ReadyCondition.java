/*
 * Exposes a ManagedMusic's isUnloaded result as a Condition, queried on every value() call. The
 * answer therefore follows the source's current state. Combining and truth tests are delegated to
 * the Conditions helpers with this object.
 */
package app.audio;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;

/**
 * Holds while the music source reports that it is unloaded.
 */
public final class ReadyCondition implements Condition {
    final private ManagedMusic source;

    public ReadyCondition(ManagedMusic source) {
        this.source = source;
    }

    @Override
    public Condition and(Condition other) {
        return Conditions.and(this, other);
    }

    @Override
    public boolean isTrue() {
        return Conditions.isTrue(this);
    }

    @Override
    public Condition or(Condition other) {
        return Conditions.or(this, other);
    }

    @Override
    public boolean isFalse() {
        return Conditions.isFalse(this);
    }

    @Override
    public Condition negate() {
        return Conditions.not(this);
    }

    @Override
    public final boolean value() {
        // Reads isUnloaded directly; nothing here inverts it.
        return source.isUnloaded();
    }
}
