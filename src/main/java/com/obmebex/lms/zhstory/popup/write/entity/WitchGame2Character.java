/*
 * Wraps a sprite in a drag-and-drop container that takes the raw sprite's place in the
 * PopupWriteWorld and holds a name for answer checking. It uses the same pointer scaling and tag-1
 * check as the spine version, but with lighter feedback. A wrong drop reverts with no sound. A
 * right drop only shows the character and restarts writing, without sounds, pause blocking or
 * disabling the other draggables.
 */
package com.obmebex.lms.zhstory.popup.write.entity;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.popup.write.PopupWriteGame;
import com.obmebex.lms.zhstory.popup.write.PopupWriteWorld;

/**
 * Sprite version of the draggable character. A correct drop needs both overlap with the book and a
 * matching name.
 */
public class WitchGame2Character extends DragAndDropEntityContainer<SpriteEntity> {

    public static final float DURATION_REVERT = 0.3f;

    private PopupWriteWorld mWorld;

    private String mName;

    public WitchGame2Character(SpriteEntity entity, String name) {
        super(entity);

        // Needs the game's world to exist already; the wrapped sprite is swapped out so only this
        // container is in the world.
        mWorld = PopupWriteGame.getInstance().getWorld();
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void syncToEntity() {

        // Unlike the spine version, no wrong sound is played here.
        revertToNormal(DURATION_REVERT);

    }

    /**
     * 容器放置正确时
     */
    public void onCorrect() {

        // Does not call moveDraggablesAway, so the other draggables stay where they are.
        setVisibility(1);
        mWorld.restartWriting();

    }

    @Override
    public void onPointer(final int pointer, float x, float y) {
        if (pointer == 1) {
            // Each 1.2 growth is undone on pointer 3 only if presses and releases pair up.
            setScale(getScale() * 1.2f);
            mWorld.playSound("tap", 1);
        }
        if (pointer == 3) {
            setScale(getScale() / 1.2f);
        }
        super.onPointer(pointer, x, y);
    }

    @Override
    public void onCubicStart(float startX, float startY, float endX, float endY, float centerX, float centerY) {

        // Any tag other than 1 skips the check and leaves the character where it is.
        int win = getIntTag();
        if (win == 1) {
            // A name match alone is not enough. If there is no book overlap, the character
            // reverts.
            if (overlaps(mWorld.bookSpine) && mName.equals(mWorld.word)) {
                onCorrect();
                if (!GameLauncher.getInstance().getPopupGames().isEmpty() && GameSetup.launchType == LaunchType.TV) {
                    ((BaseStoryWorld) GameLauncher.getInstance().getCurrentGame().getWorld()).playRightAnimation();
                }
            } else {
                syncToEntity();
            }

        }
    }

}
