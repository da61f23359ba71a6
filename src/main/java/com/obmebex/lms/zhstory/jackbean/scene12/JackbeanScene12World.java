/*
 * Builds and runs the final beanstalk scene as an ordered list of steps queued with runAfter.
 * First comes an opening chain of background animations and narration, with one Jack sliding in
 * and cross-fading into the other. Next are two spoken lines, an instruction popup, a dialog, and
 * a step where the axe must be dragged. Then a chopping sequence plays, in which animation events
 * drive sounds and the vine's loop starts the giant's fall, followed by a timed end step and idle
 * click-to-talk lines. init must call setUpEntities before addStorySteps, because the actions
 * built there capture the entity fields, and markReady later enables the world and restarts the
 * steps.
 */
package com.obmebex.lms.zhstory.jackbean.scene12;

import app.touch.game.TouchHandler;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;

public class JackbeanScene12World extends BaseStoryWorld {

	public BaseStoryEntity cloud;
	public BaseStoryEntity shrub;
	public BaseStoryEntity tree;

	public BaseStoryEntity jackA;
	public BaseStoryEntity jackB;
	public BaseStoryEntity vine;
	public BaseStoryEntity axe;

	public BaseStoryEntity giant;

	public JackbeanScene12World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Looks up every scene entity by name and sets its starting state; the entities this scene
	 * reveals later start invisible.
	 */
	private void setUpEntities() {
		cloud = (BaseStoryEntity) getEntity2("cloud");
		tree = (BaseStoryEntity) getEntity2("tree");
		shrub = (BaseStoryEntity) getEntity2("shrub");

		jackA = (BaseStoryEntity) getEntity2("jack_a");
		jackA.placeAt(getContentOffsetX() + -200, getContentOffsetY() + 400);
		jackA.setVisibility(Entity.INVISIBLE);
		jackA.setHintDotPosition(182, 495);

		jackB = (BaseStoryEntity) getEntity2("jack_b");
		jackB.setVisibility(Entity.INVISIBLE);
		jackB.setScale(0.8f);

		giant = (BaseStoryEntity) getEntity2("giant");
		giant.setVisibility(Entity.INVISIBLE);

		vine = (BaseStoryEntity) getEntity2("vine");

		axe = (BaseStoryEntity) getEntity2("axe");
		axe.setVisibility(Entity.INVISIBLE);
		// Puts the axe's origin at its full width and 50 below its full height, so scaling and
		// rotation pivot near that corner rather than at the default origin.
		axe.setOriginVector(new Vector2(axe.getWidth(), axe.getHeight() - 50f));

	}

	/**
	 * Queued after the delayed end step, so Jack's three click-to-talk lines only become available
	 * once the story sequence has advanced past it.
	 */
	private void addTalkTriggers() {
		final InteractionPhase idlePhase = createPlainStep();
		runAfter(idlePhase);
		idlePhase.registerClickTrigger(new EntityTaskGroup(jackA, new VoiceAction(jackA, "boy_talk_2", "s14_jack_1", "我心跳得好快。")));
		idlePhase.registerClickTrigger(new EntityTaskGroup(jackA, new VoiceAction(jackA, "boy_talk_2", "s14_jack_2", "还好及时砍断了豆茎。")));
		idlePhase.registerClickTrigger(new EntityTaskGroup(jackA, new VoiceAction(jackA, "boy_talk_2", "s14_jack_3", "我们现在安全了。")));
	}

