/*
 * Scripts scene four of the horse-river story on top of BaseStoryWorld. init looks up the named
 * entities into fields, then queues the story steps and finally a plain step of clickable voice
 * lines. setUpEntities must run first, because the AnimationAction and EntityTaskGroup
 * constructors receive field values that are null before it. The story runs the horse left while
 * the squirrel reacts, then shows the phone through PhoneCallTrigger until its button is tapped.
 * After that it plays the call, closes and hides the phone, and runs the horse further left;
 * markReady starts play and reload exits after a short delay.
 */
package com.obmebex.lms.zhstory.horseriver.scene4;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.entity.Entity;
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
import com.obmebex.gdx.animation.SpineAnimationEntity;

/**
 * Entity fields are public and filled only by setUpEntities, so they stay null until init runs.
 */
public class HorseriverScene4World extends BaseStoryWorld {

	public BaseStoryEntity fgEntity;
	public BaseStoryEntity cloudEntity;
	public BaseStoryEntity treeEntity;
	public BaseStoryEntity riverEntity;
	public BaseStoryEntity cattleEntity;
	public BaseStoryEntity squirrelEntity;
	public BaseStoryEntity horseEntity;
	public BaseStoryEntity phoneEntity;


	public HorseriverScene4World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Fetches each entity by its AssetInfo key; each cast throws if getEntity returns something
	 * other than a BaseStoryEntity.
	 */
	private void setUpEntities() {
		fgEntity = (BaseStoryEntity) getEntity("fg");
		cloudEntity = (BaseStoryEntity) getEntity("cloud");
		treeEntity = (BaseStoryEntity) getEntity("tree");
		riverEntity = (BaseStoryEntity) getEntity("river_a");
		squirrelEntity = (BaseStoryEntity) getEntity("squirrel_a");

		cattleEntity = (BaseStoryEntity) getEntity("cattle_a");
		cattleEntity.setVisibility(Entity.INVISIBLE);

		horseEntity = (BaseStoryEntity) getEntity("horse_baby");
		SpineAnimationEntity animation = horseEntity.getAnimation();
		// The horse loops horse_baby until the opening step switches it to horse_run1.
		animation.setAnimation("horse_baby").setLoop(true);

		phoneEntity = (BaseStoryEntity) getEntity("phone_a");
		// Hidden until PhoneCallTrigger.start makes it visible again.
		phoneEntity.setVisibility(Entity.INVISIBLE);

	}

	/**
	 * Builds one plain step with four click triggers, two on the horse and two on the squirrel,
	 * each an EntityTaskGroup wrapping one VoiceAction with a clip key and a line of text.
	 */
	private void addTalkTriggers() {
		InteractionPhase createPlainStep = createPlainStep();

		addStep(createPlainStep);

		createPlainStep.registerClickTrigger(new EntityTaskGroup(horseEntity,new VoiceAction(horseEntity, "s2_horse_1", "太棒了，我可以放心过河了")));
		createPlainStep.registerClickTrigger(new EntityTaskGroup(horseEntity,new VoiceAction(horseEntity, "s2_horse_2", "我很快就会完成任务")));
		createPlainStep.registerClickTrigger(new EntityTaskGroup(squirrelEntity,new VoiceAction(squirrelEntity, "s2_squirrel_1", "小马真勇敢")));
		createPlainStep.registerClickTrigger(new EntityTaskGroup(squirrelEntity,new VoiceAction(squirrelEntity, "s2_squirrel_2", "好看到河水都很害怕")));
	}

