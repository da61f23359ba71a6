/*
 * A drag-and-drop wrapper around a scene-23 sprite. On creation it registers the sprite and itself
 * with the scene world, and on TV launches it also joins TV focus. Pointer code 1 plays a shared
 * click clip. A cubic start while the int tag is 1 makes it visible, plays the "add_material" cue
 * and advances the world's step, then defers to the base class.
 */
package com.obmebex.lms.zhstory.snowwhite.scene23.entity;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.snowwhite.scene23.SnowwhiteScene23Game;
import com.obmebex.lms.zhstory.snowwhite.scene23.SnowwhiteScene23World;

public class AppleEntity extends DragAndDropEntityContainer<SpriteEntity> {
    /**
     * Read from the game singleton during field initialisation, so it is already set when the
     * constructor body uses it.
     */
    private SnowwhiteScene23World mWorld = SnowwhiteScene23Game.getInstance().getWorld();
    public AppleEntity(SpriteEntity entity) {
        super(entity);
        mWorld.registerEntity(entity);
        mWorld.addEntity(this);
        if (GameSetup.launchType == LaunchType.TV){
            mWorld.addTvFocus(this);
        }
    }

    @Override
    protected boolean isHandlingEnabled() {
        return true;
    }

    @Override
    public void onPointer(int pointer, float x, float y) {
        if (pointer==1) mWorld.playSharedClip("click");
        super.onPointer(pointer, x, y);
    }

    @Override
    public void onCubicStart(float screenX, float screenY, float worldX, float worldY, float pointer, float button) {
        if (getIntTag()==1){
            setVisibility(1);
            mWorld.playStoryCue("add_material");
            mWorld.advanceStep();
        }
        super.onCubicStart(screenX, screenY, worldX, worldY, pointer, button);
    }
}
