/*
 * Wraps a sprite as a draggable piece tied to an id that, on release, searches the world's
 * displayGroups for an overlapping slot under a key containing that id, and falls back to its own
 * destination sprite when none overlaps. A found slot must carry int tag 2, and settling retags it
 * to 1, so a filled slot turns away later pieces. Settling marks the piece settled at once, adds
 * it to the world's "down" slide group and, once the drop tween ends, asks the world to advance
 * when the group is settled. On TV both the slot path and the fallback path also require the
 * target to hold the RoundTVIM focus.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.tv.manager.RoundTVIM;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.nezha.popup.assemble.NezhaPopupAssembleGame;
import com.obmebex.lms.zhstory.nezha.popup.assemble.NezhaPopupAssembleWorld;

import java.util.List;

public class NezhaPopupAssembleEntity extends DragAndDropEntityContainer<SpriteEntity> {

    /**
     * Used both for sliding back on a failed drop and for the selection pulse.
     */
    static final float DURATION_REVERT = 0.15f;
    static final float DURATION_SETTLE = 0.1f;

    private NezhaPopupAssembleWorld mWorld;
    private String mId;
    private boolean mIsSettle;

    public NezhaPopupAssembleEntity(SpriteEntity entity, String id) {
        super(entity);
        mWorld = NezhaPopupAssembleGame.getInstance().getWorld();
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
        mId = id;

    }

    private void revert() {
        revertToNormal(DURATION_REVERT);
    }

    /**
     * Matches keys by substring, so every key containing mId is searched; when several sprites
     * overlap the piece, the last one visited wins, and null comes back when no key matches or
     * nothing overlaps.
     */
    private SpriteEntity findMatchingEntity() {

        SpriteEntity result = null;

        for (String key : mWorld.displayGroups.keySet()) {
            if (key.contains(mId)) {
                List<SpriteEntity> entities = mWorld.displayGroups.get(key);
                for (int i = 0; i < entities.size(); i++) {
                    SpriteEntity item = entities.get(i);
                    if (item.collidesWith(this)) {
                        result = entities.get(i);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Starts from the ratio of this width to the destination width and tweens type 303 toward 1
     * around the destination's centre; a 120-wide piece over a 100-wide destination starts at 1.2.
     */
    private void pulseSelected() {
        SpriteEntity sprite = (SpriteEntity) getDestinationEntity();

        setScale(getWidth() / sprite.getWidth());
        setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);

        Tween.to(this, 303, DURATION_REVERT)
                .target(1)
                .start(mWorld.getTweenManager());
    }

    public boolean syncToEntity() {
        return mIsSettle;
    }

    @Override
    public void onPointer(int pointer, float x, float y) {
        // Pointer 1 plays the click sound and starts the pulse before the default handling.
        if (pointer == 1) {
            mWorld.playSound("click");
            pulseSelected();
        }
        if (pointer == 3) {
            if (GameSetup.launchType == LaunchType.TV) {

            } else {

            }
        }
        super.onPointer(pointer, x, y);
    }

    @Override
    public void onCubicStart(float x, float y, float hX, float hY, float eX, float eY) {
        if (getIntTag() == 1) {

            // A matching slot takes priority; the piece's own destination is only tried when no
            // slot overlaps.
            final SpriteEntity target = findMatchingEntity();
            if (target != null) {
                // Tag 2 marks a slot still open; settle sets it to 1, so a second piece dropped on
                // the same slot reverts.
                if (target.getIntTag() == 2) {
                    if (GameSetup.launchType == LaunchType.TV) {
                        RoundTVIM roundTVIM = (RoundTVIM) mWorld.getComponent(TVSelectionControl.class);
                        if (roundTVIM.getFocusEntity() == target) {
                            settle(target);
                        } else {
                            revert();
                        }
                    } else {
                        settle(target);
                    }
                } else {
                    revert();
                }
            } else {

                // Fallback: no slot overlaps, so the piece may only settle back onto its own
                // destination.
                final SpriteEntity original = (SpriteEntity) getDestinationEntity();

                if (original.collidesWith(this)) {

                    if (GameSetup.launchType == LaunchType.TV) {
                        RoundTVIM roundTVIM = (RoundTVIM) mWorld.getComponent(TVSelectionControl.class);
                        if (roundTVIM.getFocusEntity() == original) {
                            settle(original);
                        } else {
                            revert();
                        }
                    } else {
                        settle(original);
                    }
                } else {
                    revert();
                }
            }
        }
        super.onCubicStart(x, y, hX, hY, eX, eY);
    }

    private void settle(final SpriteEntity target) {

        setEnabled(false);
        // Set before the tween starts, so syncToEntity already reports true while the drop is
        // still playing.
        mIsSettle = true;
        // The world must already hold a "down" list in slideGroups, or this lookup yields null.
        mWorld.slideGroups.get("down").add(this);

        // Retagging closes the slot so the tag-2 check rejects later pieces.
        target.setTag(1);

        animateDropTo(target.getPosition(), DURATION_SETTLE, new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // on TV the focus frame of the target is shown
                if (GameSetup.launchType == LaunchType.TV) {
                    ((Entity) target.getParam("tv")).setVisibility(1);
                }
                mWorld.playClipWithVolume("success", 0.3f);

                // Checked after every drop, so the last piece of a group is the one that triggers
                // advanceGroup.
                if (mWorld.isGroupSettled()) {
                    mWorld.advanceGroup();
                }
            }
        });
    }

    @Override
    protected boolean isHandlingEnabled() {
        return true;
    }
}
