/*
 * Builds scene 3 in init: it places the camera, finds four Spine entities by asset name, then
 * queues six animation chains with a writing dialog before the last chain. After them comes a
 * plain step with three pig talk triggers. markReady enables the world, restarts the queued steps
 * and tweens the camera to centre. reload disables the world and restarts the game half a second
 * later. The entities must be found before the steps are built, because every action captures the
 * entity fields when it is created.
 */
package com.obmebex.lms.zhstory.tree.pig.scene3;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class TreePigScene3World extends BaseStoryWorld {

	public BaseStoryEntity sceneEntity;
	public BaseStoryEntity pigEntity;
	public BaseStoryEntity foregroundEntity;
	public BaseStoryEntity houseEntity;

	public TreePigScene3World(JadeAsset asset) {
		super(asset);
	}

	private void findEntities() {
		// Each name must match an entry in the scene-3 AssetInfo. A found entity that is not a
		// BaseStoryEntity makes the cast throw ClassCastException.
		sceneEntity = (BaseStoryEntity) findEntity("scene3");
		foregroundEntity = (BaseStoryEntity) findEntity("fg_scene3");
		pigEntity = (BaseStoryEntity) findEntity("pig2");
		houseEntity = (BaseStoryEntity) findEntity("wood_house");
	}

	private void addTalkTriggers() {
		// Queued after the steps from addStorySteps, because init calls that method first.
		InteractionPhase stepPhase2 = createPlainStep();
		// The phase is queued first and gets its triggers afterwards. Each trigger pairs the pig's
		// "s3_talk" animation, returning to "s3_idle", with one of three voice lines.
		runAfter(stepPhase2);
		stepPhase2.addTrigger(
				new EntityTaskGroup(pigEntity, new AnimationAction(pigEntity, "s3_talk", "s3_idle"),
						new VoiceAction(pigEntity, "s3_pig1_1", "")));
		stepPhase2.addTrigger(
				new EntityTaskGroup(pigEntity, new AnimationAction(pigEntity, "s3_talk", "s3_idle"),
						new VoiceAction(pigEntity, "s3_pig1_2", "")));
		stepPhase2.addTrigger(
				new EntityTaskGroup(pigEntity, new AnimationAction(pigEntity, "s3_talk", "s3_idle"),
						new VoiceAction(pigEntity, "s3_pig1_3", "")));
	}

	private void addStorySteps() {
		// The opening step plays the pig's "s3_a1", while the scene, foreground and house use idle
		// names.
		runAfter(createChainStep(

				new AnimationAction(sceneEntity, "", "s3_idle"),
				new AnimationAction(foregroundEntity, "", "s3_idle"),
				new AnimationAction(pigEntity, "s3_a1", ""),
				new AnimationAction(houseEntity, "", "s3_idle1")));

		runAfter(createChainStep(
				new AnimationAction(sceneEntity, "", "s3_idle"),
				new AnimationAction(foregroundEntity, "", "s3_idle"),
				new AnimationAction(pigEntity, "", "s3_idle1"),
				new AnimationAction(houseEntity, "", "s3_idle1")));

		// The pig and the house both play "s3_a2" in the same step.
		runAfter(createChainStep(
				new AnimationAction(sceneEntity, "", "s3_idle"),
				new AnimationAction(foregroundEntity, "", "s3_idle"),
				new AnimationAction(pigEntity, "s3_a2", ""),
				new AnimationAction(houseEntity, "s3_a2", "")));
		runAfter(createChainStep(
				new AnimationAction(sceneEntity, "", "s3_idle"),
				new AnimationAction(foregroundEntity, "", "s3_idle"),
				new AnimationAction(pigEntity, "", "s3_idle2"),
				new AnimationAction(houseEntity, "", "s3_idle2")));
		// This repeats the previous chain exactly, so the same idle state fills two consecutive
		// steps.
		runAfter(createChainStep(
				new AnimationAction(sceneEntity, "", "s3_idle"),
				new AnimationAction(foregroundEntity, "", "s3_idle"),
				new AnimationAction(pigEntity, "", "s3_idle2"),
				new AnimationAction(houseEntity, "", "s3_idle2")));
		// The dialog step gets the key "popup.write" with the arguments "wood" and "1".
		runAfter(createDialogStep("popup.write", new String[]{"wood", "1"}));
		runAfter(createChainStep(
				new AnimationAction(sceneEntity, "", "s3_idle"),
				new AnimationAction(foregroundEntity, "", "s3_idle"),
				new AnimationAction(pigEntity, "", "s3_idle2"),
				new AnimationAction(houseEntity, "", "s3_idle2")));
	}

	@Override
	public void reload() {
		disable();
		schedule(new Timer.Task() {
			@Override
			public void run() {
				// The restart goes through game2 on a timer scheduled 0.5 seconds after disable.
				TreePigScene3World.this.game2.restart();
			}
		}, 0.5F);
	}

	@Override
	public void init() {
		super.init();

		// The point is the content offset plus (600, 400), the same "600c","400c" placement the
		// Spine assets use, with zoom 0.5.
		setCameraPositionZoom(getContentOffsetX() + 600.0F, getContentOffsetY() + 400.0F, 0.5F);

		findEntities();

		addStorySteps();
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		enable();
		// restartSteps comes after enable, so the queue built in init starts again from its first
		// step each time the world becomes ready.
		restartSteps();

		tweenCameraToCenter(2.5F);
	}

}
