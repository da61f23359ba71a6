/*
 * Plays a ride scene in which a background scrolls left while three images keep sliding across
 * from beyond the right edge, and the cup starts hidden. init runs the base setup, builds these
 * entities, then adds the phase steps; markReady starts the scene and restarts the steps after a
 * delay.
 */
package com.obmebex.lms.zhstory.beautybeast.scene6;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.ScrollingEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

import app.touch.game.PointerListener;

public class BeautybeastScene6World extends BaseStandardWorld implements PointerListener {

    /**
     * Negative, so the background moves toward the left.
     */
    public static final float SCROLL_SPEED = -1000;
    public ScrollingEntity scrollingBackground;
    public SpriteEntity left;
    public SpriteEntity middle;
    public SpriteEntity right;
    public BaseStoryEntity cup;

    public BeautybeastScene6World(JadeAsset asset) {
        super( asset );
    }

    /**
     * The lookup names must match those in AssetInfo, since each result is cast straight to its
     * entity class.
     */
    private void setUpEntities() {
        TextureRegion scene = asset2.getTextureRegion("scene");
        scrollingBackground = new ScrollingEntity(scene, new Vector2( SCROLL_SPEED, 0));
        addEntity( scrollingBackground );

        left = (SpriteEntity) findEntity("left");
        right = (SpriteEntity) findEntity("right");
        middle = (SpriteEntity) findEntity("middle");

        // Each offset equals the number in that image's first position string, so an image starts
        // that far beyond the right edge.
        slideAcross(left, 235, 1000);
        slideAcross(middle, 572, 1000);
        slideAcross(right, 1138, 1000);
        cup = (BaseStoryEntity) findEntity("cup");
        cup.setVisibility(Entity.INVISIBLE);
    }

    private void loadDialogAssets() {
        addPhaseSteps();
    }

    @Override public void markReady() {
        startScene();
        // 0.5秒后开始播放故事
        schedule(new Timer.Task() {
            @Override
            public void run() {
                restartSteps();
            }
        }, 0.5F);
    }

    @Override public void init() {
        super.init();
        setUpEntities();
        loadDialogAssets();
    }

    @Override public void reload() {
        prepareReload();
        finishStory();
    }

    // 从屏幕右侧外移动到左侧外，结束后重新开始
    private void slideAcross(final SpriteEntity sprite, final float x, final float speed) {
        // With a world width of 1200 and a sprite 100 wide, left starts at 1435, ends at -100 and
        // covers 1535, so at speed 1000 the tween lasts 1.535.
        float startX = getWorldWidth() + x;
        float endX = -sprite.getWidth();
        float duration = Math.abs(endX - startX) / speed;
        sprite.setX(startX);

        // Calling slideAcross again on completion makes the loop endless: each pass resets X to
        // the start and builds a fresh tween.
        TweenCallback callback = new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                slideAcross(sprite, x, speed);
            }
        };
        Tween.to(sprite, 200, duration)
                .target( endX )
                .ease(Linear.INOUT)
                .start(getTweenManager())
                .setCallback( callback );
    }
}
