/*
 * Plays scene 7 of the story. init looks up and places the Spine entities, queues a chain of
 * narrated story steps, and then queues a step of voice lines triggered by the characters.
 * runAfter appends steps in call order, so playback follows the order of the code; markReady
 * restarts the steps. Several steps start tweens on the shared tween manager: pupils run in from
 * the right, and new heart entities grow and drift to end points. HeartDragListener is a step that
 * counts hearts dropped onto the background.
 */
package com.obmebex.lms.zhstory.magicsmile.scene7;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class MagicsmileScene7World extends BaseStoryWorld {

	/**
	 * Sizes the hearts array. setUpEntities looks up one heart for each index from 0 to NUM_HEARTS
	 * - 1, so changing it needs a matching number of heart entities.
	 */
	public static final int NUM_HEARTS = 3;

	public BaseStoryEntity mom, boy;
	public BaseStoryEntity pupil1, pupil2, pupil3;
	public BaseStoryEntity background5;
	/**
	 * Stays empty until setUpEntities fills each slot during init.
	 */
	public BaseStoryEntity[] hearts = new BaseStoryEntity[NUM_HEARTS];

	public MagicsmileScene7World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * prepareReload runs at once, and game2.prepare runs 0.5 seconds later on the world's timer.
	 */
	@Override
	public void reload() {
		prepareReload();
		schedule(new Timer.Task() {
			@Override
			public void run() {
				game2.prepare();
			}
		}, 0.5f);
	}

	/**
	 * setUpEntities has to come first because the story actions capture the entity fields when
	 * they are built; if it ran later, they would hold nulls. The talk triggers are queued after
	 * the story steps.
	 */
	@Override
	public void init() {
		super.init();
		setUpEntities();
		addStorySteps();
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		prepareReady();
		restartSteps();
	}

	/**
	 * Positions are offsets from the world origin, and each lookup is cast, so every id must
	 * resolve to a BaseStoryEntity.
	 */
	private void setUpEntities(){
		background5 = (BaseStoryEntity)getEntity2("sky_change");

		pupil1 = (BaseStoryEntity)getEntity2("pupil1");
		pupil1.setPosition(getOriginX() + 1200.0f, getOriginY() + 500.0f);
		// Mirrors one named bone of this figure horizontally; pupil2, pupil3 and boy each do the
		// same with their own bone.
		pupil1.getEntity().setBoneFlipX("bone98", true);

		pupil2 = (BaseStoryEntity)getEntity2("pupil2");
		pupil2.setPosition(getOriginX() + 1000.0f, getOriginY() + 450.0f);
		pupil2.getEntity().setBoneFlipX("bone99", true);

		pupil3 = (BaseStoryEntity)getEntity2("pupil3");
		pupil3.setPosition(getOriginX() + 1100.0f, getOriginY() + 700.0f);
		pupil3.getEntity().setBoneFlipX("bone100", true);

		boy = (BaseStoryEntity)getEntity2("boy");
		boy.setPosition(getOriginX() + 200.0f, getOriginY() + 350.0f);
		boy.getEntity().setBoneFlipX("boy", true);

		mom = (BaseStoryEntity)getEntity2("mom");
		mom.setPosition(getOriginX() + 180.0f, getOriginY() + 400.0f);

		// Each heart is fetched by index and has setVisibility(1) applied before any step runs.
		for (int i = 0; i < hearts.length; i++) {
			hearts[i] = (BaseStoryEntity)findEntity("heart", i);
			hearts[i].setVisibility(1);
		}
	}

	/**
	 * Adds one plain step after the story. Each trigger pairs an entity with a voice clip id and
	 * its subtitle: four lines for boy and three each for mom and the three pupils.
	 */
	private void addTalkTriggers(){
		InteractionPhase phase;
		phase = createPlainStep();
		runAfter(phase);
		phase.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "s7_yang_1", "天晴了，我好高兴；")));
		phase.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "s7_yang_2", "我肚子有点饿；")));
		phase.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "s7_yang_3", "我想吃妈妈做的点心；")));
		phase.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "s7_yang_4", "我看了好几本有趣的书；")));
		phase.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s7_mom_1", "天晴了真好；")));
		phase.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s7_mom_2", "大家心情都好了起来；")));
		phase.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s7_mom_3", "我要给阳阳做好吃的；")));
		phase.addTrigger(new EntityTaskGroup(pupil1, new VoiceAction(pupil1, "s7_student1_1", "我们要去图书馆找资料；")));
		phase.addTrigger(new EntityTaskGroup(pupil1, new VoiceAction(pupil1, "s7_student1_2", "我最喜欢阅读了；")));
		phase.addTrigger(new EntityTaskGroup(pupil1, new VoiceAction(pupil1, "s7_student1_3", "我要好好准备考试；")));
		phase.addTrigger(new EntityTaskGroup(pupil2, new VoiceAction(pupil2, "s7_student2_1", "阅读好像有点无聊；")));
		phase.addTrigger(new EntityTaskGroup(pupil2, new VoiceAction(pupil2, "s7_student2_2", "我最喜欢打篮球；")));
		phase.addTrigger(new EntityTaskGroup(pupil2, new VoiceAction(pupil2, "s7_student2_3", "今天有很多作业要做；")));
		phase.addTrigger(new EntityTaskGroup(pupil3, new VoiceAction(pupil3, "s7_student3_1", "太阳出来啦；")));
		phase.addTrigger(new EntityTaskGroup(pupil3, new VoiceAction(pupil3, "s7_student3_2", "我们可以在外面玩耍了；")));
		phase.addTrigger(new EntityTaskGroup(pupil3, new VoiceAction(pupil3, "s7_student3_3", "我肚子有点饿；")));
	}

	/**
	 * Each createChainStep groups the actions for one step, and the calls to runAfter fix the
	 * order in which the steps play.
	 */
	private void addStorySteps(){
		runAfter(createChainStep(
			new AnimationAction(background5, "", "bg2")
		));
		runAfter(createChainStep(
				new AnimationAction(mom, "", "m_idle5"),
			new AnimationAction(boy, "", "b_idle1")
		));
		runAfter(createChainStep(
			new RunnableAction(new Runnable() {
				@Override
				public void run() {
					// pupils start off screen to the right and run back to their places
					final float x = 2500.0f;
					// Pupils are shifted 2500 right, then tweened back by the same 2500 over 12.5
					// seconds, so each ends where setUpEntities placed it; a pupil at origin+1200
					// starts at origin+3700.
					final int type = 200;
					// Tween type 200 is the one moveHeart pairs with end.x, so these tweens move
					// the pupils horizontally.
					final float duration = 12.5f;
					pupil1.getEntity().setAnimation("pupil1_run3", true);
					pupil1.getEntity().play();
					pupil1.setX(pupil1.getX() + x);
					Tween.to(pupil1, type, duration)
					.target(pupil1.getX() - x)
					.start(getTweenManager())
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int eventType, BaseTween<?> source) {
							pupil1.getEntity().setAnimation("pupil1_idle4", true);
							pupil1.getEntity().play();
						}
					});
					pupil2.getEntity().setAnimation("pupil2_run3", true);
					pupil2.getEntity().play();
					pupil2.setX(pupil2.getX() + x);
					Tween.to(pupil2, type, duration)
					.target(pupil2.getX() - x)
					.start(getTweenManager())
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int eventType, BaseTween<?> source) {
							pupil2.getEntity().setAnimation("pupil2_idle4", true);
							pupil2.getEntity().play();
						}
					});
					pupil3.getEntity().setAnimation("pupil3_run3", true);
					pupil3.getEntity().play();
					pupil3.setX(pupil3.getX() + x);
					Tween.to(pupil3, type, duration)
					.target(pupil3.getX() - x)
					.start(getTweenManager())
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int eventType, BaseTween<?> source) {
							pupil3.getEntity().setAnimation("pupil3_idle4", true);
							pupil3.getEntity().play();
						}
					});
				}
			}),
			new VoiceAction(background5, "s7_a_1_aside_1", "到了傍晚阳阳和妈妈走出图书馆，阳阳有点疲倦，他脸上的笑容没有早上的时候那么灿烂了。")
		));
		runAfter(createChainStep(
			new VoiceAction(background5, "s7_a_1_aside_2", "阳阳和妈妈在图书馆门口遇到了一群小学生。")
		));
		runAfter(createChainStep(
			new VoiceAction(boy, "s7_a_1_yang_1", "妈妈你看，他们笑得好开心啊。")
		));

		// Grows the three scene hearts from scale 0 to 1 in parallel over 0.7 seconds, using type
		// 303 as moveHeart does for its scale-in. It also spawns three floating hearts, while the
		// pupils play their happy animations in the same chain.
		runAfter(createChainStep(
			new RunnableAction(new Runnable() {
				@Override
				public void run() {
					Timeline t = Timeline.createParallel();
					for(int i = 0; i < hearts.length; i++){
						// Setting the scale to 0 before the push makes every tween start from
						// nothing.
						hearts[i].setScale(0);
						t.push(Tween.to(hearts[i], 303, 0.7f)
								.target(1)
						);
					}
					t.start(getTweenManager());
					// Dragging is enabled on all hearts only once the whole parallel timeline has
					// finished.
					t.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							for(int i = 0; i < hearts.length; i++){
								hearts[i].startDragInteraction();
							}
						}
					});

					// The second and third hearts end at (171, 206) and (500, 365), the same
					// points a later step spawns hearts from. When they land, they update mom's
					// and boy's animations.
					spawnHeart(new Vector2(1400f, 398), new Vector2(1200, -200), null);
					spawnHeart(new Vector2(1182f, 293), new Vector2(171, 206), new AnimationAction(mom, "", "m_idle6"));
					spawnHeart(new Vector2(1065f, 487), new Vector2(500, 365), new AnimationAction(boy, "", "b_idle4"));
				}
			}),
			new AnimationAction(pupil1, "pupil1_happy","pupil1_idle4"),
			new AnimationAction(pupil2, "pupil2_happy","pupil2_idle4"),
			new AnimationAction(pupil3, "pupil3_happy","pupil3_idle4")
		));
		runAfter(createChainStep(
			new VoiceAction(background5, "s7_a_1_aside_3", "小朋友们的笑容那么有感染力，阳阳和妈妈也不禁笑了起来。")
		));

		runAfter(createChainStep(
			new RunnableAction(new Runnable() {
				@Override
				public void run() {
					// Unlike entity positions, these points are not offset by getOriginX or
					// getOriginY, and every end point has a negative y.
					spawnHeart(new Vector2(171, 206), new Vector2(900, -200), null);
					spawnHeart(new Vector2(500, 365), new Vector2(1000, -206), null);
					spawnHeart(new Vector2(1400f, 398), new Vector2(1200, -200), null);
					spawnHeart(new Vector2(1182f, 293), new Vector2(1071, -206), null);
					spawnHeart(new Vector2(1065f, 487), new Vector2(900, -365), null);
				}
			}),
			new VoiceAction(background5, asset2.getGapSound(1.0f), "")
		));

		runAfter(createChainStep(
			new AnimationAction(background5, "bg1", "bg3"),
			new VoiceAction(background5, "s7_g_1_aside_1", "连太阳老公公也被大家的好心情感染了，从乌云中露出了脸，用温暖的阳光照在了所有的人身上。")
		));
		runAfter(createChainStep(
			new VoiceAction(background5, "s7_g_1_aside_2", "原来每个人的微笑都带有神奇的力量，让我们把微笑的力量一起传播出去。")
		));
	}

	/**
	 * On pointer 2 it prints the world coordinates, then always passes the event on to the
	 * superclass.
	 */
	@Override
	public void onPointer(int pointer, float worldX, float worldY) {
		if(pointer == 2){
			System.out.println("**********************" + worldX + "*****************" + worldY);
		}
		super.onPointer(pointer, worldX, worldY);
	}

	/**
	 * A step that makes the hearts draggable once it starts. A heart whose drag center ends inside
	 * background5 counts as placed; any other heart reverts over 0.5 seconds. As an inner class,
	 * it reads the world's hearts and background5.
	 */
	public class HeartDragListener extends GameStep {

		/**
		 * Counts successful drops rather than distinct hearts, so any three drops reach the
		 * threshold.
		 */
		private int placedCount;

		public HeartDragListener(BaseStoryWorld world){
			super(world);
		}

		private void bindHearts(){
			for(int i = 0; i < hearts.length; i++){
				hearts[i].setDraggable(true);
				hearts[i].setDragCallback(new DragCallback() {
					@Override
					public void onDragFinish(DragAndDropEntityContainer container, float valueX, float valueY, float sceneX, float sceneY, float worldX, float worldY) {
						// Only the container's drag center is tested against background5, so a
						// heart partly outside the background still counts.
						if(background5.containsPoint(container.getDragCenterX(), container.getDragCenterY())){
							onHeartPlaced((BaseStoryEntity)container);
						}else{
							container.revertToNormal(0.5f);
						}
					}

					@Override
					public void onDragMove(DragAndDropEntityContainer container, float valueX, float valueY, float sceneX, float sceneY, float worldX, float worldY) {}
				});
			}
		}


		@Override
		public void start(){
			bindHearts();
		}

		/**
		 * With NUM_HEARTS at 3, the third successful drop calls advanceStep.
		 */
		private void onHeartPlaced(BaseStoryEntity heart){
			heart.setVisibility(1);
			placedCount++;
			if(placedCount >= hearts.length){
				advanceStep();
			}
		}

	}

	/**
	 * Loads heart.json from the asset base path on every call and adds a new entity for it.
	 */
	public void spawnHeart(Vector2 startPosition, Vector2 endPosition, AnimationAction action){
		final SpineAnimationEntity entity = new SpineAnimationEntity(asset2.loadSpine(asset2.getBasePath() + "/heart.json"));
		addEntity(entity);
		moveHeart(entity, startPosition, endPosition, action);
	}

	/**
	 * Scales the entity from 0 to 1 over 0.5 seconds while x and y tween to the end point
	 * together. y moves linearly and x eases with Sine, so the path curves. fullSpeedTime adds
	 * Rand.nextFloat(0.5, 1) to 2.5; if that returns a value between its bounds, a flight takes
	 * 3.0 to 3.5 seconds.
	 */
	public void moveHeart(final SpineAnimationEntity entity, Vector2 start, Vector2 end, final AnimationAction action){
		final float fullSpeedTime = 2.5f + Rand.nextFloat(0.5f, 1);
		entity.setPosition(start);
		entity.setScale(0f);
		Timeline t = Timeline.createParallel();
		t.push(Tween.to(entity, 303, 0.5f)
				.target(1)
		);
		t.push(Tween.to(entity, 201, fullSpeedTime)
				.target(end.y)
				.ease(Linear.INOUT)
		);
		t.push(Tween.to(entity, 200, fullSpeedTime)
				.target(end.x)
				.ease(Sine.INOUT)
		);
		t.start(getTweenManager());
		// When the timeline completes, the entity is set visible and the optional action is
		// updated once; passing null skips that.
		t.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				entity.setVisibility(1);
				if(action != null){
					action.update();
				}
			}
		});
	}
}
