/*
 * Runs scene 7. init sets visibility on the fenghuolun and bg_fire entities, builds the phase
 * steps and prepares the 火精灵 pot prop. When the pot's bounds listener fires, bg_fire is placed on
 * the pot and made draggable. Dropping it where it overlaps fenghuolun advances the step; any
 * other drop tweens it back. markReady starts the scene and restarts the steps after 0.5 s, and
 * reload disables the world and finishes the game.
 */
package com.obmebex.lms.zhstory.nezha.scene7;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.DragHandler;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.entity.BaseStoryPropEntity;

import app.touch.game.PointerListener;

public class NezhaScene7World extends BaseStandardWorld implements PointerListener {

    /**
     * The 火精灵 prop, assigned in init; setupPotDrag reads its centre.
     */
    private BaseStoryPropEntity pot;
    /**
     * Cached by setUpEntities. Both setupPotDrag and the drop check use it, so setUpEntities has
     * to run before the pot callback fires.
     */
    private BaseStoryEntity bgFire;

    public NezhaScene7World(JadeAsset asset) {
        super(asset);
    }

    private void setUpEntities() {
        getEntity("fenghuolun").setVisibility(1);

        bgFire = (BaseStoryEntity) getEntity("bg_fire");
        bgFire.setVisibility(1);
    }

    private void loadDialogAssets() {
        addPhaseSteps();
    }

    private void setupPotDrag() {
        // The fire starts at the pot's centre, which is why setupPotDrag only runs from the pot
        // callback, after pot is assigned.
        bgFire.setCenter(pot.getCenter());

        bgFire.setVisibility(0);

        bgFire.getAnimation().setAnimation("effect", true);
        bgFire.getAnimation().play();

        bgFire.addDragHandler(new DragHandler() {

            @Override
            public void onDrag(Entity entity, float x, float y, float pointer, float button, float offsetX, float offsetY) {
                // The offset arguments are not applied, so the entity's position is set straight
                // to the pointer coordinates.
                entity.setPosition(x, y);
            }

            @Override
            public void onDragEnd(Entity entity, float x, float y, float pointer, float button, float offsetX, float offsetY) {
                entity.setPosition(x, y);

                // 火放到风火轮上才算完成，否则退回原位
                if (getEntity("fenghuolun").overlaps(bgFire)) {
                    bgFire.setVisibility(1);
                    advanceStep();
                } else {
                    // Tweens back over 0.5 s without advancing, so the player can drag again.
                    bgFire.returnToOrigin(0.5f);
                }
            }

        });
    }

    @Override
    public void init() {
        super.init();
        setUpEntities();
        loadDialogAssets();

        // Same 火精灵 key as the 2.1 popup row in ItemInfo and the settle-position asset.
        pot = propEntities.get("火精灵");
        bgFire.setScale(0.8f);
        pot.setScale(0.8f);

        // Zero duration with the current position as the settle target, so the start animation
        // leaves the pot in place.
        pot.setStartAnimationDuration(0.0f);
        pot.setStartAnimationSettlePos(pot.getPosition());
        // Dragging is only wired inside this callback, so bg_fire gets no drag handler until it
        // fires.
        pot.addBoundsListener(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> tween) {
                setupPotDrag();
                pot.setVisibility(1);
            }
        });
    }

    @Override
    public void markReady() {
        startScene();

        // 设置 0.5s 后开始。
        schedule(new Timer.Task() {
            @Override
            public void run() {
                restartSteps();
            }
        }, .5f);
    }

    @Override
    public void reload() {
        disable();

        // Called after disable, so the world stops before the game finishes.
        game2.finish();
    }

}
