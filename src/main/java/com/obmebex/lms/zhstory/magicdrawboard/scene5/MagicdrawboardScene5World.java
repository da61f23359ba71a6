/*
 * Runs a story scene where a guard frees a boy after three keys are matched to their locks. init
 * finds the entities, queues the story steps and adds voice triggers on the guard and boy.
 * markReady enables the world, restarts the steps and moves the camera. KeyDropTask calls
 * advanceStep only after every key has been dropped onto its own function slot and that slot's
 * animation has finished. keyEntities, functionEntities and KEY_NAMES share indices, and the drop
 * callbacks rely on this.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene5;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.tv.manager.BaseTVIM;
import com.obmebex.gdx.tv.manager.RoundTVIM;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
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

import java.util.Arrays;

public class MagicdrawboardScene5World extends BaseStoryWorld {

	/**
	 * Index i selects the key, its function slot and the animation "function"+(i+1). The first
	 * letter builds attachment names such as "h_key_b".
	 */
	public static final String[] KEY_NAMES = { "heart", "oval", "star" };

	public MagicdrawboardScene5World(JadeAsset jadeAsset) {
		super(jadeAsset);

		// Both arrays are sized here but filled only in setUpEntities, so they hold nulls until
		// init runs.
		keyEntities = new BaseStoryEntity[KEY_NAMES.length];
		functionEntities = new BaseStoryEntity[KEY_NAMES.length];
	}
	
	/**
	 * Step that makes each key draggable and checks every drop against the slot with the same
	 * index.
	 */
	public class KeyDropTask extends GameStep {
		/**
		 * Counts finished unlock animations for this task. When it reaches KEY_NAMES.length (3),
		 * the story advances.
		 */
		public int matchedCount;

		public KeyDropTask(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			for (int i = 0; i < functionEntities.length; i++) {
				keyEntities[i].setMovable(true);

				// Captured copy of i, so each callback checks its own key's slot and not the
				// loop's final value.
				final int keyIndex = i;
				// 配置拖放结束回调
				keyEntities[i].setDragCallback(new DragCallback() {

					@Override
					public void onDragFinish(DragAndDropEntityContainer target, float x, float y, float offsetX, float offsetY,
							float veclocityX, float velocityY) {

					// Only the slot at the key's own index counts as a match. For example, the
					// oval key (index 1) must hit functionEntities[1].
					if (functionEntities[keyIndex].collidesWith(target)) {
						
						if (GameSetup.launchType == LaunchType.TV) {
							// The placeholder stored under "tv" is disabled, so the remote stops
							// offering a slot that is already filled.
							Entity placeholder = (Entity) functionEntities[keyIndex].getParam("tv");
							placeholder.setEnabled(false);
						}

						target.setVisibility(1);
						
						playAudioClip("openthedoor");
						
						// Shows the key inside the slot, which setUpEntities had cleared. For
						// example, star index 2 sets "s_key_b" and plays "function3" once.
						functionEntities[keyIndex].getAnimation().setAttachment(KEY_NAMES[keyIndex].charAt(0)+"_key_b", KEY_NAMES[keyIndex].charAt(0)+"_key_b");
						functionEntities[keyIndex].getAnimation().playAnimation("function"+(keyIndex+1), false);
						functionEntities[keyIndex].getAnimation().play();
						
						functionEntities[keyIndex].getAnimation().setCompleteListener(new AnimationCompleteListener() {
							@Override
							public void onComplete(AnimationEntity animation) {
								
								// The count grows when the animation finishes, not on the drop, so
								// the last unlock plays fully before the door sequence.
								matchedCount++;
								if (matchedCount >= KEY_NAMES.length) {
									world.setupTvButtons();
									MagicdrawboardScene5World.this.advanceStep();
								}
							}
						});
					} else {
						// 拖动到错误位置，弹回并提示用户重新选择
						target.revertToNormal(0.3f);
						// On a miss the key springs back over 0.3 seconds and the wrong sound
						// plays. matchedCount does not change.
						asset.getSound("sound_wrong").play();
					}
				}

					@Override
					public void onDragMove(DragAndDropEntityContainer target, float x, float y, float offsetX, float offsetY,
							float veclocityX, float velocityY) {
					}

				});

			}
			
			// On TV, each slot gets a placeholder at the centre of its touch bounds to act as a
			// remote-selectable target.
			if (GameSetup.launchType == LaunchType.TV) {
				// 建立TV关联的占位符实体
				PlaceholderEntity[] placeholderEntities = new PlaceholderEntity[functionEntities.length];
				for (int i = 0; i < placeholderEntities.length; i++) {
					Rectangle touchBounds = (Rectangle) functionEntities[i].getTouchBounds();
					
					PlaceholderEntity placeholderEntity = new PlaceholderEntity();
					placeholderEntity.setPosition(touchBounds.getCenter(new Vector2()));
					addEntity(placeholderEntity);
					
					// 占位符关联的触控处理器
					placeholderEntity.addComponent(new TouchHandler<Entity>() {});
					
					// The placeholder is also stored under "tv" on its function entity. The drop
					// callback finds the right one through that reference, because the shuffle
					// reorders only this array.
					placeholderEntities[i] = placeholderEntity;
					
					// 关联TV遥控器集合
					functionEntities[i].setParam("tv", placeholderEntity);
				}
				// Shuffling means the remote no longer steps through the targets in function
				// order.
				ArrayUtils.shuffle(placeholderEntities);
				// 选择集合和占位符集合需对应
				RoundTVIM itm = new RoundTVIM(world);
				// Every key receives all three placeholders as targets. Enter drags the selected
				// key, and selection cycles to the next item.
				for (BaseStoryEntity entity : keyEntities) {
					itm.addEntry(entity, placeholderEntities);
				}
				itm.addEntities(Arrays.asList(keyEntities));
				itm.setEnterKeyAction(RoundTVIM.EnterKeyAction.DragToSelect);
				itm.setCycleMode(BaseTVIM.CycleMode.Next);
				world.putComponent(TVSelectionControl.class, itm);
			}

		}

	}

	/**
	 * Final step that waits delaySeconds and then advances.
	 */
	public class DelayedEndTask extends GameStep {
		
		public float delaySeconds;

		public DelayedEndTask(BaseStoryWorld world, float delaySeconds) {
			super(world);
			this.delaySeconds = delaySeconds;
		}

		@Override
		public void start() {
			runAfter(new Timer.Task() {
				@Override
				public void run() {
					advanceStep();
				}
			}, delaySeconds);
		}
	}

	public BaseStoryEntity[] keyEntities;
	public BaseStoryEntity[] functionEntities;

	public BaseStoryEntity boyEntity;
	public BaseStoryEntity guardsEntity;
	public BaseStoryEntity doorEntity;
	public BaseStoryEntity spareEntity;

	/**
	 * Must run before addStorySteps and addTalkTriggers, because both build actions around these
	 * entity references.
	 */
	private void setUpEntities() {
		for (int i = 0; i < KEY_NAMES.length; i++) {
			// The relative numbers from AssetInfo are moved into scene coordinates. For example,
			// star -123,-245 becomes 477,645 and oval 95,-311 becomes 695,711.
			keyEntities[i] = (BaseStoryEntity) getEntity2(KEY_NAMES[i] + "_key");
			// 把所有的locatino以左下角为原点的位置统一转换为以左上角为原点的位置
			keyEntities[i].setPosition(keyEntities[i].getX()+600, 400 - keyEntities[i].getY()+0);
			functionEntities[i] = (BaseStoryEntity) findEntity("function", i);
			// A null attachment hides the key in each slot until a correct drop shows it.
			functionEntities[i].getAnimation().setAttachment(KEY_NAMES[i].charAt(0)+"_key_b", null);
		}
		
		// 守卫
		guardsEntity = (BaseStoryEntity) getEntity2("guards");
		guardsEntity.setHintDotPosition(238, 456);
		// 小男孩
		boyEntity = (BaseStoryEntity) getEntity2("boy");
		// Places the boy 900 right and 200 up from the content offset.
		boyEntity.setPosition(getContentOffsetX()+300*3, getContentOffsetY()+100*2);
		boyEntity.setHintDotPosition(575, 580);
		doorEntity = (BaseStoryEntity) getEntity2("door_a");

		updateUserInfo();
		
	}

    /**
     * Adds one plain step holding six voice triggers, three for the guard and three for the boy,
     * alongside the main chain.
     */
    private void addTalkTriggers() {
    	InteractionPhase guardTalkingPhase = createPlainStep();
    	addPhase(guardTalkingPhase);
    	
		guardTalkingPhase.addTrigger(new EntityTaskGroup(guardsEntity, new VoiceAction(guardsEntity, "s5_guard_1", "我的工作真无聊。")));
		guardTalkingPhase.addTrigger(new EntityTaskGroup(guardsEntity, new VoiceAction(guardsEntity, "s5_guard_2", "国王好像发怒了。")));
		guardTalkingPhase.addTrigger(new EntityTaskGroup(guardsEntity, new VoiceAction(guardsEntity, "s5_guard_3", "快点跟我走吧。")));
		guardTalkingPhase.addTrigger(new EntityTaskGroup(boyEntity, new VoiceAction(boyEntity, "boy_talk_2", "s5_boy_1", "我真的能走了吗？")));
		guardTalkingPhase.addTrigger(new EntityTaskGroup(boyEntity, new VoiceAction(boyEntity, "boy_talk_2", "s5_boy_2", "谢谢卫兵大哥。")));
		guardTalkingPhase.addTrigger(new EntityTaskGroup(boyEntity, new VoiceAction(boyEntity, "boy_talk_2", "s5_boy_3", "这一次国王又在\n动什么坏脑筋。")));
	}

    private void addStorySteps() {
    	
		new RunnableAction(new Runnable() {
			@Override
			public void run() {
				playVoiceLooped("prisonbackgroundmusic", null, true, 1F);
			}
		});
    	
		// Opening chain: guard and boy animations, then a narrator line voiced on the door entity.
		runAfter(createChainStep(new Action[] { 
                new AnimationAction(guardsEntity, "guards_a1", "guards_idle1"),
				new AnimationAction(boyEntity, "boy_s7_a1", "boy_s7_idle1"),
                new VoiceAction(doorEntity, "s5_a1_aside_1_1", "卫兵来到了监狱里释放小男孩。")
				}));

    runAfter(createChainStep(new Action[] { 
                new VoiceAction(guardsEntity, "s5_g1_guard_1", "哎呀~~~我一下子分不清\n哪个锁头要用哪一把钥匙来开了。")
				}));
		
    // A voice line with empty subtitle text, attached to the door entity.
    runAfter(createChainStep(new Action[] { 
            new VoiceAction(doorEntity, "s5_g1_e2", "")
			}));

		// The story waits here until KeyDropTask has counted three finished unlocks.
		runAfter(new KeyDropTask(this));
		
    // After the keys come the prison-door sound, the guard's line and then the door's open
    // animation.
    runAfter(createChainStep(new Action[] { 
            new RunnableAction(new Runnable() {
            	@Override
            	public void run() {
            		playVoiceClip("prisondoor");
            	}
            }),
            new VoiceAction(guardsEntity, "s5_g1_guard_2", "幸好没有耽误时间，\n要不然国王肯定要大发雷霆了，快点跟我走吧。"),
            new AnimationAction(doorEntity, "door_open", true) }));
        
		runAfter(createChainStep(new Action[] { 
				new RunnableAction(new Runnable() {
	            	@Override
	            	public void run() {
	            		playVoiceClip("walkfromdoor");
	            		
						// 小男孩-跑
						boyEntity.getAnimation().playAnimation("boy_s7_run", false);
						boyEntity.getAnimation().play();
						// When the run animation reports a loop, the footsteps clip stops and the
						// boy switches to a looping idle.
						boyEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
							@Override
							public void onLoop(AnimationEntity animationEntity) {
		            			stopVoiceClip("walkfromdoor");
								
								// 小男孩
								boyEntity.getAnimation().playAnimation("boy_s7_idle1", true);
								boyEntity.getAnimation().play();
							}
						});
	            	}
	            })
				}));
        
		// Gives the run 3 seconds before the final advance.
		runAfter(new DelayedEndTask(this, 3f));
	}

	@Override
	public void reload() {
		// Disables the world at once, then exits the game half a second later instead of
		// rebuilding the scene.
		disable();
		runAfter(new Timer.Task() {
			@Override
			public void run() {
				game2.exit();
			}
		}, 0.5f);
	}

    
	@Override
	public void init() {
		super.init();
		// These shared clips are played later by name: "openthedoor" on a correct drop and
		// "walkfromdoor" while the boy runs.
		playSharedAudio("tap");
		playSharedAudio("walkfromdoor");
		playSharedAudio("openthedoor");
		
		setUpEntities();

		// 播放对话
		addStorySteps();

        addTalkTriggers();
		
	}

	@Override
	public void markReady() {
		// 开启可以过关验证
		enable();
		// The queued steps start over each time the scene becomes ready.
		restartSteps();
		
		// Starts at zoom 0.4 around 553,604 from the content offset. A 3-second centre tween then
		// runs on the world's tween manager.
		setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);
		
		Timeline.createSequence().push(createCenterTween(3.0f)).start(getTweenManager());
		
		playVoiceLooped("prisonbackgroundmusic", null, true, 0.8f);
	}

	@Override
	public void onPointer(int screenX, float x, float y) {

		// Prints the coordinates only when the first argument equals 1. Every pointer is still
		// passed on to the base world.
		if (screenX == 1) {
			System.out.println("**************** touch down**************" + x + "*************" + y);
		}

		super.onPointer(screenX, x, y);
	}
}