	private void addStorySteps() {

		// The first chain step schedules Jack's entrance 1.5 after the runnable runs, while the
		// cloud, tree, shrub and vine actions and the narration continue in the same chain.
		runAfter(createChainStep(new RunnableAction(new Runnable() {

			@Override
			public void run() {

				runAfter(new Timer.Task() {

					@Override
					public void run() {
						jackB.setVisibility(Entity.VISIBLE);

						playAudioClip("climbstem");
						jackB.getAnimation().setAnimation("b_3", true);
						jackB.getAnimation().play();

						// Shifts Jack down by 800, then tweens back to the starting y over 3; for
						// example, a y of 300 becomes -500 and the target is computed as -500 +
						// 800 = 300.
						jackB.setY(jackB.getY() - 800);
						Tween.to(jackB, 201, 3).target(jackB.getY() + 800) //
								.start(getTweenManager()).setCallback(new TweenCallback() {

									@Override
									public void onEvent(int type, BaseTween<?> source) {
										jackA.setVisibility(Entity.VISIBLE);
										jackA.setAlpha(0);
										jackA.getAnimation().setAnimation("s9_boy_idle1", true);

										// The two 0.5 tweens run one after the other, so the
										// callback fires after about 1 in total and only then
										// hides jackB and starts jackA's idle loop.
										Timeline t = Timeline.createSequence();
										t.push(Tween.to(jackB, 400, 0.5F).target(0F));
										t.push(Tween.to(jackA, 400, 0.5F).target(1F));
										t.start(getTweenManager()).setCallback(new TweenCallback() {

											@Override
											public void onEvent(int type, BaseTween<?> source) {
												jackB.setVisibility(Entity.INVISIBLE);
												jackA.getAnimation().setAnimation("s9_boy_idle1", true);
												jackA.getAnimation().play();
											}
										});

									}
								});

					}
				}, 1.5F);
			}
		}), new AnimationAction(cloud, "", "cloud"), //
				new AnimationAction(tree, "", "tree"), //
				new AnimationAction(shrub, "", "shrub"), //
				new VoiceAction(cloud, "s14_a1_aside_1_1", "杰克用最快的速度从豆茎上爬了下来，但是巨人还在后面穷追不舍。"), //
				new AnimationAction(vine, "", "")));

		runAfter(createChainStep(new VoiceAction(jackA, "boy_talk_1", "s14_a1_jack_1", "这可怎么办，巨人很快就会爬下来把我和妈妈都吃掉的。")));
		runAfter(createChainStep(new VoiceAction(jackA, "boy_talk_1", "s14_a1_jack_2", "如果我有把斧子，能把豆茎砍断就好了。")));

		runAfter(new PopupInstructionPhase(this, "s14_g1_aside_1"));
		runAfter(createDialogStep("popup.scratch1", new String[] { "jackbean7", "jackbean2" }));
		// This step blocks until the axe drag finishes, so the chopping chain after it cannot
		// start early.
		runAfter(new AxeUnsettleTrigger(this, axe));

		runAfter(createChainStep(new RunnableAction(new Runnable() {

			@Override
			public void run() {
				axe.getAnimation().setAnimation("axe", false);
				axe.getAnimation().play();
				// The tag is reset to 0 here because the event listener below uses it as a running
				// count of animation events.
				axe.getAnimation().setFrameRate(0.75f);
				axe.getAnimation().setLoopCount(20);
				axe.setTag(new Integer(0));

				axe.getAnimation().setLoopListener(new AnimationLoopListener() {

					@Override
					public void onLoop(AnimationEntity component) {
					}
				});

				axe.getAnimation().setEventListener(new AnimationEventListener() {

					@Override
					public void onEvent(AnimationEntity component, String type, String value) {

						// the tag counts the animation events; each one up to the limit plays a chop sound
						int index = ((Integer) axe.getTag()).intValue() + 1;
						axe.setTag(Integer.valueOf(index));

						// With a loop count of 20, events 1 through 21 each play a chop sound and
						// every later event is silent; for example, the 22nd event gives index 22
						// > 21.
						if (index <= axe.getAnimation().getLoopCount() + 1) {
							playAudioClip("choptree");
						}

					}
				});

				// The tree-fall region starts 2 after the chop animation begins, so it overlaps
				// the chopping rather than waiting for it to end.
				runAfter(new Runnable() {

					@Override
					public void run() {
						getRegion("tree_fell_down").play();
					}
				}, 2);

				vine.getAnimation().setAnimation("bg4", false);
				vine.getAnimation().setFrameRate(0.6f);
				vine.getAnimation().play();

				// The end of a vine loop drives the rest of the scene: it hides the axe, starts
				// the fall narration, and 2 later shows the giant dropping.
				vine.getAnimation().setLoopListener(new AnimationLoopListener() {

					@Override
					public void onLoop(AnimationEntity object) {
						axe.setVisibility(Entity.INVISIBLE);

						VoiceAction action = new VoiceAction(cloud, "s14_g2_aside_2", "豆茎被砍倒之后，巨人也从上面跌了下来。\n他太重了，摔下来的时候把地都砸了个很深的大坑，怎么都爬不出来。");
						action.update();
						// The callback chains Jack's closing line so that it plays only once the
						// narration action reports completion.
						action.setCallback(new ActionCallback2() {

							@Override
							public void onComplete(Action com) {
								new VoiceAction(jackA, "boy_talk_2", "s14_g2_jack_1", "巨人这回不能再做坏事了。").update();
							}
						});

						runAfter(new Timer.Task() {

							@Override
							public void run() {
								giant.setVisibility(Entity.VISIBLE);
								giant.getAnimation().setAnimation("giant_drop", false);
								giant.getAnimation().play();
								giant.getAnimation().setFrameRate(0.45f);
								// When the giant's drop loops, Jack switches to a different idle
								// animation; each event in the drop animation plays the fall
								// sound.
								giant.getAnimation().setLoopListener(new AnimationLoopListener() {

									@Override
									public void onLoop(AnimationEntity object) {
										jackA.getAnimation().setAnimation("s8_boy_idle1", true);
										jackA.getAnimation().play();
									}

								});

								giant.getAnimation().setEventListener(new AnimationEventListener() {

									@Override
									public void onEvent(AnimationEntity component, String type, String value) {
										playAudioClip("monsterfalldown");
									}
								});
							}
						}, 2);
					}
				});

			}
		})));

		// The end step fires a fixed 19.75 after it starts, not when the animations above finish,
		// so changing their rates or delays can desynchronise the ending.
		runAfter(new DelayedEndTrigger(this, 19.75F));

	}

