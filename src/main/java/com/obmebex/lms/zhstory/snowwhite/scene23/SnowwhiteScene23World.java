/*
 * Builds scene 23: pot, steam, smoke, witch, apple, six bottle wrappers and a good-apple sprite,
 * followed by a chain of story steps that includes two custom steps, and then a witch interaction
 * phase. On TV launches, setUpEntities turns the selection manager and its indicator off, and
 * ColorChoiceStep turns them back on. ColorChoiceStep also plays the witch line selected by
 * stepIndex2 and picks chosenColor, and AppleShowStep enables the good apple.
 */
package com.obmebex.lms.zhstory.snowwhite.scene23;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AnimationSequenceAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.scene23.entity.AppleEntity;
import com.obmebex.lms.zhstory.snowwhite.scene23.entity.SnowwhiteScene23Entity;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene23World extends BaseStoryWorld {

	public static final int NUM_BOTTLES = 6; 
	public static final int NUM_COUNT = 3;
	/**
	 * playWitchStepVoice copies STEPS[stepIndex2] into stepValue, so stepIndex2 must stay within 0
	 * to 3; for example, index 2 gives -1.
	 */
	public static final int[] STEPS = new int[] { 1, 0, -1, 2 };
	
	public BaseStoryEntity pot;
	public BaseStoryEntity steam;
	public BaseStoryEntity smoke;
	public BaseStoryEntity witch;
	public BaseStoryEntity apple;
	
	public SnowwhiteScene23Entity[] bottles = new SnowwhiteScene23Entity[NUM_BOTTLES];
	
	public AppleEntity goodApple;

	public SnowwhiteScene23World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * 初始化场景中的实体
	 */
	private void setUpEntities() {
		//disable tv mode
		if (GameSetup.launchType == LaunchType.TV) {
			((TVSelectManager) getComponent(TVSelectionControl.class)).disable();
			((TVSelectManager) getComponent(TVSelectionControl.class)).setIndicatorEnabled(false);
		}
		
		pot = (BaseStoryEntity) getEntity2("pot");
		steam = (BaseStoryEntity) getEntity2("steam");
		smoke = (BaseStoryEntity) getEntity2("smoke");		
		
		witch = (BaseStoryEntity) getEntity2("witch");
		
		// Bottles 0 to 2 (i < NUM_COUNT) are built with false and get no colour; bottles 3 to 5
		// are built with true and get colorNames[i - 3], e.g. i = 4 gets 紫色. colorNames therefore
		// needs NUM_BOTTLES - NUM_COUNT = 3 entries.
		for (int i = 0; i < NUM_BOTTLES; i++) {
			BaseStoryEntity bottle = (BaseStoryEntity) this.findEntity("bottle", i);
			SnowwhiteScene23Entity e;
			if (i < NUM_COUNT) {
				e = new SnowwhiteScene23Entity(bottle, false, i);
			} else {
				e = new SnowwhiteScene23Entity(bottle, true, i);
				e.setBottleColor(colorNames[i-NUM_COUNT]);
			}
			bottles[i] = e;
			// All bottles share order 1000, which is above the good apple (100) and below the
			// animated apple (10000).
			bottles[i].setZOrder(1000);
		}
		apple = (BaseStoryEntity) getEntity2("apple");
		apple.setZOrder(10000);
		
		goodApple = new AppleEntity((SpriteEntity) getEntity2("good_apple"));
		goodApple.setZOrder(100);
		// The good apple stays disabled until AppleShowStep starts.
		goodApple.setEnabled(false);
	}

	/**
	 * init calls this after addStorySteps, so this witch phase follows the story steps; its two
	 * tasks play witch_1 and witch_3 with n_talk.
	 */
	private void addTalkTriggers() {
		// 女巫的互动步骤
		InteractionPhase humanWitch = createPlainStep();
		addPhase(humanWitch);
		
		// VO:（n_talk）s17_witch_1
		humanWitch.addTask(new EntityTaskGroup(witch, new VoiceAction(witch, "n_talk", VoiceInfoSnowwhite.s17_witch_1)));
		// VO:（n_talk）s17_witch_3
		humanWitch.addTask(new EntityTaskGroup(witch, new VoiceAction(witch, "n_talk", VoiceInfoSnowwhite.s17_witch_3)));	
	}
	
	private void addStorySteps() {
		// 坩埚、蒸汽和烟的动画（bg7, bg9, bg8）
		addStep(createChainStep(new AnimationAction(pot, "", "bg7"), new AnimationAction(steam, "", "bg9"), new AnimationAction(smoke, "", "bg8")));

		// 旁白（s17_a1_aside_1），女巫搅拌（n_a1, n_idle1），循环播放搅拌音效
		addStep(createChainStep(new VoiceAction(pot, VoiceInfoSnowwhite.s17_a1_aside_1), new AnimationAction(witch, "n_a1", "n_idle1"), new RunnableAction(new Runnable() {
			@Override
			public void run() {
				// The looping mixing sound plays on through the colour and apple steps until the
				// n_idle2 step stops it, using the same "mixing" name.
				playSoundWithListener("mixing", null, true, 0.5f);
			}
		})));

		// 女巫说话（s17_g1_witch_1）
		addStep(createChainStep(new VoiceAction(witch, "n_talk", VoiceInfoSnowwhite.s17_g1_witch_1)));

		// The colour choice step runs between the witch_1 and witch_6 chain steps, and the apple
		// show step runs after witch_6.
		addPhase(new ColorChoiceStep(this));
		
		addStep(createChainStep(new VoiceAction(witch, "n_talk", VoiceInfoSnowwhite.s17_g1_witch_6)));
		addPhase(new AppleShowStep(this));
		
		addStep(createChainStep(new AnimationAction(witch, "", "n_idle2"), new RunnableAction(new Runnable() {
			@Override public void run() { stopSound("mixing"); }
		})));
		addStep(createChainStep(new AnimationSequenceAction(apple, new String[] { "bg10_1", "bg10_2" }, "")));

		// 旁白（s17_a2_aside_1）
		addStep(createChainStep(new VoiceAction(pot, VoiceInfoSnowwhite.s17_a2_aside_1)));
		// 女巫说话（s17_a2_witch_1）
		addStep(createChainStep(new VoiceAction(witch, "n_talk", VoiceInfoSnowwhite.s17_a2_witch_1)));
	}

	@Override
	public void reload() {
		// Input is disabled first, so nothing can be clicked during the 0.5 delay before the game
		// exits.
		disable();
		scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				game2.exit();
			}
		}, 0.5f);
	}

	@Override
	public void init() {
		super.init();
		// Reset before the steps are built, so the first playWitchStepVoice call plays witch_2.
		stepIndex2 = 0;

		setUpEntities();

		addStorySteps();

		addTalkTriggers();
	}

	@Override
	public void markReady() {
		// 恢复点击
		enable();

		restartSteps();
	}

	/**
	 * An inner (non-static) class, so start can reach the world's getComponent, chosenColor and
	 * playWitchStepVoice.
	 */
	public class ColorChoiceStep extends GameStep {

		public ColorChoiceStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {	
			// Re-enables the TV selection manager and indicator that setUpEntities turned off, and
			// shows the indicator.
			if (GameSetup.launchType == LaunchType.TV) {
				((TVSelectManager) getComponent(TVSelectionControl.class)).enable();
				((TVSelectManager) getComponent(TVSelectionControl.class)).setIndicatorEnabled(true);
				((TVSelectManager) getComponent(TVSelectionControl.class)).showIndicator();
			}
			
			playWitchStepVoice();
			
			// Draws an index with Rand.nextInt(colorNames.length) and stores the colour name at
			// that index.
			chosenColor = colorNames[Rand.nextInt(colorNames.length)];
		}
	}
	
	public class AppleShowStep extends GameStep {

		public AppleShowStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {	
			// Enables the good apple, which setUpEntities created disabled.
			goodApple.setEnabled(true);
		}
	}
	
	/**
	 * These strings must match the equals checks in playWitchStepVoice exactly.
	 */
	private static final String[] colorNames = new String[] { "绿色", "紫色", "黄色" };
	
	/**
	 * Stays null until ColorChoiceStep.start assigns it for the first time.
	 */
	public String chosenColor;
		
	/**
	 * Serves as the index into STEPS and selects the witch line; init resets it to 0.
	 */
	public int stepIndex2;
	
	/**
	 * 按当前步骤播放女巫的语音
	 */
	public void playWitchStepVoice() {
		// Each call builds a VoiceAction and calls update() on it once, directly, instead of
		// queueing it in a step. stepIndex2 0 gives witch_2, 1 gives witch_3 and 3 gives witch_5.
		// Index 2 picks by chosenColor: 绿色 gives witch_4_1, 黄色 gives witch_4_2 and 紫色 gives
		// witch_4_3, and any other colour at index 2 plays nothing.
		stepValue = STEPS[stepIndex2];

		if (stepIndex2 == 0) {
			new VoiceAction(witch, "n_talk", VoiceInfoSnowwhite.s17_g1_witch_2).update();
		} else if (stepIndex2 == 1) {
			new VoiceAction(witch, "n_talk", VoiceInfoSnowwhite.s17_g1_witch_3).update();
		} else if (stepIndex2 == 2 && chosenColor.equals("绿色")) {
			new VoiceAction(witch, "n_talk", VoiceInfoSnowwhite.s17_g1_witch_4_1).update();
		} else if (stepIndex2 == 2 && chosenColor.equals("黄色")) {
			new VoiceAction(witch, "n_talk", VoiceInfoSnowwhite.s17_g1_witch_4_2).update();
		} else if (stepIndex2 == 2 && chosenColor.equals("紫色")) {
			new VoiceAction(witch, "n_talk", VoiceInfoSnowwhite.s17_g1_witch_4_3).update();
		} else if (stepIndex2 == 3) {
			new VoiceAction(witch, "n_talk", VoiceInfoSnowwhite.s17_g1_witch_5).update();
		}
	}
	
	/**
	 * Each playWitchStepVoice call sets this to STEPS[stepIndex2].
	 */
	public int stepValue;
}
