/*
 * Shows a pressed image on a sprite entity while it is touched and the released image afterwards.
 * The first press binds the handler to the touched entity unless setEntity has already bound one.
 * If no up region was given, the first press also saves that entity's current region as the up
 * region. Release always acts on the bound entity and ignores the entity it is passed.
 */
package com.obmebex.gdx.touch.handler;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.SpriteEntity;

/**
 * 处理点击图片变换的事件
 */
public class SpriteRegionHandler extends TouchHandler<SpriteEntity> {

    private TextureRegion downRegion;

    private TextureRegion upRegion;

    /**
     * Once bound, this entity receives every later region change, even when a different entity is
     * touched.
     */
    private SpriteEntity entity;

    public SpriteRegionHandler(TextureRegion down, TextureRegion up) {
        this.downRegion = down;
        this.upRegion = up;
    }

    /**
     * The up region is then taken from the sprite at the first press.
     */
    public SpriteRegionHandler(TextureRegion down) {
        this.downRegion = down;
    }

    @Override
    public void onRelease(SpriteEntity entity, int pointer, float worldX, float worldY) {
        // With no press yet and no setEntity call, there is no bound entity and release does
        // nothing.
        if (this.entity != null) {
            this.entity.setRegion(this.upRegion);
        }
    }

    public SpriteRegionHandler setEntity(SpriteEntity entity) {
        this.entity = entity;
        return this;
    }

    @Override
    public void onPress(SpriteEntity entity, int pointer, float worldX, float worldY) {
        if (this.entity == null) {
            this.entity = entity;
        }

        if (this.upRegion == null && this.entity != null) {
            // Saved once, so later presses keep restoring the image shown before the first press.
            this.upRegion = this.entity.getSprite();
        }

        if (this.downRegion != null && this.entity != null) {
            this.entity.setRegion(this.downRegion);
        }
    }
}