	/**
	 * A game step that waits until the player drags the given entity; the scene advances only
	 * through onDragFinish.
	 */
	public class AxeUnsettleTrigger extends GameStep {

		final static int size = 500;

		public String state = "unsettle";

		public BaseStoryEntity target;

		/**
		 * A 500 by 500 square centred at content offset plus (600, 400); for example, with zero
		 * offsets it spans x 350 to 850 and y 150 to 650.
		 */
		public Rectangle area = new Rectangle(JackbeanScene12World.this.getContentOffsetX() + 600 - size / 2,
				JackbeanScene12World.this.getContentOffsetY() + 400 - size / 2, size, size);

		public AxeUnsettleTrigger(BaseStoryWorld world, BaseStoryEntity target) {
			super(world);
			this.target = target;
		}

		@Override
		public void start() {

			JackbeanScene12World.this.addTvFocus(new Entity[] { target });

			JackbeanScene12World.this.loopTalk();
			// The narration plays over a looping talk animation, and playTalkOut is called only
			// when that voice sequence finishes.
			JackbeanScene12World.this.playMusicSequenceThen(JackbeanScene12World.this.findVoice("s14_g2_aside_1"), new Runnable() {

				@Override
				public void run() {
					JackbeanScene12World.this.playTalkOut();
				}
			});

			target.setVisibility(Entity.VISIBLE);
			// Scaling from 0 to 1 over 0.05 makes the axe pop in, and bounceLoop starts only after
			// that tween completes.
			target.getAnimation().setScale(0f);
			Tween.to(target.getAnimation(), 303, 0.05f).target(1f) //
					.start(JackbeanScene12World.this.getTweenManager()).setCallback(new TweenCallback() {

						@Override
						public void onEvent(int type, BaseTween<?> source) {
							target.bounceLoop();
						}
					});

			target.setDraggable(true);
			target.setDragCallback(new DragCallback() {

				@Override
				public void onDragFinish(DragAndDropEntityContainer container, float x1, float y1, float x2, float y2, float deltaX, float deltaY) {
					// 禁用改道具

					target.setEnabled(false);
					JackbeanScene12World.this.advanceStep();
				}

				@Override
				public void onDragMove(DragAndDropEntityContainer container, float x, float y, float startX, float startY, float deltaX, float deltaY) {
				}

			});

		}
	}

	/**
	 * A game step that simply waits for its delay before advancing the world to the next step.
	 */
	public class DelayedEndTrigger extends GameStep {
		public float delay;

		public DelayedEndTrigger(BaseStoryWorld world, float delay) {
			super(world);
			this.delay = delay;
		}

		@Override
		public void start() {

			JackbeanScene12World.this.runAfter(new Timer.Task() {

				@Override
				public void run() {
					JackbeanScene12World.this.advanceStep();
				}
			}, delay);
		}
	}

	@Override
	public void reload() {
		disable();
		runAfter(new Timer.Task() {

			@Override
			public void run() {
				game2.restart();
			}
		}, .5f);
	}

	@Override
	public void init() {
		super.init();

		// The shared clips are set up before any step is built, since the steps' callbacks play
		// these three sounds by name.
		playSharedAudio("climbstem");
		playSharedAudio("choptree");
		playSharedAudio("monsterfalldown");
		setUpEntities();
		addStorySteps();

		addTalkTriggers();
	}

	@Override
	public void markReady() {
		enable();
		restartSteps();
	}

	@Override
	public void onPointer(int action, float x, float y) {

		// Only touch-down coordinates are printed, and every action, including touch-down, still
		// passes on to the base handler.
		if (action == TouchHandler.ACTION_DOWN) {
			System.out.println("**************** touch down**************" + x + "*************" + y);
		}

		super.onPointer(action, x, y);
	}
}
