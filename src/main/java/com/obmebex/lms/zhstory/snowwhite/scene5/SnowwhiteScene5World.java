/*
 * Runs scene five as a fixed story. init looks up the entities, queues nine action groups in
 * order, and adds an interaction phase of talk tasks for the queen, the mirror and the hunter. The
 * seventh group runs the hunter's run-in, whose tween callback calls advanceStep, so the story
 * resumes only after the hunter arrives. markReady restarts the steps, and reload exits the game
 * half a second after preparing.
 */
package com.obmebex.lms.zhstory.snowwhite.scene5;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene5World extends BaseStoryWorld {

	/**
	 * Sizes dressEntities; setUpEntities loads dress_1 through dress_3 from it.
	 */
	public static final int NUM_CLOTHES = 3;
    /** 后妈老婆实体 */
    public BaseStoryEntity queenEntity;
    /** 魔镜实体 */
    public BaseStoryEntity mirrorEntity;
    /** 斗篷实体 */
    public BaseStoryEntity cloakEntity;
    /** 假发实体 */
    public BaseStoryEntity displayWigEntity;
    /** 衣服实体 */
    public BaseStoryEntity[] dressEntities = new BaseStoryEntity[NUM_CLOTHES];
    /** 猎人实体 */
    public BaseStoryEntity hunterEntity;

	public SnowwhiteScene5World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * 猎人从左侧跑入场景，到位后进入下一步
	 */
	private void runHunterIn() {
		// Setup placed the hunter at offsetX + 330, so the run starts at offsetX - 370 and the
		// tween brings it back to offsetX + 330.
		hunterEntity.setVisibility(0);
		hunterEntity.setX(hunterEntity.getX()
				- 700.0f);
		hunterEntity.getAnimation().setAnimation("hunter_run", true);
		hunterEntity.getAnimation().play();
		// Blends for 0.05 seconds from the run loop into hunter_idle2 when the callback switches
		// animations.
		hunterEntity.getAnimation().setMix(
				"hunter_run",
				"hunter_idle2",
				0.05f);

		// The footsteps sound is stopped in the tween callback, when the hunter arrives.
		playSoundWithListener("footsteps", null, true, 1.0f);
		// Tween type 200 on hunterEntity moves it back 700 px over 3 seconds at a linear pace.
		Tween
				.to(hunterEntity, 200,
						3.0f)
				.target(hunterEntity.getX()
						+ 700.0f)
				.ease(Linear.INOUT)
				.start(getTweenManager())
				.setCallback(
						new TweenCallback() {
							@Override
							public void onEvent(int type,
									BaseTween<?> source) {
								stopSound("footsteps");
								hunterEntity
										.getAnimation()
										.setAnimation("hunter_idle2",
												true);
								hunterEntity.getAnimation().play();
								// Only this callback moves the story past the run-in group.
								advanceStep();
							}
						});

	};

	/**
	 * 获取场景实体并设置初始状态
	 */
	private void setUpEntities() {
		// Must run before addStorySteps and addTalkTasks, because both read these fields.
		queenEntity = (BaseStoryEntity) getEntity2("queen");

		mirrorEntity = (BaseStoryEntity) getEntity2("mirror");
		// The mirror starts its appear animation once at setup, before the first story group plays
		// mirror_appear again.
		mirrorEntity.getAnimation().playAnimationEntry("mirror_appear", false);

		for (int i = 0; i < dressEntities.length; ++i) {
			// Asset names are 1-based but tags are 0-based, so dress_1 gets tag 0.
			dressEntities[i] = (BaseStoryEntity) getEntity2("dress_" + (i + 1));
			dressEntities[i].setTagObject(i);
			dressEntities[i].setVisibility(1);
		}

		hunterEntity = (BaseStoryEntity) getEntity2("hunter");
		// The hunter starts at visibility 1; runHunterIn sets it to 0 when the run-in begins.
		hunterEntity.setVisibility(1);
		// The position is relative to the world offset; runHunterIn later shifts it 700 px left
		// before the run-in.
		hunterEntity.setPosition(getOffsetX() + 330f, getOffsetY() + 460f);

        cloakEntity = (BaseStoryEntity) getEntity2("cloak");
        cloakEntity.setVisibility(1);

        displayWigEntity = (BaseStoryEntity) getEntity2("display_wig");
        displayWigEntity.setVisibility(1);
	}

	/**
	 * 添加交互阶段中各实体的对白
	 */
	private void addTalkTasks() {
        // The phase gets three talk tasks each for the queen, the mirror and the hunter; each task
        // binds one VoiceAction to its entity.
        InteractionPhase phase = createInteractionPhase();
        addPhase(phase);

        phase.addTask(new EntityTaskGroup(queenEntity, new VoiceAction(queenEntity, "stepmother_talk_2", VoiceInfoSnowwhite.s5_witch_1)));
        phase.addTask(new EntityTaskGroup(queenEntity, new VoiceAction(queenEntity, "stepmother_talk_2", VoiceInfoSnowwhite.s5_witch_2)));
        phase.addTask(new EntityTaskGroup(queenEntity, new VoiceAction(queenEntity, "stepmother_talk_2", VoiceInfoSnowwhite.s5_witch_3)));

        phase.addTask(new EntityTaskGroup(mirrorEntity, new VoiceAction(mirrorEntity, VoiceInfoSnowwhite.s5_mirror_1)));
        phase.addTask(new EntityTaskGroup(mirrorEntity, new VoiceAction(mirrorEntity, VoiceInfoSnowwhite.s5_mirror_2)));
        phase.addTask(new EntityTaskGroup(mirrorEntity, new VoiceAction(mirrorEntity, VoiceInfoSnowwhite.s5_mirror_3)));

        phase.addTask(new EntityTaskGroup(hunterEntity, new VoiceAction(hunterEntity, VoiceInfoSnowwhite.s5_hunter_1)));
        phase.addTask(new EntityTaskGroup(hunterEntity, new VoiceAction(hunterEntity, VoiceInfoSnowwhite.s5_hunter_2)));
        phase.addTask(new EntityTaskGroup(hunterEntity, new VoiceAction(hunterEntity, VoiceInfoSnowwhite.s5_hunter_3)));
	}
	
	/**
	 * Nine groups run in the order added; aside lines are attached to cloakEntity, and the queen's
	 * first AnimationAction has an empty first animation before s3_stepmother_idle1.
	 */
	private void addStorySteps() {
        addActionGroup(createActionGroup(new Action[] {
                new VoiceAction(cloakEntity, VoiceInfoSnowwhite.s5_a1_aside_1),
                new AnimationAction(mirrorEntity, "mirror_appear", "mirror_idle1"),
                new AnimationAction(queenEntity, "", "s3_stepmother_idle1")
        }));

        addActionGroup(createActionGroup(new Action[] {
            new VoiceAction(queenEntity, "stepmother_talk_1", VoiceInfoSnowwhite.s5_a1_witch_1),
            new AnimationAction(queenEntity, "s3_stepmother_a1", "s3_stepmother_idle1")
        }));

        addActionGroup(createActionGroup(new Action[] {
                new VoiceAction(mirrorEntity, VoiceInfoSnowwhite.s5_a1_mirror_1),
        }));

        addActionGroup(createActionGroup(new Action[] {
                new VoiceAction(cloakEntity, VoiceInfoSnowwhite.s5_a1_aside_2),
                new AnimationAction(queenEntity, "s3_stepmother_get_angry", "s3_stepmother_idle1")

        }));

        addActionGroup(createActionGroup(new Action[] {
                new VoiceAction(queenEntity, "stepmother_talk_2", VoiceInfoSnowwhite.s5_a1_witch_2)
        }));

        addActionGroup(createActionGroup(new Action[] {
                new VoiceAction(cloakEntity, VoiceInfoSnowwhite.s5_a1_aside_3),
        }));

        // The group holds only the async run-in; the following group waits for the advanceStep in
        // the tween callback.
        addActionGroup(createActionGroup(new Action[] {
                new AsyncRunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        runHunterIn();
                    }
                })
        }));

        addActionGroup(createActionGroup(new Action[] {
                new VoiceAction(queenEntity, "stepmother_talk_2", VoiceInfoSnowwhite.s5_a1_witch_3),
                new AnimationAction(queenEntity, "s3_stepmother_get_angry", "s3_stepmother_idle1")
        }));

        addActionGroup(createActionGroup(new Action[] {
                new VoiceAction(hunterEntity, VoiceInfoSnowwhite.s5_a1_hunter_1)
        }));
	}

    @Override
    public void reload() {
        // The game exits 0.5 seconds after prepareReload, on the world's scheduler.
        prepareReload();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

	@Override
	public void init() {
		// super.init runs first; story groups are then added before the talk tasks.
		super.init();

		setUpEntities();
        addStorySteps();
		addTalkTasks();
	}

	@Override
	public void markReady() {
		// prepareReady runs before restartSteps, so the steps restart once the world is ready.
		prepareReady();
		restartSteps();
	}
}
