/*
 * Builds and runs the scene. init looks up the loaded entities, queues a chain of narration and
 * animation steps, and then adds an interaction phase whose triggers play Qiqi's voice lines or a
 * house's animation with chimney smoke. The entity fields filled in setUpEntities are shared by
 * every step and trigger, so that lookup must finish first. markReady starts play by enabling the
 * world, restarting the steps, framing the camera and starting background sound.
 */
package com.obmebex.lms.zhstory.christmas.scene7;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class ChristmasScene7World extends BaseStoryWorld {

	public BaseStoryEntity foregroundEntity;

	public BaseStoryEntity qiqiEntity;

	public BaseStoryEntity fireEntity;

	public BaseStoryEntity extraEntity;

	public static final int NUM_HOUSES = 7;

	/**
	 * One slot per house, house_a_1 through house_g_1.
	 */
	public BaseStoryEntity[] houseEntities = new BaseStoryEntity[NUM_HOUSES];

	public static final String[] TREE_NAMES = {"tree_a_1", "tree_cd", "tree_e_1", "tree_front", "tree_i_1"};

	/**
	 * Parallel to TREE_NAMES: index i names the idle animation played on tree i.
	 */
	public static final String[] TREE_ANIMATIONS = {"tree_a_idle", "tree_cd_idle", "tree_e_idle", "tree_front_idle", "tree_i_idle"};

	public BaseStoryEntity[] treeEntities = new BaseStoryEntity[TREE_NAMES.length];

	public static final int NUM_SMOKES = 6;

	/**
	 * Six smokes serve seven houses; see addTalkTriggers for the mapping.
	 */
	public BaseStoryEntity[] smokeEntities = new BaseStoryEntity[NUM_SMOKES];

	public ChristmasScene7World(JadeAsset asset) {
		super(asset);
	}

	private void setUpEntities() {
		fireEntity = (BaseStoryEntity) getEntity2("s8_fire");

		qiqiEntity = (BaseStoryEntity) getEntity2("s2_qiqi");
		qiqiEntity.setPosition(-250 + getContentOffsetX(), 550 + getContentOffsetY());
		qiqiEntity.getSpineEntity().setBoneFlipX("qiqi", true);

		// 房子
		for (int i = 0; i < houseEntities.length; i++) {
			// 'a' + i gives the letter, so i = 0 looks up house_a_1 and i = 6 looks up house_g_1.
			houseEntities[i] = (BaseStoryEntity) getEntity2("house_" + (char) ('a' + i) + "_1");
		}

		for (int i = 0; i < treeEntities.length; i++) {
			treeEntities[i] = (BaseStoryEntity) getEntity2(TREE_NAMES[i]);
		}

		// 寻找烟雾
		for (int i = 0; i < smokeEntities.length; i++) {
			smokeEntities[i] = (BaseStoryEntity) findEntity("smoke_position", i);
			// Each smoke is nudged 20 units right and stays hidden until a SmokeTask shows it.
			smokeEntities[i].setX(smokeEntities[i].getX() + 20);
			smokeEntities[i].setVisibility(Entity.INVISIBLE);
		}

		foregroundEntity = (BaseStoryEntity) getEntity2("fg");
	}

	private void addTalkTriggers() {
		final InteractionPhase phase = createPlainStep();

		addStep(phase);

		// 创建后未加入任何步骤
		new RunnableAction(new Runnable() {
			@Override
			public void run() {
				qiqiEntity.getSpineEntity().stop();
				qiqiEntity.getSpineEntity().setBoneFlipX("qiqi", true);
			}
		});

		phase.addTrigger(new EntityTaskGroup(qiqiEntity, new VoiceAction(qiqiEntity, "s7_qiqi_1", "我一定要继续努力")));
		phase.addTrigger(new EntityTaskGroup(qiqiEntity, new VoiceAction(qiqiEntity, "s7_qiqi_2", "我什么困难都不怕")));
		phase.addTrigger(new EntityTaskGroup(qiqiEntity, new VoiceAction(qiqiEntity, "s7_qiqi_3", "我很想爸爸妈妈")));

		// Houses a to c use smokes 0 to 2, house d gets no smoke, and houses e to g use index i -
		// 1. So house e (i = 4) plays smoke 3 and house g plays smoke 5, keeping every index
		// within the six smokes.
		for (int i = 0; i < houseEntities.length; i++) {
			if (i < 3) {
				phase.addTrigger(new EntityTaskGroup(houseEntities[i], new AnimationAction(houseEntities[i], "house_" + (char) ('a' + i), ""),
						createSmokeTask(i)));
			} else if (i == 3) {
				phase.addTrigger(new EntityTaskGroup(houseEntities[i],
						new AnimationAction(houseEntities[i], "house_" + (char) ('a' + i), "")));
			} else {
				phase.addTrigger(new EntityTaskGroup(houseEntities[i], new AnimationAction(houseEntities[i], "house_" + (char) ('a'
						+ i), ""), createSmokeTask(i - 1)));
			}
		}
	}

	private void addStorySteps() {

		addStep(createChainStep(new RunnableAction(new Runnable() {
			@Override
			public void run() {
				// Spawns a 10 by 18 grid of 180 looping snowflakes. Column j sits at x = 40 + 100
				// * j with up to 30 units of jitter, so column 17 lands between 1710 and 1770. Row
				// i stays hidden for i seconds, revealing one row per second from 0 to 9 seconds.
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < 18; j++) {
						float xr = Rand.nextFloat(-30, 30);
						float yr = Rand.nextFloat(-30, 0);
						float scaler = Rand.nextFloat(0.4f, 1.5f);
						final float scaler2 = Rand.nextFloat(0.4f, 1.3f);
						final SpineAnimationEntity snow = new SpineAnimationEntity(asset2.getSpine("s1_snow"));
						snow.setPosition(40 + j * 100 + xr, getContentOffsetY() + 400 + yr);
						snow.setScale(scaler2);
						addEntity(snow);
						snow.setAnimation("snow_idle1", true);
						snow.play();
						// A random frame rate between 0.4 and 1.5 and a scale between 0.4 and 1.3
						// vary each flake's speed and size.
						snow.setFrameRate(scaler);
						snow.setVisibility(Entity.INVISIBLE);
						runAfter(new Timer.Task() {
							@Override
							public void run() {
								snow.setVisibility(Entity.VISIBLE);
							}
						}, i * 1f);
					}
				}
			}
		}), new VoiceAction(foregroundEntity, "s7_a1_aside_1_1", "琪琪继续走在路上"), new AnimationAction(fireEntity, "",
				"fire_idle1"), new AnimationAction(qiqiEntity, "", "qiqi_idle2")));

		// One chain step per tree, so the five idle animations come in TREE_NAMES order.
		for (int i = 0; i < treeEntities.length; i++) {
			addStep(createChainStep(new AnimationAction(treeEntities[i], "", TREE_ANIMATIONS[i])));
		}

		addStep(createChainStep(new VoiceAction(foregroundEntity, "s7_a1_aside_1_2", "突然，他闻到了一阵很香的味道")));

		addStep(createChainStep(new VoiceAction(foregroundEntity, "s7_a1_aside_1_3", "像是附近有什么好吃的东西")));

		addStep(createChainStep(new VoiceAction(foregroundEntity, "s7_a1_aside_1_4", "他跟着香味走到了一个村子跟前")));

	}

	/**
	 * Shows one smoke, plays smoke_idle2 once without looping, and hides it again on completion.
	 * The listener removes itself, so the next trigger starts with no stale listener and the house
	 * can be tapped again for another puff.
	 */
	private static class SmokeTask implements Runnable {

		final ChristmasScene7World world;

		final int index;

		SmokeTask(ChristmasScene7World world, int index) {
			this.world = world;
			this.index = index;
		}

		@Override
		public void run() {
			world.smokeEntities[index].setVisibility(Entity.VISIBLE);
			world.smokeEntities[index].getSpineEntity().setAnimation("smoke_idle2", false);
			world.smokeEntities[index].getSpineEntity().play();
			world.smokeEntities[index].getSpineEntity().setCompleteListener(new SmokeAnimationListener(this));
		}

		private static class SmokeAnimationListener implements AnimationCompleteListener {

			final SmokeTask task;

			SmokeAnimationListener(SmokeTask task) {
				this.task = task;
			}

			@Override
			public void onComplete(AnimationEntity entity) {
				task.world.smokeEntities[task.index].setVisibility(Entity.INVISIBLE);
				task.world.smokeEntities[task.index].getSpineEntity().setCompleteListener((AnimationCompleteListener) null);
			}
		}
	}

	@Override
	public void reload() {
		// Disables the world and exits the game after 0.5 seconds rather than rebuilding the
		// scene.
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
		// Order matters: steps and triggers capture the entity fields, so setUpEntities must run
		// first, and the talk phase is added after the story steps.
		super.init();
		setUpEntities();
		addStorySteps();
		addTalkTriggers();
	}

	public RunnableAction createSmokeTask(int index) {
		return new RunnableAction(new SmokeTask(this, index));
	}

	@Override
	public void markReady() {
		enable();
		restartSteps();
		// The camera starts at zoom 0.3 on the point 712, 404 beyond the content offset, before
		// the 2.5 center tween runs through the tween manager.
		setCameraPositionZoom(712 + getContentOffsetX(), 404 + getContentOffsetY(), 0.3f);
		Timeline.createSequence().push(createCenterTween(2.5f)).start(getTweenManager());
		//背景音
		playSoundWithListener("bg", null, true, 1.0F);
	}
}
