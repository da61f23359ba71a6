/*
 * Builds scene one of the pig story: init places the camera, looks up six entities by asset key,
 * and queues two animation steps followed by an interaction phase of talk triggers. Every
 * AnimationAction holds the entity reference found at the time it is built, so the lookup has to
 * come first. markReady enables the world, restarts the step sequence and tweens the camera;
 * reload disables the world and restarts the game half a second later.
 */
package com.obmebex.lms.zhstory.tree.pig.scene1;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class TreePigScene1World extends BaseStoryWorld {

	public BaseStoryEntity scene;
	public BaseStoryEntity pigMama;
	public BaseStoryEntity pig1;
	public BaseStoryEntity pig2;
	public BaseStoryEntity pig3;
	public BaseStoryEntity window;

    public TreePigScene1World(JadeAsset jadeAsset) {
		super(jadeAsset);
	}

	/**
	 * Each key is a name listed in this scene's AssetInfo.
	 */
	private void findEntities() {
		scene = (BaseStoryEntity) getEntity("scene1");
		pigMama = (BaseStoryEntity) getEntity("pig_mama");
		pig1 = (BaseStoryEntity) getEntity("pig1");
		pig2 = (BaseStoryEntity) getEntity("pig2");
		pig3 = (BaseStoryEntity) getEntity("pig3");
		window = (BaseStoryEntity) getEntity("window");
	}

	private void addTalkTriggers() {

		// One phase carries twelve triggers, three per character, each pairing s1_talk with one of
		// the voice keys s1_pig1_1 to s1_pig1_3 on the same entity.
		InteractionPhase phase = createPlainStep();

		//点击大猪 对话
		addStep(phase);
		phase.addTrigger(new EntityTaskGroup(pig1,
                new AnimationAction(pig1, "s1_talk","s1_idle"),
                new VoiceAction(pig1, "s1_pig1_1","")));
		phase.addTrigger(new EntityTaskGroup(pig1,
                new AnimationAction(pig1, "s1_talk","s1_idle"),
                new VoiceAction(pig1, "s1_pig1_2","")));
		phase.addTrigger(new EntityTaskGroup(pig1,
                new AnimationAction(pig1, "s1_talk","s1_idle"),
                new VoiceAction(pig1, "s1_pig1_3","")));
		phase.addTrigger(new EntityTaskGroup(pig2,
                new AnimationAction(pig2, "s1_talk","s1_idle"),
                new VoiceAction(pig2, "s1_pig1_1","")));
		phase.addTrigger(new EntityTaskGroup(pig2,
                new AnimationAction(pig2, "s1_talk","s1_idle"),
                new VoiceAction(pig2, "s1_pig1_2","")));
		phase.addTrigger(new EntityTaskGroup(pig2,
                new AnimationAction(pig2, "s1_talk","s1_idle"),
                new VoiceAction(pig2, "s1_pig1_3","")));
		phase.addTrigger(new EntityTaskGroup(pig3,
                new AnimationAction(pig3, "s1_talk","s1_idle"),
                new VoiceAction(pig3, "s1_pig1_1","")));
		phase.addTrigger(new EntityTaskGroup(pig3,
                new AnimationAction(pig3, "s1_talk","s1_idle"),
                new VoiceAction(pig3, "s1_pig1_2","")));
		phase.addTrigger(new EntityTaskGroup(pig3,
                new AnimationAction(pig3, "s1_talk","s1_idle"),
                new VoiceAction(pig3, "s1_pig1_3","")));
		phase.addTrigger(new EntityTaskGroup(pigMama,
                new AnimationAction(pigMama, "s1_talk","s1_idle"),
                new VoiceAction(pigMama, "s1_pig1_1","")));
		phase.addTrigger(new EntityTaskGroup(pigMama,
                new AnimationAction(pigMama, "s1_talk","s1_idle"),
                new VoiceAction(pigMama, "s1_pig1_2","")));
		phase.addTrigger(new EntityTaskGroup(pigMama,
                new AnimationAction(pigMama, "s1_talk","s1_idle"),
                new VoiceAction(pigMama, "s1_pig1_3","")));

	}

	private void addStorySteps() {

		// Both steps give each pig its numbered clip (s1_a1, then s1_a2) with s1_idle as the
		// second name, while scene and window get an empty first name and only s1_idle.
		addStep(createAnimationStep(new AnimationAction(scene, "", "s1_idle"),
                new AnimationAction(pigMama, "s1_a1", "s1_idle"),
                new AnimationAction(pig1, "s1_a1", "s1_idle"),
                new AnimationAction(pig2, "s1_a1", "s1_idle"),
        		new AnimationAction(pig3, "s1_a1", "s1_idle"),
				new AnimationAction(window, "", "s1_idle")));

		addStep(createAnimationStep(new AnimationAction(scene, "", "s1_idle"),
				new AnimationAction(pigMama, "s1_a2", "s1_idle"),
				new AnimationAction(pig1, "s1_a2", "s1_idle"),
				new AnimationAction(pig2, "s1_a2", "s1_idle"),
				new AnimationAction(pig3, "s1_a2", "s1_idle"),
				new AnimationAction(window, "", "s1_idle")));
	}

	@Override
	public void reload() {
		// The world is disabled first, and game2.restart runs from a Timer task 0.5 seconds later
		// rather than inside reload itself.
		disable();
		scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				game2.restart();
			}
		}, 0.5F);
	}

	@Override
	public void init() {
		super.init();

		// The camera starts at the content offset plus (600, 400) with zoom 0.5; markReady later
		// calls tweenCameraToCenter with 2.5.
		this.setCameraPositionZoom(this.getContentOffsetX() + 600, this.getContentOffsetY() + 400, 0.5F);

		// Entities must be looked up before the steps and triggers below capture them.
		findEntities();

		// Story steps are added before the interaction phase, so the phase comes after them in
		// step order.
		addStorySteps();

		addTalkTriggers();
	}

	@Override
	public void markReady() {
	    // The base markReady runs before enable and restartSteps.
	    super.markReady();
		enable();
		restartSteps();

		tweenCameraToCenter(2.5F);
	}

}
