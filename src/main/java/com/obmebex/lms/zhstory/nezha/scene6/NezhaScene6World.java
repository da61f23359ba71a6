/*
 * Runs scene 6's story. init runs the base setup, caches the nezha entity and the line sprite and
 * makes both visible. It then registers actions that hide nezha at step "3" and show the line at
 * "1.3.1", adds the phase steps, and looks up the "hehua" prop to attach a bounds callback. When
 * that callback fires, it hides the line and plays the prop's jump animation. markReady enables
 * the world and restarts the steps. reload disables it and exits the game after a 0.5 delay.
 */
package com.obmebex.lms.zhstory.nezha.scene6;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.entity.BaseStoryPropEntity;

import app.touch.game.PointerListener;

public class NezhaScene6World extends BaseStandardWorld implements PointerListener {

	public BaseStoryEntity nezhaEntity;
	private SpriteEntity lineSprite;
	private BaseStoryPropEntity hehuaProp;
	
	public NezhaScene6World(JadeAsset asset) {
		super(asset);
	}

	private void setUpEntities() {
		// Both fields must be set before addStepActions and the prop listener, which dereference
		// them.
		nezhaEntity = (BaseStoryEntity) getEntity2("nezha");
    nezhaEntity.setVisibility(1);
    lineSprite = (SpriteEntity) getEntity2("line");
		lineSprite.setVisibility(1);

	}
	
	private void addStepActions() {
		storyBuilder.addAction("3", new RunnableAction(new Runnable() {
			@Override
			public void run() {
				// Step "3" is the step whose rows start nezha's n_a9_1 animation; this hides the
				// nezha entity there.
				nezhaEntity.setVisibility(0);
			}
		}));
		
		storyBuilder.addAction("1.3.1", new RunnableAction(new Runnable() {
			@Override
			public void run() {
				lineSprite.setVisibility(1);
			}
		}));
			
		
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
	 
	  // Fetched by the key "hehua" from propEntities after the phase steps are added; the callback
	  // below reads both this field and lineSprite.
	  hehuaProp = propEntities.get("hehua");
	  // hide the guide line and let the lotus prop jump when its callback fires
	  hehuaProp.addBoundsListener(new TweenCallback() { 
			@Override	
			public void onEvent(int type, BaseTween<?> source) {	
			lineSprite.setVisibility(0);
			hehuaProp.playJumpAnimation();
			} 
			}); 

	}

	@Override
	public void markReady() {
		enable();
    // Unlike scene 5, no looped sound starts here.
    restartSteps();
	}

}
