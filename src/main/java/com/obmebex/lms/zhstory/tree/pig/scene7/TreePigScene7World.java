/*
 * Builds scene 7 of the story. init centres the camera, looks up five entities by the names in
 * AssetInfo, queues nine animation pages, and then adds one plain step of talk triggers that play
 * animations and voice lines on the two pigs. Pages 1 to 3 are each followed by a DoorClickTask,
 * which waits until a drag on the wood house finishes. markReady restarts the steps and starts a
 * centring tween. reload disables input and restarts the game after a delay.
 */
package com.obmebex.lms.zhstory.tree.pig.scene7;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.SoundAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.listener.DragListener;
import com.obmebex.lms.zhstory.framework.step.PlainStep;
import com.obmebex.lms.zhstory.framework.step.TaskStep;
import com.obmebex.lms.zhstory.framework.trigger.EntityTrigger;

public class TreePigScene7World extends BaseStoryWorld {

	/**
	 * Set by findEntities from the "scene3" asset and null until init runs; every page gives it
	 * only "s7_idle".
	 */
	public BaseStoryEntity background8;

	public BaseStoryEntity foreground;

	/**
	 * Set from "wood_house"; it is both animated on the pages and used as the click target of
	 * every DoorClickTask.
	 */
	public BaseStoryEntity woodHouse;

	public BaseStoryEntity pig1;

	public BaseStoryEntity pig2;

	public TreePigScene7World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Casts each result of getEntity to BaseStoryEntity, so an entity of another type fails with a
	 * ClassCastException here, before any step or trigger is built.
	 */
	private void findEntities() {
		background8 = (BaseStoryEntity) getEntity("scene3");
		foreground = (BaseStoryEntity) getEntity("fg_scene3");
		pig2 = (BaseStoryEntity) getEntity("pig2");
		pig1 = (BaseStoryEntity) getEntity("pig1");
		woodHouse = (BaseStoryEntity) getEntity("wood_house");

	}

	private void addTalkTriggers() {

		// All six triggers share this one step, which init adds after the nine story pages.
		PlainStep step = createPlainStep();
		addStep(step);

		// Each of pig1's three triggers plays "s7_talk" with "s7_idle2" as the second animation,
		// and each pairs it with a different voice line, "s7_pig1_1" to "s7_pig1_3".
		step.addTrigger(
				new EntityTrigger(pig1, new AnimationAction(pig1, "s7_talk", "s7_idle2"),
						new VoiceAction(pig1, "s7_pig1_1", "")));

		step.addTrigger(
				new EntityTrigger(pig1, new AnimationAction(pig1, "s7_talk", "s7_idle2"),
						new VoiceAction(pig1, "s7_pig1_2", "")));
		step.addTrigger(
				new EntityTrigger(pig1, new AnimationAction(pig1, "s7_talk", "s7_idle2"),
						new VoiceAction(pig1, "s7_pig1_3", "")));

		// These pig2 triggers animate pig2 with "s7_idle" while playing sound on pig2, and they
		// reuse the s7_pig1 sound names.
		step.addTrigger(
				new EntityTrigger(pig2, new AnimationAction(pig2, "s7_talk", "s7_idle"),
						new VoiceAction(pig2, "s7_pig1_1", "")));

		step.addTrigger(
				new EntityTrigger(pig2, new AnimationAction(pig2, "s7_talk", "s7_idle"),
						new VoiceAction(pig2, "s7_pig1_2", "")));

		step.addTrigger(
				new EntityTrigger(pig2, new AnimationAction(pig2, "s7_talk", "s7_idle"),
						new VoiceAction(pig2, "s7_pig1_3", "")));

	}

