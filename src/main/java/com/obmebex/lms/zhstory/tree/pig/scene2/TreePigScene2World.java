/*
 * Builds scene two of the pig story: init places the camera, looks up four animated entities and
 * wraps the thatch_mow sprite in TreePigScene2GrassEntity. It then queues the story steps,
 * followed by an interaction phase of pig1 talk triggers. Most steps are animation steps, with a
 * dialog step followed by two inner GameStep classes that set animations directly and reset the
 * grass. Of these, only FinishTraceTask moves on by itself, through a tween callback.
 */
package com.obmebex.lms.zhstory.tree.pig.scene2;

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
import com.obmebex.lms.zhstory.tree.pig.scene2.entity.TreePigScene2GrassEntity;

public class TreePigScene2World extends BaseStoryWorld {

	public BaseStoryEntity scene;
	public BaseStoryEntity foreground;
	public BaseStoryEntity pig1;
	public BaseStoryEntity banda;
	/**
	 * Wrapper around the thatch_mow sprite; it starts at visibility 1, and both inner steps set it
	 * to 0.
	 */
	public TreePigScene2GrassEntity grass;

    public TreePigScene2World(JadeAsset jadeAsset) {
		super(jadeAsset);
	}

	private void setUpEntities() {
		scene = (BaseStoryEntity) getEntity("scene2");
		foreground = (BaseStoryEntity) getEntity("fg_scene2");
		pig1 = (BaseStoryEntity) getEntity("pig1");
		banda = (BaseStoryEntity) getEntity("banda");

		// thatch_mow is the IMAGE asset, so it is cast to SpriteEntity instead of BaseStoryEntity.
		SpriteEntity entity = (SpriteEntity) getEntity("thatch_mow");
		grass = new TreePigScene2GrassEntity(entity);
		grass.setVisibility(1);

	}

	private void addTalkTriggers() {

		// The interaction phase is chained after every step that addStorySteps builds.
		InteractionPhase phase = createPlainStep();

		//点击大猪 对话
		addStep(phase);
		// All three triggers belong to pig1 and use s2_talk1, with the voice keys s2_pig1_1 to
		// s2_pig1_3.
		phase.addTrigger(new EntityTaskGroup(pig1,
                new AnimationAction(pig1, "s2_talk1","s2_idle"),
                new VoiceAction(pig1, "s2_pig1_1","")));
		phase.addTrigger(new EntityTaskGroup(pig1,
                new AnimationAction(pig1, "s2_talk1","s2_idle"),
                new VoiceAction(pig1, "s2_pig1_2","")));

		phase.addTrigger(new EntityTaskGroup(pig1,
                new AnimationAction(pig1, "s2_talk1","s2_idle"),
                new VoiceAction(pig1, "s2_pig1_3","")));

	}

	private void addStorySteps() {

		// The first three steps give pig1 the numbered clips s2_a1 to s2_a3 (banda gets s2_a3 in
		// the third), and the fourth gives every entity an empty first name before the dialog
		// step.
		addStep(createAnimationStep(new AnimationAction(scene, "", "s2_idle"),
                new AnimationAction(foreground, "", "s2_idle"),
                new AnimationAction(pig1, "s2_a1", "s2_idle2"),
                new AnimationAction(banda, "", "s2_idle1")));

		addStep(createAnimationStep(new AnimationAction(scene, "", "s2_idle"),
				new AnimationAction(foreground, "", "s2_idle"),
				new AnimationAction(pig1, "s2_a2", "s2_idle2"),
				new AnimationAction(banda, "", "s2_idle1")));

		addStep(createAnimationStep(new AnimationAction(scene, "", "s2_idle"),
				new AnimationAction(foreground, "", "s2_idle"),
				new AnimationAction(pig1, "s2_a3", "s2_idle1"),
				new AnimationAction(banda, "s2_a3", "s2_idle2")));

		addStep(createAnimationStep(new AnimationAction(scene, "", "s2_idle"),
				new AnimationAction(foreground, "", "s2_idle"),
				new AnimationAction(pig1, "", "s2_idle1"),
				new AnimationAction(banda, "", "s2_idle2")));

		// Dialog step with the key popup.machine and the arguments tian and 1; FinishTraceTask
		// follows it.
		addStep(createDialogStep("popup.machine", new String[]{"tian", "1"}));

		addStep(new FinishTraceTask(this));

		addStep(new ResetPoseTask(this));


		// After the two custom steps, banda plays s2_a4 and then pig1 plays s2_a4, ending the
		// story steps.
		addStep(createAnimationStep(new AnimationAction(scene, "", "s2_idle"),
				new AnimationAction(foreground, "", "s2_idle"),
				new AnimationAction(pig1, "", "s2_idle1"),
				new AnimationAction(banda, "s2_a4", "s2_idle3")));

		addStep(createAnimationStep(new AnimationAction(scene, "", "s2_idle"),
				new AnimationAction(foreground, "", "s2_idle"),
				new AnimationAction(pig1, "s2_a4", "s2_idle2"),
				new AnimationAction(banda, "", "s2_idle3")));

	}


