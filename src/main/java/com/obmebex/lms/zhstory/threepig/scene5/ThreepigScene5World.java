/*
 * Builds and runs scene 5. init preloads three shared sounds, binds the entities declared in
 * AssetInfo, then queues the story steps and talk triggers; markReady enables the world, calls
 * restartSteps, frames the camera and starts background music. Steps run in the order
 * addStorySteps adds them: idle animations, narration and pig lines, the hammering, a popup and a
 * picture dialog, moving and then enabling the dragged plan picture, and the finished house. The
 * nested steps and Runnable actions read the entity fields, so they work only after setUpEntities
 * has run.
 */
package com.obmebex.lms.zhstory.threepig.scene5;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.threepig.scene5.Entity.DraggingEntity;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;
import app.audio.MusicSequence;

public class ThreepigScene5World extends BaseStoryWorld {

	// 动画
	public BaseStoryEntity fgEntity, cloudEntity, sunEntity, treeEntity;
	public BaseStoryEntity houseEntity, houseAbEntity;
	public BaseStoryEntity pigEntity, redBrickEntity, brickAEntity, brickBEntity;

	public SpriteEntity paperEntity;
	public DraggingEntity draggingEntity;

	public ThreepigScene5World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Binds the fields to entities by their AssetInfo names and sets the starting states that the
	 * later actions rely on.
	 */
	private void setUpEntities() {
		// 名称映射
		fgEntity = (BaseStoryEntity) getEntity2("fg");
		cloudEntity = (BaseStoryEntity) getEntity2("cloud");
		sunEntity = (BaseStoryEntity) getEntity2("sun_1");
		treeEntity = (BaseStoryEntity) getEntity2("tree_3");
		houseEntity = (BaseStoryEntity) getEntity2("house_a");
		// The house starts on construction1 with no hammer attachment and visibility 1;
		// hammerAction later attaches the hammer and sets visibility 0.
		houseEntity.getAnimation().setAnimation("construction1", false);
		houseEntity.getAnimation().setAttachment("hammer", null);
		houseEntity.setVisibility(1);
		houseAbEntity = (BaseStoryEntity) getEntity2("house_ab");
		// house_ab stays in the scene at alpha 0; hammerAction plays its animation alongside the
		// main house.
		houseAbEntity.setAlpha(0);
		houseAbEntity.setVisible(true);
		pigEntity = (BaseStoryEntity) getEntity2("child3");
		pigEntity.setHintDotPositionWithHeight(-369f, -179f);
		redBrickEntity = (BaseStoryEntity) getEntity2("red_brick");
		redBrickEntity.getAnimation().setAnimation("child3_a1", false);
		redBrickEntity.clearComponents();
		brickBEntity = (BaseStoryEntity) getEntity2("brick_b");
		brickBEntity.clearComponents();

		// 设计图纸
		TextureRegion paperTR = asset2.loadTextureRegion(asset2.getGameFolder() + "/threepig3.png");
		addEntity((Entity) (paperEntity = new SpriteEntity(paperTR)));
		paperEntity.setCenter(getEntity2("paper").getCenter());
		paperEntity.setZOrder(20);
		paperEntity.setVisibility(1);

		// From here on the paper is reached through draggingEntity, which the story steps move,
		// hide and enable.
		draggingEntity = new DraggingEntity(paperEntity);
		draggingEntity.setVisibility(1);
		draggingEntity.setZOrder(20);
		brickAEntity = (BaseStoryEntity) getEntity2("brick_a");
		// The hint dot sits half the dragging entity's size beyond (500, 700); a 200 by 100 entity
		// gives (600, 750).
		brickAEntity.setHintDotWorldPosition(draggingEntity.getWidth() / 2 + 500f,
				draggingEntity.getHeight() / 2 + 700f);
		brickAEntity.clearComponents();

		updateUserInfo();
	}

