/*
 * Animates the entity's alpha. setFrom and addTo fix the starting alpha in delta, either absolute
 * or offset from the current alpha. setTo and addFrom fix the target in target2.
 */
package com.obmebex.lms.zhstory.framework.tween;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;

public class ScaleTween extends TweenAction<ScaleTween> {

    private float target2;
    private float delta;

    public ScaleTween(Entity entity) {
        super(entity);
    }

    /**
     * 在当前缩放上增加相对缩放。
     */
    @Override
    public ScaleTween addTo(Object value) {
        if (!(value instanceof Float))
            return this;
        float s = (Float) value;
        delta += s;
        relative = true;
        return this;
    }

    /**
     * 设置实体的缩放。
     */
    @Override
    public ScaleTween setTo(Object value) {
        if (!(value instanceof Float))
            return this;
        target2 = (float) value;
        fromRelative = false;
        return this;
    }

    /**
     * 在实体的当前缩放上增加相对缩放。
     */
    @Override
    public ScaleTween addFrom(Object value) {
        if (!(value instanceof Float))
            return this;
        float s = (Float) value;
        // addFrom adds onto whatever target2 holds, even a setTo value, so setTo(0.5) then
        // addFrom(0.2) on alpha 0.1 ends at 0.8.
        target2 += s;
        fromRelative = true;
        return this;
    }

    @Override
    protected ScaleTween prepare() {
        if (fromRelative) {
            // The current alpha is read before the start is applied, so a relative end is measured
            // from the alpha the entity had when play ran.
            target2 += target.getAlpha();
        }
        if (relative) {
            target.setAlpha(target.getAlpha() + delta);
        } else {
            target.setAlpha(delta);
        }
        tween = Tween.to(target, 400, speed).target(target2);
        return this;
    }
    
    /**
     * 设置初始缩放。
     */
    @Override
    public ScaleTween setFrom(Object value) {
        if (!(value instanceof Float))
            return this;
        delta = (Float) value;
        relative = false;
        return this;
    }
}
