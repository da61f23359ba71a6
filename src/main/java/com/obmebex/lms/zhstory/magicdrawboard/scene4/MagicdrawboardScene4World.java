/*
 * Runs the scene's story. init looks up the entities, queues the narrated steps in order, then
 * appends a final talk step where tapping the king or the court painter plays one of their lines.
 * markReady enables input, restarts the steps from the first, places the camera and starts looped
 * background audio. The entity fields are filled once in setUpEntities and read by the actions and
 * callbacks queued afterwards. Timed parts go through scheduleTask, so some changes land seconds
 * after their step starts.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene4;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

import app.audio.AudioTrack;
import app.audio.ListenerHelper;
import app.audio.AudioListener;

public class MagicdrawboardScene4World extends BaseStoryWorld {

	public BaseStoryEntity scene1Entity;
	public BaseStoryEntity rockEntity;
	public BaseStoryEntity kingEntity;
	public BaseStoryEntity courtPainterEntity;
	public BaseStoryEntity extraEntity;
	public BaseStoryEntity boyEntity;
	public BaseStoryEntity doorEntity;
	public BaseStoryEntity wallEntity;
	public BaseStoryEntity guardsEntity;
	public BaseStoryEntity sceneConversionEntity;
	/**
	 * scene2 is an IMAGE asset, so it is cast to SpriteEntity rather than BaseStoryEntity.
	 */
	public SpriteEntity scene2Sprite;

	public MagicdrawboardScene4World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Must run before addStorySteps and addTalkTriggers, whose actions read these fields; a
	 * missing name fails the cast or gives null here.
	 */
	private void setUpEntities() {
		kingEntity = (BaseStoryEntity) getEntity("king");
		// Hint dot and bound offset use fixed numbers, unlike the boy below, which is placed from
		// the content offset.
		kingEntity.setHintDotPosition(757f, 362f);
		kingEntity.setActorBoundOffset(100f, -100f);
		courtPainterEntity = (BaseStoryEntity) getEntity("courtpainter");
		courtPainterEntity.setHintDotPosition(252f, 400f);
		rockEntity = (BaseStoryEntity) getEntity("rock");
		// Starts at visibility 1; changeAction later sets it to 0.
		rockEntity.setVisibility(1);
		scene2Sprite = (SpriteEntity) getEntity("scene2");
		boyEntity = (BaseStoryEntity) getEntity("boy");
		// Placed relative to the content offset, for example offset plus 900 on x and plus 200 on
		// y.
		boyEntity.setWorldPosition(getContentOffsetX() + 900f, getContentOffsetY() + 200f);
		doorEntity = (BaseStoryEntity) getEntity("door_a");
		wallEntity = (BaseStoryEntity) getEntity("wall_a");
		guardsEntity = (BaseStoryEntity) getEntity("guards");
		sceneConversionEntity = (BaseStoryEntity) getEntity("scene_conversion");
		// Set to 0 when the transition starts and back to 1 once its open animation ends.
		sceneConversionEntity.setVisibility(1);

	}

	private void addTalkTriggers() {
		// Queued after every story step, because init calls addStorySteps before this method.
		InteractionPhase phase = createPlainStep();

		addStep(phase);

		// 宫廷画师 样例 1
		phase.registerClickTrigger(new EntityTaskGroup(courtPainterEntity,
				new VoiceAction(courtPainterEntity, "s4_painter_1", "金块怎么会变成石头呢？")));

		// 宫廷画师 样例 2
		phase.registerClickTrigger(new EntityTaskGroup(courtPainterEntity, new VoiceAction(courtPainterEntity,
				"s4_painter_2", "我不知道怎么办。")));

		// 宫廷画师 样例 3
		phase.registerClickTrigger(new EntityTaskGroup(courtPainterEntity, new VoiceAction(courtPainterEntity,
				"s4_painter_3", "国王要发怒了。")));

		// 国王 样例 1
		phase.registerClickTrigger(new EntityTaskGroup(kingEntity, new VoiceAction(kingEntity, "s4_king_1", "宫廷画师真没用。")));

		// 国王 样例 2
		phase.registerClickTrigger(new EntityTaskGroup(kingEntity, new VoiceAction(kingEntity, "s4_king_2", "我生气了。")));

		// 国王 样例 3
		phase.registerClickTrigger(new EntityTaskGroup(kingEntity, new VoiceAction(kingEntity, "s4_king_3", "我要很多很多金子。")));
	}

	private void addStorySteps() {

		// Runs in the first step and starts two timers, one at 2 seconds and one at 13 seconds
		// after the step begins.
		RunnableAction trailerAction = new RunnableAction(new Runnable() {

			@Override
			public void run() {
				// The door animation is only set here; it plays after 2 seconds, together with its
				// sound.
				doorEntity.getAnimation().setAnimation("door_shut", false);
				scheduleTask(new Timer.Task() {

					@Override
					public void run() {
						doorEntity.getAnimation().play();
						playVoiceWithVolume("prisondoor", 1f);
					}
				}, 2f);
				// Boy and guards start looping idles right away, well before the transition shows
				// them.
				boyEntity.getAnimation().setAnimation("boy_s7_idle1", true);
				boyEntity.getAnimation().play();
				guardsEntity.getAnimation().setAnimation("guards_idle1", true);
				guardsEntity.getAnimation().play();

				scheduleTask(new Timer.Task() {

					@Override
					public void run() {
						// When close completes, guards, the scene2 backdrop, door, wall and boy
						// are set to 1, and then open plays.
						sceneConversionEntity.setVisibility(0);
						sceneConversionEntity.getAnimation().setAnimation("close", false);
						sceneConversionEntity.getAnimation().setFrameRate(1f);
						sceneConversionEntity.getAnimation().play();
						sceneConversionEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
							@Override
							public void onComplete(AnimationEntity anim) {
								guardsEntity.setVisibility(1);
								scene2Sprite.setVisibility(1);
								doorEntity.setVisibility(1);
								wallEntity.setVisibility(1);
								boyEntity.setVisibility(1);
								sceneConversionEntity.getAnimation().setAnimation("open", false);
								sceneConversionEntity.getAnimation().play();
								sceneConversionEntity.getAnimation().setFrameRate(1f);
								// A second listener is set for open; it only sets the conversion
								// entity back to 1.
								sceneConversionEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
									@Override
									public void onComplete(AnimationEntity anim) {
										sceneConversionEntity.setVisibility(1);

									}

								});

							}
						});
					}
				}, 13f);

			}
		});

		// Run in the rock step. It sets the rock to 0, plays the brick sound and sets the painter
		// back to frame rate 1 after the 0.75 set by the step before.
		RunnableAction changeAction = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				rockEntity.setVisibility(0);
				playVoiceWithVolume("brickdropdown", 1f);
				courtPainterEntity.getAnimation().setFrameRate(1f);
			}
		});

		// First step: the trailer plus the painter and king idle animations, chained together.
		addStep(createChainStep(
			trailerAction, new AnimationAction(courtPainterEntity, "", "courtpainter_idle1"), new AnimationAction(
					kingEntity, "king_a1", "king_idle1")));

		addStep(createChainStep(new VoiceAction(rockEntity, "s4_a1_aside_1_1", "国王想出一个恶毒的主意，\n他诬陷小男孩偷了皇宫里的东西，于是把他关进了监狱里。")));

		addStep(createChainStep(new VoiceAction(rockEntity, "s4_a1_aside_1_2",
				"画板也被国王抢走了。国王想让宫廷画师用神奇的画板帮他画出很多财宝。")));

		addStep(createChainStep(new VoiceAction(rockEntity, "s4_a1_aside_1_3",
				"宫廷画师不敢违抗国王的命令，但他不知道怎么使用神奇的画板。")));

		// Advances as soon as it starts, so it adds a step boundary without waiting for input.
		addStep(new WorldCallbackAction(this));

		addStep(createChainStep(new RunnableAction(new Runnable() {
			@Override
			public void run() {
				// Slows the painter for courtpainter_a1; changeAction in the next step restores
				// rate 1.
				courtPainterEntity.getAnimation().setFrameRate(0.75f);
			}
		}), new AnimationAction(courtPainterEntity, "courtpainter_a1", true)));

		addStep(createChainStep(changeAction, new VoiceAction(courtPainterEntity, "s4_a1_painter_1", "金块怎么会变成石头呢？"),
				new AnimationAction(courtPainterEntity, "courtpainter_idle2","courtpainter_idle1"),
				new AnimationAction(kingEntity, "king_idle2", "king_idle1"),
				new AnimationAction(rockEntity, "rock", true)));

		addStep(createChainStep(new RunnableAction(new Runnable() {
			@Override
			public void run() {
				// king_idle3 plays without looping and with a loop count of 2; the listener then
				// returns the king to a looping king_idle1 while his line plays.
				kingEntity.getAnimation().setAnimation("king_idle3", false);
				kingEntity.getAnimation().setLoopCount(2);
				kingEntity.getAnimation().play();
				kingEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
					@Override
					public void onComplete(AnimationEntity anim) {
						kingEntity.getAnimation().setAnimation("king_idle1", true);
						kingEntity.getAnimation().play();
					}
				});
			}
		}), new VoiceAction(kingEntity, "s4_a1_king_1", "宫廷画师真没用，看来\n还是要让小男孩来帮我画。")));

	}

	@Override
	public void reload() {
		// Disables the world first, then exits half a second later through the scheduled task.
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

		// The four shared effect names include brickdropdown and prisondoor, which the story
		// actions play later.
		playSharedAudio("tap");
		playSharedAudio("brickdropdown");
		playSharedAudio("prisondoor");
		playSharedAudio("drawerdrawing");
		setUpEntities();
		addStorySteps();
		addTalkTriggers();
	}

	@Override
	public void markReady() {

		enable();
		// Returns the chain to its first step, so each markReady replays the story from the
		// trailer step.
		restartSteps();
		// Starts zoomed to 0.4 on a point offset from the content origin, then runs the center
		// tween built with 3f on the world's tween manager.
		setCameraPositionZoom(getContentOffsetX() + 553f, getContentOffsetY() + 604f, 0.4f);
		Timeline.createSequence().push(createCenterTween(3f)).start(getTweenManager());
		// 播放环境音
		playVoiceLooped("boydrawpicturebg", new AudioListener() {

			@Override
			public void onStart(AudioTrack track) {
				playVoiceLooped("boydrawpicturebg", null, false, 0.8f);
			}

			@Override
			public void onStop(AudioTrack track) {
				ListenerHelper.dispatch(this, track);
			}

			@Override
			public void onComplete(AudioTrack track) {
				ListenerHelper.skip(this, track);
			}
		}, false, 0.5f);

	}

	@Override
	public void onPointer(int pointer, float x, float y) {
		// Only pointer 1's coordinates are printed; every pointer still reaches the base handler.
		if (pointer == 1)
			System.out.println("**************** touch down**************" + x + "*************" + y);
		super.onPointer(pointer, x, y);
	}

	/**
	 * A step with no content of its own: starting it advances the outer world to the next step at
	 * once.
	 */
	public class WorldCallbackAction extends GameStep {

		public WorldCallbackAction(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			// Advances the enclosing world, not the world passed to the constructor.
			MagicdrawboardScene4World.this.advanceStep();
		}

	}

}
