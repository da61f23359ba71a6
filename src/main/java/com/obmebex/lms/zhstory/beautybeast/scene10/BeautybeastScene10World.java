/*
 * Story world for scene 10. It adds a scrolling entity built from the "scene" texture and drives
 * two story steps through runnable actions. Step "2" stops the scrolling and step "3" flips
 * belle's bone83 on X, and both actions are registered before addPhaseSteps. markReady restarts
 * the steps after prepareReady, and reload restarts the game half a second after prepareReload.
 */
package com.obmebex.lms.zhstory.beautybeast.scene10;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.ScrollingEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

public class BeautybeastScene10World extends BaseStandardWorld implements PointerListener {

    public BeautybeastScene10World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }


    /**
     * Velocity given to the scrolling background. Its x is negative and its y is zero, so the
     * background moves along x only.
     */
    public static final float SCROLL_SPEED = -1000f;
    public BaseStoryEntity belle;
    public BaseStoryEntity unusedEntity1;
    public BaseStoryEntity unusedEntity2;
    public BaseStoryEntity unusedEntity3;
    public BaseStoryEntity beast;

    public ScrollingEntity scrollingBackground;


    /**
     * scrollingBackground and belle are assigned here and are read by the step actions. init
     * therefore calls this first, since a step firing with either field still null would throw a
     * NullPointerException.
     */
    private void setUpEntities() {
        TextureRegion region1 = asset2.getTextureRegion("scene");
        scrollingBackground = new ScrollingEntity(region1, new Vector2(SCROLL_SPEED, 0f));
        addEntity(scrollingBackground);

        beast = (BaseStoryEntity)getEntity2("beast");
        beast.setVisibility(Entity.INVISIBLE);

        belle = (BaseStoryEntity)getEntity2("belle");
    }

    /**
     * The keys "2" and "3" name story steps. Each runnable reads its field when its step runs, not
     * when it is added.
     */
    private void addStepActions() {
        storyBuilder.addAction("2", new RunnableAction(new Runnable() {
            @Override
            public void run() {
                scrollingBackground.stopScrolling();
            }
        }));

        storyBuilder.addAction("3", new RunnableAction(new Runnable() {
            @Override
            public void run() {
                belle.getAnimation().setBoneFlipX("bone83", true);
            }
        }));

        addPhaseSteps();
    }

    @Override
    public void reload() {
        prepareReload();
        schedule(new Timer.Task() {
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
        addStepActions();
    }

    @Override
    public void markReady() {
        prepareReady();

        restartSteps();

    }


}
