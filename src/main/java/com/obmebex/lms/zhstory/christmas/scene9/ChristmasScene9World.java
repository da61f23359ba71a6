/*
 * Runs the ninth Christmas story scene: narration and dialogue, a portal with three buttons, a
 * reindeer run and a jump, followed by a phase of tappable talk lines. init fetches the entities
 * from the asset, then queues the story steps, then adds the talk phase, so the steps run in that
 * order. PortalStep, ReindeerRunStep and SantaJumpStep are inner classes that read the outer
 * entity fields and the world's tween manager and timer. Each one calls advanceStep only from its
 * final callback, so the scene waits on animations and tweens before it moves on. markReady
 * restarts the steps and runs the opening camera move.
 */
package com.obmebex.lms.zhstory.christmas.scene9;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class ChristmasScene9World extends BaseStoryWorld {

	public BaseStoryEntity foreground;

	public BaseStoryEntity reindeer;

	public BaseStoryEntity santaClaus1, santaClaus2, santaClaus3, santaClaus4;

	public BaseStoryEntity qiqi;

	public BaseStoryEntity portals;

	public BaseStoryEntity cat;

	public BaseStoryEntity bird;

	public BaseStoryEntity reindeerB;

	/**
	 * Z-order for characters drawn in front; SantaJumpStep moves qiqi and santaClaus1 from here to
	 * backLayer, one lower, so they end up behind other front-layer entities.
	 */
	public int frontLayer = 10;

	public int backLayer = 9;

	public ChristmasScene9World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * 初始化对象们
	 */
	private void setUpEntities() {
		// Each cast assumes the asset defines an entity under that name of type BaseStoryEntity; a
		// missing or differently typed entity fails here during init.
		foreground = (BaseStoryEntity)getEntity("s9_fg");
		
		qiqi = (BaseStoryEntity)getEntity("s2_qiqi");
		// Positions add the content offset so they stay relative to the scene content; PortalStep
		// and markReady use the same convention.
		qiqi.setPosition(getContentOffsetX() + 110, getContentOffsetY() + 600);
		// Sets the skin and a horizontal flip; the changeQiQiWalk action in addTalkTriggers
		// repeats exactly these two calls.
		qiqi.getAnimation().getSkeleton().setSkin("qiqi"); qiqi.getAnimation().getSkeleton().setFlipX(true);
		qiqi.setZOrder(frontLayer);

		reindeer = (BaseStoryEntity)getEntity("s9_reindeer");
		reindeer.setZOrder(frontLayer);

		santaClaus1 = (BaseStoryEntity)getEntity("s9_santaclaus1");
		santaClaus1.setZOrder(frontLayer);
		// santaClaus2 and santaClaus3 are not placed here, so they keep the positions set in the
		// asset.
		santaClaus1.placeAt(getContentOffsetX() + 600, getContentOffsetY() + 480);

		santaClaus2 = (BaseStoryEntity)getEntity("s9_santaclaus2");
		santaClaus2.setZOrder(frontLayer);

		santaClaus3 = (BaseStoryEntity)getEntity("s9_santaclaus3");
		santaClaus3.setZOrder(frontLayer);

		// Unlike the other Santas, santaClaus4 gets no setZOrder call and keeps the z-order from
		// the asset.
		santaClaus4 = (BaseStoryEntity)getEntity("s9_santaclaus4");
		santaClaus4.placeAt(getContentOffsetX() + 900, getContentOffsetY() + 480);

		portals = (BaseStoryEntity)getEntity("s9_portals");
		// The portal, cat, bird and second reindeer start hidden; PortalStep makes each visible
		// only when its turn or button comes.
		portals.setVisibility(Entity.INVISIBLE);
		portals.setZOrder(frontLayer);

		cat = (BaseStoryEntity)getEntity("cat");
		cat.setVisibility(Entity.INVISIBLE);
		cat.setZOrder(frontLayer);

		bird = (BaseStoryEntity)getEntity("bird");
		bird.setVisibility(Entity.INVISIBLE);
		bird.setZOrder(frontLayer);

		// reindeerB is the copy that comes out of the portal and runs off; the reindeer field is
		// the one already standing in the scene.
		reindeerB = (BaseStoryEntity)getEntity("s9_reindeer_b");
		reindeerB.setVisibility(Entity.INVISIBLE);
		// Sets the sleigh, rope and leash attachments of reindeerB to null; only this copy is
		// changed, the reindeer entity keeps its attachments.
		reindeerB.getAnimation().setAttachment("sleigh_car", null);
		reindeerB.getAnimation().setAttachment("rope", null);
		reindeerB.getAnimation().setAttachment("s_leash", null);
		reindeerB.setZOrder(frontLayer);

		updateUserInfo();
	}
	
	private void addTalkTriggers() {
		// The plain step goes on the step list after everything addStorySteps queued, because init
		// calls addStorySteps first.
		final InteractionPhase interactionPhase = this.createPlainStep();
		this.addStep(interactionPhase);
		
		final Action changeQiQiWalk = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				qiqi.getAnimation().getSkeleton().setSkin("qiqi"); qiqi.getAnimation().getSkeleton().setFlipX(true);
			}
		});
		final Action changeQiQiEat = new RunnableAction(new Runnable() {
			@Override
			public void run() {
			}
		});
		final Action stopSanta2Action = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				santaClaus2.getAnimation().stop();
			}
		});
		final Action stopSanta3Action = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				santaClaus3.getAnimation().stop();
			}
		});
		final Action stopSanta4Action = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				santaClaus4.getAnimation().stop();
			}
		});
		
		// Each trigger pairs an entity with a voice clip key and the line of text to show; qiqi,
		// santaClaus1 and santaClaus4 have three lines each, santaClaus2 and santaClaus3 have two.
		interactionPhase.addTrigger(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s9_qiqi_1", "能找到圣诞老爷爷，我真幸运")));
		interactionPhase.addTrigger(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s9_qiqi_2", "大家看到圣诞老爷爷一定很开心")));
		interactionPhase.addTrigger(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s9_qiqi_3", "村子里的小朋友都能收到礼物了")));
		interactionPhase.addTrigger(new EntityTaskGroup(santaClaus1, new VoiceAction(santaClaus1, "s9_santa_1", "琪琪是个善良的小朋友，我一定要帮助他")));
		interactionPhase.addTrigger(new EntityTaskGroup(santaClaus1, new VoiceAction(santaClaus1, "s9_santa_2", "旅程就要开始了")));
		interactionPhase.addTrigger(new EntityTaskGroup(santaClaus1, new VoiceAction(santaClaus1, "s9_santa_3", "我的宝贝驯鹿吃饱了么")));
		
		interactionPhase.addTrigger(new EntityTaskGroup(santaClaus2, new VoiceAction(santaClaus2, "s9_santa 1_1", "我们这好久都没来过客人了")));
		interactionPhase.addTrigger(new EntityTaskGroup(santaClaus2, new VoiceAction(santaClaus2, "s9_santa 1_2", "琪琪真是个勇敢的小朋友")));
		interactionPhase.addTrigger(new EntityTaskGroup(santaClaus3, new VoiceAction(santaClaus3, "s9_santa 2_1", "繁忙的工作就要开始了")));
		interactionPhase.addTrigger(new EntityTaskGroup(santaClaus3, new VoiceAction(santaClaus3, "s9_santa 2_2", "能见到很多小朋友真开心")));
		interactionPhase.addTrigger(new EntityTaskGroup(santaClaus4, new VoiceAction(santaClaus4, "s9_santa 3_1", "今年冬天真冷")));
		interactionPhase.addTrigger(new EntityTaskGroup(santaClaus4, new VoiceAction(santaClaus4, "s9_santa 3_2", "雪下的真大")));
		interactionPhase.addTrigger(new EntityTaskGroup(santaClaus4, new VoiceAction(santaClaus4, "s9_santa 3_3", "白色圣诞节最漂亮了")));
	}

	private void addStorySteps() {
		// The opening step plays the first narration together with the animations that start every
		// character's idle loop, so the scene is animated from the first line on.
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(foreground, "s9_a1_aside_1_1", "琪琪继续上路，走着走着，到了一个小村庄")
											  , new AnimationAction(foreground, "", "fg_idle1")
											  , new AnimationAction(reindeer, "", "reindeer_idle2")
											  , new AnimationAction(santaClaus1, "santaclaus1_a1", "santaclaus1_idle1")
											  , new AnimationAction(santaClaus2, "", "santaclaus2_idle1")
											  , new AnimationAction(santaClaus3, "", "santaclaus3_idle1")
											  , new AnimationAction(santaClaus4, "", "santaclaus4_idle1")
											  ,  new AnimationAction(qiqi, "", "qiqi_idle2")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(foreground, "s9_a1_aside_1_2", "她发现这个村子里有很多老爷爷都穿着一样的红色衣服")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(foreground, "s9_a1_aside_1_3", "带着红色的帽子，还有一把银白色的大胡子")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(foreground, "s9_a1_aside_1_4", "原来这里是圣诞老爷爷的村子")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(foreground, "s9_a1_aside_1_5", "圣诞节快到了")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(foreground, "s9_a1_aside_1_6", "圣诞老爷爷们马上就要骑着驯鹿\n到世界各地去给小朋友们分发礼物了")}));

		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(qiqi, "s9_a1_qiqi_1_1", "我要把庆祝的心情带回自己的家乡")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(qiqi, "s9_a1_qiqi_1_2", "那您可以和我一起回我的家乡吗")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(qiqi, "s9_a1_qiqi_1_3", "那里有很多村民忘记了怎么样庆祝圣诞节")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(qiqi, "s9_a1_qiqi_1_4", "如果圣诞老爷爷可以去那里给小朋友分发圣诞礼物")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(qiqi, "s9_a1_qiqi_1_5", "大家一定会很高兴的")}));

		// This step and the s9_g1_e1 step below give an empty text string, so only the clip key is
		// set for them.
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(santaClaus1, "s9_a1_santa_1", "")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(santaClaus1, "s9_a1_santa_1_1", "你真是个勇敢又有责任感的小朋友")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(santaClaus1, "s9_a1_santa_1_2", "我可以跟你一起回到村子里去")}));
		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(santaClaus1, "s9_a1_santa_1_3", "可是我的驯鹿还在外面吃草，我们需要它来拉雪橇")}));

		this.addStep(this.createActionStep(new Action[]{ new VoiceAction(foreground, "s9_g1_e1", "")}));
		
		// The three custom steps run in this order, and each advances only from its own final
		// callback: portal first, then the reindeer run, then the jump.
		addStep(new PortalStep(this));
		addStep(new ReindeerRunStep(this));
		addStep(new SantaJumpStep(this));
	}

	@Override
	public void reload() {
		// Disables the world at once, then calls game2.prepare on the timer 0.5 seconds later.
		this.disable();
		this.runAfterDelay(new Timer.Task() {
			@Override
			public void run() {
				game2.prepare();
			}
		}, 0.5f);
	}

	@Override
	public void init() { 
		super.init();
		
		// Entities must be fetched first, because the actions built in addStorySteps and
		// addTalkTriggers capture these fields when they are constructed.
		setUpEntities();
		addStorySteps();
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		this.enable();

		// Restarting puts the step sequence back at its first step each time the scene becomes
		// ready.
		this.restartSteps();

		// Sets the camera at once to offset plus (278, 160) at zoom 0.3 before the tweens begin.
		this.setCameraPositionZoom(this.getContentOffsetX() + 278, this.getContentOffsetY() + 160, 0.3f);
		// Because the timeline is a sequence, the center tween starts only after the camera tween
		// toward offset plus (685, 370) has finished.
		Timeline.createSequence()
				.push(this.createCameraTween(this.getContentOffsetX() + 685, this.getContentOffsetY() + 370, 0.5f, 3f))
				.push(this.createCenterTween(2.5f)).start(this.getTweenManager());

		this.playSoundWithListener("bg", null, true, 1.0f);
	}
	
	/**
	 * Final story step: both characters jump, and the step ends on a fixed timer instead of on the
	 * end of an animation.
	 */
	public class SantaJumpStep extends GameStep {

		public SantaJumpStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			playVoiceClip("s9_a2_aside_1");
			
			// After 0.6 seconds both characters drop to backLayer and the step advances, whether
			// or not the jump animations have finished.
			runAfterDelay(new Timer.Task() {
				@Override
				public void run() {
					qiqi.setZOrder(backLayer);
					santaClaus1.setZOrder(backLayer);
					
					updateUserInfo();
					
					advanceStep();
				}
			}, 0.6f);
			
			santaClaus1.getAnimation().setAnimation("santaclaus1_jump", false);
			santaClaus1.getAnimation().play();
			
			qiqi.getAnimation().setAnimation("qiqi_jump", false);
			qiqi.getAnimation().play();
			// When the jump ends, qiqi goes back to its looping idle, and the listener clears
			// itself so it cannot fire on later loops.
			qiqi.getAnimation().setCompleteListener(new AnimationCompleteListener() {
				
				@Override
				public void onComplete(AnimationEntity entity) {
					qiqi.getAnimation().setAnimation("qiqi_idle2", true);
					qiqi.getAnimation().play();
					qiqi.getAnimation().setCompleteListener(null);
				}
			});
		}
		
	}

	/**
	 * Moves the portal reindeer to a fixed point, then swaps it out for the reindeer already in
	 * the scene.
	 */
	public class ReindeerRunStep extends GameStep {

		public ReindeerRunStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			// The target point is content offset plus (843, 578); with a zero offset the tween
			// aims at (843, 578).
			Vector2 v = new Vector2(world.getContentOffsetX() + 843, world.getContentOffsetY() + 578);

			Tween t = Tween.to(reindeerB, 202, 0.5f).target(v.x, v.y).start(world.getTweenManager());
			// The callback is set on the tween after start; with the tween engine's default
			// trigger it runs on completion, about 0.5 seconds later.
			t.setCallback(new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> source) {
					// reindeerB is hidden, and the reindeer entity changes from reindeer_idle2
					// (set in the first step) to a looping reindeer_idle1.
					reindeerB.setVisibility(Entity.INVISIBLE);
					reindeer.getAnimation().stop();
					reindeer.getAnimation().setAnimation("reindeer_idle1", true);
					reindeer.getAnimation().play();
					advanceStep();
				}
			});
		}
	}

	/**
	 * Shows the portal and waits for a drag that ends on one of its three buttons; only button a
	 * finishes the step.
	 */
	public class PortalStep extends GameStep {

		public PortalStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			portals.setVisibility(Entity.VISIBLE);
			portals.getAnimation().setAnimation("start", false);
			portals.getAnimation().play();
			// After the one-shot start animation the portal loops portals_idle1; each button
			// handler below replaces this listener with its own.
			portals.getAnimation().setCompleteListener(new AnimationCompleteListener() {
				@Override
				public void onComplete(AnimationEntity entity) {
					portals.getAnimation().setAnimation("portals_idle1", true);
					portals.getAnimation().play();
				}
			});

			portals.setDragCallback(new DragCallback() {

				@Override
				public void onDragMove(DragAndDropEntityContainer entity, float x, float y, float offsetX, float offsetY,
						float stageX, float stageY) {
				}

				@Override
				public void onDragFinish(DragAndDropEntityContainer entity, float x, float y, float offsetX, float offsetY,
						float stageX, float stageY) {
					// The three checks are separate if statements, so a point inside more than one
					// button region starts each matching branch in turn, and the last one's
					// animation and listener win.
					if (portals.getAnimation().containsPoint("bb_button_a", x, y)) {
						portals.getAnimation().setAnimation("portals_click_1", false);
						portals.getAnimation().play();
						portals.getAnimation().setCompleteListener(new AnimationCompleteListener() {
							@Override
							public void onComplete(AnimationEntity entity) {
								portals.getAnimation().setAnimation("portals_idle1", true);
								portals.getAnimation().play();
								// reindeerB appears at offset plus (1225, 700) with scale 0, then
								// tween type 303 runs on it toward 1 over 0.8 seconds.
								reindeerB.setPosition(getContentOffsetX() +1225, getContentOffsetY() + 700);
								reindeerB.setVisibility(Entity.VISIBLE);
								reindeerB.setScale(0.0f);
								reindeerB.getAnimation().setAnimation("reindeer_idle2", true);
								reindeerB.getAnimation().play();
								Tween create = Tween.to(reindeerB, 303, 0.8f).target(1f);
								create.start(getTweenManager());
								create.setCallback(new TweenCallback() {
									@Override
									public void onEvent(int type, BaseTween<?> source) {
										
										// One second after that tween ends, the portal plays
										// closedfield once; when that ends the portal is hidden
										// and the step advances to ReindeerRunStep.
										runAfterDelay(new Timer.Task() {
											@Override
											public void run() {
												portals.getAnimation().setAnimation("closedfield", false);
												portals.getAnimation().play();
												portals.getAnimation().setCompleteListener(new AnimationCompleteListener() {
													@Override
													public void onComplete(AnimationEntity entity) {
														portals.setVisibility(Entity.INVISIBLE);
														advanceStep();
													}
												});
											}
										}, 1f);
									}
								});
							}
						});
					}
					if (portals.getAnimation().containsPoint("bb_button_b", x, y)) {
						portals.getAnimation().setAnimation("portals_click_2", false);
						portals.getAnimation().play();
						portals.getAnimation().setCompleteListener(new AnimationCompleteListener() {
							@Override
							public void onComplete(AnimationEntity entity) {
								portals.getAnimation().setAnimation("portals_idle1", true);
								portals.getAnimation().play();
								// The cat appears at offset plus (925, 480) with scale 0 and gets
								// two tweens at the same time: type 303 toward 1 over 0.3 seconds
								// and type 200 over 2 seconds.
								cat.setPosition(getContentOffsetX() +925, getContentOffsetY() + 480);
								cat.setVisibility(Entity.VISIBLE);
								cat.setScale(0.0f);
								cat.getAnimation().setAnimation("cat", true);
								cat.getAnimation().play();
								Tween.to(cat, 303, 0.3f).target(1f).start(getTweenManager());
								
								// getX is read after setPosition, so with a zero offset the target
								// is 925 + 500 + 0 = 1425; the cat is then paused and hidden, and
								// the step stays where it is.
								Tween create = Tween.to(cat, 200, 2f).target(cat.getX() + 500 + getContentOffsetX());
								create.start(getTweenManager());
								create.setCallback(new TweenCallback() {
									@Override
									public void onEvent(int type, BaseTween<?> source) {
										cat.getAnimation().pause();
										cat.setVisibility(Entity.INVISIBLE);
									}
								});
							}
						});
					}
					if (portals.getAnimation().containsPoint("bb_button_c", x, y)) {
						portals.getAnimation().setAnimation("portals_click_3", false);
						portals.getAnimation().play();
						portals.getAnimation().setCompleteListener(new AnimationCompleteListener() {
							@Override
							public void onComplete(AnimationEntity entity) {
								portals.getAnimation().setAnimation("portals_idle1", true);
								portals.getAnimation().play();
								// The bird branch follows the cat branch step for step, with the
								// same spawn point and timings, but plays the looping fly
								// animation.
								bird.setPosition(getContentOffsetX() +925, getContentOffsetY() + 480);
								bird.setVisibility(Entity.VISIBLE);
								bird.setScale(0.0f);
								bird.getAnimation().setAnimation("fly", true);
								bird.getAnimation().play();
								Tween.to(bird, 303, 0.3f).target(1f).start(getTweenManager());
								
								// With a zero offset the target is 925 + 500 + 0 = 1425, as for
								// the cat; afterwards the bird is paused and hidden, and the step
								// does not advance.
								Tween create = Tween.to(bird, 200, 2f).target(bird.getX() + 500 + getContentOffsetX());
								create.start(getTweenManager());
								create.setCallback(new TweenCallback() {
									@Override
									public void onEvent(int type, BaseTween<?> source) {
										bird.getAnimation().pause();
										bird.setVisibility(Entity.INVISIBLE);
									}
								});
							}
						});
					}
				}
			});
		}
	}

}
