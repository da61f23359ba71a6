/*
 * Runs scene 2. init caches the three character entities, then registers two prop rounds on steps
 * "4" and "6" before the phase steps. markReady enables input and restarts the steps. Each
 * PropAttachTask reads the world's nezhaEntity when it starts, so that field must be set by then.
 * reload disables input and exits after 0.5 seconds.
 */
package com.obmebex.lms.zhstory.nezha.scene2;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.entity.BaseStoryPropEntity;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.nezha.voice.shared.VoiceInfoNezha;

import app.touch.game.PointerListener;

public class NezhaScene2World extends BaseStandardWorld implements PointerListener {

    public BaseStoryEntity nezhaEntity;
    public BaseStoryEntity dadEntity;
    public BaseStoryEntity taiyiEntity;

	public NezhaScene2World(JadeAsset asset) {
		super(asset);
	}

    /**
     * Must run before addStepActions, since the PropAttachTask voice uses dadEntity and the
     * tasks use nezhaEntity.
     */
    private void findEntities() {
        nezhaEntity = (BaseStoryEntity) getEntity2("nezha");
        taiyiEntity = (BaseStoryEntity) getEntity2("taiyi");
        dadEntity = (BaseStoryEntity) getEntity2("dad");
    }

	private void addStepActions() {
        // Step "4" attaches the qiankunquan prop. It plays the s2_g1_aside_1 voice on dad's entity
        // and sets it to wait for its end.
        storyBuilder.addStep("4", new PropAttachTask(this, propEntities.get("prop_qiankunquan"), new VoiceAction(dadEntity, VoiceInfoNezha.s2_g1_aside_1).setWaitForEnd(true)));
        // Step "6" attaches the huntianling prop with a null voice, which start checks for.
        storyBuilder.addStep("6", new PropAttachTask(this, propEntities.get("prop_huntianling"), null));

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
        findEntities();
		
		addStepActions();
	}
	
	@Override
	public void markReady() {
		// Input is enabled before the steps restart.
		enable();
        restartSteps();
    }

    /**
     * Runs one prop round for a story step. As an inner class it can read the enclosing world's
     * nezhaEntity at start time rather than at construction.
     */
    public class PropAttachTask extends GameStep {

        private BaseStoryPropEntity prop;
        private VoiceAction voice;

        public PropAttachTask(BaseStoryWorld world, BaseStoryPropEntity prop, VoiceAction voice) {
            super(world);

            this.prop = prop;
            this.voice = voice;
        }

        @Override
        public void start() {
            // If a voice is set, its panel is hidden and update is called before the prop moves
            // in. With a null voice, as on step 6, this is skipped.
            if (voice != null) {
                voice.setHidePanel(true);
                voice.update();
            }
            // The destination is set before the prop comes in, so it is dragged toward nezha.
            prop.setDestinationEntity(nezhaEntity);
            prop.playStartAnimation();
            // Passes the prop and nezhaEntity to the world as the pair for this round's focus.
            world.setupFocusRound(prop, nezhaEntity);
        }
    }
}
