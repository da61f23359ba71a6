package com.obmebex.gdx.condition;


/**
 * True once the tween was replaced by another id or stopped running.
 */
public class TweenChangedCondition implements Condition {

    private aurelienribon.tweenengine.BaseTween tween;

    private Object tweenId;

    public TweenChangedCondition(aurelienribon.tweenengine.BaseTween tween) {
        this.tween = tween;
        // Marks the tween at construction; a pooled tween handed out again loses the mark, which
        // tells that it was replaced.
        this.tweenId = new Object();
        tween.setUserData(this.tweenId);
    }

    @Override
    public boolean value() {
        // tween 被替换或已停止时返回 true
        if(tweenId != tween.getUserData()){
            return true;
        }
        return tween.isFinished();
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
