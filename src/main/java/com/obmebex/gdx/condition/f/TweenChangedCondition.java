package com.obmebex.gdx.condition.f;

import aurelienribon.tweenengine.i_2;
import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;

/**
 * True once the tween was replaced by another id or stopped running.
 */
public class TweenChangedCondition implements Condition {

    private aurelienribon.tweenengine.b tween;

    private i_2 tweenId;

    public TweenChangedCondition(aurelienribon.tweenengine.b tween) {
        this.tween = tween;
        // Captures the id at construction; a later change of id marks the tween as replaced.
        this.tweenId = tween.z();
    }

    @Override
    public boolean value() {
        // tween 被替换或已停止时返回 true
        if(!tweenId.equals(tween.z())){
            return true;
        }
        return !tween.isRunning();
    }

    @Override
    public Condition and(Condition condition) {
        return Conditions.and(this, condition);
    }

    @Override
    public boolean isFalse() {
        return Conditions.isFalse(this);
    }

    @Override
    public Condition or(Condition condition) {
        return Conditions.or(this, condition);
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
