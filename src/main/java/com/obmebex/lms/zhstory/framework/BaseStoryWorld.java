/*
 * Base world for one story scene. init wraps the scene's spine entities as story entities and puts
 * them in z order. It then builds the previous and next buttons and applies the per-game binding
 * data for scale, hint dot, bubble flip and slots. It also loads the sound table, starts the
 * shared and background sounds, sets up TV selection and adds the guide animation. Scenes queue
 * steps with addStep and its aliases; advanceStep starts them one by one, and past the last one
 * finishStory makes the next button hop. Sound cues are looked up in the sound table, which sets
 * the shared soundPath that resolveAsset and getSound read, so those loads must follow a cue call.
 * Voices can be serialized through lockAndRun and unlock.
 */
package com.obmebex.lms.zhstory.framework;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.tv.manager.RoundTVIM;
import com.obmebex.gdx.tv.manager.TVIMCallback;
import com.obmebex.gdx.tv.manager.TVIMListeners;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.util.Rand;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.BasePopupGame;
import com.obmebex.lms.zhstory.BaseZhstoryWorld;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.info.ActorInfo;
import com.obmebex.lms.zhstory.framework.info.TweenInfo;
import com.obmebex.lms.zhstory.framework.debug.DebugMonitor;
import com.obmebex.lms.zhstory.framework.entity.BaseStoryPropEntity;
import com.obmebex.lms.zhstory.framework.tv.TvimStatus;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.ParallelAnimationStep;
import com.obmebex.lms.zhstory.framework.phase.PopupGamePhase;
import com.obmebex.lms.zhstory.framework.phase.StoryStep;
import com.obmebex.lms.zhstory.framework.text.SoundEffectInfo;
import com.obmebex.lms.zhstory.framework.text.SoundEffectManager;
import com.obmebex.lms.zhstory.framework.action.StoryAction;
import com.obmebex.lms.zhstory.framework.phase.ActionGroup;
import com.obmebex.lms.zhstory.framework.phase.DialogStep;
import com.obmebex.lms.zhstory.framework.step.TriggerStep;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;
import app.audio.ManagedMusic;
import app.audio.ManagedSound;
import app.touch.game.gesture.TapDetector;
import f.g.b.a.timer.Timer2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 游戏基类
 */
public abstract class BaseStoryWorld extends BaseZhstoryWorld {

	/**
	 * Created only by initGlassPowerEffect, together with gemLightAnimation; playEffect and
	 * playEffectCue use both, so that call must come first.
	 */
	public SpineAnimationEntity glassPowerAnimation;
	public SpineAnimationEntity gemLightAnimation;
	static final String YANGYANG_ASSET = "yuwen_yangyang";
	static final String GEM_LIGHT_EFFECT = "gemlight_fx2";
	/**
	 * Seconds a nav button stays armed after its first tap before it falls back to its resting
	 * frames.
	 */
	static final float IDLE_DELAY_SECONDS = 3f;

	/**
	 * Nav button tag states: 0 is untouched, 10 is armed by a first tap so the next tap navigates,
	 * and 2 is hopping after the last step so one tap navigates. playDialogue also reuses the
	 * value 2 as a marker on the guide animation's tag.
	 */
	public static final int FLAG_NAV_BUTTON_INACTIVE = 0;
	public static final int FLAG_NAV_BUTTON_ACTIVE = 10;
	public static final int FLAG_NAV_BUTTON_JUMPING = 2;
	/**
	 * Atlas index of a nav button's resting frame; the armed frames are the indices two and one
	 * below it, that is 1 and 2.
	 */
	static final int STATIC_FRAME_INDEX = 3;
	static final String TAG6 = "BaseStoryWorld";
	static final String POPUP_PREFIX = "popup";
	static final String GLASS_POWER_SKEL = "glasspower";
	static final String SCENE_TYPE = "scene";
	protected ButtonEntity previousButton;

	protected ButtonEntity nextButton;

	/**
	 * Steps run in list order; stepIndex points at the step last started. Only advanceStep and
	 * restartSteps move it.
	 */
	protected List<StoryStep> steps;
	/**
	 * Filled in init in the same order as the z order, so index order here follows draw order.
	 */
	protected List<BaseStoryEntity> storyEntities;
	public SpineAnimationEntity guideAnimation;
	protected int stepIndex;
	protected SoundEffectManager storyConfig;
	protected DebugMonitor stepListener;
	/**
	 * Counts incrementAttempts calls; isNextReady needs three or more.
	 */
	private int attemptCount;
	protected SpineAnimationEntity sceneAnimation;
	/**
	 * Repeating arrow sound started by createPauseButton; the next button's navigating tap cancels
	 * it.
	 */
	private Timer2 idleTimer;
	public TweenInfo interactionManager;
	/**
	 * Set when a tap on the next button navigates away.
	 */
	public boolean exitRequested;
	public ActorInfo dragDropBinder;
	/**
	 * Folder that playConfiguredCue and stopStoryCue set before resolveAsset and getSound build
	 * "<soundPath>/<key>.mp3"; it stays null until one of those cue calls runs.
	 */
	private String soundPath;
	private boolean animating;
	/**
	 * Lock and FIFO queue for lockAndRun, unlock and finishVoice; a queued task runs with the lock
	 * still held.
	 */
	private boolean voiceLocked;
	private final List<Runnable> lockedTasks = new ArrayList<>();

	protected BaseStoryGame<?, ?> game2;
	protected BaseStoryAsset asset2;

	/**
	 * Uses z index 2 when none is given.
	 */
	public BaseStoryWorld(JadeAsset asset) {
		this(asset, 2);
	}

	public BaseStoryWorld(JadeAsset asset, int zIndex) {
		super(asset, zIndex);
		// The asset must be a BaseStoryAsset whose game is a BaseStoryGame, or these casts throw
		// ClassCastException.
		game2 = (BaseStoryGame<?, ?>) asset.getGame();
		asset2 = (BaseStoryAsset) asset;
	}

	/**
	 * create the dialog effect assets here
	 */
	private void loadDialogAssets() {
		asset2.loadAsset(
			new JadeAssetInfo("font", "FONT", "//" + FontConfig.sourceHanSansLightFont.getName()));
		asset2.addBubbleImage("dialog_box_top_left");
		asset2.addBubbleImage("dialog_box_top_right");
		asset2.addBubbleImage("dialog_box_bottom_left");
		asset2.addBubbleImage("dialog_box_bottom_right");
		asset2.addBubbleImage("dialog_box_narrator");
		// The text font comes from the same font config that was registered as a FONT asset just
		// above.
		asset2.textFont = asset2.loadFont(FontConfig.sourceHanSansLightFont);

		// The first four bubbles use a 60 pixel border; the narrator bubble uses 15. Each side
		// bubble is named by the corner its tail points to.
		asset2.leftBubbleUp = asset2.createBubble("dialog_box_top_left", 60);
		asset2.rightBubbleUp = asset2.createBubble("dialog_box_top_right", 60);
		asset2.leftBubbleDown = asset2.createBubble("dialog_box_bottom_left", 60);
		asset2.rightBubbleDown = asset2.createBubble("dialog_box_bottom_right", 60);
		asset2.centerBubble = asset2.createBubble("dialog_box_narrator", 15);

	}