	/**
	 * One plain step holding three triggers, each pairing pigEntity with one of its voice lines.
	 */
	private void addTalkTriggers() {
		InteractionPhase step = createPlainStep();
		addStep(step);
		step.addTrigger(new EntityTaskGroup(pigEntity, new VoiceAction(pigEntity, "s5_pig3_1", "辛苦也是值得的。")));
		step.addTrigger(new EntityTaskGroup(pigEntity, new VoiceAction(pigEntity, "s5_pig3_2", "我可以安安心心的住在里面了。")));
		step.addTrigger(new EntityTaskGroup(pigEntity, new VoiceAction(pigEntity, "s5_pig3_3", "我肯定是最用心盖房子的。")));
	}

	private void addStorySteps() {
		// The runnable only schedules the hide and returns, so draggingEntity gets visibility 0
		// six seconds later, during whatever step is running then.
		final RunnableAction dragAction = new RunnableAction(new Runnable() {

			@Override
			public void run() {
				runDelayed(new Timer.Task() {

					@Override
					public void run() {
						draggingEntity.setVisibility(0);
					}

				}, 6);

			}

		});

		// Starts the hammering: both houses play construction1 once with the hammer attached and
		// play the hammer region on every animation event, while the pig and the red bricks play
		// child3_a1 with loop count 8.
		RunnableAction hammerAction = new RunnableAction(new Runnable() {

			@Override
			public void run() {
				houseAbEntity.getAnimation().setAttachment("hammer", "hammer");
				houseAbEntity.setVisibility(0);
				houseAbEntity.getAnimation().setAnimation("construction1", false);
				houseAbEntity.getAnimation().setEventListener(new AnimationEventListener() {

					@Override
					public void onEvent(AnimationEntity animationEntity, String name, String string) {
						getRegion("hammer").play();
					}

				});
				houseAbEntity.getAnimation().play();
				houseEntity.getAnimation().setAttachment("hammer", "hammer");
				houseEntity.setVisibility(0);
				houseEntity.getAnimation().setAnimation("construction1", false);
				houseEntity.getAnimation().setEventListener(new AnimationEventListener() {

					@Override
					public void onEvent(AnimationEntity animationEntity, String name, String string) {
						getRegion("hammer").play();
					}

				});
				houseEntity.getAnimation().play();
				// When the main house finishes, it drops the hammer and stops house_ab, which ends
				// house_ab's hammer events as well.
				houseEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {

					@Override
					public void onComplete(AnimationEntity object) {
						houseEntity.getAnimation().setAttachment("hammer", null);
						houseAbEntity.getAnimation().stop();
					}

				});
				redBrickEntity.getAnimation().setAnimation("child3_a1", false);
				redBrickEntity.getAnimation().setLoopCount(8);
				redBrickEntity.getAnimation().play();
				pigEntity.getAnimation().setAnimation("child3_a1", false);
				pigEntity.getAnimation().setLoopCount(8);
				pigEntity.getAnimation().play();
				// Resets the counter kept in the pig's tag, so each run of hammerAction counts its
				// brick sounds from zero again.
				pigEntity.setTag(new Integer(0));
				// counts the animation events, the brick sound plays for the first nine
				pigEntity.getAnimation().setEventListener(new AnimationEventListener() {
					@Override public void onEvent(AnimationEntity animationEntity, String name, String string) {
						int counter = (Integer) (pigEntity.getTag());
						if (counter < 9) {
							playVoiceWithVolume("bricks", 1f);
						}
						counter++;
						pigEntity.setTag(new Integer(counter));
					}
				});

				pigEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {

					@Override
					public void onComplete(AnimationEntity object) {
						// After the loops the pig returns to a looping idle, and the next
						// completion listener only removes itself.
						pigEntity.getAnimation().setAnimation("child3_idle1", true);
						pigEntity.getAnimation().play();
						pigEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {

							@Override
							public void onComplete(AnimationEntity object) {
								pigEntity.getAnimation().setCompleteListener((AnimationCompleteListener) null);
							}

						});
					}

				});
			}

		});

		// Opening step: starts idle animations on the foreground, pig, cloud, sun and tree.
		addStep(createChainStep(new AnimationAction(fgEntity, "", "fg_idle"),
				new AnimationAction(pigEntity, "", "child3_idle1"), new AnimationAction(cloudEntity, "",
						"cloud_idle1"), new AnimationAction(sunEntity, "", "sun_idle1"), new AnimationAction(
								treeEntity, "", "tree_idle1")));

		addStep(createChainStep(new VoiceAction(fgEntity, "s5_a1_aside_1", "猪小弟在森林里走呀走呀，"
				+ "走了很远的路才找到一个卖石头的商店。")));

		addStep(createChainStep(new VoiceAction(pigEntity, "s5_a1_pig3_1_1", "造房子可不能偷懒，我要造一座最结实的房子。")));
		addStep(createChainStep(new VoiceAction(pigEntity, "s5_a1_pig3_1_2", "石头建的房子最合适了。")));

		// hammerAction only starts animations and installs listeners before returning, so they
		// keep playing while the narration of this step runs.
		addStep(createChainStep(hammerAction, new VoiceAction(fgEntity, "s5_a1_aside_2_1",
				"猪小弟用石头开始垒房子，虽然进度不快，但是房子看上去很结实。")));
		addStep(createChainStep(new VoiceAction(fgEntity, "s5_a1_aside_2_2", "垒着垒着，猪小弟发现垒房顶的石头不够了。")));
		addStep(createChainStep(new VoiceAction(pigEntity, "s5_a1_pig3_2_1", "哎呀~~~石头买少了，不够垒房顶了。")));
		addStep(createChainStep(new VoiceAction(pigEntity, "s5_a1_pig3_2_2", "我的钱也不够买更多的石头了，这可怎么办呀。")));

		// The instruction popup comes first, then dragAction starts the six-second timer that
		// hides the plan.
		addStep(new PopupInstructionPhase(this, "s5_p1_e1"));
		addStep(createChainStep(dragAction));
		// TV launches use the scratch1 dialog key and other launches use scratch; both list the
		// same two pictures.
		if (GameSetup.launchType == LaunchType.TV) {
			addStep(createDialogStep("popup.scratch1", new String[]{"threepig3","threepig4"}));
		} else {
			addStep(createDialogStep("popup.scratch", new String[]{"threepig3","threepig4"}));
		}

		addStep(createChainStep(new RunnableAction(new Runnable() {

			@Override public void run() {
				// Moves draggingEntity to the content offset plus (500, 700) in 0.5 seconds with
				// tween type 202; the runnable returns without waiting for the tween.
				Vector2 draggingPos = new Vector2(getContentOffsetX() + 500, getContentOffsetY() + 700);
				Tween.to(draggingEntity, 202, 0.5f).target(draggingPos.x, draggingPos.y)
						.start(getTweenManager());
			};

		})));

		addStep(createChainStep(new VoiceAction(pigEntity, "s5_g1_pig3_1", "真棒，我现在有足够垒房顶的石头了。")));

		// Exactly one of the two request lines is added, chosen by launch type; the TV one uses
		// its own clip.
		if (GameSetup.launchType == LaunchType.TV) {
			addStep(createChainStep(new VoiceAction(pigEntity, "s5_g1_pig3_2_tv", "小朋友，你能帮我用石头把房顶垒起来吗？")));
		}

		if (GameSetup.launchType != LaunchType.TV) {
			addStep(createChainStep(new VoiceAction(pigEntity, "s5_g1_pig3_2", "小朋友，你能帮我用石头把房顶垒起来吗？")));
		}

		// Hands the player the drag; ShowDraggingStep.start does not advance the step itself.
		addStep(new ShowDraggingStep(this));

		// Final step: the house plays capped and the pig speaks its closing line.
		addStep(createChainStep(new AnimationAction(houseEntity, "capped", true), new VoiceAction(pigEntity,
				"s5_g1_pig3_3", "终于完工了，虽然辛苦了点，\n但是我的石头房子一看就很坚固。")));
	}

	/**
	 * Does not rebuild the scene: it disables the world, then exits the game 0.5 seconds later.
	 */
	@Override
	public void reload() {
		this.disable();
		runDelayed(new Timer.Task() {
			@Override
			public void run() {
				game.exit();
			}
		}, 0.5f);
	}

	/**
	 * Plays bg8 with a listener; every onStart schedules another playBackgroundMusic call 2
	 * seconds later, while stop and completion events go to ListenerHelper.
	 */
	public void playBackgroundMusic() {
		playSoundWithListener("bg8", new AudioListener() {
			@Override public void onStart(AudioTrack track) {
				runDelayed(new Timer.Task() {
					@Override public void run() {
						playBackgroundMusic();
					}
				}, 2.0f);
			}

			@Override public void onStop(AudioTrack track) {
				ListenerHelper.dispatch(this, track);
			}

			@Override public void onComplete(AudioTrack track) {
				ListenerHelper.skip(this, track);
			}

		}, false, 0.5f);
	}

	@Override
	public void init() {
		super.init();

		// 音频
		playSharedAudio("tap");
		playSharedAudio("bricks");
		playSharedAudio("roof");

		// Must run before addStorySteps and addTalkTriggers, which read the entity fields it
		// sets.
		setUpEntities();

		addStorySteps();
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		// Enables the world before restartSteps, then puts the camera at the content offset plus
		// (553, 604) with zoom 0.4 and starts a 3-second centring tween alongside the music.
		enable();
		restartSteps();
		setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);
		Timeline.createSequence().push(createCenterTween(3f)).start(getTweenManager());
		playBackgroundMusic();
	}

	/**
	 * Shows brick_b from alpha 0, fades it to 1 over 0.5 seconds with tween type 400, and advances
	 * the step from the tween callback.
	 */
	public class FadeInBrickStep extends GameStep {

		public FadeInBrickStep(BaseStoryWorld baseStoryWorld) {
			super(baseStoryWorld);
		}

		@Override
		public void start() {
			brickBEntity.setVisibility(0);
			brickBEntity.setAlpha(0f);
			Tween.to(brickBEntity, 400, 0.5f).target(1f).start(getTweenManager())
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							advanceStep();
						}
					});
		}
	}

	/**
	 * Plays the s5_g1_e1 and s5_g1_e2 clips with a 0.2-second gap and moves draggingEntity to the
	 * content offset plus (100, 700) in 0.5 seconds; start itself never calls advanceStep.
	 */
	public class MoveDraggingStep extends GameStep {

		public MoveDraggingStep(BaseStoryWorld baseStoryWorld) {
			super(baseStoryWorld);
		}

		@Override public void start() {
			new MusicSequence(
					asset.loadWorldAsset("s5_g1_e1"), asset.getGapSound(0.2f), asset.loadWorldAsset("s5_g1_e2")).play();

			Vector2 draggingPos = new Vector2(getContentOffsetX() + 100, getContentOffsetY() + 700);
			Tween.to(draggingEntity, 202, 0.5f).target(draggingPos.x, draggingPos.y)
					.start(getTweenManager()).setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							runDelayed(new Timer.Task() {

								@Override
								public void run() {
								}
								
							}, 0.5f);
						}
					});
		}
	}

	/**
	 * Starts the plan bouncing and enables dragging; on TV it also registers the entity with the
	 * selection manager.
	 */
	public class ShowDraggingStep extends GameStep {

		public ShowDraggingStep(BaseStoryWorld baseStoryWorld) {
			super(baseStoryWorld);
		}

		@Override
		public void start() {
			draggingEntity.startBouncing();
			draggingEntity.setEnabled(true);
			if (GameSetup.launchType == LaunchType.TV) {
				// The TVSelectionControl component is cast to TVSelectManager, so a component of
				// any other type throws ClassCastException here.
				TVSelectionControl control = getComponent(TVSelectionControl.class);
				TVSelectManager manager = (TVSelectManager) control;

				manager.addEntities(draggingEntity);

			}
		}

	}


}
