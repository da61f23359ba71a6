/*
 * Builds and runs one story scene as an ordered list of steps over entities named in AssetInfo.
 * init fetches and poses the entities, queues the scripted narration, animation and popup steps,
 * and ends with an open step of click triggers. markReady enables input and restarts the steps.
 * The inner PotionStep holds the sequence until the red potion is dragged onto snow, then
 * advances. Snow's animation speed is shared between steps: one step halves it and a later step
 * sets it back to 1.0.
 */
package com.obmebex.lms.zhstory.snowwhite.scene14;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.EntityDragHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.EntityAnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.popup.pot.PopupPotGame;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene14World extends BaseStoryWorld {

	/**
	 * Scene entities, filled by setUpEntities and read by the step actions and triggers; they are
	 * null until init runs.
	 */
	public BaseStoryEntity cloud;
	public BaseStoryEntity tree;
	public BaseStoryEntity door;

	public BaseStoryEntity snow;

	public BaseStoryEntity dwarfBlue;
	public BaseStoryEntity dwarfOrange;
	public BaseStoryEntity dwarfPink;
	public BaseStoryEntity dwarfPurple;
	public BaseStoryEntity dwarfRed;
	public BaseStoryEntity dwarfYellow1;
	public BaseStoryEntity dwarfYellow2;

	public BaseStoryEntity redMedicine;

	public SnowwhiteScene14World(JadeAsset jadeAsset) {
		super(jadeAsset);
	}

	/**
	 * Caches the entities the steps below use. Must run before addStorySteps and addTalkTriggers,
	 * because their actions capture these fields when they are built.
	 */
	private void setUpEntities() {
		cloud = (BaseStoryEntity) getEntity2("cloud");

		tree = (BaseStoryEntity) getEntity2("tree");

		door = (BaseStoryEntity) getEntity2("door");

		snow = (BaseStoryEntity) getEntity2("snow");
		// The position is relative to the content offset, so with an offset of (40, 0) snow lands
		// at (640, 450).
		snow.setPosition(getContentOffsetX() + 600, getContentOffsetY() + 450);
		// Flipping the root bone mirrors the whole skeleton. Blue, orange and yellow_1 get the
		// same flip, and the other dwarfs keep their authored facing.
		snow.getAnimation().setBoneFlipX("root", true);

		dwarfBlue = (BaseStoryEntity) getEntity2("dwarf_blue");
		dwarfBlue.getAnimation().setBoneFlipX("root", true);

		dwarfOrange = (BaseStoryEntity) getEntity2("dwarf_orange");
		dwarfOrange.getAnimation().setBoneFlipX("root", true);

		dwarfPink = (BaseStoryEntity) getEntity2("dwarf_pink");

		dwarfPurple = (BaseStoryEntity) getEntity2("dwarf_purple");

		dwarfRed = (BaseStoryEntity) getEntity2("dwarf_red");

		dwarfYellow1 = (BaseStoryEntity) getEntity2("dwarf_yellow_1");
		dwarfYellow1.getAnimation().setBoneFlipX("root", true);

		dwarfYellow2 = (BaseStoryEntity) getEntity2("dwarf_yellow_2");

		redMedicine = (BaseStoryEntity) getEntity2("red_medicine");
		// PotionStep sets this to 0 when it starts and back to 1 on delivery.
		redMedicine.setVisibility(1);
		// 0.35 is the resting scale that the touch handler in PotionStep restores on release.
		redMedicine.setScale(0.35f);
		redMedicine.setPosition(getContentOffsetX() + 620, getContentOffsetY() + 350);
		redMedicine.getAnimation().setAnimation("potion", false);
		redMedicine.getAnimation().play();
	}

	/**
	 * Steps are queued in the order they are added, and the potion step in the middle blocks
	 * everything after it until delivery.
	 */
	private void addStorySteps() {
		addStep(createActionStep(			new AnimationAction(tree, "", "bg2"),
				new AnimationAction(cloud, "", "bg2"),
				new AnimationAction(snow, "", "s10_g_idle2")
		));

		// Three dwarfs use the s14 animation pair; the other four reuse the dwarf_a1 and s11 pair.
		addStep(createActionStep(
				new VoiceAction(cloud, VoiceInfoSnowwhite.s15_a1_aside_1),
				new AnimationAction(dwarfBlue, "dwarf_a1", "s11_dwarf_idle1"),
				new AnimationAction(dwarfOrange, "dwarf_a1", "s11_dwarf_idle1"),
				new AnimationAction(dwarfPink, "dwarf_a1", "s11_dwarf_idle1"),
				new AnimationAction(dwarfPurple, "s14_dwarf_a1", "s14_dwarf_idle1"),
				new AnimationAction(dwarfRed, "s14_dwarf_a1", "s14_dwarf_idle1"),
				new AnimationAction(dwarfYellow1, "s14_dwarf_a1", "s14_dwarf_idle1"),
				new AnimationAction(dwarfYellow2, "dwarf_a1", "s11_dwarf_idle1")
		));

		addStep(createActionStep(
				new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s15_a1_dwarf1_1)
		));

		// The instruction popup for the pot game is queued ahead of the popup step that launches
		// the same game with the arguments below.
		addStep(new PopupInstructionPhase(this, "s15_g1_aside_1", PopupPotGame.getInstance(), true));

		addStep(createPopupStep(PopupPotGame.getInstance(), new String[]{"snowwhite11", "1"}));

		// This step finishes only when its own drag handler calls advanceStep.
		addStep(new PotionStep(this));

		// The halved speed carries into the next step's s10_g_a2_4 animation. The step after that
		// sets it back to 1.0, so removing either step leaves snow at the wrong speed for the rest
		// of the scene.
		addStep(createActionStep(
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						snow.getAnimation().setSpeed(0.5f);
					}
				}),
				new AnimationAction(snow, "s10_g_idle3", "")
		));

		addStep(createActionStep(
				new VoiceAction(tree, VoiceInfoSnowwhite.s15_a2_aside_1),
				new AnimationAction(snow, "s10_g_a2_4", "s9_g_idle3")
		));

		addStep(createActionStep(
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						snow.getAnimation().setSpeed(1.0f);
					}
				}),
				new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s15_a2_dwarf1_1)
		));
	}

	/**
	 * The last step is an open interaction phase, where clicks on an entity run the triggers
	 * registered for it. Several dwarfs share voice lines: blue reuses red's dwarf1 lines, orange
	 * reuses purple's dwarf2 lines, and pink and yellow_2 reuse yellow_1's dwarf3 lines.
	 */
	private void addTalkTriggers() {
		InteractionPhase interactionPhase = createPlainStep();
		addStep(interactionPhase);

		interactionPhase.registerClickTrigger(new EntityTaskGroup(snow, new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s15_snow_1)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(snow, new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s15_snow_2)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(snow, new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s15_snow_4)));

		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf1_1)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf1_2)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf1_3)));

		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf2_1)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf2_2)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf2_3)));

		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_1)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_2)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_3)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_4)));

		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf1_1)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf1_2)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf1_3)));

		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf2_1)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf2_2)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf2_3)));

		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_1)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_2)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_3)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_4)));

		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_1)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_2)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_3)));
		interactionPhase.registerClickTrigger(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s15_dwarf3_4)));
	}

	/**
	 * This is an inner, non-static class, so its handlers read the world's entity fields directly.
	 */
	public class PotionStep extends GameStep {

		public PotionStep(BaseStoryWorld world) {
			super(world);
		}

		/**
		 * Slides the potion from its setup spot at offset (620, 350) to offset (120, 650) in 0.5 s
		 * on the world's tween manager, a move of -500 in x and +300 in y.
		 */
		private void tweenPotion() {
			Vector2 vector = new Vector2(getContentOffsetX() + 120f, getContentOffsetY() + 650f);

			Tween.to(redMedicine, 202, 0.5f).target(vector.x, vector.y)
					.start(getTweenManager()).setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
						}
					});
		}

		@Override
		public void start() {
			// The narration runs without blocking, so the potion can be handled while the line is
			// still playing.
			new EntityAnimationAction(tree, VoiceInfoSnowwhite.s15_g1_aside_2).setWaitForEnd(false).update();

			redMedicine.setVisibility(0);
			redMedicine.getAnimation().updateBoundary();

			redMedicine.addTouchHandler(new TouchHandler() {
				@Override
				public void onPress(Entity entity, int pointer, float x, float y) {
					// Enlarged from 0.35 to 0.5 while held, with a click cue; onRelease returns it
					// to 0.35.
					redMedicine.setScale(0.5f);

					playConfiguredCue("click", false);
				}

				@Override
				public void onRelease(Entity entity, int pointer, float x, float y) {
					redMedicine.setScale(0.35f);
				}
			});

			redMedicine.addDragHandler(new EntityDragHandler() {
				@Override
				public void onDragEnd(Entity entity, float finalX, float finalY, float parentFinalX, float parentFinalY, float pressStartX, float pressStartY) {
					// on TV the potion counts as delivered wherever it is dropped
					if (redMedicine.overlaps(snow) || GameSetup.launchType == LaunchType.TV) {
						// On delivery the handler plays the cue, restores visibility, rebuilds the
						// TV buttons and then advances to the next story step.
						playConfiguredCue("success", false);
						redMedicine.setVisibility(1);

						world.setupTvButtons();
						advanceStep();
					} else {
						// A miss falls back to EntityDragHandler's default drag-end handling.
						super.onDragEnd(entity, finalX, finalY, parentFinalX, parentFinalY, pressStartX, pressStartY);
					}
				}
			});

			// Hands the potion and its drop target, snow, to the world's focus setup.
			world.setupFocusRound(redMedicine, snow);

			// The tween starts after the handlers are attached, so the potion can be grabbed while
			// it is still moving.
			tweenPotion();
		}
	}

	@Override
	public void reload() {
		// Input is disabled first so nothing in the scene reacts during the 0.5 s before game.exit
		// runs.
		disable();

		scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				game.exit();
			}
		}, 0.5f);
	}

	/**
	 * Base init must run first so getEntity2 can find entities. The order after that follows the
	 * field dependencies noted at setUpEntities.
	 */
	@Override
	public void init() {
		super.init();

		setUpEntities();

		addStorySteps();

		addTalkTriggers();
	}

	@Override
	public void markReady () {
		// Input is enabled before the steps restart, and restartSteps begins again with the steps
		// queued in init.
		enable();
		restartSteps();
	}
}
