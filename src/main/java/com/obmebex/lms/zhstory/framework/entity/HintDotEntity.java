/*
 * Places a hint sprite at a point and flashes it. syncSprite sets alpha to 0 and runs a 0.5 s
 * tween of type 400 toward 1 with five yoyo repeats. When that finishes, syncSprite schedules
 * itself again after 3 s, so the cycle keeps restarting for as long as the scene runs scheduled
 * tasks.
 */
package com.obmebex.lms.zhstory.framework.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;

public class HintDotEntity extends SpriteEntity {

    public static final float TWEEN_FLASH_DURATION = 0.5f;
    public static final int NUM_REPEAT = 5;
    public static final float DELAY_TIME = 3f;
    public static final float OFFSET_HEIGHT_SCALE = 0.2f;

    public HintDotEntity(Vector2 pos, TextureRegion sprite) {
        super(pos.x, pos.y, sprite);
    }

    public void syncSprite() {
        setAlpha(0f);
        Tween.to(this, 400, TWEEN_FLASH_DURATION)
                .target(1f)
                .repeatYoyo(NUM_REPEAT, 0f)
                .start(getScene().getActionManager())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        // Re-arms through the scene's scheduler rather than through a repeat
                        // count, which puts a DELAY_TIME gap between bursts.
                        getScene().scheduleTask(new Timer.Task() {
                            @Override
                            public void run() {
                                syncSprite();
                            }
                        }, DELAY_TIME);
                    }
                });
    }

    public void stopHint() {

    }
}
