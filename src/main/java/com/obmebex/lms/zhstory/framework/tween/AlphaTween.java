/*
 * Holds no code of its own; everything it does comes from ScaleTween.
 */
package com.obmebex.lms.zhstory.framework.tween;

import com.obmebex.gdx.entity.Entity;

/**
 * Tweens the entity's alpha (tween type 400); ScaleTween does the work.
 */
public class AlphaTween extends ScaleTween {

    public AlphaTween(Entity entity) {
        super(entity);
    }
}
