/*
 * Scripts scene 5. init binds the manifest entities to fields, queues four chained story steps
 * with runAfter and then a plain step, and markReady enables the world, restarts the steps and
 * starts the bg sound. The steps play the vine growth with narration, then Jack's reaction and a
 * second narration. The last step swaps Jack's standing figure for the climbing one, tweens it and
 * then moves to the next scene through StoryNavigator.
 */
package com.obmebex.lms.zhstory.jackbean.scene5;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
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
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

public class JackbeanScene5World extends BaseStoryWorld {

	public BaseStoryEntity cloudEntity;
	public BaseStoryEntity treeEntity;
	public BaseStoryEntity shrubEntity;
	public BaseStoryEntity jackAEntity;
	public BaseStoryEntity jackBEntity;
	public BaseStoryEntity vineEntity;



	public JackbeanScene5World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Each id passed to getEntity2 matches an entry in AssetInfo. jack_b starts hidden at scale
	 * 0.8, so only jack_a shows until the last story step makes jack_b visible.
	 */
	private void setUpEntities() {
		cloudEntity = (BaseStoryEntity) getEntity2("cloud");
		treeEntity = (BaseStoryEntity) getEntity2("tree");
		shrubEntity = (BaseStoryEntity) getEntity2("shrub");

		jackAEntity = (BaseStoryEntity) getEntity2("jack_a");
		jackBEntity = (BaseStoryEntity) getEntity2("jack_b");
		jackBEntity.setVisibility(Entity.INVISIBLE);
		jackBEntity.setScale(0.8f);
		vineEntity = (BaseStoryEntity) getEntity2("vine");
	}

	/**
	 * Queued after the story steps, and no triggers are added to it.
	 */
	private void addWaitStep() {
		InteractionPhase phase6 = createPlainStep();
		runAfter(phase6);

	}

	private void addStorySteps() {
		// 震惊的旁白出场
		runAfter(createChainStep(new RunnableAction(new Runnable() {
			@Override
			public void run() {
				// The vine runs a three-part chain. bg1 plays once at frame rate 0.65, and its
				// loop end switches to bg2 with a loop count of 1 and the same rate. A new
				// listener set inside that callback makes the next loop end play bg5.
				vineEntity.getAnimation().setAnimation("bg1", false);
				vineEntity.getAnimation().play();
				vineEntity.getAnimation().setFrameRate(0.65f);
				vineEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
					@Override
					public void onLoop(AnimationEntity animation) {
						vineEntity.getAnimation().setFrameRate(0.65f);
						vineEntity.getAnimation().setAnimation("bg2", false);
						vineEntity.getAnimation().play();
						vineEntity.getAnimation().setLoopCount(1);
						vineEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
							@Override
							public void onLoop(AnimationEntity animation) {
								vineEntity.getAnimation().setAnimation("bg5", false);
								vineEntity.getAnimation().play();
							}
						});
					}
				});
			}
		}), new AnimationAction(cloudEntity,"","cloud"),new AnimationAction(treeEntity,"","tree"),new AnimationAction(shrubEntity,"","shrub"),
		new VoiceAction(cloudEntity, "s6_a1_aside_1_1", "第二天杰克惊奇的发现昨天种的魔豆已经\n长出了一根粗壮的豆茎，直耸入云都看不到头。"),
		new AnimationAction(jackAEntity, "s5_boy_a1", "s6_boy_idle1")));
		runAfter(createChainStep(new Action[]{
				new VoiceAction(jackAEntity, "boy_talk_2", "s6_a1_jack_1", "哇~~~才过了一天就长的这么高，果然是有魔力的豆子。")
		}));
		runAfter(createChainStep(new Action[]{
				new VoiceAction(cloudEntity, "s6_a1_aside_1_2", "杰克看到这棵豆茎高耸入云，他很想知道豆茎\n能通到哪里。所以他决定要爬上去看看。")
		}));
		// jack_b is made visible but set to alpha 0. The sequence then runs two 0.5 s tweens one
		// after the other, taking jack_a to 0 and then jack_b to 1, about 1 s in all. Its callback
		// hides jack_a, plays the climb clip and tweens jack_b for 3 s toward its Y at that moment
		// minus 800. When that tween ends, the navigator moves on.
		runAfter(createChainStep(new Action[]{new RunnableAction(new Runnable() {
			@Override
			public void run() {
				jackBEntity.setVisibility(Entity.VISIBLE);
				jackBEntity.getAnimation().setAnimation("b_1",true);
				jackBEntity.setAlpha(0f);
				Timeline tim = Timeline.createSequence();
				tim.push(Tween.to(jackAEntity,400,0.5F).target(0f));
				tim.push(Tween.to(jackBEntity,400,0.5F).target(1f));
				tim.start(getBaseController()).setCallback(new TweenCallback() {
					@Override
					public void onEvent (int type, BaseTween<?> source) {
						jackAEntity.setVisibility(Entity.INVISIBLE);
						playAudioClip("climbstem");
						jackBEntity.getAnimation().setAnimation("b_1", true);
						jackBEntity.getAnimation().play();
						Tween.to(jackBEntity, 201, 3f)
								.target(jackBEntity.getY() - 800).start(getBaseController()).setCallback(new TweenCallback() {
							@Override
							public void onEvent (int type, BaseTween<?> source) {
								StoryNavigator.getInstance().goNext();
							}
						});

					}
				});


			}
		}),}));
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
		// Entities have to be bound before addStorySteps, whose actions take these fields.
		setUpEntities();
		addStorySteps();
		addWaitStep();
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

}
