/*
 * Scripts scene 6. init binds the manifest entities, queues an opening chain step and Jack's
 * question with runAfter, and then adds a plain step holding four triggers on jack_a, each
 * speaking one line. The opening step moves the shared climbing figure jack_b. When that tween
 * ends, jack_a appears with a drop animation and then idles. markReady enables the world, restarts
 * the steps and starts the bg sound, and onPointer logs touch-downs before passing input on.
 */
package com.obmebex.lms.zhstory.jackbean.scene6;

import app.touch.game.TouchHandler;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class JackbeanScene6World extends BaseStoryWorld {

	/**
	 * These fields are null until setUpEntities runs in init. addStorySteps passes them straight
	 * into its actions, so it must also run after binding.
	 */
	public BaseStoryEntity cloudAEntity;
	public BaseStoryEntity cloudBEntity;
	public BaseStoryEntity flagAEntity;
	public BaseStoryEntity flagBEntity;
	public BaseStoryEntity flagCEntity;
	public BaseStoryEntity flagDEntity;
	public BaseStoryEntity vineBigEntity;
	public BaseStoryEntity vineRattanEntity;
	public BaseStoryEntity jackAEntity;
	public BaseStoryEntity jackBEntity;


	public JackbeanScene6World(JadeAsset asset) {
		super(asset);
	}

	private void setUpEntities() {
		cloudAEntity = (BaseStoryEntity) getEntity2("s6_cloud_a");
		cloudBEntity = (BaseStoryEntity) getEntity2("s6_cloud_b");
		flagAEntity = (BaseStoryEntity) getEntity2("s6_flag_a1");
		flagBEntity = (BaseStoryEntity) getEntity2("s6_flag_b1");
		flagCEntity = (BaseStoryEntity) getEntity2("s6_flag_c1");
		flagDEntity = (BaseStoryEntity) getEntity2("s6_flag_d1");
		vineBigEntity = (BaseStoryEntity) getEntity2("s6_vine_big");
		vineRattanEntity = (BaseStoryEntity) getEntity2("s6_vine_rattan");

		jackAEntity = (BaseStoryEntity) getEntity2("jack_a");
		// Both Jacks sit at content offset Y plus 400. jack_a is at offset X minus 200 and jack_b
		// at offset X plus 200, so the climbing figure starts 400 units to the right of where
		// jack_a later appears. jack_a is mirrored by flipping bone86 and stays hidden until the
		// climb ends.
		jackAEntity.setPosition(getContentOffsetX()+ -200,getContentOffsetY()+ 400);
		jackAEntity.getAnimation().setBoneFlipX("bone86", true);
		jackAEntity.setVisibility(Entity.INVISIBLE);
		jackAEntity.setHintDotPosition(189,490);

		jackBEntity = (BaseStoryEntity) getEntity2("jack_b");
		jackBEntity.setPosition(getContentOffsetX()+ 200,getContentOffsetY()+ 400);
		jackBEntity.setVisibility(Entity.INVISIBLE);
	}

	private void addTalkTriggers() {
		// All four triggers are attached to jack_a. Each wraps one VoiceAction using boy_talk_2 in
		// an EntityTaskGroup.
		InteractionPhase phase6 = createPlainStep();
		runAfter(phase6);

		phase6.addTrigger(new EntityTaskGroup(jackAEntity,
				new VoiceAction(jackAEntity, "boy_talk_2", "s7_jack_1","这座城堡好大呀。")));
		phase6.addTrigger(new EntityTaskGroup(jackAEntity,
				new VoiceAction(jackAEntity, "boy_talk_2", "s7_jack_2","竟然有人住在天上。")));
		phase6.addTrigger(new EntityTaskGroup(jackAEntity,
				new VoiceAction(jackAEntity, "boy_talk_2", "s7_jack_3","我可以进城堡里休息吗？")));
		phase6.addTrigger(new EntityTaskGroup(jackAEntity,
				new VoiceAction(jackAEntity, "boy_talk_2", "s7_jack_4","我爬树很厉害的。")));

	}

	private void addStorySteps() {
		runAfter(createChainStep(new RunnableAction(new Runnable() {
			@Override
			public void run() {
				// The opening step combines this runnable with eight AnimationActions and the
				// narration. The runnable shows jack_b, plays the climb clip with b_1 looping, and
				// tweens jack_b for 3 s toward its Y minus 800. Only when that tween ends does
				// jack_a appear and play s6_boy_drop once; at that animation's loop end it
				// switches to s6_boy_idle1 looping.
				jackBEntity.setVisibility(Entity.VISIBLE);
				playAudioClip("climbstem");
				jackBEntity.getAnimation().setAnimation("b_1", true);
				jackBEntity.getAnimation().play();
				Tween.to(jackBEntity, 201, 3f)
						.target(jackBEntity.getY() - 800).start(getBaseController()).setCallback(new TweenCallback() {
					@Override
					public void onEvent (int type, BaseTween<?> source) {
						jackAEntity.setVisibility(Entity.VISIBLE);
						jackAEntity.getAnimation().setAnimation("s6_boy_drop", false);
						jackAEntity.getAnimation().play();
						jackAEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
							@Override
							public void onLoop(AnimationEntity animation) {
								jackAEntity.getAnimation().setAnimation("s6_boy_idle1", true);
								jackAEntity.getAnimation().play();
							}
						});


					}
				});
			}
		}), new AnimationAction(cloudAEntity,"","cloud_a"),new AnimationAction(cloudBEntity,"","cloud_b"),
				new AnimationAction(flagAEntity,"","flag_a"),new AnimationAction(flagBEntity,"","flag_b"),
				new AnimationAction(flagCEntity,"","flag_c"),new AnimationAction(flagDEntity,"","flag_d"),
				new AnimationAction(vineBigEntity,"","vine_idle"),
				new AnimationAction(vineRattanEntity,"","vine_rattan"),
				new VoiceAction(cloudAEntity, "s7_a1_aside_1_1", "爬到豆茎顶端以后，杰克发现有一条路通向一个巨大的城堡。")));
		// Jack's question is queued right after the opening step and before the trigger step that
		// addTalkTriggers queues.
		runAfter(createChainStep(new Action[]{
				new VoiceAction(jackAEntity, "boy_talk_2", "s7_a1_jack_1","这么大的城堡是谁的家呢？")
		}));
	}

	/**
	 * Disables the world at once; a 0.5 s timer then calls game2.restart.
	 */
	@Override
	public void reload() {
		disable();
		runAfter(new Timer.Task() {
			@Override
			public void run() {
				game2.restart();
			}
		}, 0.5f);
	}

	@Override
	public void init() {
		super.init();
		playSharedAudio("climbstem");
		setUpEntities();
		addStorySteps();
		// Must run after setUpEntities, because the triggers use jackAEntity.
		addTalkTriggers();
	}

	/**
	 * Enables the world, restarts the queued steps and starts the bg sound with no listener
	 * attached.
	 */
	@Override
	public void markReady() {
		enable();
		restartSteps();
		playSoundWithListener("bg", null, true, 1f);
	}

	@Override
	public void onPointer (int action, float x, float y) {
		// Logs only on touch down; all input still passes on to the base handler.
		if(action == TouchHandler.ACTION_DOWN){
			System.out.println("**************** touch down**************"+x+"*************"+y);
		}
		super.onPointer(action, x, y);
	}

}
