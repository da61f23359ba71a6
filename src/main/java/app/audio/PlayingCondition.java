/*
 * Wraps a ManagedMusic as a Condition whose value is the source's isStarted flag, read again on
 * each call rather than captured once. Every other method hands this object to the static
 * Conditions helpers for combining, negating and testing.
 */
package app.audio;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;

/**
 * Holds once the music source has started.
 */
public final class PlayingCondition implements Condition {
    /**
     * The reference is stored as given, so a null source makes value() throw NullPointerException.
     */
    final private ManagedMusic source;

    public PlayingCondition(ManagedMusic source) {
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
        return source.isStarted();
    }
}
