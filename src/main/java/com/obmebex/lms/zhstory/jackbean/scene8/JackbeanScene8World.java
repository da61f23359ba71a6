/*
 * Builds and runs one story scene: init looks up the scene's entities, places and layers them,
 * then queues the scene as an ordered list of steps, and markReady enables the world, restarts
 * those steps and loops the background track. Most steps chain animations and narrated voice
 * lines. One step, CageDragListener, waits for the player to drag or select a basket, and it
 * advances the story only when the basket tagged "right" is chosen. Animation sequences are
 * chained through loop listeners, each replacing the one before, and delayed work goes through
 * scheduleTask. A plain step, added last, lets touches on the giant play one of two spoken lines
 * over a looping snore.
 */
package com.obmebex.lms.zhstory.jackbean.scene8;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import app.audio.AudioTrack;

/**
 * 游戏世界
 */
public class JackbeanScene8World extends BaseStoryWorld {

	// 篮子个数
	public static final int NUM_BOXES = 5;
	// 篮子z_order
	public static final int Z_ORDER_BASKET = 10;
	// 场景z_order
	public static final int Z_ORDER_GROUND_SCENE = 2000;

	/**
	 * Slot names whose attachments are cleared one by one on the right-hand cage before the boy
	 * runs off, so every entry here is emptied in that step.
	 */
	public static final String[] CHICKEN_SLOT = {
		"c_body", // 1 躯干 
		"c_wing", // 2 翅膀
		"c_m_a", // 3 梅花1
		"c_m_b", // 4 梅花2
		"c_crest", // 5 鸡冠
		"c_eye", // 6 眼睛
		"c_eyelid_a", // 7 眼皮
	};

	public SpriteEntity scene;

	/**
	 * These ground-scene entities are made invisible and given Z_ORDER_GROUND_SCENE in
	 * setUpEntities; nothing in this class makes them visible again.
	 */
	public BaseStoryEntity tree;
	public BaseStoryEntity house;
	public BaseStoryEntity shrub;
	public BaseStoryEntity cloud;
	public BaseStoryEntity vine;
	public BaseStoryEntity jackB;

	public BaseStoryEntity curtain;
	public BaseStoryEntity picture;
	public BaseStoryEntity outside;

	public BaseStoryEntity boy;
	public BaseStoryEntity giant;
	public BaseStoryEntity chicken;
	/**
	 * Indices 0 to NUM_BOXES-2 hold the wrong cages and the last index holds the right one; the
	 * cage animations, the drag step and the chicken-hiding step all rely on that layout.
	 */
	public BaseStoryEntity[] cages = new BaseStoryEntity[NUM_BOXES];

	public BaseStoryEntity spareEntity;

	public JackbeanScene8World(JadeAsset asset) {
		super(asset);
	}

