/*
 * Runs witch scene three as a queue of steps taken in order: an intro voice and animations, a
 * "popup.write" dialog, dragging the stone into the scene's "bb_sky" box, the spoon appearing,
 * three rounds of dragging the spoon to "bb_sky" with two splash steps between them, a final sky
 * attachment, a closing voice, and the pocket revealing its word. init finds the Spine entities,
 * builds the stone drag entity and queues the steps; markReady then starts them from the first.
 * Each GameStep's start sets up its entities and calls advanceStep once its drag, animation or
 * tween ends. A plain step holding three witch triggers is added after the story steps.
 */
package com.obmebex.lms.zhstory.witch.scene3;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.witch.scene3.spoon.WitchScene3StoneEntity;

import app.audio.MusicSequence;

public class WitchScene3World extends BaseStoryWorld {

	public BaseStoryEntity sceneEntity;
	public BaseStoryEntity witchEntity;
	public BaseStoryEntity stoneEntity;
	public BaseStoryEntity spoonEntity;
	public BaseStoryEntity pocketEntity;
	public SpriteEntity stoneLightEntity;
	public SpriteEntity skyEntity;

	/**
	 * Pairs the stone-light and sky sprites; StoneLightStep grows it and its synced entity from
	 * scale 0 to 1.
	 */
	public WitchScene3StoneEntity stoneDragEntity;

	public Tween tween;
	/**
	 * Gate for DragSkyStep: cleared on the first drop into "bb_sky" so one drop advances once, and
	 * set again at the start of each DragSkyStep.
	 */
	public boolean dragEnabled = true;


	public WitchScene3World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Every entity here is looked up by the names in this scene's AssetInfo and cast to
	 * BaseStoryEntity, so a missing or renamed asset breaks the cast or the calls that follow.
	 */
	private void setUpEntities() {
		sceneEntity = (BaseStoryEntity) findEntity("scene3");
		SpineAnimationEntity scene = sceneEntity.getEntity();
		scene.playAnimationEntry("s3_a1", false);

		witchEntity = (BaseStoryEntity) findEntity("witch");
		SpineAnimationEntity witch = witchEntity.getEntity();
		witch.playAnimationEntry("s3_a1", false);

		stoneEntity = (BaseStoryEntity) findEntity("stone");
		stoneEntity.setVisibility(1);

		TextureRegion stoneLightTextureRegion = asset.getTextureRegion("stone/stone_light.png");
		stoneLightEntity = new SpriteEntity(stoneLightTextureRegion);
		// Both sprites get the same 523 by 702 size, so the two layers of the stone drag entity
		// match.
		stoneLightEntity.setSize(523.0f, 702.0f);

		TextureRegion skyTextureRegion = asset.getTextureRegion("stone/sky.png");
		skyEntity = new SpriteEntity(skyTextureRegion);
		skyEntity.setSize(523.0f, 702.0f);

		stoneDragEntity = new WitchScene3StoneEntity(stoneLightEntity, skyEntity);
		// The highlight stays off until StoneLightStep turns it on.
		stoneDragEntity.setHighlight(false);

		spoonEntity = (BaseStoryEntity) findEntity("spoon");
		spoonEntity.setVisibility(1);

		pocketEntity = (BaseStoryEntity) findEntity("pocket");
		pocketEntity.setVisibility(1);
		pocketEntity.getEntity().setSkin("blue");
		pocketEntity.getEntity().setAnimation("idle", true);
		// The pocket's "word" slot starts empty; PocketRevealStep fills it with "sky".
		pocketEntity.getEntity().setAttachment("word", null);
		pocketEntity.getEntity().play();
	}

	/**
	 * Three triggers on the witch, each pairing the "s3_click" then "s3_idle" animation with its
	 * own voice, "s3_witch_1" to "s3_witch_3".
	 */
	private void addTalkTriggers() {
		InteractionPhase step = createPlainStep();
		addStep(step);
		step.addTrigger(new EntityTaskGroup(witchEntity,
				new AnimationAction(witchEntity, "s3_click", "s3_idle"),
				new VoiceAction(witchEntity, "s3_witch_1", "")));
		step.addTrigger(new EntityTaskGroup(witchEntity,
				new AnimationAction(witchEntity, "s3_click", "s3_idle"),
				new VoiceAction(witchEntity, "s3_witch_2", "")));
		step.addTrigger(new EntityTaskGroup(witchEntity,
				new AnimationAction(witchEntity, "s3_click", "s3_idle"),
				new VoiceAction(witchEntity, "s3_witch_3", "")));
	}