	protected void createDefaultControls() {
	}

	@Override
	public void init() {
		super.init();
		loadDialogAssets();
		playAudioEffect("pickup");
		attemptCount = 0;
		// These lists, the index and the count are rebuilt here, so steps a scene added before
		// init are dropped.
		steps = new ArrayList<>();
		stepIndex = 0;
		storyEntities = new ArrayList<>();
		// The loop runs over a copy of the keys, so replacing entities with insertEntity inside
		// the loop does not touch what is being iterated.
		List<String> names = new ArrayList<>(getEntities().keySet());
		for (int i = 0; i < names.size(); i++) {
			String id = names.get(i);
			Entity entity = (Entity) getEntities().get(id);
			if (entity instanceof SpineAnimationEntity) {
				SpineAnimationEntity spineEntity = (SpineAnimationEntity) entity;
				// the spine whose skeleton is named "scene" is the scene itself, all others become story entities
				if (spineEntity.getSkeletonData().getName().equals(SCENE_TYPE)) {
					sceneAnimation = spineEntity;
				} else {
					BaseStoryEntity story = new BaseStoryEntity(spineEntity);
					insertEntity(entity, story);
				}
			}
		}

		// Z order is the position in getAllEntities, counted from 0, and storyEntities is filled
		// in that same order.
		int z = 0;
		for (Entity spine : getAllEntities()) {
			if (spine instanceof BaseStoryEntity) {
				storyEntities.add((BaseStoryEntity) spine);
			}
			spine.setZOrder(z++);
		}

		// segment navigation buttons
		initNavButtons();
		resetNavButtons();

		// we should build our binding information for dragdrop
		dragDropBinder = new ActorInfo(game2.getGameName());
		// Must be loaded before refreshEntities2, which reads scales, positions, bubble flags and
		// slot choices from it.
		dragDropBinder.load();
		refreshEntities2();

		stepListener = new DebugMonitor(this);
		// The sound table must exist before playSharedSounds and playBackground, which both look
		// entries up in it.
		storyConfig = new SoundEffectManager(game2.getGameName());
		playSharedSounds();
		playBackground();
		interactionManager = new TweenInfo(game2.getGameName(), this);
		// Runs after initNavButtons because on TV it registers nextButton with the selection
		// manager.
		setupTvButtons();

		guideAnimation = new SpineAnimationEntity(asset2.getSpine("yangyang_guide"));
		// Random count of plain "idle" loops before playIdleAnimation picks an extra idle.
		guideAnimation.setParam("idle_count_down", Rand.nextInt(2, 4, true));
		addEntity(guideAnimation);
		// The guide is anchored at the top-right corner of the world.
		guideAnimation.setPosition(getWorldWidth(), getWorldHeight());
		getOverlayLayer().addEntity(guideAnimation);

		guideAnimation.setVisibility(1);
	}

