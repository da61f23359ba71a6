/*
 * Drives scene 14. init runs the base setup, caches six characters, hides five of them, and
 * registers step action "10" before the phase steps. That action mirrors belle's bone83 and moves
 * her to (330, 495). This scene has no custom steps or sprites. reload disables the world and ends
 * the game half a second later, and markReady enables it and restarts the steps.
 */
package com.obmebex.lms.zhstory.beautybeast.scene14;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

public class BeautybeastScene14World extends BaseStandardWorld implements PointerListener {

    public BeautybeastScene14World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Set once in setUpEntities. Of these, only belle is used again in this class.
     */
    public BaseStoryEntity prince,boy,mom,aUncle,bUncle,belle;

    /**
     * Caches the characters and shows all of them except belle; it must run before
     * addStepActions, whose step "10" action uses belle.
     */
    private void setUpEntities() {

        // Each character other than belle is set INVISIBLE here. belle's visibility is left as
        // loaded.
        prince = (BaseStoryEntity) getEntity2("prince");
        prince.setVisibility(Entity.INVISIBLE);
        boy = (BaseStoryEntity) getEntity2("boy");
        boy.setVisibility(Entity.INVISIBLE);
        mom = (BaseStoryEntity) getEntity2("mom");
        mom.setVisibility(Entity.INVISIBLE);
        aUncle = (BaseStoryEntity) getEntity2("a_uncle");
        aUncle.setVisibility(Entity.INVISIBLE);
        bUncle = (BaseStoryEntity) getEntity2("b_uncle");
        bUncle.setVisibility(Entity.INVISIBLE);
        belle = (BaseStoryEntity) getEntity2("belle");
    }

    private void addStepActions() {

		storyBuilder.addAction("10", new RunnableAction(new Runnable() {
			@Override
			public void run() {
				belle.getAnimation().setBoneFlipX("bone83", true);			
				// Moves belle away from her 400c, 430c placement in AssetInfo. The flip and the
				// move happen together when action 10 runs.
				belle.setPosition(330.0f, 495.0f);		
			}
		}));
		
		addPhaseSteps();
    }

    @Override
    public void reload() {
        // The world stays disabled until markReady calls enable.
        disable();
        // 自定义跳转
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.finish();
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
        enable();
        restartSteps();
    }
}