	/**
	 * Thirteen steps in order; each step class is built as a new instance per use, so DragSkyStep
	 * runs three times and SpoonSplashStep twice, with the first two DragSkySteps each followed by
	 * a SpoonSplashStep and the third by SpoonSkyStep.
	 */
	private void addStorySteps() {
		// The voice plays "s3_a1", a 0.2 s gap, then "s3_a2" as one sequence, alongside the scene
		// and witch "s3_a1" animations.
		addStep(createChainStep(new Action[]{
				new VoiceAction(sceneEntity,
						new MusicSequence(asset.getVoice("s3_a1"), asset.getGapSound(0.2f),
								asset.getVoice("s3_a2")), ""),
				new AnimationAction(sceneEntity, "s3_a1", "s3_idle"),
				new AnimationAction(witchEntity, "s3_a1", "s3_idle")}));

		addStep(createDialogStep("popup.write", new String[]{"tian", "1"}));

		StoneLightStep _StoneLightStep = new StoneLightStep(this);
		addStep(_StoneLightStep);

		addStep(createChainStep(new Action[]{new AnimationAction(witchEntity, "s3_a2", "s3_idle")}));

		SpoonAppearStep _SpoonAppearStep = new SpoonAppearStep(this);
		addStep(_SpoonAppearStep);

		DragSkyStep _DragSkyStep = new DragSkyStep(this);
		addStep(_DragSkyStep);

		SpoonSplashStep _SpoonSplashStep = new SpoonSplashStep(this);
		addStep(_SpoonSplashStep);

		DragSkyStep _DragSkyStep2 = new DragSkyStep(this);
		addStep(_DragSkyStep2);

		SpoonSplashStep _SpoonSplashStep2 = new SpoonSplashStep(this);
		addStep(_SpoonSplashStep2);

		DragSkyStep _DragSkyStep3 = new DragSkyStep(this);
		addStep(_DragSkyStep3);

		SpoonSkyStep _SpoonSkyStep = new SpoonSkyStep(this);
		addStep(_SpoonSkyStep);

		addStep(createChainStep(new Action[]{
				new VoiceAction(sceneEntity, "s3_a3", ""),
				new AnimationAction(witchEntity, "s3_a3", "s3_idle")}));

		PocketRevealStep _PocketRevealStep = new PocketRevealStep(this);
		addStep(_PocketRevealStep);
	}

