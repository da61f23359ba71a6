/*
 * Scripts scene five of the horse-river story, in which the player drags two bags onto their
 * houses. init positions the entities, then queues an opening chain of idle animations, the
 * BagDragTrigger step and a plain step of horse voice lines, in that order. Entities must be set
 * up first, since the actions receive the field values when they are constructed. BagDragTrigger
 * makes both bags movable, counts correct drops in placedCount and calls advanceStep on the second
 * one. markReady starts play and reload exits after a short delay.
 */
package com.obmebex.lms.zhstory.horseriver.scene5;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;

/**
 * Entity fields are public and filled only by setUpEntities, so they stay null until init runs.
 */
public class HorseriverScene5World extends BaseStoryWorld {

	public BaseStoryEntity fgEntity;
	public BaseStoryEntity cloudEntity;
	public BaseStoryEntity flowerSignEntity;
	public BaseStoryEntity flowerPetEntity;
	public BaseStoryEntity houseAEntity;
	public BaseStoryEntity houseBEntity;
	public BaseStoryEntity plantEntity;
	public BaseStoryEntity riceSignEntity;
	public BaseStoryEntity riverEntity;
	public BaseStoryEntity treeEntity;
	public BaseStoryEntity horseEntity;
	public BaseStoryEntity riceBagEntity;
	public BaseStoryEntity flowerBagEntity;


	public HorseriverScene5World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Looks up entities by AssetInfo key and sets starting poses relative to the content offset,
	 * for example the horse at offset plus (1100, 400). The rice bag starts rotated -70 and the
	 * flower bag 20.
	 */
	private void setUpEntities() {
		fgEntity = (BaseStoryEntity) getEntity("fg");
		cloudEntity = (BaseStoryEntity) getEntity("cloud");
		flowerSignEntity = (BaseStoryEntity) getEntity("flower_sign");
		flowerPetEntity = (BaseStoryEntity) getEntity("flowerpet");
		plantEntity = (BaseStoryEntity) getEntity("plant");

		houseAEntity = (BaseStoryEntity) getEntity("house_a1");
		houseBEntity = (BaseStoryEntity) getEntity("house_b2");
		riceSignEntity = (BaseStoryEntity) getEntity("rice_sign");
		riverEntity = (BaseStoryEntity) getEntity("river_a");
		treeEntity = (BaseStoryEntity) getEntity("tree");


		horseEntity = (BaseStoryEntity) getEntity("horse_baby");
		SpineAnimationEntity animation = horseEntity.getAnimation();
		animation.setAnimation("horse_baby").setLoop(true);
		horseEntity.setPosition(getContentOffsetX() + 1100, getContentOffsetY() + 400);

		riceBagEntity = (BaseStoryEntity) getEntity("ricebag");
		riceBagEntity.setRotation(-70);
		riceBagEntity.setPosition(getContentOffsetX() + 750, getContentOffsetY() + 700);


		flowerBagEntity = (BaseStoryEntity) getEntity("flowerbag_a");
		flowerBagEntity.setRotation(20);
		flowerBagEntity.setPosition(getContentOffsetX() + 850, getContentOffsetY() + 300);

	}

	/**
	 * Plain step with three click triggers on the horse, each a VoiceAction carrying a clip key
	 * and a line of text.
	 */
	private void addTalkTriggers() {
		InteractionPhase createPlainStep = createPlainStep();

		addStep(createPlainStep);

		createPlainStep.registerClickTrigger(new EntityTaskGroup(horseEntity,new VoiceAction(horseEntity, "s2_horse_1", "小马终于完成了妈妈交给他的任务")));
		createPlainStep.registerClickTrigger(new EntityTaskGroup(horseEntity,new VoiceAction(horseEntity, "s2_horse_2", "妈妈一定在家里给我准备了好吃的")));
		createPlainStep.registerClickTrigger(new EntityTaskGroup(horseEntity,new VoiceAction(horseEntity, "s2_horse_3", "以后我一定要多思考，不能盲目听信别人的话")));
	}

	private void addStorySteps() {
		RunnableAction runAction1 = new RunnableAction(new Runnable() {
			public void run() {
			}
		});
		
		// Opening chain setting eleven entities to idle animations; for the horse, horse_idle1
		// replaces the horse_baby loop set in setUpEntities.
		addStep(createChainStep(
								new AnimationAction(fgEntity, "", "fg_idle"),
								new AnimationAction(cloudEntity, "", "cloud_idle"),
								new AnimationAction(flowerSignEntity, "", "flower_sign_idle"),
								new AnimationAction(flowerPetEntity, "", "flowerpet_idle"),
								new AnimationAction(houseAEntity, "", "house_a_idle"),
								new AnimationAction(houseBEntity, "", "house_b_idle"),
								new AnimationAction(plantEntity, "", "plant_idle"),
								new AnimationAction(riverEntity, "", "river_idle"),
								new AnimationAction(riceSignEntity, "", "rice_sign_idle"),
								new AnimationAction(treeEntity, "", "tree_idle"),
								new AnimationAction(horseEntity, "", "horse_idle1")));
		// Ends once both bags are on their houses.
		addStep(new BagDragTrigger(this));
	}

