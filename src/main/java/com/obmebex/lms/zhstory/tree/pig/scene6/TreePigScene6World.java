/*
 * Builds scene 6 with the same pattern as scene 5 but shorter. init positions the camera, looks up
 * road, pig and wolf, queues one action step and then adds a dialog phase of six voice triggers,
 * three for the pig and three for the wolf. markReady enables the world and restarts the steps,
 * while reload disables it and exits the game half a second later.
 */
package com.obmebex.lms.zhstory.tree.pig.scene6;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class TreePigScene6World extends BaseStoryWorld {

	//第六幕的场景
	public BaseStoryEntity roadEntity;
	public BaseStoryEntity pigEntity;
	public BaseStoryEntity wolfEntity;

	/**
	 * The names must match the scene-6 AssetInfo list. This must run before the step and triggers
	 * are built, since they capture these fields when constructed.
	 */
	private void findEntities() {
		roadEntity = (BaseStoryEntity) this.getEntity2("road");
		pigEntity = (BaseStoryEntity) this.getEntity2("pig1");
		wolfEntity = (BaseStoryEntity) this.getEntity2("wolf");
	}

	//小猪和狼的对话
	private void addTalkTriggers() {
		InteractionPhase dialogPhase = createPlainStep();
		this.addPhase(dialogPhase);

		//小猪的独白
		dialogPhase.addTrigger(new EntityTaskGroup(pigEntity,
				new AnimationAction(pigEntity, "s6_talk", "s6_idle"),
				new VoiceAction(pigEntity, "s6_pig1_1", "")));

		// Each pig trigger pairs the s6_talk animation with one voice clip; the wolf triggers
		// below follow the same shape on the wolf entity.
		dialogPhase.addTrigger(new EntityTaskGroup(pigEntity,
				new AnimationAction(pigEntity, "s6_talk", "s6_idle"),
				new VoiceAction(pigEntity, "s6_pig1_2", "")));

		dialogPhase.addTrigger(new EntityTaskGroup(pigEntity,
				new AnimationAction(pigEntity, "s6_talk", "s6_idle"),
				new VoiceAction(pigEntity, "s6_pig1_3", "")));

		//狼的独白
		dialogPhase.addTrigger(new EntityTaskGroup(wolfEntity,
				new AnimationAction(wolfEntity, "s6_talk", "s6_idle"),
				new VoiceAction(wolfEntity, "s6_wolf_1", "")));

		dialogPhase.addTrigger(new EntityTaskGroup(wolfEntity,
				new AnimationAction(wolfEntity, "s6_talk", "s6_idle"),
				new VoiceAction(wolfEntity, "s6_wolf_2", "")));

		dialogPhase.addTrigger(new EntityTaskGroup(wolfEntity,
				new AnimationAction(wolfEntity, "s6_talk", "s6_idle"),
				new VoiceAction(wolfEntity, "s6_wolf_3", "")));

	}

	//第六幕的动画步骤
	private void addStorySteps() {

		// This is the only step; it sets road, pig and wolf to s6_idle, and no interaction step
		// follows it.
		this.addStep(createActionStep(
				//场景
				new AnimationAction(roadEntity, "", "s6_idle"),
				// 小猪
				new AnimationAction(pigEntity, "", "s6_idle"),
				// 狼
				new AnimationAction(wolfEntity, "", "s6_idle")));


	}

	public TreePigScene6World(JadeAsset jadeAsset) {
		super(jadeAsset);
	}

	@Override
	public void reload() {
		// Instead of rebuilding the scene, reload disables the world and schedules the owning game
		// to exit 0.5 seconds later.
		this.disable();

		this.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				TreePigScene6World.this.game.exit();
			}
		}, 0.5f);

	}

	@Override
	public void init() {
		super.init();
		// Points the camera at the content offset plus (600, 400), the same 600 and 400 each asset
		// uses, at zoom 0.5.
		this.setCameraPositionZoom(this.getContentOffsetX() + 600.0F, this.getContentOffsetY() + 400.0F, 0.5f);

		this.findEntities();

		this.addStorySteps();

		this.addTalkTriggers();
	}


	@Override
	public void markReady() {
		this.enable();
		this.restartSteps();
		this.tweenCameraToCenter(2.5f);
	}
}
