/*
 * Wraps a scene-5 sprite in a drag-and-drop container and puts the container into the world in
 * place of the sprite. Pointer events scale the piece up with a tap sound and back down. On
 * release, a piece tagged 1 stays if its drag center is over the house, which advances the world's
 * step; otherwise it goes back.
 */
package com.obmebex.lms.zhstory.threepig.scene5.Entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.threepig.scene5.ThreepigScene5Game;
import com.obmebex.lms.zhstory.threepig.scene5.ThreepigScene5World;

import f.g.b.i0.orbit.WobbleTween;

public class DraggingEntity extends DragAndDropEntityContainer<SpriteEntity> {

    /**
     * Field initializers run after super(actor) returns, so this is set before the constructor
     * body uses it, but not while the parent constructor runs.
     */
    private ThreepigScene5World mWorld = ThreepigScene5Game.getInstance().getWorld();

    public DraggingEntity(SpriteEntity actor) {
        super(actor);
        // The sprite leaves the world and the container takes its place, so the world never holds
        // both.
        mWorld.removeEntity(actor);
        mWorld.addEntity(this);
    }

    @Override
    protected boolean isHandlingEnabled() {
        return true;
    }

    /**
     * Runs on a successful drop: it shows the piece, plays the roof voice and moves the world on
     * to its next step.
     */
    public void syncToEntity() {
        setVisibility(1);

        mWorld.playVoiceWithVolume("roof", 1.0f);
        mWorld.advanceStep();
    }

    // Runs the effect one second later and schedules itself again when it ends.
    public void startBouncing() {
        // The cycle repeats from the tween callback rather than from a loop, so each pass is a 1
        // second wait and then a 0.3 second wobble, and nothing here stops it.
        mWorld.schedule(new Timer.Task() {
            @Override
            public void run() {
                applyEffect(new WobbleTween(1, 10f).setDuration(0.3f))
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int pType, BaseTween<?> pSource) {
                                startBouncing();
                            }
                        });
            }
        }, 1f);
    }

    @Override
    public void onPointer(int pointer, float x, float y) {
        super.onPointer(pointer, x, y);

        // Pointer code 1 enlarges the piece to 1.3 with a tap sound, and code 3 restores it to
        // 1.0; both hide brickAEntity's hint dot.
        if (pointer == 1) {
            setScale(1.3f);
            mWorld.playVoiceWithVolume("tap", 1.0f);
            mWorld.brickAEntity.hideHintDot();
        }
        if (pointer == 3) {
            setScale(1.0f);
            mWorld.brickAEntity.hideHintDot();
        }
    }

    @Override
    public void onCubicStart(float x1, float y1, float x2, float y2, float offsetX, float offsetY) {
        // Dropped on the house it stays there, otherwise it goes back.
        if (getIntTag() == 1) {
            // The hit test uses the drag center, and it runs before super.onCubicStart does the
            // base-class handling.
            if (mWorld.houseEntity.containsPoint(getDragCenterX(), getDragCenterY())) {
                syncToEntity();
            } else
                revertToNormal(0.3f);
        }

        super.onCubicStart(x1, y1, x2, y2, offsetX, offsetY);
    }

}
