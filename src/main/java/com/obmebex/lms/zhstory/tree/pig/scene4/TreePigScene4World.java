/*
 * Follows the scene-3 pattern but adds a brick image wrapped in TreePigScene4BrickEntity. The
 * queue holds five animation chains and a scratch dialog, then BrickDropAction and
 * BrickEnableAction, then a final chain, with the pig talk phase last. BrickDropAction resets the
 * brick, tweens its scale and advances the step when the tween ends. BrickEnableAction then turns
 * on the brick, which setUpEntities had disabled.
 */
package com.obmebex.lms.zhstory.tree.pig.scene4;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.tree.pig.scene4.entity.TreePigScene4BrickEntity;

public class TreePigScene4World extends BaseStoryWorld {

	public BaseStoryEntity sceneEntity;
	public BaseStoryEntity brickHouseEntity;
	public BaseStoryEntity pigEntity;
	public BaseStoryEntity foregroundEntity;
	public TreePigScene4BrickEntity brickEntity;

	public TreePigScene4World(JadeAsset asset) {
		super(asset);
	}

	private void setUpEntities() {
		sceneEntity = (BaseStoryEntity) findEntity("scene4");
		foregroundEntity = (BaseStoryEntity) findEntity("fg_scene4");
		// The foreground gets visibility 1 here, unlike scene 3, which leaves visibility to the
		// asset defaults.
		foregroundEntity.setVisibility(1);
		brickHouseEntity = (BaseStoryEntity) findEntity("brike_house");
		pigEntity = (BaseStoryEntity) findEntity("pig3");

		SpriteEntity aniEn = (SpriteEntity) findEntity("brick3");
		// brickEntity holds the wrapper rather than the raw sprite, so both step classes act on
		// the wrapper.
		brickEntity = new TreePigScene4BrickEntity(aniEn);
		brickEntity.setVisibility(1);
		// The brick stays disabled until BrickEnableAction runs, after the drop tween.
		brickEntity.setEnabled(false);

	}


	private void addTalkTriggers() {
		// Queued after the steps from addStorySteps, because init calls that method first.
		InteractionPhase stepPhase2 = createPlainStep();
		// The phase is queued before its three triggers are added. Each trigger plays "s4_talk",
		// returning to "s4_idle", together with a voice line.
		runAfter(stepPhase2);
		stepPhase2.addTrigger(
				new EntityTaskGroup(pigEntity, new AnimationAction(pigEntity, "s4_talk", "s4_idle"),
						new VoiceAction(pigEntity, "s4_pig1_1", "")));
		stepPhase2.addTrigger(
				new EntityTaskGroup(pigEntity, new AnimationAction(pigEntity, "s4_talk", "s4_idle"),
						new VoiceAction(pigEntity, "s4_pig1_2", "")));
		stepPhase2.addTrigger(
				new EntityTaskGroup(pigEntity, new AnimationAction(pigEntity, "s4_talk", "s4_idle"),
						new VoiceAction(pigEntity, "s4_pig1_3", "")));
	}


	private void addStorySteps() {
		runAfter(createChainStep(

				new AnimationAction(sceneEntity, "", "s4_idle"),
				new AnimationAction(pigEntity, "s4_a1", ""),
				new AnimationAction(brickHouseEntity, "s4_a1", "")));
		runAfter(createChainStep(
				new AnimationAction(sceneEntity, "", "s4_idle"),
				new AnimationAction(pigEntity, "", "s4_idle1"),
				new AnimationAction(brickHouseEntity, "", "s4_idle1")));

		runAfter(createChainStep(
				new AnimationAction(sceneEntity, "", "s4_idle"),
				new AnimationAction(pigEntity, "s4_a2", ""),
				new AnimationAction(brickHouseEntity, "s4_a2", "")));
		runAfter(createChainStep(
				new AnimationAction(sceneEntity, "", "s4_idle"),
				new AnimationAction(pigEntity, "", "s4_idle2"),
				new AnimationAction(brickHouseEntity, "", "s4_idle2")));
		runAfter(createChainStep(
				new AnimationAction(sceneEntity, "", "s4_idle"),
				new AnimationAction(pigEntity, "", "s4_idle2"),
				new AnimationAction(brickHouseEntity, "", "s4_idle2")));
		// The dialog key "popup.scratch" gets the arguments "wood" and "head".
		runAfter(createDialogStep("popup.scratch", new String[]{"wood","head"}));
		// These two steps must keep this order: the brick has to be scaled in before it is
		// enabled.
		runAfter(new BrickDropAction(this));
		runAfter(new BrickEnableAction(this));
		// Only the house changes here, to "s4_idle3".
		runAfter(createChainStep(
				new AnimationAction(sceneEntity, "", "s4_idle"),
				new AnimationAction(pigEntity, "", "s4_idle2"),
				new AnimationAction(brickHouseEntity, "", "s4_idle3")));
	}


	@Override
	public void reload() {
		disable();
		schedule(new Timer.Task() {
			@Override
			public void run() {
				TreePigScene4World.this.game2.restart();
			}
		}, 0.5F);
	}

	@Override
	public void init() {
		super.init();

		// The camera is centred at the content offset plus (600, 400) with zoom 0.5, matching the
		// Spine placement.
		setCameraPositionZoom(getContentOffsetX() + 600.0F, getContentOffsetY() + 400.0F, 0.5F);

		setUpEntities();
		addStorySteps();
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		enable();
		restartSteps();
		tweenCameraToCenter(2.5F);
	}

	/**
	 * As an inner class, it reads the enclosing world's brickEntity and tween manager.
	 */
	public class BrickDropAction extends GameStep {

		public BrickDropAction(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			brickEntity.setVisibility(0);
			// The scale is set to 0 first, so the tween to target 1.0 grows the brick from
			// nothing. Tween type 303 is passed as is.
			brickEntity.setScale(0.0F);
			// tween the brick in, then move on to the next step
			Tween.to(brickEntity, 303, 1.0f).target(1.0f).start(TreePigScene4World.this.getTweenManager()).setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							// The engine's default callback trigger is completion, so the next
							// step starts only after the one-second tween finishes.
							TreePigScene4World.this.advanceStep();
						}
					});

		}
	}

	/**
	 * Unlike BrickDropAction, its start never calls advanceStep.
	 */
	public class BrickEnableAction extends GameStep {

		public BrickEnableAction(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			brickEntity.setEnabled(true);
		}
	}

}
