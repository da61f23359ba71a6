/*
 * Builds and runs scene 7. init creates the hidden painting entity, binds the scene's entities by
 * asset key, queues the story steps in order, and then adds one more step whose click triggers
 * make the boy speak. The story sets up the night scene and starts the boy's sleep loop, runs a
 * popup and a dialog, and shows the painting game through PaintingFinishAction. It then wakes the
 * boy and plays the daytime sequence. The boy's int tag is shared by the steps and an animation
 * listener, and it decides whether the sleep loop repeats. markReady enables input and calls
 * restartSteps.
 */
package com.obmebex.lms.zhstory.fairytask.scene7;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.fairytask.function.PaintingGameTextureEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class FairytaskScene7World extends BaseStoryWorld {

	public static final int Z_ORDER_PAINTING = 100;

	// 标记
	public static final int FLAG_BOY_SLEEP = 1;
	/**
	 * These two values are the only ones the listener in playSleepLoop checks; with any other tag
	 * value it does nothing.
	 */
	public static final int FLAG_BOY_AWAKE = 2;

	/**
	 * The entity fields stay null until init calls setUpEntities, and the actions built afterwards
	 * capture these references.
	 */
	public BaseStoryEntity chairEntity; // 椅子
	public BaseStoryEntity curtainEntity;  // 窗帘
	public BaseStoryEntity footballEntity; // 足球
	public BaseStoryEntity outsideEntity;  // 窗外
	public BaseStoryEntity platePaEntity;  // 盘子a
	public BaseStoryEntity plateBEntity;   // 盘子b
	public BaseStoryEntity slipperAEntity; // 拖鞋a
	public BaseStoryEntity slipperBEntity; // 拖鞋b
	public BaseStoryEntity haohaoEntity;  // 浩浩

	public BaseStoryEntity spiritEntity; // 精灵

	public BaseStoryEntity legoBEntity;  // 乐高b
	public BaseStoryEntity quiltEntity;   // 被子

	/**
	 * onPointer uses this entity on every pointer event, so it must be created in init before
	 * input is enabled in markReady.
	 */
	public PaintingGameTextureEntity paintingEntity; // 画画游戏

	public FairytaskScene7World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * 获取场景实体
	 */
	private void setUpEntities() {
		// Each lookup is cast to BaseStoryEntity, so a key bound to an entity of another type
		// throws ClassCastException here.
		chairEntity = (BaseStoryEntity) getEntity2("sc7_chair");
		curtainEntity = (BaseStoryEntity) getEntity2("sc7_curtain");
		footballEntity = (BaseStoryEntity) getEntity2("sc7_football");
		outsideEntity = (BaseStoryEntity) getEntity2("sc7_outside");
		platePaEntity = (BaseStoryEntity) getEntity2("sc7_plate_a");
		plateBEntity = (BaseStoryEntity) getEntity2("sc7_plate_b");
		haohaoEntity = (BaseStoryEntity) getEntity2("sc7_haohao");
		// Starting in FLAG_BOY_SLEEP makes each animation event on the boy restart playSleepLoop
		// until a later step sets FLAG_BOY_AWAKE.
		haohaoEntity.setTag(FLAG_BOY_SLEEP);

		spiritEntity = (BaseStoryEntity) getEntity2("spirit1");
		// The position is relative to the content offset; with an offset of (0, 0) the spirit sits
		// at (1550, 400).
		spiritEntity.setLocation(getContentOffsetX() + 1550, getContentOffsetY() + 400);
		// Mirrors only bone26 of the spirit's skeleton, not the whole entity.
		spiritEntity.getAnimation().setBoneFlipX("bone26", true);

		legoBEntity = (BaseStoryEntity) getEntity2("sc7_lego_b");
		quiltEntity = (BaseStoryEntity) getEntity2("sc7_quilt");
		slipperAEntity = (BaseStoryEntity) getEntity2("sc7_slipper_a");
		slipperBEntity = (BaseStoryEntity) getEntity2("sc7_slipper_b");
	}
	
	/**
	 * 点击浩浩时的对话
	 */
	private void addTalkTriggers(){
		// Called after addStorySteps, so this step comes after every story step in the sequence.
		InteractionPhase phase = createPlainStep();
		
		addStep(phase);

		// All three triggers target haohaoEntity and differ only in the voice clip; the subtitle
		// text is the same for each.
		phase.registerClickTrigger(
				new EntityTaskGroup(haohaoEntity,
						new VoiceAction(haohaoEntity, "b_talk_1", "s7_haohao_1", "我以后一定要好好保护眼睛"))
		);

		phase.registerClickTrigger(
				new EntityTaskGroup(haohaoEntity,
						new VoiceAction(haohaoEntity, "b_talk_1", "s7_haohao_2", "我以后一定要好好保护眼睛"))
		);

		phase.registerClickTrigger(
				new EntityTaskGroup(haohaoEntity,
						new VoiceAction(haohaoEntity, "b_talk_1", "s7_haohao_3", "我以后一定要好好保护眼睛"))
		);
	}

	/**
	 * 创建画画实体，初始隐藏
	 */
	private void addPaintingEntity(){
		// scene3 and scene1 are the IMAGE assets from AssetInfo, cast to SpriteEntity and handed
		// to the painting entity as its two backgrounds.
		SpriteEntity photoBGEntity = (SpriteEntity) getEntity2("scene3");
		SpriteEntity cvBGEntity = (SpriteEntity) getEntity2("scene1");

		paintingEntity = new PaintingGameTextureEntity(photoBGEntity, cvBGEntity, this, com.badlogic.gdx.graphics.Color.BLACK);
		addEntity(paintingEntity);
		paintingEntity.setZOrder(Z_ORDER_PAINTING);
		// Stays hidden through the story until PaintingFinishAction shows it, but onPointer still
		// passes touches to it while it is hidden.
		paintingEntity.setVisibility(Entity.INVISIBLE);
	}

	/**
	 * 设置默认状态及默认步骤
	 */
	private void addStorySteps(){

		// The opening step starts the sleep loop through a RunnableAction, sets the night-time
		// animations on the room entities and the spirit, then plays the narration.
		addStep(
				createChainStep(
						new RunnableAction(new Runnable() {
							@Override
							public void run() {
								playSleepLoop();
							}
						}),
						// 椅子
						new AnimationAction(chairEntity, "", "b_a2"),
						// 窗帘
						new AnimationAction(curtainEntity, "", "curtain"),
						// 窗外
						new AnimationAction(outsideEntity, "", "night"),

						// 盘子
						new AnimationAction(platePaEntity, "", "plate_a"),
						new AnimationAction(plateBEntity, "", "plate_b"),

						new AnimationAction(spiritEntity, "", "spirit1_idle1"), // 精灵

						new VoiceAction(chairEntity, "s7_a1_aside_1", "小精灵想到了一个好办法能让浩浩认识到看太多电视的危害。")
				)
		);

		addStep(
				new PopupInstructionPhase(
						this,
						"s7_g1_aside_1"
				)
		);
		addStep(
				createDialogStep("popup.pot", "fairytask26", "2")
		);

		addStep(
				createChainStep(
						new VoiceAction(spiritEntity, "s7_g1_red_1", "真棒，黑白药水做好了。")
				)
		);

		addStep(
				createChainStep(
						new VoiceAction(chairEntity, "s7_g1_aside_2", "")
				)
		);

		// This step only shows and starts the painting entity; it overrides nothing else of
		// GameStep.
		addStep(
				new PaintingFinishAction(this)
		);
		addStep(
				createChainStep(
						new VoiceAction(spiritEntity, "s7_g1_red_2", "不错，大功告成了。")

				)
		);

			// Wakes the boy. After this step, the listener set in playSleepLoop removes itself on
			// its next event instead of restarting the loop.
			addStep(
				createChainStep(
						new RunnableAction(new Runnable() {
							@Override
							public void run() {
								// The tag must become FLAG_BOY_AWAKE before the animations stop.
								// Otherwise the next event would call playSleepLoop again and
								// restart the sleep loop.
								haohaoEntity.setTag(FLAG_BOY_AWAKE);
								haohaoEntity.getAnimation().stop();
								quiltEntity.getAnimation().stop();

							}
						})
				)
			);

			addStep(
				createChainStep(
						new AnimationAction( outsideEntity, "", "day") // 早晨
				)
			);

			// Plays the same b_a1_1 name that playSleepLoop used, but the tag is already
			// FLAG_BOY_AWAKE, so an event from it cannot restart the loop.
			addStep(
				createChainStep(
						new AnimationAction( haohaoEntity, "b_a1_1", ""), // 浩浩起床
						new AnimationAction( quiltEntity, "b_a1_1", ""),
						new AnimationAction( slipperAEntity, "b_a1_1", ""),
						new AnimationAction( slipperBEntity, "b_a1_1", "")
				)
			);

			addStep(
				createChainStep(
						new VoiceAction( haohaoEntity, "b_talk_1", "s7_a2_haohao_1", "（打哈欠声）~~~是天还没亮吗？怎么我的房间里都灰蒙蒙的。"),
						new AnimationAction( haohaoEntity, "b_a1_2", "b_idle1")
				)
			);

			addStep(
				createChainStep(
						new VoiceAction( chairEntity, "s7_a2_aside_1", "浩浩起床以后看到所有的东西都没有了颜色，所有的东西都是灰白色的。\n" +
								"浩浩一整天都很担心，他想起来妈妈说他看很多电视会伤害眼睛。"),
						new AnimationAction( haohaoEntity, "b_a2", "b_idle2"),
						new AnimationAction( footballEntity, "b_a2", "")
				)
			);

			// Stops the boy's current animation before his line and the b_a3 animation start.
			addStep(
				createChainStep(
						new RunnableAction(new Runnable() {
							@Override
							public void run() {
								haohaoEntity.getAnimation().stop();
							}
						}),
						new VoiceAction( haohaoEntity, "b_talk_1", "s7_a2_haohao_2", "我会不会以后都看不到颜色了。我真后悔，早知道就应该听妈妈的话，不看那么多电视了。"),
						new AnimationAction( haohaoEntity, "b_a3", "b_idle3"),
						new AnimationAction( legoBEntity, "b_a3", "")
				)
			);

			addStep(
				createChainStep(
						new VoiceAction( chairEntity, "s7_a2_aside_2", "这一整天，浩浩在黑白的房间里玩积木，画画，再也不敢看电视了。")
				)
			);
	}

	/**
	 * 循环播放浩浩睡觉动画，直到浩浩醒来
	 */
	public void playSleepLoop() {

		// 设置被子初始状态
		quiltEntity.getAnimation().setAnimation("b_a1_1",false);
		quiltEntity.getAnimation().play();

		// 设置浩浩初始状态
		haohaoEntity.getAnimation().setAnimation("b_a1_1",false);
		haohaoEntity.getAnimation().play();
		// Each call installs a new listener. On any event it reads the tag: FLAG_BOY_SLEEP calls
		// playSleepLoop again, which resets and replays b_a1_1 on both boy and quilt, and
		// FLAG_BOY_AWAKE ends the chain.
		haohaoEntity.getAnimation().setEventListener(new AnimationEventListener() {
			@Override
			public void onEvent(AnimationEntity entity, String trackName, String eventName) {
				// The tag is read when the event fires, not when the listener was made, so a
				// change made by a later step takes effect.
				int stage = haohaoEntity.getIntTag();
				if( stage == FLAG_BOY_AWAKE ){
					// Clearing the listener ends the chain, so later events on the boy trigger
					// nothing here.
					haohaoEntity.getAnimation().setEventListener(null);
				}else if (stage == FLAG_BOY_SLEEP ){
					playSleepLoop();
				}
			}
		});
	}

	@Override
	public void reload() {
		// Disables the world first, so no input reaches it during the 0.5 second wait before
		// game2.exit().
		disable();

		Timer.Task task = new Timer.Task() {

			@Override
			public void run() {
				// exit is called only from the timer task; reload itself just disables the world
				// and schedules this task.
				game2.exit();
			}

		};
		runAfter(task, 0.5f); // 延迟0.5秒后执行task
	}

	@Override
	public void init() {
		super.init();

		// Order matters here. The painting entity must exist before the entities are bound. The
		// entities must be bound before addStorySteps and addTalkTriggers capture them in
		// actions.
		addPaintingEntity();

		setUpEntities();

		addStorySteps();

		addTalkTriggers();
	}

	@Override
	public void markReady() {
		// Input is enabled before the steps restart; reload disables it again.
		enable();
		restartSteps();
	}

	@Override
	public void onPointer(int action, float x, float y) {
		// The painting entity receives every pointer event first, visible or not, and then the
		// base world handles the same event.
		paintingEntity.onTouch(new Vector2(x, y), action);
		super.onPointer(action, x, y);
	}

	/**
	 * 显示画画实体并开始画画
	 */
	public class PaintingFinishAction extends GameStep {

		/**
		 * Inner class, so start can reach the enclosing world's paintingEntity; the world argument
		 * only goes to GameStep.
		 */
		public PaintingFinishAction(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start(){
			// Undoes the INVISIBLE set in addPaintingEntity, then starts the painting.
			paintingEntity.setVisibility(Entity.VISIBLE);
			paintingEntity.start();
		}
	}
}
