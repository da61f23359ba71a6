/*
 * Builds the scene 3 story world. It looks up and prepares the entities, queues a linear chain of
 * narration and animation steps, and then adds a step of tap-to-talk voice triggers. The spirit
 * runs in from off-screen, the dialogue plays, an instruction popup and a writing dialog appear,
 * and the player must drag a glass ball onto the girl before the closing lines. markReady restarts
 * this chain from the beginning, while reload exits the game.
 */
package com.obmebex.lms.zhstory.fairytask.scene3;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.fairytask.function.GemEntity;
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
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class FairytaskScene3World extends BaseStoryWorld {

	public BaseStoryEntity curtainEntity;
	public BaseStoryEntity moonCloudEntity;
	public BaseStoryEntity quiltEntity;
	public BaseStoryEntity spiritEntity;
	public BaseStoryEntity glassBallEntity;
	public BaseStoryEntity migirlEntity;
	public GemEntity gemEntity;

	public FairytaskScene3World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * 初始化场景实体
	 */
	private void setUpEntities() {
		curtainEntity = (BaseStoryEntity) getEntity("sc3_curtain");

		moonCloudEntity = (BaseStoryEntity) getEntity("sc3_moon_cloud");

		quiltEntity = (BaseStoryEntity) getEntity("sc3_quilt");

		migirlEntity = (BaseStoryEntity) getEntity("sc3_migirl");

		spiritEntity = (BaseStoryEntity) getEntity("spirit2");
		// Placed at an offset of (300, 400) from the content origin and kept hidden until
		// SpiritRunStep shows it.
		spiritEntity.setPositionXY(this.getContentOffsetX() + 300, this.getContentOffsetY() + 400);
		spiritEntity.setVisibility(Entity.INVISIBLE);

		// 初始化玻璃球
		glassBallEntity = (BaseStoryEntity) getEntity2("glassball");
		// Hidden until GlassBallStep makes it visible and draggable.
		glassBallEntity.setVisibility(Entity.INVISIBLE);

		// 初始化gem特效
		SpineAnimationEntity gem = new SpineAnimationEntity(
				asset2.loadSkeleton("zhstory/fairytask/shared/sc1_gem.skel"));
		// The gem effect is loaded from its own skeleton, tied to the spirit and positioned by the
		// offset entity found with findEntity("offset", 1). It is hidden here and shown together
		// with the spirit.
		GemEntity mGemEntity = new GemEntity(gem, spiritEntity, findEntity("offset", 1).getPosition());
		mGemEntity.setZOrder(22);
		mGemEntity.loopEffect2();
		addEntity(mGemEntity);

		gemEntity = mGemEntity;
		gemEntity.setVisibility(Entity.INVISIBLE);

		updateUserInfo();
	}

	private void addTalkTriggers() {

		// All six voice triggers sit on one plain step queued after the story steps, because init
		// adds the triggers last. The girl's triggers share the g_talk_1 animation but use
		// different clips.
		InteractionPhase jumpStep = createPlainStep();
		runAfter(jumpStep);
		jumpStep.addTrigger(new EntityTaskGroup(migirlEntity, new VoiceAction(migirlEntity, "g_talk_1", "s3_mimi_1", "糖果最好吃了")));
		jumpStep.addTrigger(new EntityTaskGroup(migirlEntity, new VoiceAction(migirlEntity, "g_talk_1", "s3_mimi_2", "糖果最好吃了")));
		jumpStep.addTrigger(new EntityTaskGroup(migirlEntity, new VoiceAction(migirlEntity, "g_talk_1", "s3_mimi_3", "糖果最好吃了")));

		jumpStep.addTrigger(new EntityTaskGroup(spiritEntity, new VoiceAction(spiritEntity, "s3_yellow_1", "我可是造梦大师")));
		jumpStep.addTrigger(new EntityTaskGroup(spiritEntity, new VoiceAction(spiritEntity, "s3_yellow_2", "我可是造梦大师")));
		jumpStep.addTrigger(new EntityTaskGroup(spiritEntity, new VoiceAction(spiritEntity, "s3_yellow_3", "我可是造梦大师")));
	}

	private void addStorySteps() {

		// 序章剧情
		runAfter(createChainStep(new AnimationAction(curtainEntity, "", "curtain"),
				new AnimationAction(moonCloudEntity, "", "bg1"), new AnimationAction(migirlEntity, "", "g_idle1"),
				new AnimationAction(quiltEntity, "", "g_idle1"), new VoiceAction(curtainEntity, "s3_a1_aside_1", "第二个小精灵的任务是要帮助一个叫米米的小女孩。米米最喜欢吃糖果，\n但是每次吃好糖果以后妈妈让她上床前刷牙，她总是找各种理由逃避。")));

		// 小精灵跑入场景
		runAfter(new SpiritRunStep(this));
		// After the run-in, plays s3_spirit2_a1 and then settles into s3_spirit2_idle1.
		runAfter(createChainStep(new Action[] { new AnimationAction(spiritEntity, "s3_spirit2_a1", "s3_spirit2_idle1") }));
		// 说台词
		runAfter(createChainStep(new Action[] {
				new VoiceAction(spiritEntity, "s3_a1_yellow_1", "我要帮助米米改掉睡觉前吃糖然后不刷牙就睡觉的坏习惯"),
				new AnimationAction(spiritEntity, "s3_spirit2_a2", "s3_spirit2_idle1") }));
		// 旁白
		runAfter(createChainStep(new Action[] {
				new VoiceAction(curtainEntity, "s3_a1_aside_2",
						"一天米米又趁妈妈没注意偷偷吃了一颗水果软糖然后爬上床准备睡觉了。"),
				new RunnableAction(new Runnable() {

					@Override
					public void run() {
						// Stopping first makes g_a1 start cleanly, and the loop listener switches
						// to a looping g_idle1 when g_a1 reports a loop.
						migirlEntity.getAnimation().stop();
						migirlEntity.getAnimation().setAnimation("g_a1", false);
						migirlEntity.getAnimation().play();
						migirlEntity.getAnimation().setLoopListener(new AnimationLoopListener() {

							@Override
							public void onLoop(AnimationEntity entity) {
								migirlEntity.getAnimation().setAnimation("g_idle1", true);
								migirlEntity.getAnimation().play();
							}
						});
					}
				}), new AnimationAction(quiltEntity, "g_a1", "g_idle1") }));

		// 说台词
		runAfter(createChainStep(new Action[] {
				new VoiceAction(spiritEntity, "s3_a1_yellow_2",
						"米米，你这样总是吃完糖不刷牙就睡觉，这样下去要蛀牙的。") }));

		// 说台词
		runAfter(createChainStep(
				new Action[] { new VoiceAction(migirlEntity, "g_talk_1", "s3_a1_mimi_2", "刷牙好麻烦，蛀牙又怎么样，我才不担心呢。") }));

		// 说台词
		runAfter(createChainStep(
				new Action[] { new VoiceAction(spiritEntity, "s3_a1_fairy_1",
						"我得要好好想一想有什么好办法能让米米意识到晚上吃糖不刷牙的危害。\n有了，我来送给米米一个有趣的梦吧。") }));

		// 弹出指导画面
		PopupInstructionPhase step = new PopupInstructionPhase(this, "s3_g1_aside_1");

		runAfter(step);

		// 弹出书写窗口
		runAfter(createDialogStep("popup.write", new String[] { "fairytask4", "1", null }));

		// The story waits here until the ball is dropped on the girl.
		runAfter(new GlassBallStep(this));

		runAfter(createChainStep(new Action[] { new AnimationAction(migirlEntity, "g_a2", "g_idle2"),
				new AnimationAction(quiltEntity, "g_a2", "g_idle2") }));

		runAfter(createChainStep(new Action[] { new VoiceAction(spiritEntity, "s3_g1_fairy_1", "太好了，米米马上就要进入到我设计的梦境了。"),
				new AnimationAction(spiritEntity, "s3_spirit2_a3", "s3_spirit2_idle1") }));
	}

	@Override
	public void reload() {
		// Input is turned off and the game exits after 0.5 seconds, rather than rebuilding the
		// steps.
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

		// Entities must be set up before the steps, because each action captures the entity fields
		// when it is built, and those fields are null until setUpEntities runs.
		setUpEntities();
		addStorySteps();
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		enable();
		// The world is enabled first and then the step chain restarts from its first step.
		restartSteps();
	}

	/**
	 * 小精灵RUN
	 */
	public class SpiritRunStep extends GameStep {

		public SpiritRunStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			spiritEntity.setVisibility(Entity.VISIBLE);
			gemEntity.setVisibility(Entity.VISIBLE);
			// The spirit moves 800 units left, and the tween target is read after the move, so it
			// ends at its original x. For example, a spirit at x = 350 starts at -450 and runs
			// back to 350 in 3.5 seconds.
			spiritEntity.setX(spiritEntity.getX() - 800);
			spiritEntity.getAnimation().setAnimation("spirit2_run", true);
			spiritEntity.getAnimation().play();

			Tween tween = Tween.to(spiritEntity, 200, 3.5f)
					.target(spiritEntity.getX() + 800).ease(aurelienribon.tweenengine.easing.Linear.INOUT).start(getTweenManager());
			tween.setCallback(new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> source) {
					// Runs when the tween completes, so the next step waits for the run-in to
					// finish.
					advanceStep();
				}
			});
		}
	}

	/**
	 * 玻璃球step
	 */
	public class GlassBallStep extends GameStep {

		public GlassBallStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {

			playVoiceClip("s3_g1_aside_2");

			glassBallEntity.setVisibility(Entity.VISIBLE);
			// Lets the player drag the ball, and the callback below judges each drop.
			glassBallEntity.setMovable(true);
			glassBallEntity.getAnimation().setAnimation("ball_idle2", true);
			glassBallEntity.getAnimation().play();
			glassBallEntity.setDragCallback(new DragCallback() {

				@Override
				public void onDragFinish(DragAndDropEntityContainer dad, float pX, float pY, float vX, float vY,
						float aX, float aY) {

					// Only the ball's position at the end of the drag counts: overlapping the girl
					// completes the step, and anything else sends the ball back.
					if (migirlEntity.collidesWith(glassBallEntity))
						completeBall();
					else
						resetBall();
				}

				@Override
				public void onDragMove(DragAndDropEntityContainer dad, float pX, float pY, float vX, float vY, float aX,
						float aY) {
				}
			});

		}

		public void resetBall() {
			// The ball eases back over 0.5 seconds, and its drag callback stays in place, so the
			// player can try again.
			glassBallEntity.revertToNormal(0.5f);

		}

		public void completeBall() {
			// Hiding the ball before advancing takes it out of the scene, and the next step plays
			// the girl's g_a2 animation.
			glassBallEntity.setVisibility(Entity.INVISIBLE);

			advanceStep();
		}

	}
}
