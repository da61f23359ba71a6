/*
 * Wraps a spine animation in a drag-and-drop container that takes the raw entity's place in the
 * PopupWriteWorld and holds a name for answer checking. Pointer 1 enlarges it and plays a tap, and
 * pointer 3 shrinks it back. When a cubic move starts with int tag 1, a name equal to the world's
 * word runs onCorrect; any other name plays the wrong sound and reverts.
 */
package com.obmebex.lms.zhstory.popup.write.entity;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.popup.write.PopupWriteGame;
import com.obmebex.lms.zhstory.popup.write.PopupWriteWorld;

/**
 * Draggable container for the spine characters. Only a drop whose name equals the world's
 * word counts as correct.
 */
public class CharacterDraggingEntity extends DragAndDropEntityContainer<SpineAnimationEntity> {

    /**
     * Seconds passed to revertToNormal when a wrong drop snaps back.
     */
    public static final float DURATION_REVERT = 0.3f;

    private PopupWriteWorld mWorld;

    private String mName;

    public CharacterDraggingEntity(SpineAnimationEntity entity, String name) {
        super(entity);

        // Needs the game's world to exist already; the wrapped entity is removed so that only this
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

    /**
     * Wrong-answer path: plays sound_wrong, then reverts over DURATION_REVERT.
     */
    public void syncToEntity() {
        mWorld.getSound("sound_wrong").play();
        revertToNormal(DURATION_REVERT);

    }

    /**
     * 容器放置正确时
     */
    public void onCorrect() {
        // Pausing is blocked for 0.5 seconds; the delayed task below re-enables it.
        mWorld.pauseAllowed = false;
        mWorld.runDelayed(new Runnable() {
            @Override
            public void run() {
                mWorld.pauseAllowed = true;
            }
        }, 0.5f);
        mWorld.getSound("sound_right").play();
        // Disables every draggable held by the world, so no second answer can be dropped after a
        // correct one.
        for (int i = 0; i < mWorld.draggables.length; i++) {
            mWorld.draggables[i].setEnabled(false);
        }
        mWorld.playSound("item_appear", 1);
        setVisibility(1);
        mWorld.restartWriting();
        mWorld.moveDraggablesAway();

    }

    @Override
    public void onPointer(final int pointer, float x, float y) {
        if (pointer == 1) {
            // Multiplying by 1.2 here and dividing on pointer 3 restores the scale (1.0 to 1.2 to
            // 1.0), but only if each 1 is matched by one 3.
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

        // Any tag other than 1 ignores the move entirely.
        int win = getIntTag();
        if (win == 1) {
            if (mName.equals(mWorld.word)) {
                onCorrect();
                // Only on TV launches with a popup game open does the current game's world also
                // play its right animation.
                if (!GameLauncher.getInstance().getPopupGames().isEmpty() && GameSetup.launchType == LaunchType.TV) {
                    ((BaseStoryWorld) GameLauncher.getInstance().getCurrentGame().getWorld()).playRightAnimation();
                }
            } else {
                syncToEntity();
            }

        }
    }

}