	/**
	 * Step that sets and plays the same animation names as step four with the flag true, resets
	 * the grass to visibility 0 and scale 0, then tweens it and advances only when the tween
	 * finishes.
	 */
	public class FinishTraceTask extends GameStep {

		public FinishTraceTask(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			TreePigScene2World.this.scene.getAnimationPlayer().setAnimation("s2_idle", true);
			TreePigScene2World.this.scene.getAnimationPlayer().play();

			TreePigScene2World.this.foreground.getAnimationPlayer().setAnimation("s2_idle", true);
			TreePigScene2World.this.foreground.getAnimationPlayer().play();

			TreePigScene2World.this.pig1.getAnimationPlayer().setAnimation("s2_idle1", true);
			TreePigScene2World.this.pig1.getAnimationPlayer().play();

			TreePigScene2World.this.banda.getAnimationPlayer().setAnimation("s2_idle2", true);
			TreePigScene2World.this.banda.getAnimationPlayer().play();

			TreePigScene2World.this.grass.setVisibility(0);
			TreePigScene2World.this.grass.setScale(0);

			// 草在 1 秒内移动到位后进入下一步
			Tween.to(TreePigScene2World.this.grass, 303, 1.0F)
					.target(1.0F)
					.start(TreePigScene2World.this.getTweenManager())
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int i, BaseTween<?> baseTween) {
							// The tween engine's default callback trigger is completion, so this
							// runs once the 1-second tween of type 303 reaches 1.0.
							TreePigScene2World.this.advanceStep();
						}
					});
		}
	}




	/**
	 * Step that reapplies the same animation names and sets the grass to visibility 0; its start
	 * neither tweens nor calls advanceStep.
	 */
	public class ResetPoseTask extends GameStep {

		public ResetPoseTask(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			TreePigScene2World.this.scene.getAnimationPlayer().setAnimation("s2_idle", true);
			TreePigScene2World.this.scene.getAnimationPlayer().play();

			TreePigScene2World.this.foreground.getAnimationPlayer().setAnimation("s2_idle", true);
			TreePigScene2World.this.foreground.getAnimationPlayer().play();

			TreePigScene2World.this.pig1.getAnimationPlayer().setAnimation("s2_idle1", true);
			TreePigScene2World.this.pig1.getAnimationPlayer().play();

			TreePigScene2World.this.banda.getAnimationPlayer().setAnimation("s2_idle2", true);
			TreePigScene2World.this.banda.getAnimationPlayer().play();

			TreePigScene2World.this.grass.setVisibility(0);
		}
	}


	@Override
	public void reload() {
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

		// Same starting camera as scene one: the content offset plus (600, 400) at zoom 0.5.
		this.setCameraPositionZoom(this.getContentOffsetX() + 600, this.getContentOffsetY() + 400, 0.5F);

		// Entities and the grass wrapper must exist before the steps below are built;
		// FinishTraceTask and ResetPoseTask read these fields when they start.
		setUpEntities();

		addStorySteps();

		addTalkTriggers();
	}

	@Override
	public void markReady() {
		// enable runs before restartSteps, and the camera tween is given 2.5.
		enable();
		restartSteps();

		tweenCameraToCenter(2.5F);
	}

}