	/**
	 * Input is disabled first so nothing reacts during the 0.5 s before the game restarts.
	 */
	@Override
	public void reload() {
		disable();
		scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				game.restart();
			}
		}, 0.5f);
	}

	@Override
	public void init() {
		super.init();

		// The camera is set on the content center, 600 by 400 past the offset, at zoom 0.5.
		setCameraPositionZoom(getContentOffsetX() + 600.0f, getContentOffsetY() + 400.0f, 0.5f);

		// Entities must be found before the steps are built, because the actions capture
		// sceneEntity and witchEntity at construction; reversed, they would hold null.
		setUpEntities();

		addStorySteps();
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		super.markReady();

		// The camera eases back to the centre over 3.5 seconds as the first step starts.
		tweenCameraToCenter(3.5f);
		// Steps restart only once the world is ready, so the intro chain begins with the camera
		// tween.
		restartSteps();
	}

	public class StoneLightStep extends GameStep {

		public StoneLightStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			// Input is enabled here because this is the first step that needs a drag.
			world.enable();
			WitchScene3World.this.playSound("s3_g1_e1");

			stoneDragEntity.setHighlight(true);
			stoneDragEntity.setScale(0.0f);
			// The container and its synced entity both start at scale 0 and run tween type 303 to
			// 1.0 over 1 s; when the container's tween ends, loopTweens starts its repeating
			// tweens.
			stoneDragEntity.syncToEntity().setScale(0.0f);
			Tween.to(stoneDragEntity.syncToEntity(), 303, 1.0f)
					.target(1.0f).start(WitchScene3World.this.getTweenManager());
			Tween temp = Tween.to(stoneDragEntity, 303, 1.0f)
					.target(1.0f).start(WitchScene3World.this.getTweenManager());
			temp.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					stoneDragEntity.loopTweens();
				}
			});

			stoneEntity.getEntity().playAnimationEntry("s3_g1", false);

			// Alpha is set to 0, then tween type 400 runs toward 1 over 2 s.
			stoneEntity.setAlpha(0.0f);
			Tween.to(stoneEntity, 400, 2.0f).target(1.0f).start(WitchScene3World.this.getTweenManager());
			stoneEntity.setVisibility(1);
			stoneEntity.setMovable(true);
			stoneEntity.setDragCallback(new DragCallback() {
				@Override
				public void onDragMove(DragAndDropEntityContainer container, float touchX, float touchY, float entityX, float entityY, float initialEntityX, float initialEntityY) {

				}

				@Override
				public void onDragFinish(DragAndDropEntityContainer container, float touchX, float touchY, float entityX, float entityY, float initialEntityX, float initialEntityY) {
					// The drop is judged by the touch point, not the entity position: inside
					// "bb_sky" the stone is locked, tween 400 runs to 0 over 1 s and the step
					// advances at once; anywhere else it eases back over 0.5 s and can be dragged
					// again.
					if (sceneEntity.getEntity().isInBoundingBox("bb_sky", touchX, touchY)) {
						stoneEntity.setMovable(false);
						Tween.to(stoneEntity, 400, 1.0f).target(0.0f).start(WitchScene3World.this.getTweenManager());
						WitchScene3World.this.advanceStep();
					} else {
						stoneEntity.revertToNormal(0.5f);
					}

				}
			});
		}
	}

	/**
	 * 勺子出现
	 */
	public class SpoonAppearStep extends GameStep {

		public SpoonAppearStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			WitchScene3World.this.playSound("s3_g2_e1");

			spoonEntity.getEntity().stop();
			spoonEntity.setVisibility(0);
			spoonEntity.getEntity().setAnimation("appear", false);
			spoonEntity.getEntity().play();
			// The spoon's "appear" plays once; the listener advances and then removes itself, so
			// later animation completions do not advance again.
			spoonEntity.getEntity().setCompleteListener(new AnimationCompleteListener() {
				@Override
				public void onComplete(AnimationEntity entity) {
					WitchScene3World.this.advanceStep();
					entity.setCompleteListener((AnimationCompleteListener) null);
				}
			});
		}
	}

	/**
	 * 拖动勺子舀天空
	 */
	public class DragSkyStep extends GameStep {

		public DragSkyStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			// Used three times in the queue; each run re-enables input, sets the spoon idling,
			// shows the pocket looping "s3_idle" in blue, and reopens the drag gate.
			world.enable();

			spoonEntity.getEntity().setAnimation("idle", true);
			spoonEntity.getEntity().play();

			pocketEntity.setVisibility(0);
			pocketEntity.getEntity().setSkin("blue");
			pocketEntity.getEntity().setAnimation("s3_idle", true);
			pocketEntity.getEntity().play();

			spoonEntity.setMovable(true);

			dragEnabled = true;

			spoonEntity.setMovable(true);

			spoonEntity.setDragCallback(new DragCallback() {
				@Override
				public void onDragMove(DragAndDropEntityContainer container, float touchX, float touchY, float entityX, float entityY, float initialEntityX, float initialEntityY) {

				}

				@Override
				public void onDragFinish(DragAndDropEntityContainer container, float touchX, float touchY, float entityX, float entityY, float initialEntityX, float initialEntityY) {
					// A drop inside "bb_sky" closes the gate, eases the spoon back over 0.5 s and
					// advances only when that tween ends; a second drop during that 0.5 s fails
					// the gate and just reverts.
					if (dragEnabled && sceneEntity.getEntity().isInBoundingBox("bb_sky", touchX, touchY)) {
						dragEnabled = false;
						spoonEntity.animateToNormal(0.5f, new TweenCallback() {
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								WitchScene3World.this.advanceStep();
							}
						});
					} else {
						spoonEntity.revertToNormal(0.5f);
					}
				}
			});

		}
	}

	/**
	 * 勺子把舀到的天空放进口袋
	 */
	public class SpoonSplashStep extends GameStep {

		public SpoonSplashStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			// The spoon shows its "scene2/sky" attachment and plays "s3_a3" once.
			spoonEntity.getEntity().setAttachment("scene2/sky", "scene2/sky");
			spoonEntity.getEntity().setAnimation("s3_a3", false);
			spoonEntity.getEntity().play();
			spoonEntity.getEntity().setEventListener(new AnimationEventListener() {
				@Override
				public void onEvent(AnimationEntity entity, String event, String value) {
					entity.pause();

					pocketEntity.getEntity().setAnimation("in2", false);
					pocketEntity.getEntity().play();

					spoonEntity.animateToNormal(0.5f, new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							// After the ease, the spoon stops, drops the sky attachment and loops
							// "idle" before advancing, leaving it ready for the next DragSkyStep.
							spoonEntity.getEntity().stop();
							spoonEntity.getEntity().setAttachment("scene2/sky", null);
							spoonEntity.getEntity().setAnimation("idle", true);
							spoonEntity.getEntity().play();

							WitchScene3World.this.advanceStep();
						}
					});
				}
			});
		}
	}

	/**
	 * 勺子再舀天空
	 */
	public class SpoonSkyStep extends GameStep  {

		public SpoonSkyStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			// Shows the sky on the spoon and advances at once without waiting, so the closing
			// voice chain starts with the spoon holding the sky.
			spoonEntity.getEntity().setAttachment("scene2/sky", "scene2/sky");
			WitchScene3World.this.advanceStep();
		}
	}

	/**
	 * finish
	 */
	public class PocketRevealStep extends GameStep {

		public PocketRevealStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			WitchScene3World.this.playSound("s3_g2_e2");

			// The pocket's "word" slot, empty since setup, now shows "sky"; the pocket is locked
			// and plays "in1" once.
			pocketEntity.getEntity().setAttachment("word", "sky");
			pocketEntity.setMovable(false);
			pocketEntity.getEntity().setAnimation("in1", false);
			pocketEntity.getEntity().play();
			pocketEntity.getEntity().setCompleteListener(new AnimationCompleteListener() {
				@Override
				public void onComplete(AnimationEntity entity) {
					System.out.println("***********scene finish*************");

					// Runs when "in1" completes and advances past the last queued story step.
					WitchScene3World.this.advanceStep();
				}
			});
		}
	}
}
