/*
 * Runs Christmas scene 6 as a queue of story steps on top of BaseStoryWorld. init looks up the
 * characters and props, then queues narration, dialogs and the flute drag step in order, and
 * finally adds a phase of per-character voice lines and instrument animations. markReady starts
 * the scene and the steps, pans the camera and starts the background sound. The entity fields are
 * the shared state: the queued actions and the inner FluteDragInit step all read them.
 * FluteDragInit is the one step that waits for the player, moving on only when the flute is
 * dropped onto qiqi.
 */
package com.obmebex.lms.zhstory.christmas.scene6;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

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
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

public class ChristmasScene6World extends BaseStoryWorld {

	/**
	 * Filled by setUpEntities and null before init; the story actions are constructed with these
	 * values.
	 */
	public BaseStoryEntity foreground;
	public BaseStoryEntity grandpa;
	public BaseStoryEntity villager6;
	public BaseStoryEntity villager7;
	public BaseStoryEntity villager8;
	public BaseStoryEntity qiqi;
	public BaseStoryEntity flute;

	public ChristmasScene6World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Looks up each entity by its AssetInfo key and casts it to BaseStoryEntity.
	 */
	private void setUpEntities() {
		foreground = (BaseStoryEntity) getEntity2("s6_fg");
		qiqi = (BaseStoryEntity) getEntity2("s2_qiqi");
		qiqi.setPosition(getOriginX()+150, getOriginY()+550);

		// Flips the bone named "qiqi" on X, so the character is drawn mirrored from the start.
		qiqi.getAnimation().setBoneFlipX("qiqi", true);
		grandpa = (BaseStoryEntity) getEntity2("s6_grandpa");
		villager6 = (BaseStoryEntity) getEntity2("s6_thevillagers6");
		villager7 = (BaseStoryEntity) getEntity2("s6_thevillagers7");
		villager8 = (BaseStoryEntity) getEntity2("s6_thevillagers8");
		
		flute = (BaseStoryEntity) getEntity2("flute");
		// Placed at origin +1000, +700 and hidden; it stays hidden until FluteDragInit shows it.
		flute.setPosition(getOriginX()+1000, getOriginY()+700);
		flute.setVisibility(Entity.INVISIBLE);
		
	}