	private void setUpEntities() {

		// cover
		curtain = (BaseStoryEntity) getEntity2("s7_curtain");
		picture = (BaseStoryEntity) getEntity2("s7_picture");
		outside = (BaseStoryEntity) getEntity2("s7_outside");

		// jack
		boy = (BaseStoryEntity) getEntity2("s1_jack_a");
		// Coordinates are added to the content offset, as with the giant's touch box below, so
		// they are given in content space.
		boy.setPosition(getContentOffsetX() + -140, getContentOffsetY() + 330);
		boy.setScale(0.6f);
		boy.getAnimation().setBoneFlipX("bone86", true);
		// giant
		giant = (BaseStoryEntity) getEntity2("s7_giant");
		// The touch box is 200 by 200, spanning x 840 to 1040 and y 330 to 530 past the content
		// offset.
		giant.setTouchOverride(new Rectangle(getContentOffsetX() + 840, getContentOffsetY() + 330, 200, 200));
		// the dot sits in that box (at y 593 it lay below it and the remote's press missed him)
		giant.setHintDotPosition(923, 410);
		giant.clearComponents();
		// chicken
		chicken = (BaseStoryEntity) getEntity2("s7_chicken");
		// boxes
		for (int i = 0; i < cages.length - 1; i++) {
			// With NUM_BOXES at 5, this loop runs for i from 0 to 3 and loads s7_cage_b1 through
			// s7_cage_b4; index 4 is filled separately below.
			cages[i] = (BaseStoryEntity) getEntity2("s7_cage_b" + (i+1));
			cages[i].moveAside();
			cages[i].setTag(new String("wrong"));
			cages[i].setZOrder(Z_ORDER_BASKET);
			cages[i].setSavedZOrder(1010);
			// Each wrong cage is offset by minus half its height on y, while the right cage below
			// uses minus 0.2 of its height.
			cages[i].setOffset(new Vector2(0, -cages[i].getHeight() / 2));
		}
		// shelf
		this.getEntity2("s7_shelf").clearComponents();
		// The last slot gets the correct cage; its tag "right" is the value onDragFinish compares
		// against.
		cages[cages.length - 1] = (BaseStoryEntity) getEntity2("s7_cage_right");
		cages[cages.length - 1].getAnimation().setAnimation("bg1");
		cages[cages.length - 1].setTag(new String("right"));
		cages[cages.length - 1].moveAside();
		cages[cages.length - 1].setZOrder(Z_ORDER_BASKET);
		cages[cages.length - 1].setSavedZOrder(1010);
		cages[cages.length - 1].setOffset(new Vector2(0, -cages[cages.length - 1].getHeight() * 0.2f));


		// ground_scene
		scene = (SpriteEntity) getEntity2("scene1");
		scene.setVisibility(Entity.INVISIBLE);
		scene.setZOrder(Z_ORDER_GROUND_SCENE);

		cloud = (BaseStoryEntity) getEntity2("cloud");
		cloud.setVisibility(Entity.INVISIBLE);
		cloud.setZOrder(Z_ORDER_GROUND_SCENE);

		tree = (BaseStoryEntity) getEntity2("tree");
		tree.setVisibility(Entity.INVISIBLE);
		tree.setZOrder(Z_ORDER_GROUND_SCENE);

		house = (BaseStoryEntity) getEntity2("house_a");
		house.setVisibility(Entity.INVISIBLE);
		house.setZOrder(Z_ORDER_GROUND_SCENE);

		shrub = (BaseStoryEntity) getEntity2("shrub");
		shrub.setVisibility(Entity.INVISIBLE);
		shrub.setZOrder(Z_ORDER_GROUND_SCENE);

		vine = (BaseStoryEntity) getEntity2("vine");
		vine.setVisibility(Entity.INVISIBLE);
		vine.setZOrder(Z_ORDER_GROUND_SCENE);

		jackB = (BaseStoryEntity) getEntity2("jack_b");
		jackB.setVisibility(Entity.INVISIBLE);
		jackB.setZOrder(Z_ORDER_GROUND_SCENE);

		updateUserInfo();
	}

	/**
	 * Adds a plain step with two triggers on the giant. Each trigger first stops the looping
	 * s10_giant_1 clip and then speaks one line, so the snore is cut before he talks.
	 */
	private void initGiantDialogue() {
		InteractionPhase phase = createPlainStep();
		addStep(phase);

		Action giantVoice1 = new RunnableAction(new Runnable() {

			@Override
			public void run() {
				stopVoiceClip("s10_giant_1");
			}
		});

		// 巨人的两句话都没在播放时，恢复打呼噜的声音
		ActionCallback2 callback = new ActionCallback2() {

			@Override
			public void onComplete(Action action) {
				// Shared by both spoken lines: when one finishes, the snore loop resumes only if
				// neither s10_giant_2 nor s10_giant_3 is still playing.
				AudioTrack giantTrack2 = asset2.getVoice("s10_giant_2");
				AudioTrack giantTrack3 = asset2.getVoice("s10_giant_3");
				if (!giantTrack2.isPlaying() && !giantTrack3.isPlaying()) {
					playVoiceLooped("s10_giant_1", null, true, 1f);
				}
			}
		};

		Action giantVoice2 = new VoiceAction(giant, "s10_giant_2", "我有好多好多金蛋。");
		giantVoice2.setCallback(callback);
		Action giantVoice3 = new VoiceAction(giant, "s10_giant_3", "我要吃好吃的。");
		giantVoice3.setCallback(callback);
		
		phase.addTrigger(new EntityTaskGroup(giant, giantVoice1, giantVoice2));
		phase.addTrigger(new EntityTaskGroup(giant, giantVoice1, giantVoice3));

	}

