/*
 * Holds a fixed base sprite, set in the constructor, and a visibility flag. It also holds an
 * optional current sprite that can be replaced at any time. hasSprite reports whether a current
 * sprite is set.
 */
package com.obmebex.lms.zhstory.snowwhite.scene19.sprite;

import com.obmebex.gdx.entity.SpriteEntity;

public class SpriteSlot {
    /**
     * Stays null until setSprite is called, and setSprite(null) clears it again.
     */
    private SpriteEntity sprite;
    private boolean visible;
    private SpriteEntity baseSprite;

    public SpriteSlot(SpriteEntity baseSprite) {
        this.baseSprite =baseSprite;
    }

    public void setSprite(SpriteEntity sprite) {
        this.sprite = sprite;
    }

    public SpriteEntity getBaseSprite() {
        return baseSprite;
    }

    public boolean hasSprite() {
        return sprite!=null;
    }

    public boolean isVisible() {
        return visible;
    }

    public SpriteEntity getSprite() {
        return sprite;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
