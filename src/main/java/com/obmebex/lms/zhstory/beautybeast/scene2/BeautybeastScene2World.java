/*
 * Runs the second scene, in which a background scrolls left and three sprites slide from right to
 * left in endless loops while three wolves start hidden. init builds the entities before it
 * registers the step actions that change the motion. Step 1.1 freezes everything, step 2 resumes
 * at 800 and step 5 speeds up to 1000.
 */
package com.obmebex.lms.zhstory.beautybeast.scene2;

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
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

public class BeautybeastScene2World extends BaseStandardWorld implements PointerListener {

    /**
     * Negative so the background moves left; used only for the first scroll in setUpEntities.
     */
    public static final float SCROLL_SPEED = -300;

    public ScrollingEntity scrollingBackground;

    public SpriteEntity leftSprite;
    public SpriteEntity middleSprite;
    public SpriteEntity rightSprite;

    public BaseStoryEntity wolf1;
    public BaseStoryEntity wolf2;
    public BaseStoryEntity wolf3;
    // 初始化背景和角色
    private void setUpEntities() {

        //添加背景
        TextureRegion sceneRegion = asset2.getTextureRegion("scene");
        // Step actions 2 and 5 later replace this velocity with -800 and -1000.
        scrollingBackground = new ScrollingEntity(sceneRegion, new Vector2(SCROLL_SPEED, 0));
        addEntity(scrollingBackground);

        //获取左中右三个图片
        leftSprite = (SpriteEntity)getEntity2("left");
        rightSprite = (SpriteEntity)getEntity2("right");
        middleSprite = (SpriteEntity)getEntity2("middle");
        //设置循环滑动
        slideEntity(leftSprite,235,300);
        // The offsets 235, 572 and 1138 equal the x values given for left, middle and right in
        // AssetInfo, so each sprite starts that far past the right edge.
        slideEntity(middleSprite,572,300);
        slideEntity(rightSprite,1138,300);



        wolf1 = (BaseStoryEntity)getEntity2("wolf_1");
        wolf2 = (BaseStoryEntity)getEntity2("wolf_2");
        wolf3 = (BaseStoryEntity)getEntity2("wolf_3");

        wolf1.setVisibility(Entity.INVISIBLE);
        wolf2.setVisibility(Entity.INVISIBLE);
        wolf3.setVisibility(Entity.INVISIBLE);

        }
    //注册各步骤的动作
    private void addStepActions(){
        storyBuilder.addAction("1.1",new RunnableAction(new Runnable() {
            @Override
            public void run() {

                // Killing each sprite's tweens ends its slide loop, because only a finished
                // tween's callback starts the next pass.
                scrollingBackground.stopScrolling();
                getTweenManager().killTarget(leftSprite);
                getTweenManager().killTarget(middleSprite);
                getTweenManager().killTarget(rightSprite);


            }
        }));
        storyBuilder.addAction("2",new RunnableAction(new Runnable() {
            @Override
            public void run() {


                // Each sprite restarts from its start point past the right edge, so it jumps back
                // rather than resuming where it froze.
                scrollingBackground.setVelocity(new Vector2(-800,0));

                scrollingBackground.startScrolling();
                slideEntity(leftSprite,235,800);
                slideEntity(middleSprite,572,800);
                slideEntity(rightSprite,1138,800);

            }
        }));
        storyBuilder.addAction("5",new RunnableAction(new Runnable() {
            @Override
            public void run() {

                // The running tweens are killed first so that their callbacks cannot start another
                // pass at 800 alongside the new loop at 1000.
                scrollingBackground.setVelocity(new Vector2(-1000,0));
                getTweenManager().killTarget(leftSprite);
                getTweenManager().killTarget(middleSprite);
                getTweenManager().killTarget(rightSprite);

                slideEntity(leftSprite,235,1000);
                slideEntity(middleSprite,572,1000);
                slideEntity(rightSprite,1138,1000);

            }
        }));
        addPhaseSteps();
    }


    public BeautybeastScene2World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void reload() {

        disable();

        // The world is disabled now, and the game restarts half a second later.
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();

        setUpEntities();
        // Step actions are registered after setUpEntities, because they use the fields it sets.
        addStepActions();
    }

    @Override
    public void markReady() {
        enable();
        restartSteps();
    }

    // 从右侧滑到屏幕左外侧，结束后重新开始
    private void slideEntity(final SpriteEntity sprite ,final float x , final float speed) {
        // The sprite starts x units past the right edge and ends one sprite width off the left
        // edge, and the duration is distance divided by speed, so speed must be positive. For
        // example, with a world width of 1200, x = 235, a width of 100 and a speed of 300, the
        // sprite moves from 1435 to -100 in 1535 / 300, about 5.1 seconds.
        float x1 = getWorldWidth() + x;
        float x2 = -sprite.getWidth();
        float duration = Math.abs(x2-x1) / speed;
        sprite.setX(x1);
        TweenCallback callback = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                slideEntity(sprite,x,speed);
            }
        };
        // The completion callback calls slideEntity with the same arguments, which resets the
        // sprite to x1 and starts the next pass.
        Tween.to(sprite, 200, duration).target(x2).ease(Linear.INOUT).start(getTweenManager())
                .setCallback(callback);
    }

}
