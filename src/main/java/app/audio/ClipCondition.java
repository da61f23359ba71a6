/*
 * Adapts a MusicClip to the Condition interface: its value is true once the clip's shared music is
 * no longer playing, and every combinator and truth test delegates to the Conditions helpers with
 * this instance as operand.
 */
package app.audio;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;

public final class ClipCondition implements Condition {
    private final MusicClip clip;

    public ClipCondition(MusicClip clip) {
        this.clip = clip;
    }

    @Override
    public final boolean value() {
        return clip.isEnded();
    }

    @Override
    public Condition and(Condition other) {
        return Conditions.and(this, other);
    }

    @Override
    public boolean isFalse() {
        return Conditions.isFalse(this);
    }

    @Override
    public Condition or(Condition other) {
        return Conditions.or(this, other);
    }

    @Override
    public boolean isTrue() {
        return Conditions.isTrue(this);
    }

    @Override
    public Condition negate() {
        return Conditions.not(this);
    }
}