	/**
	 * Queues five steps in this order: the opening chain, the phone trigger, the call animation,
	 * the phone close and the second horse run.
	 */
	private void addStorySteps() {
		RunnableAction runAction1 = new RunnableAction(new Runnable() {
			public void run() {
				horseEntity.getAnimation().setAnimation("horse_run1", true);
				horseEntity.getAnimation().play();
				// Tweens the horse with type 200 towards its X at run time minus 200 over 0.5 s,
				// so from x 900 it stops at 700. The engine fires the callback on completion by
				// default, which switches the horse to a looping idle and starts squirrel_a1 once.
				Tween.to(horseEntity, 200, 0.5f).target(horseEntity.getX() - 200f).start(getTweenManager()).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						horseEntity.getAnimation().setAnimation("horse_idle1", true);
						horseEntity.getAnimation().play();

						squirrelEntity.getAnimation().setAnimation("squirrel_a1", false);
						squirrelEntity.getAnimation().play();
						// Reacts to any event of squirrel_a1, whatever its name: the animation
						// pauses while the squirrel is tweened with type 201 towards its Y plus
						// 200 over 0.2 s, then it resumes.
						squirrelEntity.getAnimation().setEventListener(new AnimationEventListener() {
							
							@Override
							public void onEvent(AnimationEntity entity, String eventName, String code) {
								squirrelEntity.getAnimation().pause();
								Tween.to(squirrelEntity, 201, 0.2f).target(squirrelEntity.getY() + 200f).start(getTweenManager()).setCallback(new TweenCallback() {
									@Override
									public void onEvent(int type, BaseTween<?> source) {
										squirrelEntity.getAnimation().play();
										// Registered only after play resumes, so the squirrel
										// switches to a looping idle once squirrel_a1 finishes.
										squirrelEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
											
											@Override
											public void onComplete(AnimationEntity entity) {
												squirrelEntity.getAnimation().setAnimation("squirrel_idle1", true);
												squirrelEntity.getAnimation().play();
											}
										});
									}
								});
							}
						});
					}
				});
			}
		});
		// Final horse run; like runAction1 it reads the current X when it runs, so from 700 the
		// horse moves to 400 over 0.5 s and then idles.
		RunnableAction runAction2 = new RunnableAction(new Runnable() {
			public void run() {
				horseEntity.getAnimation().setAnimation("horse_run1", true);
				horseEntity.getAnimation().play();
				
				Tween.to(horseEntity, 200, 0.5f).target(horseEntity.getX() - 300f).start(getTweenManager()).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						horseEntity.getAnimation().setAnimation("horse_idle1", true);
						horseEntity.getAnimation().play();
					}
				});
			}
		});

		// Opening step combining runAction1 with idle animations for the foreground, cloud, tree
		// and river entities.
		addStep(createChainStep(runAction1,
								new AnimationAction(fgEntity, "", "fg_idle"),
								new AnimationAction(cloudEntity, "", "cloud_idle"),
								new AnimationAction(treeEntity, "", "tree_idle"),
								new AnimationAction(riverEntity, "", "river_idle")
								));
		// Holds the story until the phone's button is tapped; PhoneCallTrigger calls advanceStep
		// itself.
		addStep(new PhoneCallTrigger(this));
		// Plays call on the phone; the trigger has already started call just before it advanced.
		addStep(createChainStep(new AnimationAction(phoneEntity, "", "call")));
		addStep(createChainStep(new RunnableAction(new Runnable() {
		    @Override
		    public void run() {
		        phoneEntity.getAnimation().stop();
		        phoneEntity.getAnimation().setAnimation("iphone_closed", false);
		        phoneEntity.getAnimation().play();
		        // Hides the phone only once iphone_closed has finished playing.
		        phoneEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
		            @Override
		            public void onComplete(AnimationEntity entity) {
		                phoneEntity.setVisibility(Entity.INVISIBLE);
		            }
		        });
		    }
		})));
		addStep(createChainStep(runAction2));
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
	 * talk triggers in that order, so the talk step is added after every story step.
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
	 * Enables the world and restarts the step list. It places the camera at the content offset
	 * plus (553, 604) with 0.4 as the third argument, runs createCenterTween(3) on the world's
	 * tween manager and plays bg with no listener.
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
     * Shows the phone and waits for the player to tap its call button.
     */
    public class PhoneCallTrigger extends GameStep {

        public PhoneCallTrigger(BaseStoryWorld world) {
            super(world);
        }

        /**
         * Shows the phone and plays iphone_start once; when that ends, it switches to click
         * without playing it. The step ends only through the drag callback set below.
         */
        @Override
        public void start() {
            phoneEntity.setVisibility(Entity.VISIBLE);
            phoneEntity.getAnimation().setAnimation("iphone_start",false);
            phoneEntity.getAnimation().play();
            phoneEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity entity) {
                    phoneEntity.getAnimation().setAnimation("click",false);
                }
            });
            // Only the release point matters: onDragFinish hit-tests bb_click there, and
            // onDragMove does nothing.
            phoneEntity.setDragCallback(new DragCallback() {
				
				@Override
				public void onDragFinish(DragAndDropEntityContainer container, float x, float y,
						float velocityX, float velocityY, float velocityXAbs, float velocityYAbs) {
					// A release outside bb_click is ignored, so the step keeps waiting. On a hit,
					// click plays with a loop count of 4, and its completion starts call and
					// advances the story.
					if (phoneEntity.getAnimation().hitTest("bb_click", x, y)) {
						phoneEntity.getAnimation().setAnimation("click",false);
						phoneEntity.getAnimation().play();
						phoneEntity.getAnimation().setLoopCount(4);
	                    phoneEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
	                        @Override
	                        public void onComplete(AnimationEntity entity) {
	                            phoneEntity.getAnimation().setAnimation("call",false);
	                            phoneEntity.getAnimation().play();
	                            HorseriverScene4World.this.advanceStep();
	                            // The listener clears itself so the end of "call" does not call
	                            // advanceStep a second time.
	                            phoneEntity.getAnimation().setCompleteListener(null);
	                        }
	                    });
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