	/**
	 * navigation init
	 */
	private void initNavButtons() {
		// Only built when the navigator has a previous story, so previousButton can stay null;
		// every later use checks for that.
		if (StoryNavigator.getInstance().hasPrevious()) {
			previousButton = new ButtonEntity(0, 0,
				asset2.loadAtlasRegion(asset2.uiBasePath + "/static.txt", "previous", STATIC_FRAME_INDEX));
			// Taps are ignored for half a second after a click, so a double tap cannot arm and
			// navigate at once.
			previousButton.setClickDisableDuration(0.5f);
			previousButton.setPosition(25,
				getWorldHeight() - 25 - previousButton.getHeight());

			// The touch area grows by 10 on every side. A button of size w by h at (25, H-25-h)
			// accepts taps in the rectangle at (15, H-35-h) sized w+20 by h+20.
			previousButton.setTouchOverride(
				new Rectangle(previousButton.getX() - 10, previousButton.getY() - 10,
					previousButton.getWidth() + 10 + 10,
					previousButton.getHeight() + 10 + 10));

			getOverlayLayer().addEntity(previousButton);
			previousButton.setTag(FLAG_NAV_BUTTON_INACTIVE);
			previousButton.addTapListener(new TapDetector<Entity>() {
				@Override
				public void onTap(Entity entity) {
					playSharedClip("shared_click");
					// Stops the endless wiggle tween first, so the press pulse below does not
					// fight it.
					getActionManager().killTweensOf(previousButton);

					Timeline.createSequence()
						.push(Tween.to(previousButton, 303, 0.2f).target(1.3f)
							.ease(Cubic.OUT))
						.push(Tween.to(previousButton, 303, 0.4f).target(1f)
							.ease(Cubic.IN))
						.start(getActionManager());

					int flag = previousButton.getIntTag();
					if (flag == FLAG_NAV_BUTTON_ACTIVE) {

						// Navigating: the button slides out toward x -200 and is disabled so no
						// further tap can fire goPrevious again.
						getActionManager().killTweensOf(previousButton);

						Tween.to(previousButton, 200, 0.15f)
							.target(-200)
							.start(getActionManager());

						StoryNavigator.getInstance().goPrevious();
						previousButton.setEnabled(false);
					} else if (flag == FLAG_NAV_BUTTON_INACTIVE) {
						// First tap only arms the button and swaps in frames 1 and 2; a second tap
						// within IDLE_DELAY_SECONDS navigates.
						previousButton.setTag(FLAG_NAV_BUTTON_ACTIVE);
						previousButton.setNormalRegion(asset2.loadAtlasRegion(
							asset2.uiBasePath + "/static.txt", "previous", STATIC_FRAME_INDEX - 2));
						previousButton.setPressedRegion(asset2.loadAtlasRegion(
							asset2.uiBasePath + "/static.txt", "previous", STATIC_FRAME_INDEX - 1));

						runAfter(new Timer.Task() {
							@Override
							public void run() {
								// Falls back to frame 3 only if the tag is still armed, so a tag
								// changed in the meantime is left alone.
								if (previousButton.getIntTag() == FLAG_NAV_BUTTON_ACTIVE) {

									previousButton.setTag(FLAG_NAV_BUTTON_INACTIVE);
									previousButton.setNormalRegion(
										asset2.loadAtlasRegion(asset2.uiBasePath + "/static.txt",
											"previous", STATIC_FRAME_INDEX));
									previousButton.setPressedRegion(
										asset2.loadAtlasRegion(asset2.uiBasePath + "/static.txt",
											"previous", STATIC_FRAME_INDEX));
								}
							}
						}, IDLE_DELAY_SECONDS);
					} else if (previousButton.getIntTag() == FLAG_NAV_BUTTON_JUMPING) {
						// 正在跳
						StoryNavigator.getInstance().goPrevious();
						previousButton.setEnabled(false);
					}
				}
			});

			// Endless back-and-forth of 5 units along x, one second each way, which draws the eye
			// to the button.
			Tween.to(previousButton, 200, 1f).target(previousButton.getX() + 5f)
				.ease(Linear.INOUT).repeatYoyo(-1, 0)
				.start(getActionManager());
		}
		// Only built when the navigator has a next story, so nextButton can be null.
		if (StoryNavigator.getInstance().hasNext()) {
			nextButton = new ButtonEntity(0, 0,
				asset2.loadAtlasRegion(asset2.uiBasePath + "/static.txt", "next", STATIC_FRAME_INDEX));

			nextButton.setPosition(getWorldWidth() - 25 -
				nextButton.getWidth(), getWorldHeight() - 25 -
				nextButton.getHeight());
			// Off TV the tap target is a 400 by 400 square in the world's top-right corner. For a
			// 1920 by 1080 world that is the rectangle from (1520, 680) to the corner.
			if (GameSetup.launchType != LaunchType.TV) {
				nextButton.setTouchOverride(new Rectangle(getWorldWidth() - 400f, getWorldHeight() - 400, 400f, 400f));
			}
			getOverlayLayer().addEntity(nextButton);
			nextButton.setParam("tvim_status", TvimStatus.STATUS_ACTIVE);
			nextButton.setTag(FLAG_NAV_BUTTON_INACTIVE);

			nextButton.addTapListener(new TapDetector<Entity>() {
				@Override
				public void onTap(Entity entity) {
					System.out.println("********next******");
					createDebugLayout();

					playSharedClip("shared_click");
					getActionManager().killTweensOf(nextButton);

					Timeline.createSequence()
						.push(Tween.to(nextButton, 303, 0.2f).target(1.3f)
							.ease(Cubic.OUT))
						.push(Tween.to(nextButton, 303, 0.4f).target(1f)
							.ease(Cubic.IN))
						.start(getActionManager());

					int flag = nextButton.getIntTag();

					// Unlike the previous button, the armed and the hopping states both navigate,
					// and the hop sound timer is cancelled first so it stops with the exit.
					if ((flag == FLAG_NAV_BUTTON_ACTIVE
						|| nextButton.getIntTag() == FLAG_NAV_BUTTON_JUMPING)) {
						getActionManager().killTweensOf(nextButton);

						Tween.to(nextButton, 200, 0.15f)
							.target(getWorldWidth() + 200)
							.start(getActionManager());
						exitRequested = true;
						if (idleTimer != null) {
							idleTimer.cancel();
						}

						StoryNavigator.getInstance().goNext();
						nextButton.setEnabled(false);
					} else if (flag == FLAG_NAV_BUTTON_INACTIVE) {
						// Same arming as the previous button: frames 1 and 2 now, and back to
						// frame 3 after IDLE_DELAY_SECONDS if still armed.
						nextButton.setTag(FLAG_NAV_BUTTON_ACTIVE);
						nextButton.setNormalRegion(asset2.loadAtlasRegion(
							asset2.uiBasePath + "/static.txt", "next", STATIC_FRAME_INDEX - 2));
						nextButton.setPressedRegion(asset2.loadAtlasRegion(
							asset2.uiBasePath + "/static.txt", "next", STATIC_FRAME_INDEX - 1));

						runAfter(new Timer.Task() {
							@Override
							public void run() {
								if (nextButton.getIntTag() == FLAG_NAV_BUTTON_ACTIVE) {
									nextButton.setTag(FLAG_NAV_BUTTON_INACTIVE);
									nextButton.setNormalRegion(
										asset2.loadAtlasRegion(asset2.uiBasePath + "/static.txt",
											"next", STATIC_FRAME_INDEX));
									nextButton.setPressedRegion(
										asset2.loadAtlasRegion(asset2.uiBasePath + "/static.txt",
											"next", STATIC_FRAME_INDEX));
								}
							}
						}, IDLE_DELAY_SECONDS);
					}
				}
			});

			Tween.to(nextButton, 200, 1f).target(nextButton.getX() + 5f)
				.ease(Linear.INOUT).repeatYoyo(-1, 0)
				.start(getActionManager());
		}
	}

	/**
	 * Debug button that opens a story after being released.
	 */
	private void addJumpButton() {
		TextureRegion region = asset2.loadTextureRegion("image/jump.png");
		Entity jumpButton = new SpriteEntity(region);
		jumpButton.setPosition(getWorldWidth() - jumpButton.getWidth(),
			50);
		getOverlayLayer().addEntity(jumpButton);
		jumpButton.addTouchHandler(new TouchHandler<Entity>() {
			@Override
			public void onPress(Entity entity, int pointer, float x, float y) {
				super.onPress(entity, pointer, x, y);
				entity.setScale(0.8f);
			}

			@Override
			public void onRelease(Entity entity, int pointer, float x, float y) {
				super.onRelease(entity, pointer, x, y);
				entity.setScale(1f);
				runAfter(new Timer.Task() {
					@Override
					public void run() {
						StoryNavigator.getInstance().openStoryByPrefix();
					}
				}, 0.5f);
			}
		});
	}

	/**
	 * Plays "idle", or one of the "idle_extra" animations when the count down
	 * reaches zero, and chains itself again once the animation completes.
	 */
	private void playIdleAnimation() {
		// Countdown example: starting at 2, the guide plays idle (count 1), then idle (count 0).
		// The next call picks idle_extra1 to idle_extra4 via Rand.nextInt(1, 4, true) and draws a
		// new count.
		int extraRate = (int) guideAnimation.getParam("idle_count_down");
		String animation;
		if (extraRate == 0) {
			// do the extra or idle_extra talk
			guideAnimation.setParam("idle_count_down", Rand.nextInt(2, 4, true));
			int random = Rand.nextInt(1, 4, true);
			animation = "idle_extra" + random;
		} else {
			guideAnimation.setParam("idle_count_down", extraRate - 1);
			animation = "idle";

		}
		guideAnimation.selectAnimation(animation, false);
		// The listener calls this method again, so the idle chain keeps going until another method
		// replaces the complete listener, as playRightAnimation, playIntro and playTalkOut do.
		guideAnimation.setCompleteListener(new AnimationCompleteListener() {

			@Override
			public void onComplete(AnimationEntity entity) {
				playIdleAnimation();
			}
		});
		guideAnimation.play();
	}