	/**
	 * Each page is one animation step that sets all five entities at once. An empty first name
	 * gives that entity only its second animation; for example, page 1 plays pig1's "s7_a1" while
	 * the other entities show only their idle names.
	 */
	private void addStorySteps() {

		//---------------------------------页面No.1 开始------------------------------------
		addStep(createAnimationStep(
				new AnimationAction(background8, "", "s7_idle"),
				new AnimationAction(foreground, "", "s7_idle"),
				new AnimationAction(pig1, "s7_a1", "s7_idle1"),
				new AnimationAction(pig2, "", "s7_idle1"),
				new AnimationAction(woodHouse, "", "s7_idle1")

		));

		// Page 1 waits here until a drag on the wood house finishes; only then does page 2 start.
		addStep(new DoorClickTask(this));
		//---------------------------------页面No.1 结束-----------------------------------------


		//---------------------------------页面No.2 开始------------------------------
		addStep(createAnimationStep(
				new AnimationAction(background8, "", "s7_idle"),
				new AnimationAction(foreground, "", "s7_idle"),
				new AnimationAction(pig1, "s7_g1", "s7_idle1"),
				new AnimationAction(pig2, "s7_g1", "s7_idle1"),
				new AnimationAction(woodHouse, "s7_g1", "s7_idle1")

		));
		// Pages 2, 3 and 4 are identical and play "s7_g1" on pig1, pig2 and the house, so that
		// animation plays again after each door click.
		addStep(new DoorClickTask(this));
		//---------------------------------页面No.2 结束------------------------------

		//---------------------------------页面No.3 开始------------------------------
		addStep(createAnimationStep(
				new AnimationAction(background8, "", "s7_idle"),
				new AnimationAction(foreground, "", "s7_idle"),
				new AnimationAction(pig1, "s7_g1", "s7_idle1"),
				new AnimationAction(pig2, "s7_g1", "s7_idle1"),
				new AnimationAction(woodHouse, "s7_g1", "s7_idle1")

		));
		// This is the third and last door wait. No task step sits between pages 4 to 9, which move
		// the story on through pig2's "s7_a1" and "s7_a2" to the "s7_idle2" loops of pig2 and the
		// house.
		addStep(new DoorClickTask(this));
		//---------------------------------页面No.3 结束------------------------------

		//---------------------------------页面No.4 开始------------------------------
		addStep(createAnimationStep(
				new AnimationAction(background8, "", "s7_idle"),
				new AnimationAction(foreground, "", "s7_idle"),
				new AnimationAction(pig1, "s7_g1", "s7_idle1"),
				new AnimationAction(pig2, "s7_g1", "s7_idle1"),
				new AnimationAction(woodHouse, "s7_g1", "s7_idle1")

		));
		//---------------------------------页面No.4 结束------------------------------

		//---------------------------------页面No.5 开始------------------------------
		addStep(createAnimationStep(
				new AnimationAction(background8, "", "s7_idle"),
				new AnimationAction(foreground, "", "s7_idle"),
				new AnimationAction(pig1, "", "s7_idle1"),
				new AnimationAction(pig2, "s7_a1", "s7_idle1"),
				new AnimationAction(woodHouse, "" , "s7_idle1")

		));
		//---------------------------------页面No.5 结束------------------------------
		//---------------------------------页面No.6 开始------------------------------
		addStep(createAnimationStep(
				new AnimationAction(background8, "", "s7_idle"),
				new AnimationAction(foreground, "", "s7_idle"),
				new AnimationAction(pig1, "", "s7_idle1"),
				new AnimationAction(pig2, "s7_a2", "s7_idle1"),
				new AnimationAction(woodHouse, "s7_a2" , "s7_idle1")

		));
		//---------------------------------页面No.6 结束------------------------------
		//---------------------------------页面No.7 开始------------------------------
		addStep(createAnimationStep(
				new AnimationAction(background8, "", "s7_idle"),
				new AnimationAction(foreground, "", "s7_idle"),
				new AnimationAction(pig1, "", "s7_idle1"),
				new AnimationAction(pig2, "", "s7_idle2"),
				new AnimationAction(woodHouse, "" , "s7_idle2")

		));
		//---------------------------------页面No.7 结束------------------------------
		//---------------------------------页面No.8 开始------------------------------
		addStep(createAnimationStep(
				new AnimationAction(background8, "", "s7_idle"),
				new AnimationAction(foreground, "", "s7_idle"),
				new AnimationAction(pig1, "", "s7_idle1"),
				new AnimationAction(pig2, "", "s7_idle2"),
				new AnimationAction(woodHouse, "" , "s7_idle2")

		));
		//---------------------------------页面No.8 结束------------------------------
		//---------------------------------页面No.9 开始------------------------------
		addStep(createAnimationStep(
				new AnimationAction(background8, "", "s7_idle"),
				new AnimationAction(foreground, "", "s7_idle"),
				new AnimationAction(pig1, "", "s7_idle1"),
				new AnimationAction(pig2, "", "s7_idle2"),
				new AnimationAction(woodHouse, "" , "s7_idle2")

		));
		//---------------------------------页面No.9 结束------------------------------



	}

	@Override
	public void reload() {
		// Disables input first, then restarts the game after a 0.5 second delay rather than at
		// once.
		disable();

		schedule(new Timer.Task() {
			@Override
			public void run() {
				game.restart();
			}
		}, 0.5f);
	}

	@Override
	public void init() {
		// super.init runs before anything else here, ahead of the offset reads and the entity
		// lookups below.
		super.init();
		// The 600 and 400 offsets match the "600c" and "400c" values given to every asset,
		// centring the camera on them at zoom 0.5.
		setCameraPositionZoom(getOffsetX() + 600.0f, getOffsetY() + 400.0f, 0.5f);

		// Order matters: findEntities fills the fields that both builders pass into their actions,
		// so if it ran later those actions would hold null entities.
		findEntities();
		addStorySteps();
		// Called after addStorySteps, so the talk-trigger step comes after every story page.
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		// Steps are restarted after the scene is prepared; the camera then eases back to the centre
		// over 2.5 seconds.
		super.markReady();
		// The steps are restarted on each markReady call, not only built once in init.
		restartSteps();
		createCenterTween(2.5f).start(getTweenManager());
	}

	/**
	 * Waits until the wood house is clicked, then moves on to the next step.
	 */
	public class DoorClickTask extends TaskStep {

		/**
		 * The world goes to TaskStep, while woodHouse is read from the enclosing
		 * TreePigScene7World, because this is an inner class.
		 */
		public DoorClickTask(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			// start only installs the listener and then returns; the task ends later, when
			// onDragFinish calls advanceStep.
			System.out.println("**********************in S7G1**********************");
			// This replaces any earlier listener on woodHouse, so each DoorClickTask owns the
			// house until the next one starts; it is removed on the drag that advances.
			woodHouse.setDragListener(new DragListener(){
				// Movement during a drag is ignored, so the task reacts only when a drag ends.
				@Override
				public void onDragMove(DragAndDropEntityContainer container, float startX, float startY, float touchX,
										float touchY, float x, float y) {
				}

				@Override
				public void onDragFinish(DragAndDropEntityContainer container, float startX, float startY, float touchX, float touchY, float x, float y) {
					System.out.println("**********************click the door**********************");
					// Clearing the listener before advancing keeps a second drag finish from
					// calling advanceStep again for the same task.
					woodHouse.setDragListener(null);
					// This is the only place in the shown code that ends the task.
					advanceStep();

				}
			});

		}
	}
}
