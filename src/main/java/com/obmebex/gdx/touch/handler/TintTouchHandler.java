/*
 * Sets a sprite's color on press and restores a color on release. When no release color was given,
 * it saves the sprite's original color on the first press.
 */
package com.obmebex.gdx.touch.handler;

import com.obmebex.gdx.entity.SpriteEntity;

/**
 * 点击变色
 */
public class TintTouchHandler extends TouchHandler<SpriteEntity> {

    private SpriteEntity target;

    private com.badlogic.gdx.graphics.Color pressColor;

    private com.badlogic.gdx.graphics.Color releaseColor;

    public TintTouchHandler(com.badlogic.gdx.graphics.Color pressColor) {
        this.pressColor = pressColor;
    }

    public TintTouchHandler(com.badlogic.gdx.graphics.Color pressColor, com.badlogic.gdx.graphics.Color releaseColor) {
        this.pressColor = pressColor;
        this.releaseColor = releaseColor;
    }

    @Override
    public void onPress(SpriteEntity entity, int action, float screenX, float screenY) {
        // The first pressed entity becomes the fixed target unless withTarget set one, so later
        // presses on other entities tint that first target.
        if (this.target == null) {
            this.target = entity;
        }

        // Reached only when the entity is null and no target was set.
        if (this.target == null) {
            return;
        }

        if (this.releaseColor == null) {
            // A copy, so the saved color does not follow the setColor call below.
            this.releaseColor = this.target.getSprite().getColor().cpy();
        }

        this.target.getSprite().setColor(pressColor);
    }

    @Override
    public void onRelease(SpriteEntity entity, int action, float screenX, float screenY) {
        if (this.target != null && releaseColor != null) {
            this.target.getSprite().setColor(releaseColor);
        }
    }

    public TintTouchHandler withTarget(SpriteEntity target) {
        this.target = target;

        return this;
    }
}