	private void addTalkTriggers() {
		final InteractionPhase jumpPhase = createPlainStep();
		addStep(jumpPhase);

		final RunnableAction a1 = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				qiqi.getAnimation().stop();
				qiqi.getAnimation().setBoneFlipX("qiqi", true);
			}
		});

		final RunnableAction a2 = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				grandpa.getAnimation().stop();
			}
		});

		final RunnableAction a3 = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				villager7.getAnimation().stop();
			}
		});

		final RunnableAction a4 = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				villager8.getAnimation().stop();
			}
		});
		final RunnableAction a5 = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				villager8.getAnimation().stop();
				villager8.getAnimation().setAnimation("thevillagers8_idle2", false);
				villager8.getAnimation().play();
				villager8.getAnimation().setCompleteListener(new AnimationCompleteListener() {
					@Override
					public void onComplete(AnimationEntity entity) {
						villager8.getAnimation().stop();
						villager8.getAnimation().setAnimation("thevillagers8_idle1", true);
						villager8.getAnimation().play();
						villager8.getAnimation().setCompleteListener(null);
					}
				});
			}
		});

		// Plays thevillagers6_idle2 once; its complete listener switches to idle1 and then removes
		// itself, so the switch back happens only once. The guitar sound starts together with
		// idle2, not when it ends.
		final RunnableAction a6 = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				villager6.getAnimation().stop();
				villager6.getAnimation().setAnimation("thevillagers6_idle2", false);
				villager6.getAnimation().play();
				villager6.getAnimation().setCompleteListener(new AnimationCompleteListener() {

					@Override
					public void onComplete(AnimationEntity entity) {
						villager6.getAnimation().setAnimation("thevillagers6_idle1", false);
						villager6.getAnimation().play();
						villager6.getAnimation().setCompleteListener(null);
					}
				});
				playVoiceLooped("guitar_playing", null, false, 2);

			}
		});
		
		final RunnableAction a7 = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				villager7.getAnimation().stop();
				villager7.getAnimation().setAnimation("thevillagers7_idle2", false);
				// Unlike a6, idle2 gets a loop count of 3 before play; the swap back to idle1
				// still happens in the complete listener, which then clears itself.
				villager7.getAnimation().setLoopCount(3);
				villager7.getAnimation().play();
				villager7.getAnimation().setCompleteListener(new AnimationCompleteListener() {

					@Override
					public void onComplete(AnimationEntity entity) {
						villager7.getAnimation().setAnimation("thevillagers7_idle1", false);
						villager7.getAnimation().play();
						villager7.getAnimation().setCompleteListener(null);
					}
				});
				playVoiceLooped("drum_cycle", null, false, 2);

			}
		});
		
		final RunnableAction a8 = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				// Same pattern as a7 with a loop count of 1 and the sax sound; here the listener
				// also stops the animation before switching to idle1.
				villager8.getAnimation().stop();
				villager8.getAnimation().setAnimation("thevillagers8_idle2", false);
				villager8.getAnimation().setLoopCount(1);
				villager8.getAnimation().play();
				villager8.getAnimation().setCompleteListener(new AnimationCompleteListener() {

					@Override
					public void onComplete(AnimationEntity entity) {
						villager8.getAnimation().stop();
						villager8.getAnimation().setAnimation("thevillagers8_idle1", false);
						villager8.getAnimation().play();
						villager8.getAnimation().setCompleteListener(null);
					}
				});
				playVoiceLooped("sax_play", null, false, 2);

			}
		});
		
		
		// Each EntityTaskGroup pairs an entity with one action: three voice lines each for qiqi
		// and grandpa, and one instrument action each for villagers 6, 7 and 8.
		jumpPhase.add(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s6_qiqi_1", "他们的音乐真好听")));

		jumpPhase.add(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s6_qiqi_2", "魔法长笛好神奇")));
		jumpPhase.add(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s6_qiqi_3", "会演奏乐器好厉害")));

		jumpPhase.add(new EntityTaskGroup(grandpa, new VoiceAction(grandpa, "s6_musicoldman_1", "雪越下越大了")));
		jumpPhase.add(new EntityTaskGroup(grandpa, new VoiceAction(grandpa, "s6_musicoldman_2", "琪琪真勇敢")));
		jumpPhase.add(new EntityTaskGroup(grandpa, new VoiceAction(grandpa, "s6_musicoldman_3", "怪物村村民一定会喜欢我们的音乐的")));

		jumpPhase.add(new EntityTaskGroup(villager6, a6));
		jumpPhase.add(new EntityTaskGroup(villager7, a7));
		jumpPhase.add(new EntityTaskGroup(villager8, a8));
	}

	private void addStorySteps() {
		// The first step bundles the snow spawn, the opening narration and every character's
		// starting animation into one createActionStep.
		addStep(createActionStep(
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						// Builds a 10 by 18 grid, 180 flakes in all. Column j sits at x = j*100+40
						// plus up to 30 px either way, so column 0 lands in 10..70 and column 17
						// in 1710..1770; each flake sits up to 30 px below originY+400.
						int len1 = 10;
						int len2 = 18;
						float delay = 1f;
						for (int i = 0; i < len1; i++) {
							for (int j = 0; j < len2; j++) {
								float offx1 = Rand.nextFloat(-30, 30);
								float offy1 = Rand.nextFloat(-30, 0);
								float rate = Rand.nextFloat(0.4f, 1.5f);
								float scale = Rand.nextFloat(0.4f, 1.3f);
								// Each flake is a new entity from the shared s1_snow skeleton,
								// with its own random scale of 0.4..1.3 and frame rate of
								// 0.4..1.5, so the flakes do not move in step.
								final SpineAnimationEntity snow = new SpineAnimationEntity(asset2.getSpine("s1_snow"));
								snow.setPosition(j * 100 + 40 + offx1, getOriginY()+400 + offy1);
								snow.setScale(scale);
								addEntity(snow);
								snow.setAnimation("snow_idle1", true);
								snow.play();
								snow.setFrameRate(rate);
								snow.setVisibility(Entity.INVISIBLE);
								// 每一排雪花按秒依次显示
								final float frontDelay = i * delay;
								// frontDelay is i * 1 s, so row 0 appears at once and row 9 after
								// 9 seconds.
								schedule(new Timer.Task() {
									@Override
									public void run() {
										snow.setVisibility(Entity.VISIBLE);
									}
								}, frontDelay);
							}
						}

					}
				}) ,new VoiceAction(foreground, "s6_a1_aside_1_1", "这个村子的村民正在一边唱歌一边跳舞,非常欢乐"),
				new AnimationAction(foreground, "", "bg_idle"),
				new AnimationAction(grandpa, "grandpa_a1", "grandpa_idle1"),
				new AnimationAction(villager6, "", "thevillagers6_idle1"),
				new AnimationAction(villager7, "", "thevillagers7_idle1"),
				new AnimationAction(villager8, "", "thevillagers8_idle1"),
				new AnimationAction(qiqi, "", "qiqi_idle2"))
		);

		addStep(createActionStep(new VoiceAction(foreground, "s6_a1_aside_1_2", "他们看到琪琪也邀请他一起来唱歌跳舞")));
		addStep(createActionStep(new VoiceAction(foreground, "s6_a1_aside_1_3", "村民们唱的歌旋律非常欢快")));
		addStep(createActionStep(new VoiceAction(foreground, "s6_a1_aside_1_4", "琪琪从来都没听过这么好听的歌")));
		addStep(createActionStep(new VoiceAction(foreground, "s6_p1_e1", "")));

		addStep(createDialogStep("popup.christmas.drum", new String[] {"drum"}));
		addStep(createActionStep(new VoiceAction(foreground, "s6_a2_aside_1_1", "琪琪跟村民们一起玩的非常开心")));
		addStep(createActionStep(new VoiceAction(foreground, "s6_a2_aside_1_2", "她和村民们讲了她自己的故事")));
		addStep(createActionStep(new VoiceAction(foreground, "s6_a2_aside_1_3", "村民们都对这个勇敢的小朋友刮目相看")));

		addStep(createActionStep(new VoiceAction(grandpa, "s6_a2_musicoldman_1_1", "你真是一个勇敢又有责任心的小朋友")));
		addStep(createActionStep(new VoiceAction(grandpa, "s6_a2_musicoldman_1_2", "我们要把这只有魔法的长笛送给你")));
		addStep(createActionStep(new VoiceAction(grandpa, "s6_a2_musicoldman_1_3", "把音乐放进去后，你只要说出咒语")));
		addStep(createActionStep(new VoiceAction(grandpa, "s6_a2_musicoldman_1_4", "它就会自己演奏出好听的歌曲")));
		addStep(createActionStep(new VoiceAction(grandpa, "s6_a2_musicoldman_1_5", "你可以把它带回你的村子")));
		addStep(createActionStep(new VoiceAction(foreground, "s6_p2_e1", "")));

		addStep(createDialogStep("popup.christmas.musicbox", new String[] {"musicbox"}));
		addStep(createActionStep(new VoiceAction(foreground, "s6_a3_aside_1_1", "琪琪谢过老爷爷，把长笛装进她的旅行包里")));
		addStep(createActionStep(new VoiceAction(foreground, "s6_a3_aside_1_2", "打算出发继续探险")));
		// The story waits here until the flute is dropped onto qiqi; the qiqi_a4 step after it
		// runs only once FluteDragInit advances.
		addStep(new FluteDragInit(this));
		
		addStep(createActionStep(new AnimationAction(qiqi, "qiqi_a4", "qiqi_idle2")));
	}

	@Override
	public void reload() {
		// The exit is delayed half a second after input is disabled.
		disable();

		schedule(new Timer.Task() {
			@Override
			public void run() {
				game2.exit();
			}
		}, 0.5f);
	}

	@Override
	public void init() {
		super.init();
		// Must precede addStorySteps, because the VoiceAction and AnimationAction constructors
		// receive the entity fields, which are null until this runs.
		setUpEntities();
		addStorySteps();
		// Runs after addStorySteps, so the tap phase is added after the story steps.
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		// Starts the scene and the steps first, then sets up the camera and the background sound,
		// so the opening step and the pan begin together.
		startScene();

		restartSteps();
		
		// Starts zoomed to 0.2 on the left, then pans right over two 3-second tweens to 0.4 and
		// eases back to the centre over 2.5 seconds.
		setCameraPositionZoom(getOriginX()+376, getOriginY()+203, 0.2f);
		
		// Runs on the world's tween manager; the 3, 3 and 2.5 second segments make the whole pan
		// 8.5 seconds.
		Timeline timeline = Timeline.createSequence();
		timeline.push(createViewTween(getOriginX()+748, getOriginY()+174, 0.3f, 3))
		.push(createViewTween(getOriginX()+1056, getOriginY()+193, 0.4f, 3)).push(createCenterTween(2.5f))
		.start(getTweenManager());

		playSoundWithListener("bg", null, true, 0.1f);
	}
	
		/**
		 * An inner step, so it reads the outer world's flute and qiqi fields directly. It shows
		 * the flute, runs it through a 0.5 s tween from 0, enables dragging, and moves on only
		 * after a drop over qiqi.
		 */
		public class FluteDragInit extends GameStep {

			public FluteDragInit(BaseStoryWorld world) {
				super(world);
			}

			@Override
			public void start() {
				flute.setVisibility(Entity.VISIBLE);
				// Scale is set to 0 before the 0.5 s tween toward 1.0.
				flute.setScale(0);
				Tween tween1 = Tween.to(flute, 303, 0.5f).target(1.0f).start(getTweenManager());
				// Dragging is enabled only when the tween ends, so the flute cannot be moved while
				// the tween is running.
				tween1.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						flute.setMovable(true);
					}
				});

				flute.setDragListener(new DragCallback() {
					@Override
					public void onDragMove(DragAndDropEntityContainer entity, float ox, float oy, float dx, float dy, float x, float y) {
					}

					@Override
					public void onDragFinish(DragAndDropEntityContainer entity, float ox, float oy, float dx, float dy, float x,
							float y) {
						// A drop that does not overlap qiqi does nothing here, so this step stays
						// current and the player can drag again.
						if (qiqi.overlaps(flute)) {
							advanceStep();
							// After advancing, the same tween type takes the flute back toward 0
							// over 0.5 s.
							Tween tween1 = Tween.to(flute, 303, 0.5f).target(0.0f).start(getTweenManager());
							tween1.setCallback(new TweenCallback() {
								@Override
								public void onEvent(int type, BaseTween<?> source) {
								}
							});
						}
					}
				});
			}

		}
}
