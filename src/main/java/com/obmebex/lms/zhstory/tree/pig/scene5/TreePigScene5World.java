/*
 * Builds scene 5 as an ordered list of eleven steps plus a dialog phase. init positions the
 * camera, looks up the five entities by asset name, queues the steps and then adds three pig voice
 * triggers. Eight of the steps are action steps that set an animation on every entity. Three
 * WolfTouchStep steps sit between them and advance only after the wolf has been dragged. markReady
 * enables the world, restarts the steps and tweens the camera to centre, while reload disables the
 * world and exits the game half a second later.
 */
package com.obmebex.lms.zhstory.tree.pig.scene5;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class TreePigScene5World extends BaseStoryWorld {

	//场景
	public BaseStoryEntity sceneEntity;
	//前景
	public BaseStoryEntity foregroundEntity;
	public BaseStoryEntity pigEntity;
	public BaseStoryEntity bandaEntity;
	public BaseStoryEntity wolfEntity;

	/**
	 * Each lookup is cast to BaseStoryEntity, and the names must match the scene-5 AssetInfo list.
	 * This must run before the steps and triggers are built, because each action captures these
	 * fields at construction; a field still null at that point stays null inside the action.
	 */
	private void findEntities() {
		sceneEntity = (BaseStoryEntity) this.getEntity2("scene2");
		foregroundEntity = (BaseStoryEntity) this.getEntity2("fg_scene2");
		pigEntity = (BaseStoryEntity) this.getEntity2("pig1");
		bandaEntity = (BaseStoryEntity) this.getEntity2("banda");
		wolfEntity = (BaseStoryEntity) this.getEntity2("wolf");
	}

	//小猪的对话
	private void addTalkTriggers() {
		// Dialog goes into its own phase, separate from the step list. It has one trigger per pig
		// voice line, and each trigger groups a talk animation with its voice clip on the pig.
		InteractionPhase dialogPhase = createPlainStep();
		this.addPhase(dialogPhase);

		dialogPhase.addTrigger(new EntityTaskGroup(pigEntity,
				new AnimationAction(pigEntity, "s5_talk", "s5_idle"),
				new VoiceAction(pigEntity, "s5_pig1_1", "")));

		dialogPhase.addTrigger(new EntityTaskGroup(pigEntity,
				new AnimationAction(pigEntity, "s5_talk", "s5_idle"),
				new VoiceAction(pigEntity, "s5_pig1_2", "")));

		dialogPhase.addTrigger(new EntityTaskGroup(pigEntity,
				new AnimationAction(pigEntity, "s5_talk", "s5_idle"),
				new VoiceAction(pigEntity, "s5_pig1_3", "")));


	}

	//第五幕的动画步骤
	private void addStorySteps() {

		// First of eleven steps, in the order they are added. Every action step lists all five
		// entities, so each step sets the whole scene rather than only the entities that change.
		this.addStep(createActionStep(
				//场景
				new AnimationAction(sceneEntity, "", "s5_idle"),
				new AnimationAction(foregroundEntity, "", "s5_idle"),
				//翻滚的小猪
				new AnimationAction(pigEntity, "", "s5_idle1"),
				new AnimationAction(bandaEntity, "", "s5_idle"),
				//狼嚎叫
				new AnimationAction(wolfEntity, "s5_a1", "")
		));
		this.addStep(createActionStep(
				//场景
				new AnimationAction(sceneEntity, "", "s5_idle"),
				new AnimationAction(foregroundEntity, "", "s5_idle"),
				//小猪抓狂
				new AnimationAction(pigEntity, "s5_a1", ""),
				new AnimationAction(bandaEntity, "", "s5_idle"),
				// 睡着
				new AnimationAction(wolfEntity, "", "s5_idle1")
		));
		this.addStep(createActionStep(
				//场景
				new AnimationAction(sceneEntity, "", "s5_idle"),
				new AnimationAction(foregroundEntity, "", "s5_idle"),
				//小猪抓狂
				new AnimationAction(pigEntity, "", "s5_idle2"),
				new AnimationAction(bandaEntity, "", "s5_idle"),
				//半打开眼睛
				new AnimationAction(wolfEntity, "s5_a2", "")
		));
		this.addStep(createActionStep(
				//场景
				new AnimationAction(sceneEntity, "", "s5_idle"),
				new AnimationAction(foregroundEntity, "", "s5_idle"),
				//小猪抓狂
				new AnimationAction(pigEntity, "", "s5_idle2"),
				new AnimationAction(bandaEntity, "", "s5_idle"),
				//闭上眼睛
				new AnimationAction(wolfEntity, "", "s5_idle2")
		));
		// WolfTouchStep advances only from its drag-finish callback, so the sequence holds here
		// until the wolf is dragged.
		this.addStep(new WolfTouchStep(this));

		 //部分翻滚
		this.addStep(createActionStep(
				//场景
				new AnimationAction(sceneEntity, "", "s5_idle"),
				new AnimationAction(foregroundEntity, "", "s5_idle"),
				//移动一部分
				new AnimationAction(pigEntity, "s5_g1", "s5_idle2"),
				new AnimationAction(bandaEntity, "s5_g1", "s5_idle"),
				//闭上眼睛
				new AnimationAction(wolfEntity, "s5_g1", "s5_idle2")
		));
		// The action steps after each of the three wolf drags are identical: each gives pig, banda
		// and wolf the s5_g1 animation, so every drag replays the same move.
		this.addStep(new WolfTouchStep(this));
		//全部翻滚
		this.addStep(createActionStep(
				//场景
				new AnimationAction(sceneEntity, "", "s5_idle"),
				new AnimationAction(foregroundEntity, "", "s5_idle"),
				//移动一部分
				new AnimationAction(pigEntity, "s5_g1", "s5_idle2"),
				new AnimationAction(bandaEntity, "s5_g1", "s5_idle"),
				//闭上眼睛
				new AnimationAction(wolfEntity, "s5_g1", "s5_idle2")
		));
		this.addStep(new WolfTouchStep(this));

		// 继续翻滚
		this.addStep(createActionStep(
				//场景
				new AnimationAction(sceneEntity, "", "s5_idle"),
				new AnimationAction(foregroundEntity, "", "s5_idle"),
				//移动一部分
				new AnimationAction(pigEntity, "s5_g1", "s5_idle2"),
				new AnimationAction(bandaEntity, "s5_g1", "s5_idle"),
				//闭上眼睛
				new AnimationAction(wolfEntity, "s5_g1", "s5_idle2")
		));
		// Last step, with no touch step after it, so the sequence ends on the pig's s5_a3 and
		// banda's s5_g2.
		this.addStep(createActionStep(
				//场景
				new AnimationAction(sceneEntity, "", "s5_idle"),
				new AnimationAction(foregroundEntity, "", "s5_idle"),
				//小猪推樊哙
				new AnimationAction(pigEntity, "s5_a3", ""),
				//樊哙摔到树干上，眼冒金星
				new AnimationAction(bandaEntity, "s5_g2", ""),
				//狼睡着
				new AnimationAction(wolfEntity, "", "s5_idle1")
		));

	}

	public TreePigScene5World(JadeAsset jadeAsset) {
		super(jadeAsset);
	}

	@Override
	public void reload() {
		// Instead of rebuilding the scene, reload disables the world and schedules the owning game
		// to exit 0.5 seconds later.
		this.disable();

		this.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				TreePigScene5World.this.game.exit();
			}
		}, 0.5f);
	}

	@Override
	public void init() {
		super.init();
		// Points the camera at the content offset plus (600, 400), the same 600 and 400 AssetInfo
		// gives each asset, at zoom 0.5.
		this.setCameraPositionZoom(this.getContentOffsetX() + 600.0F, this.getContentOffsetY() + 400.0F, 0.5f);

		this.findEntities();

		this.addStorySteps();

		this.addTalkTriggers();
	}

	// 等待拖动狼之后进入下一步
	public class WolfTouchStep extends GameStep {

		/**
		 * Because this is an inner class, start can reach the outer world's wolfEntity field.
		 */
		WolfTouchStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			// setOnDragAndDropListener replaces the wolf's one callback; it is cleared on the drag that
			// advances, so a later drag cannot advance another step.
			wolfEntity.setOnDragAndDropListener(new DragCallback() {
				// Moving the wolf does nothing here; only finishing a drag counts, wherever the
				// drag ends.
				@Override
				public void onDragMove(final DragAndDropEntityContainer e, float stageX, float stageY, float worldX, float worldY, float normalizedMoveX, float normalizedMoveY) {

				}

				@Override
				public void onDragFinish(final DragAndDropEntityContainer e, float offsetX, float offsetY, float stageX, float stageY, float worldX, float worldY) {
					wolfEntity.setOnDragAndDropListener(null);
					advanceStep();
				}
			});
		}
	}

	@Override
	public void markReady() {
		// restartSteps runs on every markReady, before the camera tween of 2.5f begins.
		this.enable();
		this.restartSteps();
		this.tweenCameraToCenter(2.5f);
	}
}