	/**
	 * Disables the world first, then exits the game through a Timer task after 0.5 s.
	 */
	@Override
	public void reload() {
		disable();
		runAfter(new Timer.Task() {
			@Override
			public void run() {
				game2.exit();
			}
		}, 0.5f);
	}

	/**
	 * Calls super.init first and plays the shared tap sound, then builds entities, story steps and
	 * talk triggers in that order.
	 */
	@Override
	public void init() {
		super.init();
		playSharedAudio("tap");
		
		setUpEntities();
		addStorySteps();
		addTalkTriggers();
	}


	/**
	 * Same start-up as scene four: enable, restart the step list, set the camera at offset plus
	 * (553, 604) with 0.4, run createCenterTween(3), then play bg.
	 */
	@Override
	public void markReady() {
		enable();
		restartSteps();
		setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);
		Timeline.createSequence().push(createCenterTween(3)).start(this.getTweenManager());
		playSoundWithListener("bg", null, false, 1.0f);
	}


    /**
     * Lets the player drag the flower bag to house A and the rice bag to house B, and advances
     * once both are placed.
     */
    public class BagDragTrigger extends GameStep {

        /**
         * Count of correctly dropped bags; placeBag advances the story when it reaches 2.
         */
        public int placedCount;

        public BagDragTrigger(BaseStoryWorld world) {
            super(world);
        }

        /**
         * A placed bag takes no more drops; the step ends once both bags are placed.
         */
        private void placeBag(BaseStoryEntity bag) {
            bag.setTouchEnabled(false);
            // The pre-increment compares the new count: the first placement goes 0 to 1 and does
            // nothing, and the second goes 1 to 2 and advances. Any later call gives 3 or more and
            // never equals 2 again.
            if (++placedCount == 2) {
                HorseriverScene5World.this.advanceStep();
            }
        }

        @Override
        public void start() {
        	// Both bags are made movable only when this step starts.
        	flowerBagEntity.setMovable(true);
        	riceBagEntity.setMovable(true);
        	flowerBagEntity.setDragCallback(new DragCallback() {
				
				@Override
				public void onDragFinish(DragAndDropEntityContainer container, float x, float y,
						float velocityX, float velocityY, float velocityXAbs, float velocityYAbs) {
					// A drop counts when the dragged container overlaps house A. The container is
					// tweened with type 303 towards 0.7 over 0.5 s and moved to offset plus (850,
					// 50) over 0.5 s; any other drop calls revertToNormal over 0.3 s and is not
					// counted.
					if (houseAEntity.collidesWith(container)) {
						Tween.to(container, 303, 0.5f).target(0.7f).start(HorseriverScene5World.this.getTweenManager());
						container.moveTo(new Vector2(HorseriverScene5World.this.getContentOffsetX() + 850, HorseriverScene5World.this.getContentOffsetY() + 50), 0.5f);
						placeBag(flowerBagEntity);
					} else {
						container.revertToNormal(0.3f);
					}
				}
				
				@Override
				public void onDragMove(DragAndDropEntityContainer container, float x, float y,
						float velocityX, float velocityY, float velocityXAbs, float velocityYAbs) {
					
				}
			});

        	riceBagEntity.setDragCallback(new DragCallback() {
				
				@Override
				public void onDragFinish(DragAndDropEntityContainer container, float x, float y,
						float velocityX, float velocityY, float velocityXAbs, float velocityYAbs) {
					// Same rule for the rice bag against house B, with the resting point at offset
					// plus (460, 300).
					if (houseBEntity.collidesWith(container)) {
						Tween.to(container, 303, 0.5f).target(0.7f).start(HorseriverScene5World.this.getTweenManager());
						container.moveTo(new Vector2(HorseriverScene5World.this.getContentOffsetX() + 460, HorseriverScene5World.this.getContentOffsetY() + 300), 0.5f);
						placeBag(riceBagEntity);
					} else {
						container.revertToNormal(0.3f);
					}
				}
				
				@Override
				public void onDragMove(DragAndDropEntityContainer container, float x, float y,
						float velocityX, float velocityY, float velocityXAbs, float velocityYAbs) {
					
				}
			});

        }
    }
}