	/**
	 * For each table entity the binder knows, the alt-choice slots go back to their setup pose and
	 * the choice slots lose their attachment, so those parts are not drawn. The cast assumes each
	 * bound id maps to a story entity.
	 */
	private void applySlotChoices() {

		Iterator<String> iterator = getEntities().keySet().iterator();
		List<String> checkList;
		List<String> xList;
		BaseStoryEntity selectedEntity;
		while (iterator.hasNext()) {
			String id = iterator.next();
			if (dragDropBinder.contains(id)) {
				checkList = dragDropBinder.getAltChoices(id);
				xList = dragDropBinder.getChoices(id);
				selectedEntity = (BaseStoryEntity) getEntity2(id);
				for (int i = 0; i < checkList.size(); i++) {
					selectedEntity.getEntity().getSkeleton()
						.findSlot(checkList.get(i)).setToSetupPose();
				}
				for (int i = 0; i < xList.size(); i++) {
					selectedEntity.getEntity().getSkeleton().findSlot(xList.get(i))
						.setAttachment(null);
				}
			}

		}
	}

	/**
	 * Flips the speech bubble of each bound story entity whose binder flag is set; the others keep
	 * their default side.
	 */
	private void flipFlaggedBubbles() {

		Iterator<String> iterator = getEntities().keySet().iterator();
		while (iterator.hasNext()) {
			String id = iterator.next();
			if (dragDropBinder.contains(id)) {
				boolean flag = dragDropBinder.hasFlag(id);
				BaseStoryEntity entity = (BaseStoryEntity) getEntity2(id);
				if (flag) {
					entity.flipBubbleDefault();
				}
			}
		}
	}

	/**
	 * Places each bound story entity's hint dot at the position the binder gives for it.
	 */
	private void updatePositions() {
		Iterator<String> iterator = getEntities().keySet().iterator();
		while (iterator.hasNext()) {
			String id = iterator.next();
			if (dragDropBinder.contains(id)) {
				BaseStoryEntity entity = (BaseStoryEntity) getEntity2(id);
				Vector2 bindedPosition = dragDropBinder.getPosition(entity);
				entity.setHintDotPosition(bindedPosition.x, bindedPosition.y);
			}
		}
	}

	/**
	 * Order: scale first, then the binder positions, then the bubble flips and slot choices.
	 */
	private void refreshEntities2() {
		updateScales();
		updatePositions();
		flipFlaggedBubbles();
		applySlotChoices();
	}

	/**
	 * Unlike the other passes, every table entity is scaled, bound or not, with the scale the
	 * binder reports for its id.
	 */
	private void updateScales() {
		Iterator<String> iterator = getEntities().keySet().iterator();
		while (iterator.hasNext()) {
			String id = iterator.next();
			float scaleDefault = dragDropBinder.getScale(id);
			getEntity2(id).setScale(scaleDefault);
		}
	}

	/**
	 * The scenes call this once their own entities are in place: the table's entities are already
	 * wrapped as story entities here, so they are put in order, not built again from the table.
	 */
	@Override
	public void refreshEntities() {
		reindexEntities();
	}

	/**
	 * Sets visibility 1 on each button that exists; restoreNavButtons sets 0 on them.
	 */
	public void resetNavButtons() {
		if (pauseButton != null) {
			pauseButton.setVisibility(1);
		}
		if (previousButton != null) {
			previousButton.setVisibility(1);
		}
		if (nextButton != null) {
			nextButton.setVisibility(1);
		}
	}

	public void playIncorrectFeedback() {
		playStoryCue("incorrect");
	}

	public TriggerStep createPlainStep() {
		return new TriggerStep(this);
	}

	public boolean isNextJumping() {
		// Requires nextButton to be non-null; finishStory checks that before calling.
		return nextButton.getIntTag() == FLAG_NAV_BUTTON_JUMPING;
	}