	/**
	 * Steps are added in the order of the numbered segments in the comments, so moving an addStep
	 * call moves that part of the story.
	 */
	private void initStoryScript() {

		// 第一段
		addStep(createChainStep(
				// 第一屏动画
				new AnimationAction(curtain, "", "curtain"), 
				new AnimationAction(outside, "", "outside"), 
				new AnimationAction(giant, "", "giant_idle1"),
				new AnimationAction(chicken, "", "c_idle1"),
				// 分镜文字
				new VoiceAction(picture, "s10_a1_aside_1_1",
					"过了一段时间，上次拿回来的金币都用完了，\n"
					+ "于是杰克又想偷偷的到巨人的城堡里去再拿些金币。\n"
					+ "这一次，他看到巨人的面前放着一只母鸡。"),
				new AnimationAction(boy, "s8_boy_a1", "s6_boy_idle1")));
		
		// 第二段
		addStep(createChainStep(
				// 分镜收起，同时拍桌子
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						picture.getAnimation().setAnimation("picture", false);
						picture.getAnimation().setLoopCount(1);
						picture.getAnimation().play();
						
						// This listener stays on the giant after this step and plays the knock
						// sound for every animation event, with no check of the event name.
						giant.getAnimation().setEventListener(new AnimationEventListener() {
							@Override
							public void onEvent(AnimationEntity paramAnimationEntity,
									String paramString, String paramString2) {
								playAudioClip("knockthetabke");
							}
						});
					}
					
				}), 
				new AnimationAction(giant, "8_giant_a1", "giant_idle1"),
				new VoiceAction(giant, "s10_a1_giant_1", "你这只蠢母鸡，快点给我下蛋，\n要不然我今天就把你杀掉烧成鸡汤。")
		));

		
		// 第三段
		addStep(createChainStep(
				// 母鸡下蛋
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						chicken.getAnimation().setAnimation("c_a1", false);
						chicken.getAnimation().play();
						// Fires when c_a1 ends. It removes itself first so the rest runs once,
						// then switches the chicken to c_idle2.
						chicken.getAnimation().setLoopListener(new AnimationLoopListener() {
							@Override
							public void onLoop(AnimationEntity paramAnimationEntity) {
								chicken.getAnimation().setLoopListener(null);
								chicken.getAnimation().setAnimation("c_idle2", true);
								chicken.getAnimation().play();

								// One second later, the egg attachment is removed, the chicken
								// returns to c_idle1 and the giant plays giant_idle4. That task
								// installs its own giant loop listener, replacing the one set just
								// below.
								scheduleTask(new Timer.Task() {
									@Override
									public void run() {
										chicken.getAnimation().setAttachment("egg_a", null);
										chicken.getAnimation().setAnimation("c_idle1", true);
										chicken.getAnimation().play();

										giant.getAnimation().setAnimation("giant_idle4", false);
										giant.getAnimation().play();

										giant.getAnimation().setLoopListener(new AnimationLoopListener() {
											@Override
											public void onLoop(AnimationEntity paramAnimationEntity) {
												giant.getAnimation().setAnimation("giant_idle1", true);
												giant.getAnimation().play();
											}
										});
									}
								}, 1f);

								// Runs at once, before the delayed task: the giant plays
								// 8_giant_a2 and loops back to giant_idle1 when it ends.
								giant.getAnimation().setAnimation("8_giant_a2", false);
								giant.getAnimation().play();
								giant.getAnimation().setLoopListener(new AnimationLoopListener() {
									@Override
									public void onLoop(AnimationEntity paramAnimationEntity) {
										giant.getAnimation().setAnimation("giant_idle1", true);
										giant.getAnimation().play();
									}
								});
							}
						});
						// Like the giant's listener, this plays the hen sound on any chicken
						// animation event.
						chicken.getAnimation().setEventListener(new AnimationEventListener() {
							@Override
							public void onEvent(AnimationEntity paramAnimationEntity, String paramString,
									String paramString2) {
								playVoiceClip("henlayegg");
							}
						});
					}
				}),
				new VoiceAction(picture, "s10_a1_aside_1_3",
						"母鸡吓得瑟瑟发抖，但还是很快就下了一只金蛋。\n巨人看到金蛋觉得很满意，才把母鸡放回了篮子里。")));

		// 第四段
		addStep(createChainStep(new Action[] { new AnimationAction(chicken, "c_a2", "") }));

		addStep(createChainStep(new Action[] { new VoiceAction(boy, "boy_talk_2", "s10_a1_jack_1",
				"原来巨人还有一只会下金蛋的母鸡，这肯定也是他抢来的。\n我如果把这只母鸡偷走，那村民们就再也不用为食物发愁了。") }));

		// 第五段
		addStep(createChainStep(
				// 巨人睡着
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						// The picture loop, the snore and the giant's 0.54 frame rate start one
						// second after this action runs, not when it runs.
						scheduleTask(new Timer.Task() {
							@Override
							public void run() {
								picture.getAnimation().setAnimation("picture", true);
								picture.getAnimation().play();
								playVoiceLooped("s10_giant_1", null, true, 1f);
								giant.getAnimation().setFrameRate(0.54f);
							}
						}, 1f);
					}
				}),
				new VoiceAction(picture, "s10_a1_aside_1_4", "杰克在窗边静静的等候，果然不一会巨人就开始犯困，很快就睡着了。"),
				new AnimationAction(giant, "giant_sh", "giant_sh_idle1")));

		addStep(createChainStep(
			new RunnableAction(new Runnable() {
				@Override
				public void run() {
					boy.getAnimation().setAnimation("s8_boy_a2", false);
					boy.getAnimation().play();
					
					// Tween type 201 targets the boy's current y plus 30, over 0.5 s after a 0.5 s
					// delay, while s8_boy_a2 plays.
					Tween.to(boy, 201, 0.5f)
					.target(boy.getY() + 30)
					.ease(Linear.INOUT)
					.delay(0.5f)
					.start(getTweenManager());
					
					// On any event of the jump animation, the boy is put at z order 100 and
					// updateUserInfo is called, the same call that follows the other z changes in
					// this file.
					boy.getAnimation().setEventListener(new AnimationEventListener() {
						@Override
						public void onEvent(AnimationEntity paramAnimationEntity, String paramString, String paramString2) {
							boy.setZOrder(100);
							updateUserInfo();
						}
					});
					
					// When s8_boy_a2 ends, the boy switches to the looping s8_boy_idle1.
					boy.getAnimation().setLoopListener(new AnimationLoopListener() {
						@Override
						public void onLoop(AnimationEntity paramAnimationEntity) {
							boy.getAnimation().setAnimation("s8_boy_idle1", true);
							boy.getAnimation().play();
						}});
				}
			}),
			new VoiceAction(picture, "s10_a1_aside_1_5", "杰克从窗子跳进来，想要把会下金蛋的母鸡偷偷带走。")));

		// 第六段
		addStep(createChainStep(new VoiceAction(boy, "boy_talk_2", "s10_g1_jack_1", "我要小心一点，千万不能弄出声响吵醒了巨人。")));

		// 第七段
		addStep(createChainStep(
				// 篮子开始动画
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						// 错误的篮子
						for (int i = 0; i < cages.length - 1; ++i) {
							// Every wrong cage plays start while the right cage plays bg6; in the
							// next step the choice is judged only by each cage's tag.
							cages[i].getAnimation().setAnimation("start", false);
							cages[i].getAnimation().play();
						}
						// 正确的篮子
						cages[cages.length - 1].getAnimation().setAnimation("bg6",
								false);
						cages[cages.length - 1].getAnimation().play();
					}
				}),

				new VoiceAction(picture, "s10_g1_aside_1", "小朋友，你能帮杰克找到哪一个篮子里是会下金蛋的母鸡吗？")));

		// 第八段
		addStep(new CageDragListener(this, cages));

		// 第九段
		addStep(createChainStep(new Action[] {
					// 隐藏篮子里的母鸡
					new RunnableAction(new Runnable() {
						@Override
						public void run() {
							// Clears each of the seven CHICKEN_SLOT attachments on the right cage,
							// index NUM_BOXES-1.
							for (int i = 0; i < CHICKEN_SLOT.length; ++i)
								cages[cages.length - 1].getAnimation().setAttachment(CHICKEN_SLOT[i], null);

							// 跑动
							boy.getAnimation().setAnimation("s9_boy_run_2", true);
							boy.getAnimation().play();
							// Tween type 200 targets the boy's current x minus 500 over 1.5 s
							// while s9_boy_run_2 loops.
							Tween.to(boy, 200, 1.5f)
							.target(boy.getX() - 500f)
							.start(getTweenManager())
							.setCallback(new TweenCallback() {
								@Override
								public void onEvent(int paramInt, BaseTween<?> paramBaseTween) {
								}});
							}
						}),
						new VoiceAction(boy, "boy_talk_2", "s10_g1_jack_2", "真棒，我要快点带着会下金蛋的母鸡回家。") }));

		addStep(createChainStep(
			new RunnableAction(new Runnable() {
					@Override
					public void run() {
						// This step sets up TV buttons only for a TV launch; on other launch types
						// it does nothing.
						if (GameSetup.launchType == LaunchType.TV) {
							setupTvButtons();
						}
					}
				})
		));
	}
	
	

	@Override
	public void reload() {
		// disable runs immediately, and game2.exit runs half a second later through the scheduled
		// task.
		disable();
		scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				game2.exit();
			}
		}, 0.5f);
	}

	/**
	 * 初始化步骤
	 */
	@Override
	public void init() {
		// Order matters: the entities must be looked up before initStoryScript and
		// initGiantDialogue build actions on them, and the giant dialogue step is added after
		// every story step.
		super.init();

		playSharedAudio("henlayegg");
		playSharedAudio("clickhenbasket"); // 点击母鸡篮音效
		playSharedAudio("knockthetabke"); // 敲击音效

		setUpEntities();
		initStoryScript();
		initGiantDialogue();
	}

	@Override
	public void markReady() {
		enable();
		restartSteps();

		// The background track loops at volume 0.8 once the steps have been restarted.
		playVoiceLooped("bg", null, true, 0.8f);
	}

	/**
	 * 剧情进行中放置篮子，寻找正确的篮子
	 */
	public class CageDragListener extends GameStep {

		/**
		 * When built by initStoryScript, this is the world's own cages array, so index order and
		 * tags match setUpEntities.
		 */
		public BaseStoryEntity[] boxes;

		public int index;

		/**
		 * 箱子交互
		 */
		public CageDragListener(BaseStoryWorld world, BaseStoryEntity[] boxes) {
			super(world);
			this.boxes = boxes;
		}

		@Override
		public void start() {
			// tvbutton
			addTvFocus(boxes);

			// Every box, right or wrong, gets enlargement and the same drag callback; each
			// callback captures its own box through the final local.
			for (int i = 0; i < boxes.length; ++i) {
				final BaseStoryEntity box = boxes[i];
				box.setCanEnlarge(true);
				box.setBackScale(box.getEnlargeScale());
				box.setDragCallback(new DragCallback() {
					@Override
					public void onDragMove(DragAndDropEntityContainer container, float startX, float startY,
							float endX, float endY, float snapX, float snapY) {
					}
					@Override
					public void onDragFinish(DragAndDropEntityContainer container, float startX, float startY,
							float endX, float endY, float snapX, float snapY) {
						// 调整Z序
						int zorder = box.getSavedZOrder();
						// Every box gets the dragged box's saved z plus 10. Starting from 1010,
						// all of them become 1020, and each later drag raises them by 10 again.
						for (int j = 0; j < boxes.length; ++j) {
							boxes[j].setSavedZOrder(zorder + 10);
						}

						// The tag set in setUpEntities decides the branch. It is cast to String
						// and compared with equals, so any tag other than "right" takes the
						// wrong-basket path.
						if (((String) container.getTag()).equals("right"))	{
							
							// On a TV launch, the selection indicator is turned off and hidden and
							// the manager disabled before the right basket's sequence starts.
							if (GameSetup.launchType == LaunchType.TV) {
								((TVSelectManager) world.getComponent(TVSelectionControl.class)).setIndicatorEnabled(false);
								((TVSelectManager) world.getComponent(TVSelectionControl.class)).hideIndicator();
								((TVSelectManager) world.getComponent(TVSelectionControl.class)).disable();
							}

							showRightBasket((BaseStoryEntity) container);
						}
						else
							showWrongBasket((BaseStoryEntity) container);
					}
				});
			}
		}

		/**
		 * 展示正确的篮子
		 */
		public void showRightBasket(final BaseStoryEntity basket) {
			// Plays bg1, then bg9 at z order 200, then bg10. Each loop listener installs the next,
			// and only after bg10 ends are the cages disabled and the story advanced.
			playAudioClip("clickhenbasket");
			// 母鸡篮动画
			basket.getAnimation().setAnimation("bg1", false);
			basket.getAnimation().play();

			basket.getAnimation().setLoopListener(new AnimationLoopListener() {
				@Override
				public void onLoop(AnimationEntity paramAnimationEntity) {

					// 展示母鸡篮子
					basket.setZOrder(200);
					updateUserInfo();

					basket.getAnimation().stop();
					basket.getAnimation().setAnimation("bg9", false);
					basket.getAnimation().play();
					basket.getAnimation().setLoopListener(new AnimationLoopListener() {
						@Override
						public void onLoop(AnimationEntity paramAnimationEntity) {
							basket.getAnimation().setAnimation("bg10", false);
							basket.getAnimation().play();
							basket.getAnimation().setLoopListener(new AnimationLoopListener() {
								@Override
								public void onLoop(AnimationEntity paramAnimationEntity) {
									// Uses the world's cages array, the same one passed in as
									// boxes, so every cage, including the right one, is disabled.
									for (int i = 0; i < cages.length; ++i) {
										cages[i].setEnabled(false);
									}
									// Advances the world's steps, moving on to the step that hides
									// the chicken and runs the boy off.
									JackbeanScene8World.this.advanceStep();
								}
							});
						}
					});
				}
			});
		}

		/**
		 * 展示错误的篮子
		 */
		public void showWrongBasket(final BaseStoryEntity basket) {

			// Plays open, then show, then start. Once start begins, the loop listener is cleared
			// so no further stage runs on that cage.
			playAudioClip("clickhenbasket");
			// 打开错误篮子盖子
			basket.getAnimation().setAnimation("open", false);
			basket.getAnimation().play();

			basket.getAnimation().setLoopListener(new AnimationLoopListener() {
				@Override
				public void onLoop(AnimationEntity paramAnimationEntity) {

					basket.getAnimation().setAnimation("show", false);
					basket.getAnimation().play();
					basket.getAnimation().setLoopListener(new AnimationLoopListener() {
						@Override
						public void onLoop(AnimationEntity paramAnimationEntity) {

							// 恢复初始状态并回到原位.
							basket.getAnimation().stop();
							basket.getAnimation().setAnimation("start", false);
							basket.getAnimation().play();
							basket.getAnimation().setLoopListener(null);
							// Half a second after start begins, the cage is set back to scale 1
							// and to Z_ORDER_BASKET, and updateUserInfo applies the new order.
							scheduleTask(new Timer.Task() {
								@Override
								public void run() {
									basket.setScale(1f);
									basket.setZOrder(Z_ORDER_BASKET);

									// 更新z序
									updateUserInfo();

								}
							}, 0.5f);
						}
					});
				}
			});
		}
	}	
}
