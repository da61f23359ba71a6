/*
 * Builds and runs one story scene: a scrolling background, a foreground, two flipped child
 * characters and a scaled wolf. init places the entities and then queues three steps: an action
 * step that starts all three run animations, a narration step, and an interaction step whose
 * triggers make a child hop and speak, or make the wolf speak. markReady restarts those steps,
 * frames the camera and starts the bg5 sound. reload disables the world and restarts the game
 * after a 0.5 delay.
 */
package com.obmebex.lms.zhstory.threepig.scene9;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.ScrollingEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class ThreepigScene9World extends BaseStoryWorld {
	public static final int Z_ORDER_BACKGROUND = 1;
	/**
	 * Actors draw two levels above the background (1 + 2 = 3). child2 is never given a z-order
	 * here.
	 */
	public static final int Z_ORDER_ACTORS = Z_ORDER_BACKGROUND + 2;
	/**
	 * Used as the x part of the background's scroll vector, so the image scrolls toward negative x
	 * while y stays 0.
	 */
	public static final float SCROLL_SPEED = -1000;

	public BaseStoryEntity wolfEntity;
	public BaseStoryEntity child1Entity;
	public BaseStoryEntity child2Entity;
	public BaseStoryEntity fgEntity;
	public ScrollingEntity backgroundEntity;

	public ThreepigScene9World(JadeAsset asset) {
		super(asset);
	}

	private void setUpEntities() {
		// Each cast assumes getEntity2 returns a BaseStoryEntity for these names, which must match
		// the keys in AssetInfo.
		fgEntity = (BaseStoryEntity) getEntity2("fg");

		//添加子角色
		child1Entity = (BaseStoryEntity) getEntity2("child1");
		child1Entity.getEntity().getSkeleton().setFlipX(true);
		child1Entity.setPosition(getOriginX() + 1000, getOriginY() + 300);
		child1Entity.setZOrder(Z_ORDER_ACTORS);
		child1Entity.setHintDotWorldPosition(980, 400);

		child2Entity = (BaseStoryEntity) getEntity2("child2");
		child2Entity.getEntity().getSkeleton().setFlipX(true);
		child2Entity.setPosition(getOriginX() + 980, getOriginY() + 270);
		child2Entity.setHintDotWorldPosition(650, 400);

		wolfEntity = (BaseStoryEntity) getEntity2("wolf_a");
		wolfEntity.setPosition(getOriginX() + 440, getOriginY() + 100);
		wolfEntity.setScale(1.5f);
		wolfEntity.setZOrder(Z_ORDER_ACTORS);
		wolfEntity.setHintDotWorldPosition(200, 400);

		TextureRegion sceneTextureRegion = asset2.getTextureRegion("scene");
		// The background is built from the "scene" image rather than fetched with getEntity2.
		backgroundEntity = new ScrollingEntity(sceneTextureRegion, new Vector2(SCROLL_SPEED, 0));
		addEntity(backgroundEntity);
		backgroundEntity.setZOrder(Z_ORDER_BACKGROUND);
		updateUserInfo();
	}

	private void addInteractionPhase() {
		InteractionPhase interactionPhase = createPlainStep();
		addStep(interactionPhase);
		// 角色动画
		RunnableAction child1Jump = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				// Speeds the animation to 1.4 while the hop runs; the completion callback sets it
				// back to 1.
				child1Entity.getEntity().setFrameRate(1.4f);
				// Moves 300 right of the current x over 3, then returns to the fixed x origin +
				// 1000; with origin x 0, x goes 1000 → 1300 → 1000. The outward target is read
				// when run() is called, so a trigger during a hop starts from the mid-hop x, while
				// the return target never changes.
				Tween.to(child1Entity, 200, 3f).target(child1Entity.getX() + 300).ease(Linear.INOUT).start(getTweenManager()).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int v, BaseTween<?> tween) {
						Tween.to(child1Entity, 200, 3f).target(getOriginX() + 1000).start(getTweenManager());
						child1Entity.getEntity().setFrameRate(1f);
					}
				});
			}
		});

		RunnableAction child2Jump = new RunnableAction(new Runnable() {
			@Override
			public void run() {
				child2Entity.getEntity().setFrameRate(1.4f);
				// Same hop as child1 but returns to origin + 980, matching the x set in
				// setUpEntities.
				Tween.to(child2Entity, 200, 3f).target(child2Entity.getX() + 300).ease(Linear.INOUT).start(getTweenManager()).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int v, BaseTween<?> tween) {
						Tween.to(child2Entity, 200, 3f).target(getOriginX() + 980).start(getTweenManager());
						child2Entity.getEntity().setFrameRate(1f);
					}
				});
			}
		});

		// 小猪的动画
		interactionPhase.addTrigger(new EntityTaskGroup(child1Entity, child1Jump,
				new VoiceAction(child1Entity, "s9_pig1_1", "我们只能跑去猪小弟家躲一躲了。")));
		// All three child1 groups share the same child1Jump instance and differ only in their
		// voice line.
		interactionPhase.addTrigger(new EntityTaskGroup(child1Entity, child1Jump,
				new VoiceAction(child1Entity, "s9_pig1_2", "希望猪小弟的房子不会被大灰狼吹倒。")));
		interactionPhase.addTrigger(new EntityTaskGroup(child1Entity, child1Jump,
				new VoiceAction(child1Entity, "s9_pig1_3", "猪小弟的房子不知道够不够结实。")));
		interactionPhase.addTrigger(new EntityTaskGroup(child2Entity, child2Jump,
				new VoiceAction(child2Entity, "s9_pig2_1", "没想到木房子也不牢靠。")));
		interactionPhase.addTrigger(new EntityTaskGroup(child2Entity, child2Jump,
				new VoiceAction(child2Entity, "s9_pig2_2", "快点跑快点跑，\n千万不要被追上了。")));
		interactionPhase.addTrigger(new EntityTaskGroup(child2Entity, child2Jump,
				new VoiceAction(child2Entity, "s9_pig2_3", "我好累，\n猪小弟的房子快到了吗？")));

		// 大灰狼的动画
		interactionPhase.addTrigger(new EntityTaskGroup(wolfEntity, new VoiceAction(wolfEntity, "s9_wolf_1", "不要跑，我要吃了你们。")));
		interactionPhase.addTrigger(new EntityTaskGroup(wolfEntity, new VoiceAction(wolfEntity, "s9_wolf_2", "你们跑不了的。")));
		interactionPhase.addTrigger(new EntityTaskGroup(wolfEntity, new VoiceAction(wolfEntity, "s9_wolf_3", "嘿嘿嘿嘿，小猪哪里跑。")));
	}

	/**
	 * Both steps are chained before addInteractionPhase runs, so the running loops and the narration
	 * come before the interaction step.
	 */
	private void addStorySteps() {
		// 角色跑步动画加载
		addStep(createActionStep(new Action[] {
				//大灰狼跑步
				new AnimationAction(wolfEntity, "", "wolf_run"),
				//小猪2跑步
				new AnimationAction(child2Entity, "", "child2_run2"),
				//小猪1跑步
				new AnimationAction(child1Entity, "", "child1_run2")
		}));

		// 旁白加载
		addStep(createActionStep(new Action[] { new VoiceAction(fgEntity, "s9_a1_aside1_1", "猪大哥和猪二哥一刻也不敢放松，跑的上气不接下气。") }));
	}

	@Override
	public void reload() {
		// The world is disabled first, and game2.restart runs later through scheduleTask.
		disable();
		Timer.Task task = new Timer.Task() {
			@Override
			public void run() {
				game2.restart();
			}
		};
		scheduleTask(task, 0.5f);
	}

	@Override
	public void init() {
		// setUpEntities must run before the step builders, since they read the entity fields,
		// which stay null until then.
		super.init();
		setUpEntities();
		//加载旁白, 角色跑步动画
		addStorySteps();
		//添加弹跳动画及语音
		addInteractionPhase();
	}

	@Override
	public void markReady() {
		super.markReady();
		// Steps restart each time the world becomes ready. The camera then starts at origin +
		// (553, 604) with zoom 0.4, and createCenterTween(3f) runs in a one-item timeline on the
		// shared tween manager.
		restartSteps();
		setCameraPositionZoom(getOriginX() + 553f, getOriginY() + 604f, 0.4f);
		Timeline.createSequence().push(createCenterTween(3f)).start(getTweenManager());
		playSoundWithListener("bg5", null, true, 0.5f);
	}

}