	public ManagedMusic resolveAsset(String key) {
		ManagedMusic musicAsset = null;
		// A NullPointerException while loading is printed and turns into a null result, which
		// every caller here checks for.
		try {
			musicAsset = asset2.loadMusic(soundPath + "/" + key + ".mp3");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return musicAsset;
	}

	public BaseStoryWorld addStep(StoryStep step) {
		// Steps are only appended here; nothing starts until restartSteps or advanceStep runs.
		// Returning this allows chained adds.
		steps.add(step);
		return this;
	}

	public void advanceStep() {
		// With three steps and stepIndex 1, step 2 starts and the debug monitor is told. With
		// stepIndex 2 there is no next step, so finishStory runs.
		if (stepIndex + 1 < steps.size()) {
			steps.get(++stepIndex).start();
			stepListener.setStep(stepIndex, steps.get(stepIndex));
		} else {
			finishStory();
		}
	}

	public DialogStep createDialogStep(String content, String... names) {
		return new DialogStep(this, content, names);
	}

	public ActionGroup createChainStep(Action... actions) {
		return new ActionGroup(this, actions);
	}

	// The step factories under the names the scenes call them by.
	public ActionGroup createChainStep(StoryAction... actions) {
		// The array is retyped as Action[] so the call resolves to the Action overload and not
		// back to this one.
		return createChainStep(java.util.Arrays.copyOf(actions, actions.length, Action[].class));
	}

	public ActionGroup createActionStep(StoryAction... actions) {
		return createChainStep(actions);
	}

	public ActionGroup createStep(Action... actions) {
		return createChainStep(actions);
	}

	public ActionGroup createActionStep(Action... actions) {
		return createChainStep(actions);
	}

	public ActionGroup createAnimationStep(Action... actions) {
		return createChainStep(actions);
	}

	public ActionGroup createActionPhase(Action... actions) {
		return createChainStep(actions);
	}

	public ActionGroup createActionGroup(Action... actions) {
		return createChainStep(actions);
	}

	public InteractionPhase createInteractionPhase() {
		// The plain trigger step serves as the interaction phase.
		return createPlainStep();
	}

	// Queueing a ready-made step, under the names the scenes call it by.
	public BaseStoryWorld runAfter(StoryStep step) {
		// Only queues the step; unlike the runAfter calls with a timer task and seconds, nothing
		// is delayed.
		return addStep(step);
	}

	public BaseStoryWorld addPhase(StoryStep step) {
		return addStep(step);
	}

	public BaseStoryWorld addGameStep(StoryStep step) {
		return addStep(step);
	}

	public BaseStoryWorld addActionGroup(StoryStep step) {
		return addStep(step);
	}

	/**
	 * What the scenes call from their own markReady, where their siblings call enable(): the
	 * ready step of the worlds above, and input on again (init turned it off).
	 */
	public void prepareReady() {
		super.markReady();
		enable();
	}

	public void startScene() {
		super.markReady();
	}

	public void beginScene() {
		super.markReady();
	}

	public void startStory() {
		super.markReady();
	}

	/**
	 * What the scenes call first in their own reload: input is off until the game restarts.
	 */
	public void prepareReload() {
		disable();
	}

	public <T extends Entity> T findEntity(String name) {
		// Unchecked cast to whatever type the caller expects; a wrong type surfaces as a
		// ClassCastException at the caller.
		return (T) getEntity2(name);
	}

	/**
	 * The scenes look their entities up by table name; a story entity's own name is its
	 * skeleton's, so the table is asked first.
	 */
	@Override
	public <T extends Entity> T getEntity(String name) {
		Entity entity = getEntity2(name);
		return (T) (entity != null ? entity : super.getEntity(name));
	}

	/**
	 * Past the last step: the next button starts hopping, so the child can go on to the next
	 * scene with one tap.
	 */
	public void finishStory() {
		// Skipped when the button already hops, so repeated calls do not stack another sound timer
		// and tween loop.
		if (nextButton != null && !isNextJumping()) {
			createPauseButton();
		}
	}

	/**
	 * An animation step runs between these two calls (ParallelAnimationStep).
	 */
	public void beginAnimation() {
		animating = true;
	}

	public void endAnimation() {
		animating = false;
	}

	public boolean isAnimating() {
		return animating;
	}

	/**
	 * Sequential voices: runs the task at once when no voice holds the lock (and takes it),
	 * otherwise queues it until unlock().
	 */
	public void lockAndRun(Runnable task) {
		// The task that takes the lock must end with unlock or finishVoice, or every queued task
		// waits for good.
		if (voiceLocked) {
			lockedTasks.add(task);
		} else {
			voiceLocked = true;
			task.run();
		}
	}

	public boolean isLocked() {
		return voiceLocked;
	}

	/**
	 * Hands the lock to the next queued task, or frees it.
	 */
	public void unlock() {
		// Example: A runs and takes the lock while B and C queue. The first unlock runs B with the
		// lock still held, the second runs C, and the third frees the lock.
		if (lockedTasks.isEmpty()) {
			voiceLocked = false;
		} else {
			lockedTasks.remove(0).run();
		}
	}

	/**
	 * A voice that did not wait for its end has finished: its lock, if held, is handed on.
	 */
	public void finishVoice() {
		if (voiceLocked) {
			unlock();
		}
	}

	/**
	 * On TV the guide shows up for the line that is spoken (see playDialogue).
	 */
	public void showContentWindow() {
		// Plays the guide's entry only when it is hidden; playIntro with no callback then starts
		// the idle chain and the talk loop.
		if (guideAnimation != null && !guideAnimation.isVisible()) {
			playIntro(null);
		}
	}

	/**
	 * The TV voice of a line (BaseZhstoryAsset.getVoice looks up the TV recordings first).
	 */
	public AudioTrack getTvVoice(String id) {
		return asset2.getVoice(id);
	}

	/**
	 * Puts an entity that a prop will wrap into the world, if it is not there yet.
	 */
	public void registerEntity(Entity entity) {
		// Checked first so an entity already in the world is not added twice.
		if (!containsEntity(entity)) {
			addEntity(entity);
		}
	}

	/**
	 * The prop takes the place of the entity it wraps (the prop draws it from then on).
	 */
	public void registerProp(BaseStoryPropEntity prop) {
		insertEntity(prop.getEntity(), prop);
	}

	/**
	 * Takes the story entities out of the click and drag modes of the step before, before an
	 * interaction step wires its own.
	 */
	public void clearTouchState() {
		for (BaseStoryEntity entity : storyEntities) {
			entity.setClick(false);
			entity.setMovable(false);
		}
	}

	public void playEffect(AnimationCompleteListener animationCompleteListener, int effectId,
		int levelId) {
		// Plays "effect_<effectId>_<levelId>" once. When the two ids match the tag turns
		// "finished". Example: effect 2 at level 2 plays "effect_2_2", then "change", and only
		// then calls the listener. Effect 2 at level 1 stays "unfinished" and calls the listener
		// right after the effect.
		glassPowerAnimation
			.playAnimationEntry("effect_" + effectId + "_" + levelId, false);
		glassPowerAnimation.play();
		if (levelId == effectId) {
			glassPowerAnimation.setTagObject("finished");
		}
		if (glassPowerAnimation.getTag().equals("unfinished")) {
			glassPowerAnimation.setCompleteListener(animationCompleteListener);
		} else {
			glassPowerAnimation.setCompleteListener(new AnimationCompleteListener() {
				@Override
				public void onComplete(AnimationEntity entity) {
					glassPowerAnimation.selectAnimation("change", false);
					glassPowerAnimation.play();
					glassPowerAnimation.setCompleteListener(animationCompleteListener);
				}
			});
		}
	}

	public void initGlassPowerEffect(int effectId, int levelId) {
		// Both effects sit at offset (600, 400) from the world offset. If the named effect
		// animation is missing, the first animation in the list plays and the tag is "finished"
		// from the start.
		glassPowerAnimation = new SpineAnimationEntity(asset2.loadSkeleton(
			asset2.spinePath + "/" + GLASS_POWER_SKEL + ".skel"));
		glassPowerAnimation.setPosition(getOffsetX() + 600,
			getOffsetY() + 400);
		if (glassPowerAnimation.findAnimation("effect_" + effectId + "_" + levelId) != null) {
			glassPowerAnimation.playAnimationEntry("effect_" + effectId + "_" + levelId, false);
			glassPowerAnimation.setTagObject(new String("unfinished"));
		} else {
			glassPowerAnimation.playAnimationEntry(
				glassPowerAnimation.getAnimations().peek().getName(), false);
			glassPowerAnimation.setTagObject(new String("finished"));

		}
		addEntity(glassPowerAnimation);

		gemLightAnimation = new SpineAnimationEntity(asset2.loadSkeleton(
			asset2.spinePath + "/" + GEM_LIGHT_EFFECT + ".skel"));
		gemLightAnimation.setPosition(getOffsetX() + 600,
			getOffsetY() + 400);
		addEntity(gemLightAnimation);
		// The gem light is added with visibility 1 and gets visibility 0 only when playEffectCue
		// starts it.
		gemLightAnimation.setVisibility(1);
	}

	public void playEffectCue(AnimationCompleteListener animationCompleteListener, int effectId,
		int levelId) {
		// Chain: the gem light's "effect" runs first, and its completion starts playEffect with
		// the same listener and ids.
		gemLightAnimation.setVisibility(0);
		gemLightAnimation.stop();
		gemLightAnimation.selectAnimation("effect", false);
		gemLightAnimation.play();
		gemLightAnimation.setCompleteListener(new AnimationCompleteListener() {
			@Override
			public void onComplete(AnimationEntity entity) {
				playEffect(animationCompleteListener, effectId, levelId);
			}
		});
	}

	public BaseTween tweenEntity(BaseStoryEntity entity, float x, float y) {
		Rectangle rectangle = (Rectangle) entity.getCollisionBounds();
		Vector2 vec2 = new Vector2();
		// The tween starts from the value that rectangle.getCenter writes into the vector and ends at the
		// given x and y.
		rectangle.getCenter(vec2);
		return Tween.to(entity, 202, 1f).target(x, y);
	}

	public BaseTween tweenEntityDefault(BaseStoryEntity entity,
		float percentage) {
		// The percentage becomes the x target and y is 0.
		return tweenEntity(entity, percentage, 0);
	}

	public void playSoundWithListener(String name, AudioListener listener,
		boolean stoppable, float volume) {
		playVoiceWith(asset2.loadVoice(name), listener, stoppable, 1);
	}

	public void delayedSpecial(final int specialId, float seconds) {
		// After the given seconds, plays the "special_<id>" cue from the sound table.
		runAfter(new Runnable() {
			@Override
			public void run() {
				playSpecial(specialId);
			}
		}, seconds);
	}

	public void setPreviousButton(ButtonEntity previousButton) {
		this.previousButton = previousButton;
	}

	public void playConfiguredCue(String name, boolean stoppable) {
		// Looks up the sound-table entry by name and uses its duration field as the volume, forced
		// to 1 for the background on TV. A "local" entry sets soundPath to
		// "<package>/<storyId>/sound/shared", so key "bg" loads
		// "<package>/<storyId>/sound/shared/bg.mp3"; any other type uses the asset's effect path.
		// An unknown name does nothing.
		SoundEffectInfo info = storyConfig.findByFileName(name);
		if (info != null) {
			String key = info.key;
			String label = info.label;
			float volume = info.duration;
			if (name.equals("background") && GameSetup.launchType == LaunchType.TV) {
				volume = 1f;
			}
			if (info.type.equals("local")) {
				soundPath = getGame().getGamePackage() + "/" + StoryNavigator.getInstance().getStoryId()
					+ "/sound/shared";
			} else {
				soundPath = asset2.effectPath;
			}

			// "sound" entries play as short sounds and "music" entries as music; the background
			// always loops, other music loops only when stoppable is true. Any other label is
			// ignored.
			switch (label) {
			case "sound":
				playSoundAtVolume(key, volume);
				break;
			case "music":
				if (name.equals("background")) {
					playAudio(key, true, volume, null);
				} else {
					playAudio(key, stoppable, volume, null);
				}
				break;
			default:
			}

		}
	}

	public void playSoundAtVolume(String key, float volume) {
		// Reads soundPath, so a cue lookup must have set it; a failed load plays nothing.
		ManagedSound effectSound = getSound(key);
		if (effectSound != null) {
			effectSound.setVolume(volume);
			effectSound.play();
		}
	}

	public void playAudio(String key, boolean stoppable, float volume, AudioListener listener) {
		ManagedMusic backgroundMusic = resolveAsset(key);
		if (backgroundMusic != null) {
			backgroundMusic.setVolume(volume);
			// The stoppable flag is what decides looping here.
			backgroundMusic.setLooping(stoppable);
			backgroundMusic.addCompletionListener(listener);
			backgroundMusic.play();
		}
	}

	public void setNextButton(ButtonEntity nextButton) {
		this.nextButton = nextButton;
	}

	public ManagedSound getSound(String key) {
		ManagedSound getAudioSound = null;
		try {
			// Same null handling as resolveAsset, but loads a short sound from the current
			// soundPath.
			getAudioSound = asset2.loadSound(soundPath + "/" + key + ".mp3");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return getAudioSound;

	}

	/**
	 * Plays the guide's "right" animation, then goes back to idle.
	 */
	public void playRightAnimation() {
		// Replaces the idle chain's listener; when "right" completes the idle chain starts again.
		guideAnimation.selectAnimation("right", false);
		guideAnimation.setCompleteListener(new AnimationCompleteListener() {

			@Override
			public void onComplete(AnimationEntity entity) {
				playIdleAnimation();
			}
		});
		guideAnimation.play();
	}

	public void playSharedSounds() {
		// For each "sound" entry in the table, playAudioEffect runs before and after the asset
		// handles the entry's key against the story's shared sound folder.
		List<SoundEffectInfo> effectList = storyConfig.getEffectList();
		for (int i = 0; i < effectList.size(); i++) {
			SoundEffectInfo info = effectList.get(i);
			if (info.label.equals("sound")) {
				playAudioEffect(info.key);
				String sharedKey = game2.getGamePackage() + "/"
					+ StoryNavigator.getInstance().getStoryId() + "/sound/shared";
				asset2.handleEvent(sharedKey, info.key);

				playAudioEffect(info.key);
			}
		}
	}

	public void playStoryCue(String name) {
		playConfiguredCue(name, false);
	}

	public void playSpecialCue(int seed) {
		// Passing true means a music entry loops; stopSpecial stops it again.
		playConfiguredCue("special_" + seed, true);
	}

	public void playSettleCue() {
		playStoryCue("settle");
	}

	/**
	 * to be called afterwards if av need stop
	 * 
	 * @param name the sound names
	 */
	public void stopStoryCue(String name) {
		// Only "music" entries can be stopped. soundPath is set the same way as in
		// playConfiguredCue, so the music is resolved under the key it was played with.
		SoundEffectInfo info = storyConfig.findByFileName(name);
		if (info != null) {
			String key = info.key;
			String label = info.label;
			switch (label) {
			case "music": {
				if (info.type.equals("local")) {
					soundPath = getGame().getGamePackage() + "/" + StoryNavigator.getInstance().getStoryId()
						+ "/sound/shared";
				} else {
					soundPath = asset2.effectPath;
				}
				ManagedMusic backgroundMusic = resolveAsset(key);
				// resolveAsset may give back null, so the music is checked before it is
				// stopped.
				if (backgroundMusic != null && backgroundMusic.isPlaying()) {
					backgroundMusic.stop();
				}
				break;
			}
			default:
			}
		}
	}

	public void restartSteps() {
		// reset and all back, start over again.
		stepIndex = 0;
		// Needs at least one step, and is the only method here that starts step 0.
		steps.get(stepIndex).start();
		stepListener.setStep(stepIndex, steps.get(stepIndex));

	}

	public void stopSound(String key) {
		// Loads the voice by key and stops it.
		asset2.loadVoice(key).stop();
	}

	public void restoreNavButtons() {
		// The pause and previous buttons show everywhere but TV. Each
		// button scales up from 0 to 1 over 0.5 seconds and stays disabled until that finishes.
		if (pauseButton != null && GameSetup.launchType != LaunchType.TV) {
			pauseButton.setVisibility(0);
		}
		if (previousButton != null && GameSetup.launchType != LaunchType.TV) {
			previousButton.setVisibility(0);
			// The button is disabled until its pop-in tween ends, so a tap during the animation
			// does nothing.
			previousButton.setEnabled(false);
			previousButton.setScale(0f);
			Tween.to(previousButton, 303, 0.5f).target(1f).start(getActionManager())
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						previousButton.setEnabled(true);
					}
				});

		}
		if (nextButton != null) {
			nextButton.setVisibility(0);
			nextButton.setEnabled(false);
			nextButton.setScale(0f);
			Tween.to(nextButton, 303, 0.5f).target(1f).start(getActionManager())
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						nextButton.setEnabled(true);
					}
				});

		}
	}

	public boolean isNextReady() {
		// Example: after three advanceAndCheck calls this is true if the next button exists and is
		// neither armed nor hopping; otherwise false.
		if (attemptCount >= 3
			&& nextButton != null && nextButton.getIntTag() != FLAG_NAV_BUTTON_ACTIVE
			&& nextButton.getIntTag() != FLAG_NAV_BUTTON_JUMPING) {
			return true;
		}
		return false;

	}

	public void refreshTvIm() {
		if (GameSetup.launchType == LaunchType.TV) {
			// The cast holds only while the component is the TVSelectManager from setupTvButtons;
			// setupFocusRound and setupTvRounds replace it with a RoundTVIM.
			TVSelectManager manager = (TVSelectManager) getComponent(TVSelectionControl.class);
			manager.scheduleSelectTrigger();
		}
	}

	public void playTalkOut() {
		// A hidden guide is left alone. Otherwise "out" plays and hides the guide when it
		// completes.
		if (!guideAnimation.isVisible()) {
			return;
		}
		guideAnimation.playAnimationEntry("out", false);
		guideAnimation.setCompleteListener(new AnimationCompleteListener() {
			@Override
			public void onComplete(AnimationEntity entity) {
				guideAnimation.setVisible(false);
			}
		});
		guideAnimation.play();
		guideAnimation.setAnimation("talk");
	}

	public void playTalk() {
		guideAnimation.setAnimation("talk");
	}

	public void loopTalk() {
		guideAnimation.playAnimation("talk", true);
	}

	public void resetGuide() {
		if (guideAnimation != null) {
			// Clears the marker playDialogue puts on the guide; its onStop handler reads it.
			guideAnimation.setTag(0);
		}
	}

	public void setupFocusRound(Entity focus, Entity entity) {
		if (GameSetup.launchType == LaunchType.TV) {
			// On TV, replaces the selection component with a round manager. The enter key drags
			// the entity onto its single focus target, and the click sound plays when a round
			// begins. The host listener takes itself out of TVIMListeners on reset and adds itself
			// back on end.
			RoundTVIM manager = new RoundTVIM(this);
			manager.addEntry(entity, Collections.singletonList(focus));
			manager.setFocusEnabled(false);
			manager.setEnterKeyAction(RoundTVIM.EnterKeyAction.DragToFocus);
			manager.setHostListener(new TVIMCallback() {

				@Override
				public void onBegin() {
					findSound("click_effect").play();
				}

				@Override
				public void onReset() {
					TVIMListeners.removeListener(this);
				}

				@Override
				public void onEnd() {
					TVIMListeners.addListener(this);
				}

			});
			putComponent(TVSelectionControl.class, manager);
		}
	}

	public void addTvFocus(Entity... entities) {
		if (GameSetup.launchType == LaunchType.TV) {
			// Same cast rule as refreshTvIm: only valid while the component is a TVSelectManager.
			TVSelectManager manager = (TVSelectManager) getComponent(TVSelectionControl.class);
			manager.addEntities(entities);
		}
	}

	public void playIntro(final Runnable callback) {
		// A visible guide goes straight to the idle chain, the talk loop and the callback. A
		// hidden one gets visibility 0, plays "in", and does all three when that completes.
		if (guideAnimation.isVisible()) {
			playIdleAnimation();
			guideAnimation.playAnimation("talk", true);
			if (callback != null) {
				callback.run();
			}
		} else {
			guideAnimation.setVisibility(0);
			guideAnimation.playAnimationEntry("in", false);
			guideAnimation.setCompleteListener(new AnimationCompleteListener() {

				@Override
				public void onComplete(AnimationEntity entity) {
					playIdleAnimation();
					guideAnimation.playAnimation("talk", true);
					if (callback != null) {
						callback.run();
					}
				}
			});
			guideAnimation.play();
		}
	}

	public void playSpecial(int seed) {
		playStoryCue("special_" + seed);
	}

	public void stopSpecial(int seed) {
		stopStoryCue("special_" + seed);
	}

	public void incrementAttempts() {
		attemptCount++;
	}

	@Override
	public void showBackground() {
		super.showBackground();
	}

	public void playBackground() {
		playStoryCue("background");
	}

	public DebugMonitor getStepListener() {
		return stepListener;
	}

	@Override
	public BaseStoryAsset getAsset() {
		return asset2;
	}

	public List<BaseStoryEntity> getStoryEntities() {
		return storyEntities;
	}

	public void setupTvButtons() {
		// On TV the previous button is disabled and hidden, and the selection manager starts with
		// only the next button; onPauseClicked can add the home button later.
		if (GameSetup.launchType == LaunchType.TV) {
			if (previousButton != null) {
				previousButton.setEnabled(false);
				previousButton.setVisible(false);
			}
			TVSelectManager manager = new TVSelectManager(this);
			manager.setHostListener(new TVIMCallback() {

				@Override
				public void onBegin() {
					findSound("click_effect").play();
				}

				@Override
				public void onReset() {
					TVIMListeners.removeListener(this);
				}

				@Override
				public void onEnd() {
					TVIMListeners.addListener(this);
				}

			});
			manager.addEntities(new Entity[]{nextButton});
			putComponent(TVSelectionControl.class, manager);
		}
	}

	public void setupTvRounds(List<Entity> starts, List<Entity> targets) {
		if (GameSetup.launchType == LaunchType.TV) {
			// Each start entity gets every target as a choice, and the round manager takes the
			// place of any selection manager.
			RoundTVIM manager = new RoundTVIM(this);
			for (Entity entity : starts) {
				manager.addEntry(entity, targets.toArray(new Entity[0]));
			}
			putComponent(TVSelectionControl.class, manager);
		}
	}

	public void playDialogue(final AudioTrack track) {
		// A null track is ignored.
		if (track == null) {
			return;
		}
		if (GameSetup.launchType == LaunchType.TV) {
			resetGuide();
			// If the guide is visible and idling, the tag is set to 2 as a marker, "talk" starts
			// only if no track already plays it, and the line plays at once. Otherwise the line
			// waits until playIntro's "in" completes.
			if (guideAnimation.isVisible() && guideAnimation.isPlaying()
				&& guideAnimation.getCurrentAnimation().getName().contains("idle")) {
				boolean talked = false;
				guideAnimation.setTag(FLAG_NAV_BUTTON_JUMPING);
				Iterator iterator = guideAnimation.getState().getTracks().iterator();
				while (iterator.hasNext()) {
					com.esotericsoftware.spine.AnimationState.TrackEntry entry = (com.esotericsoftware.spine.AnimationState.TrackEntry) iterator.next();
					if (entry != null && entry.getAnimation() != null && "talk".equals(entry.getAnimation().getName())) {
						talked = true;
					}
				}
				if (!talked) {
					guideAnimation.playAnimation("talk", true);
				}
				playTracks(new AudioTrack[]{track});
			} else {
				playIntro(new Runnable() {

					@Override
					public void run() {
						playTracks(new AudioTrack[]{track});
					}
				});
			}
			// The track's existing primary listener is kept and called after the guide handling,
			// so earlier listeners still hear start and stop.
			final AudioListener previousListener = track.getPrimary();
			track.addCompletionListener(new AudioListener() {

				@Override
				public void onStart(AudioTrack a1) {
					guideAnimation.setAnimation("talk");
					// With no popup open, or only the write popup in front, the guide leaves
					// through playTalkOut.
					if (isNoPopupActive()) {
						playTalkOut();
					}
					if (previousListener != null) {
						previousListener.onStart(a1);
					}
				}

				@Override
				public void onStop(AudioTrack a1) {
					// A stop does not send the guide out while the marker 2 from a line started
					// during idle is still set.
					if (guideAnimation.getIntTag() != FLAG_NAV_BUTTON_JUMPING) {
						guideAnimation.setAnimation("talk");
						if (isNoPopupActive()) {
							playTalkOut();
						}
					}
					if (previousListener != null) {
						previousListener.onStop(a1);
					}
				}

				@Override
				public void onComplete(AudioTrack a1) {
					ListenerHelper.skip(this, a1);
				}

			});
		} else {
			// Off TV the line plays with no guide handling.
			playTracks(new AudioTrack[]{track});
		}
	}

	public boolean advanceAndCheck() {
		incrementAttempts();
		return isNextReady();
	}

	public boolean isNoPopupActive() {
		// True when no popup game is open, or when the first one is named "popup.write".
		return GameLauncher.getInstance().getPopupGames().isEmpty()
			|| GameLauncher.getInstance().getPopupGames().get(0).getGameName().equals("popup.write");
	}

	public void createSequence(String... params) {
		// For each story entity, the first name in params that its skeleton has is selected (not
		// looped) and the entity gets visibility 0. Example: params ("wave", "sit") on a skeleton
		// with only "sit" selects "sit"; entities matching no name are left as they are.
		for (int i = 0; i < storyEntities.size(); i++) {
			BaseStoryEntity entity = storyEntities.get(i);
			SpineAnimationEntity spine = entity.getEntity();
			for (int j = 0; j < params.length; j++) {
				if (spine.hasAnimation(params[j])) {
					entity.setVisibility(0);
					spine.selectAnimation(params[j], false);
					break;
				}
			}
		}
	}

	public void playClick() {
		playStoryCue("click");
	}

	public void playCorrect() {
		playStoryCue("correct");
	}

	public void exitNextIfActive() {
		// Goes to the next story directly, with no button animation, and only when there is one.
		if (StoryNavigator.getInstance().hasNext()) {
			StoryNavigator.getInstance().goNext();
		}
	}

	public ButtonEntity getNextButton() {
		return nextButton;
	}

	public ButtonEntity getPreviousButton() {
		return previousButton;
	}

	public void createPauseButton() {
		// Puts the next button into the hopping state with its armed frames. The arrow sound
		// repeats on a timer set with 0.4 and 1.9 seconds, kept in idleTimer so the navigating tap
		// can cancel it.
		if (nextButton != null) {
			nextButton.setVisible(true);
			nextButton.setTag(FLAG_NAV_BUTTON_JUMPING);
			nextButton.setNormalRegion(asset2.loadAtlasRegion(
				asset2.uiBasePath + "/static.txt", "next", STATIC_FRAME_INDEX - 2));
			nextButton.setPressedRegion(asset2.loadAtlasRegion(
				asset2.uiBasePath + "/static.txt", "next", STATIC_FRAME_INDEX - 1));
			idleTimer = runEvery(new Runnable() {
				@Override
				public void run() {
					playSharedClip("shared_arrow_jump");
				}
			}, 0.4f, 1.9f);
			// Stops the wiggle and any earlier tweens so only the hop runs.
			getActionManager().killTweensOf(nextButton);

			// One hop cycle, repeated without end: 0.4 seconds 5 units left, 0.5 seconds to 2.5
			// units left of the start and 100 units lower, then a 1 second bounce back to the
			// starting point.
			Timeline.createSequence()
				.push(Tween.to(nextButton, 200, 0.4f)
					.target(nextButton.getX() - 5)
					.ease(Linear.INOUT))
				.push(Tween.to(nextButton, 202, 0.5f)
					.target(nextButton.getX() - 2.5f, nextButton.getY() - 100f)
					.ease(Cubic.OUT))
				.push(Tween.to(nextButton, 202, 1f)
					.target(nextButton.getX(), nextButton.getY())
					.ease(aurelienribon.tweenengine.easing.Bounce.OUT))
				.repeat(-1, 0).start(getActionManager());
			if (GameSetup.launchType == LaunchType.TV) {
				StoryNavigator.getInstance().isSpecialIntro();
			}
		}
	}

	protected void onPauseClicked() {
		// Puts a home button at 0.8 scale in the world's top-right corner. A tap exits the game
		// and dismisses the popup after 0.4 seconds; on TV the button joins the selection manager.
		ButtonEntity button = new ButtonEntity(asset2.loadTextureRegion(asset2.imagePath + "/home.png"));
		button.setPosition(getWorldWidth() - button.getWidth(), getWorldHeight() - button.getHeight());
		button.setScale(0.8f);
		addEntity(button);
		button.addTouchHandler(new ScaleTweenHandler(0.8f, 0.8f, 0.2f, 0.2f));
		button.addTapListener(new TapDetector<Entity>() {

			@Override
			public void onTap(Entity entity) {
				runAfter(new Runnable() {

					@Override
					public void run() {
						game2.exit();
						StoryNavigator.getInstance().dismissPopup();
					}
				}, .4f);
			}
		});
		if (GameSetup.launchType == LaunchType.TV) {
			TVSelectManager manager = (TVSelectManager) getComponent(TVSelectionControl.class);
			manager.addEntities(new Entity[]{button});
		}
	}

	@Override
	public void markStarted() {
		// On TV the base class's start handling runs; elsewhere the nav buttons pop in instead.
		if (GameSetup.launchType == LaunchType.TV) {
			super.markStarted();
		} else {
			restoreNavButtons();
		}
	}

	public StoryStep createPopupStep(BasePopupGame<?, ?> popup,
		String... params) {
		return new PopupGamePhase(this, popup, params);
	}

	public InteractionPhase getLastRecapStep() {
		// The last queued step when it is an interaction phase, otherwise null, including when no
		// step is queued.
		if (steps.size() > 0 && steps.get(steps.size() - 1) instanceof InteractionPhase) {
			return (InteractionPhase) steps.get(steps.size() - 1);
		} else {
			return null;
		}
	}

	// Names the story scenes call to get a sound ready before it plays; like playSharedAudio,
	// each prepares the clip (playTrack) without playing it.
	public void loadSound(String name) {
		playTrack(name);
	}

	public void preloadSound(String name) {
		playTrack(name);
	}

	public void preloadAudio(String name) {
		playTrack(name);
	}
}
