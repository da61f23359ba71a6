/*
 * Runs scene 5's story. init first runs the base setup, then caches the dragon king entity and
 * makes it visible. It then registers a step "7" action that reads that field, and after that adds
 * the phase steps. markReady enables the world, restarts the steps and loops a "thunder" voice at
 * 0.6. reload disables the world and exits the game after a 0.5 delay.
 */
package com.obmebex.lms.zhstory.nezha.scene5;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

public class NezhaScene5World extends BaseStandardWorld implements PointerListener {

	public BaseStoryEntity dragonKingEntity;
  public BaseStoryEntity dadEntity;

	public NezhaScene5World(JadeAsset asset) {
		super(asset);
	}

	private void setUpEntities() {
		// Must run before addStepActions, because the step "7" action reads this field.
		dragonKingEntity = (BaseStoryEntity) getEntity2("dragon_king");
    getEntity2("dragon_king").setVisibility(1);
	}

	private void addStepActions() {
    
    storyBuilder.addAction("7", new RunnableAction(new Runnable(){
      @Override
        public void run() {
          // Step "7" is the step whose item row plays d_a4_2 on the dragon king; this raises its
          // z-order to 3 at that point.
          dragonKingEntity.getEntity().setZOrder(3);
        }
      }
    ));
    
		addPhaseSteps();
	}

	@Override
	public void reload() {
		disable();
		runAfter(new Timer.Task() {
			@Override
			public void run() {
				game2.exit();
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
    playVoiceLooped("thunder", null, true, 0.6f);

	}

}
