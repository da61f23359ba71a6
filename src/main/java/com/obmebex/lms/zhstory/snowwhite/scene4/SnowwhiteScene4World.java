/*
 * Runs a story scene in which a character talks, a scratch popup plays, an item drops into a
 * bottle, and the player catches butterflies with a net. init first looks up the scene entities
 * and builds the butterfly list, then queues the story steps whose actions use those fields.
 * During the catch step, update refreshes each butterfly's tracked position every frame; the net's
 * drag handler (touch) or a TV selection manager (TV launch) tests those positions. A catch then
 * runs a callback chain: net move, swing, carry, bottle spawn and the character's reaction. The
 * reaction bumps caughtCount and either re-arms the net or ends the step.
 */
package com.obmebex.lms.zhstory.snowwhite.scene4;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.entity.ValueUpdater;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.TVIMCallback;
import com.obmebex.gdx.tv.manager.TVIMListeners;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.EntityAnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.gdx.touch.drag.EntityDragHandler;
import com.obmebex.lms.zhstory.popup.scratch1.PopupScratch1Game;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 白雪公主 Scene 4
 */
public class SnowwhiteScene4World extends BaseStoryWorld {

	/**
	 * Catches needed to finish ButterflyCatchStep; playSnowFinish compares caughtCount against
	 * this, not against the list size.
	 */
	public static final int NUM_BUTTERFLY = 3;

	/**
	 * Draw order for the butterflies; the net is set to 100 and the bottle butterflies to 10.
	 */
	public static final int Z_ORDER_BUTTERFLY = 50;

	private BaseStoryEntity bg1;
	private BaseStoryEntity bg2;
	private BaseStoryEntity bg3;
	private BaseStoryEntity bg4;
	private BaseStoryEntity bg5;
	private BaseStoryEntity bg6;
	private BaseStoryEntity bg7;
	private BaseStoryEntity bg9;
	public BaseStoryEntity snow;
	public SpriteEntity item;
	/**
	 * Set when a catch starts and cleared in playSnowFinish; while set, the drag handler neither
	 * moves the net nor starts another catch.
	 */
	public boolean busy;
	public int caughtCount;
	/**
	 * Holds the butterflies still free to catch; a caught state is removed, so the list shrinks by
	 * one per catch.
	 */
	public List<ButterflyState> butterflies = new ArrayList<ButterflyState>();


	public SnowwhiteScene4World(JadeAsset asset) {
		super(asset);
	}

	private void setUpEntities() {
		bg1 = (BaseStoryEntity) getEntity2("cloud");
		bg2 = (BaseStoryEntity) getEntity2("grass_b");
		bg3 = (BaseStoryEntity) getEntity2("grass_f");

		bg1.setVisibility(0);
		bg2.setVisibility(0);
		bg3.setVisibility(0);

		snow = (BaseStoryEntity) getEntity2("snow");
		snow.setVisibility(0);

		// The net is held on the first frame of its "bg9" swing animation and set to z-order 100.
		bg7 = (BaseStoryEntity) getEntity2("net");
		SpineAnimationEntity skeleton;
		skeleton = bg7.getAnimation();
		skeleton.playAnimationEntry("bg9", false);
		bg7.setVisibility(1);
		bg7.setZOrder(100);

		bg9 = (BaseStoryEntity) getEntity2("bottle");
		skeleton = bg9.getAnimation();
		skeleton.setAnimation("idle", false);
		bg9.setVisibility(1);
		bg9.setVisibility(1);

		// Must run before buildButterflyStates, which copies bg4, bg5 and bg6 into the first three
		// states.
		findButterflies();

		buildButterflyStates();

		item = (SpriteEntity) getEntity2("item");
		item.setVisibility(1);
	}

	private void addTalkTriggers() {

		InteractionPhase snow1;

		// A plain step whose four triggers each make snow voice one line through "g_talk_1"; it is
		// added after all story steps.
		snow1 = createPlainStep();
		this.addStep(snow1);
		snow1.addTrigger(new EntityTaskGroup(snow,
				new VoiceAction	(snow, "g_talk_1", VoiceInfoSnowwhite.s4_snow_1)));
		snow1.addTrigger(new EntityTaskGroup(snow,
				new VoiceAction	(snow, "g_talk_1", VoiceInfoSnowwhite.s4_snow_2)));
		snow1.addTrigger(new EntityTaskGroup(snow,
				new VoiceAction	(snow, "g_talk_1", VoiceInfoSnowwhite.s4_snow_3)));
		snow1.addTrigger(new EntityTaskGroup(snow,
				new VoiceAction	(snow, "g_talk_1", VoiceInfoSnowwhite.s4_snow_4)));
	}

	private void addStorySteps() {
		// Steps run in the order added; this first chain places the butterflies before the idle
		// loops start.
		this.addStep(createChainStep(
				// start with background activities...
				new RunnableAction(
						new Runnable() {
							@Override
							public void run() {
								placeButterflies();
							}
						}
				),
				// setting up idle environment
				new AnimationAction(bg1, "", "bg1"),
				new AnimationAction(bg2, "", "bg2"),
				new AnimationAction(bg3, "", "bg3"),
				new AnimationAction(snow, "", "s4_g_idle1")
		));

		this.addStep(createChainStep(
				new RunnableAction(
						new Runnable() {
							@Override
							public void run() {
								// Plays the s4_g_a1 gesture once from 0.5 seconds in; the loop
								// listener then drops snow back to the idle loop.
								snow.getAnimation().setAnimation("s4_g_a1", false);
								snow.getAnimation().play();
								snow.getAnimation().setStartTime(0.5f);

								snow.getAnimation().setLoopListener(
										new AnimationLoopListener() {
											@Override
											public void onLoop(AnimationEntity animation) {
												snow.getAnimation().setAnimation("s4_g_idle1", true);
												snow.getAnimation().play();
											}
										}
								);
							}
						}
				),
				new VoiceAction(bg1, VoiceInfoSnowwhite.s4_a1_aside_1)
		));

		this.addStep(createChainStep(
				new VoiceAction(bg1, VoiceInfoSnowwhite.s4_a1_aside_2)
		));

		this.addStep(createChainStep(
				new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s4_a1_snow_1)
		));

		this.addStep(createChainStep(
				new AnimationAction(snow, "s4_g_a2",	"s4_g_idle1"),
				new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s4_g1_snow_1)
		));

		// tell scratching instructions
		this.addStep(
				new PopupInstructionPhase(this, "s4_g1_aside_1", PopupScratch1Game.getInstance(), true)
		);

		// The popup step uses the same PopupScratch1Game instance as the instruction phase before
		// it.
		this.addStep(createPopupStep(PopupScratch1Game.getInstance(), new String[] { "snowwhite3", "jackbean2" }));

		// transport item to bottle
		this.addStep(
				new ItemDropStep(this)
		);

		this.addStep(createChainStep(
				new AnimationAction(snow, "s4_g_a4",	"s4_g_idle1"),
				new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s4_g1_snow_2)

		));

		this.addStep(createChainStep(
				new EntityAnimationAction(bg1, VoiceInfoSnowwhite.s4_g1_aside_2).setSequential(true)
		));


		// This step does not end by itself: playSnowFinish calls advanceStep once caughtCount
		// reaches NUM_BUTTERFLY.
		this.addStep(
				new ButterflyCatchStep(this)
		);
		this.addStep(createChainStep(
				new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s4_g1_snow_3)
		));
	}

	/**
	 * The x position is content offset + 600 for every butterfly; i sets the row. For i = 0, y =
	 * offsetY + 400 + (0 - 400 ± 25), which is offsetY ± 25; for i = 8, y = offsetY + 400 ± 25.
	 */
	private void placeButterflies() {
		for (int i = 0; i < butterflies.size(); i++) {
			ButterflyState butterfly = butterflies.get(i);
			BaseStoryEntity entity = butterfly.entity;

			entity.setVisibility(0);

			entity.setPosition(
				this.getContentOffsetX() + 600,
				this.getContentOffsetY() + 400 + (i * 50 - 400 + Rand.nextFloat(-25, 25))
			);

			// randomize which direction the butterfly is facing
			if (Rand.nextBoolean()) {
				// Only the skeleton's root bone is flipped; the flipped flag tells updatePositions
				// to mirror the tracked x as well.
				entity.getAnimation().setBoneFlipX("root", true);
				butterfly.flipped = true;
			}

			String idleAnim = butterfly.idleAnim;

			entity.getAnimation().setAnimation(idleAnim, true);

			entity.getAnimation().play();

			// A random speed between 0.8 and 1.0 and a start time up to 5 seconds in keep the
			// butterflies' idle loops out of step with one another.
			entity.getAnimation().setFrameRate(Rand.nextFloat(0.8f, 1.0f));
			entity.getAnimation().setStartTime(Rand.nextFloat(0, 5.0f));
		}
	}

	private void findButterflies() {
		bg4 = (BaseStoryEntity) getEntity2("butterfly_red");
		bg4.setVisibility(1);

		bg5 = (BaseStoryEntity) getEntity2("butterfly_blue");
		bg5.setVisibility(1);

		bg6 = (BaseStoryEntity) getEntity2("butterfly_yellow");
		bg6.setVisibility(1);
	}

	/**
	 * Builds 9 states: the three scene butterflies, then two copies of each colour loaded from its
	 * own .skel file. Each colour keeps its own bone, animations and in-bottle skeleton name.
	 */
	private void buildButterflyStates() {
		ButterflyState butterflyStateRed = new ButterflyState();
		butterflyStateRed.entity = bg4;
		butterflyStateRed.boneName = "bone7";
		butterflyStateRed.idleAnim = "bg5";
		butterflyStateRed.releaseAnim = "bg15";
		butterflyStateRed.swingAnim = "bg9";
		butterflyStateRed.flyAnim = "bg12";
		butterflyStateRed.skeletonName = "butterfly_in_bottle" + "_red";
		butterflies.add(butterflyStateRed);

		ButterflyState butterflyStateYellow = new ButterflyState();
		butterflyStateYellow.entity = bg6;
		butterflyStateYellow.boneName = "bone9";
		butterflyStateYellow.idleAnim = "bg6";
		butterflyStateYellow.releaseAnim = "bg16";
		butterflyStateYellow.swingAnim = "bg10";
		butterflyStateYellow.flyAnim = "bg13";
		butterflyStateYellow.skeletonName = "butterfly_in_bottle" + "_yellow";
		butterflies.add(butterflyStateYellow);

		ButterflyState butterflyStateBlue = new ButterflyState();
		butterflyStateBlue.entity = bg5;
		butterflyStateBlue.boneName = "bone8";
		butterflyStateBlue.idleAnim = "bg4";
		butterflyStateBlue.releaseAnim = "bg14";
		butterflyStateBlue.swingAnim = "bg11";
		butterflyStateBlue.flyAnim = "bg14";
		butterflyStateBlue.skeletonName = "butterfly_in_bottle" + "_blue";
		butterflies.add(butterflyStateBlue);

		for (int i = 0; i < 2; i++) {
			// Copies are loaded from the game folder, placed at content offset (600, 400), added
			// to the world and given Z_ORDER_BUTTERFLY; placeButterflies moves them again later.
			SpineAnimationEntity skeleton = new SpineAnimationEntity(asset.loadSkeleton(asset.getGameFolder() + "/butterfly_red" + ".skel"));
			BaseStoryEntity entity = new BaseStoryEntity(skeleton);
			entity.setPosition(getContentOffsetX() + 600, getContentOffsetY() + 400);
			addEntity(entity);
			entity.setZOrder(Z_ORDER_BUTTERFLY);

			ButterflyState butterflyState = new ButterflyState();
			butterflyState.entity = entity;
			butterflyState.boneName = "bone7";
			butterflyState.idleAnim = "bg5";
			butterflyState.releaseAnim = "bg15";
			butterflyState.swingAnim = "bg9";
			butterflyState.flyAnim = "bg12";
			butterflyState.skeletonName = "butterfly_in_bottle" + "_red";

			butterflies.add(butterflyState);
		}

		for (int i = 0; i < 2; i++) {
			SpineAnimationEntity skeleton = new SpineAnimationEntity(asset.loadSkeleton(asset.getGameFolder() + "/butterfly_yellow" + ".skel"));
			BaseStoryEntity entity = new BaseStoryEntity(skeleton);
			entity.setPosition(getContentOffsetX() + 600, getContentOffsetY() + 400);

			addEntity(entity);
			entity.setZOrder(Z_ORDER_BUTTERFLY);

			ButterflyState butterflyState = new ButterflyState();
			butterflyState.entity = entity;
			butterflyState.boneName = "bone9";
			butterflyState.idleAnim = "bg6";
			butterflyState.releaseAnim = "bg16";
			butterflyState.swingAnim = "bg10";
			butterflyState.flyAnim = "bg13";
			butterflyState.skeletonName = "butterfly_in_bottle" + "_yellow";

			butterflies.add(butterflyState);
		}

		for (int i = 0; i < 2; i++) {
			SpineAnimationEntity skeleton = new SpineAnimationEntity(asset.loadSkeleton(asset.getGameFolder() + "/butterfly_blue" + ".skel"));
			BaseStoryEntity entity = new BaseStoryEntity(skeleton);
			entity.setPosition(getContentOffsetX() + 600, getContentOffsetY() + 400);

			addEntity(entity);
			entity.setZOrder(Z_ORDER_BUTTERFLY);

			ButterflyState butterflyState = new ButterflyState();
			butterflyState.entity = entity;
			butterflyState.boneName = "bone8";
			butterflyState.idleAnim = "bg4";
			butterflyState.releaseAnim = "bg14";
			butterflyState.swingAnim = "bg11";
			butterflyState.flyAnim = "bg14";
			butterflyState.skeletonName = "butterfly_in_bottle" + "_blue";

			butterflies.add(butterflyState);
		}

		// Butterfly order is random per run, so the y-slot each one gets in placeButterflies is
		// also random.
		Collections.shuffle(butterflies);
	}

	/**
	 * Turns a bone position into a world position: x is the bone's world x plus the entity x, and
	 * y is the entity y minus the bone's world y. The result goes into position, which both the
	 * drag proxy and the net hit test read.
	 */
	private void updatePositions() {
		for (int i = 0; i < butterflies.size(); i++) {
			ButterflyState butterfly = butterflies.get(i);

			BaseStoryEntity entity = butterfly.entity;
			String boneName = butterfly.boneName;
			float x = entity.getAnimation().getSkeleton().findBone(boneName).getWorldX() + entity.getX();
			if (butterfly.flipped) {
				// mirror around the middle of the world
				float width = this.getWorldWidth() / 2;
				if (x < width) {
					x = width + (width - x);
				} else {
					x = width - (x - width);
				}
			}
			float y = entity.getY() - entity.getAnimation().getSkeleton().findBone(boneName).getWorldY();

			butterfly.position.set(x, y);
		}
	}

	@Override
	public void reload() {
		// Input is disabled at once and the game exits 0.5 seconds later through the timer.
		this.disable();
		this.runAfter(
			new Timer.Task() {
				@Override
				public void run() {
					game2.exit();
				}
			},
			0.5f
		);
	}

	@Override
	public void init() {
		// setUpEntities must run first: it fills the bg fields, snow, item and the butterfly list
		// that the steps built next capture.
		super.init();
		// Order matters: the step builders read snow, bg1 and the other fields, so those must be
		// assigned first.
		setUpEntities();
		addStorySteps();
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		// Enabling the world and restarting the steps runs the first chain again, which calls
		// placeButterflies.
		this.enable();
		this.restartSteps();
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Runs after the base update so positions come from skeletons that have just been posed
		// this frame.
		updatePositions();
	}

	private class ButterflyState {
		// per-butterfly data; the drag proxy follows the butterfly's tracked position
		public BaseStoryEntity entity;
		public PlaceholderEntity dragProxy;
		public String boneName;
		public String idleAnim;
		public String releaseAnim;
		public String swingAnim;
		public String flyAnim;
		public String skeletonName;
		public boolean flipped;
		public Vector2 position = new Vector2();

		public ButterflyState() {
			// Because this is an inner class, addEntity registers the proxy with the enclosing
			// world, so each new state adds one entity.
			dragProxy = new PlaceholderEntity();
			// Each frame copies the tracked position into the proxy's centre.
			dragProxy.addUpdater(new ValueUpdater<Entity>() {
				@Override
				public void update(Entity original, float delta) {
					original.setCenter(position);
				}
			});
			dragProxy.setTag(this);
			addEntity(dragProxy);
		}
	}

	public class ButterflyCatchStep extends GameStep {

		public ButterflyCatchStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {

			// initialize tv select controls...
			if (GameSetup.launchType == LaunchType.TV) {
				// Only on TV launches: the manager selects among drag proxies instead of using
				// touch dragging.
				TVSelectManager selectManager = new TVSelectManager(world) {
					@Override
					public boolean onConfirm() {
						// Returning true with nothing selected ends the confirm without disabling
						// anything.
						if (selectedEntity == null) {
							return true;
						}
						disable();
						// freeze butterlies before we finish our confirm
						for (ButterflyState state : butterflies) {
							// All proxies are disabled so no second butterfly can be picked while
							// this catch runs; playSnowFinish enables them again.
							state.dragProxy.setEnabled(false);
						}
						return super.onConfirm();
					}
				};

				for (ButterflyState state : butterflies) {
					selectManager.addEntities(new Entity[] { state.dragProxy });
				}

				selectManager.setHostListener(new TVIMCallback() {
					@Override
					public void onReset() {
						if (selectManager.getSelected() == null) {
							selectManager.enable();
							return;
						}

						Entity proxy = selectManager.getSelected();
						proxy.setEnabled(false);
						ButterflyState state = ((ButterflyState) proxy.getTag());

						BaseStoryEntity entity = state.entity;
						String boneName = state.boneName;
						String releaseAnim = state.releaseAnim;

						// A state already caught is no longer in the list, so a repeated reset for
						// it stops here.
						if (!butterflies.contains(state)) {
							return;
						}

						butterflies.remove(state);

						// Reads the bone's world position before switching to the release
						// animation, then writes it back as the bone position after the switch.
						Vector2 position =
								new Vector2
									(entity.getAnimation().getSkeleton().findBone(boneName).getWorldX(),
									 entity.getAnimation().getSkeleton().findBone(boneName).getWorldY());

						entity.getAnimation().setStartTime(0.0f);
						entity.getAnimation().setAnimation(releaseAnim, true);
						entity.getAnimation().getSkeleton().findBone(boneName).setPosition(position.x, position.y);
						entity.getAnimation().play();

						// Tweens the net (type 202) to the proxy centre shifted by (-80, +220)
						// over 0.3 seconds, then opens the bottle for this butterfly.
						Tween.to(bg7, 202, 0.3f)
							 .target(proxy.getCenterX() - 80, proxy.getCenterY() + 220)
							 .setCallback(
							 	new TweenCallback() {
									@Override
									public void onEvent(int i, BaseTween<?> tween) {
										openBottleFor(state);
									}
								}
							 )
							 .start(world.getTweenManager());
					}

					@Override
					public void onBegin() {
					}

					@Override
					public void onEnd() {
						// Registers this callback again with the global listeners each time the
						// interaction ends.
						TVIMListeners.addListener(this);
					}
				});

				// Stored as a component so playSnowFinish can fetch and re-enable the same
				// manager.
				world.putComponent(TVSelectionControl.class, selectManager);
			}

			playStoryCue("appear");

			bg7.setVisibility(0);
			bg7.setAlpha(0.0f);
			// The net is set to alpha 0 and then tweened with type 303 to 1.0 over half a second.
			Tween.to(bg7, 303, 0.5f).target(1.0f).start(getTweenManager());

			bg7.addDragHandler(new EntityDragHandler() {

				@Override
				public void onDragEnd(Entity entity, float touchX, float touchY, float startX, float startY, float offsetX, float offsetY) {
				}

				@Override
				public void onDrag(Entity entity, float touchX, float touchY, float startX, float startY, float offsetX, float offsetY) {
					// While busy, the net stops following the drag, but the hit test below still
					// runs.
					if (!busy) {
						super.onDrag(entity, touchX, touchY, startX, startY, offsetX, offsetY);
					}

					for (int i = 0; i < butterflies.size(); i++) {
						ButterflyState butterfly = butterflies.get(i);
						Vector2 pointCenter = butterfly.position;
						// Tests the butterfly's tracked world position against the net's "net"
						// slot; updatePositions must have run for the position to be current.
						if (bg7.getAnimation().isPointInSlot("net", pointCenter.x, pointCenter.y)) {
							// the net is touching this butterfly
							if (!busy) {
								busy = true;
								bg7.setEnabled(false);
								openBottleFor(butterfly);
								// The loop returns right after removing the state, so the index
								// walk over the list never continues past a removal.
								butterflies.remove(butterfly);
								return;
							}
						}
					}
				}
			});
		}



		/**
		 * Starts a catch: the bottle plays "open", the butterfly switches to its release loop with
		 * the bone held at its last world position, and control passes to moveNetToButterfly.
		 */
		public void openBottleFor(ButterflyState butterfly) {

			bg9.getAnimation().setAnimation("open", false);
			bg9.getAnimation().play();

			BaseStoryEntity entity = butterfly.entity;
			String boneName = butterfly.boneName;
			String releaseAnim = butterfly.releaseAnim;

			Vector2 position = new Vector2((entity.getAnimation().getSkeleton()).findBone(boneName).getWorldX(),
											entity.getAnimation().getSkeleton().findBone(boneName).getWorldY());

			entity.getAnimation().setStartTime(0.0f);
			entity.getAnimation().setAnimation(releaseAnim, true);
			entity.getAnimation().getSkeleton().findBone(boneName).setPosition(position.x, position.y);
			entity.getAnimation().play();

			// the net swing then carries the butterfly to the bottle
			moveNetToButterfly(butterfly);
		}

		/**
		 * Move net to action location on butterfly
		 */
		private void moveNetToButterfly(final ButterflyState butterfly) {

			// The net target is offset from the butterfly by (+27, +154); a butterfly at (700,
			// 300) gives (727, 454).
			Vector2 butterFlyPos = butterfly.position;

			Vector2 netActionTarget = new Vector2(butterFlyPos.x + 27, butterFlyPos.y + 154);

			// This tween targets the net's animation entity, not bg7 itself; when it finishes,
			// swingNet runs.
			Tween.to(bg7.getAnimation(), 202, 0.5f)
				 .target(netActionTarget.x, netActionTarget.y)
				 .setCallback(
				 	new TweenCallback() {
						@Override
						public void onEvent(int i, BaseTween<?> tween) {
							swingNet(butterfly);
						}
					}
				 )
				 .start(SnowwhiteScene4World.this.getTweenManager());
		}

		/**
		 * Swing the net at the butterfly and carry it to the bottle afterwards
		 */
		private void swingNet(final ButterflyState butterfly) {
			playStoryCue("btf_tool");
			// Resumes the net and plays "bg9" once; after 0.63 seconds a timer stops it, resets it
			// to "bg9" and starts the carry.
			bg7.getAnimation().resume();
			bg7.getAnimation().setAnimation("bg9", false);
			world.runAfter(
				new Runnable() {
					@Override
					public void run() {
						bg7.getAnimation().stop();
						bg7.getAnimation().setAnimation("bg9", false);
						carryButterflyToBottle(butterfly);
					}
				},
				0.63f
			);
			// play is called after the timer is scheduled, so the 0.63 seconds are counted from
			// about the same moment.
			bg7.getAnimation().play();
		}

		/**
		 * Moves the net and the caught butterfly, then shows the caught butterfly
		 */
		private void carryButterflyToBottle(ButterflyState butterfly) {
			BaseStoryEntity entity = butterfly.entity;
			Vector2 butterflyPosition = butterfly.position;
			// offset that brings the butterfly to the target point
			float offsetX = 622 - butterflyPosition.x + getContentOffsetX();
			float offsetY = 365 - butterflyPosition.y + getContentOffsetY();

			TweenManager tweenManager = SnowwhiteScene4World.this.getTweenManager();

			// All three tweens run in parallel. The net and butterfly move by the same offset in 1
			// second; after a 1-second delay the net moves to a further point (+150, -150).
			// Targets are computed when the timeline is built, so the callback fires after about 2
			// seconds.
			Timeline.createParallel()
				 	.push(
						Tween.to(bg7, 202, 1.0f)
							 .target(bg7.getX() + offsetX, bg7.getY() + offsetY)
					)
					.push(
						Tween.to(bg7, 202, 1.0f)
							 .target(bg7.getX() + offsetX + 150, bg7.getY() + offsetY - 150)
							 .delay(1.0f)
					)
					.push(
						Tween.to(entity, 202, 1.0f)
							 .target(entity.getX() + offsetX, entity.getY() + offsetY)
					)
					.setCallback(
						new TweenCallback() {
							@Override
							public void onEvent(int i, BaseTween<?> tween) {
								showCaughtButterfly(butterfly);
							}
						}
					)
				.start(tweenManager);
		}

		/**
		 * Hides the caught butterfly and spawns it inside the bottle
		 *
		 * @param butterfly: the data structure that holds information on
		 *                   the caught butterfly
		 */
		private void showCaughtButterfly(ButterflyState butterfly) {
			Entity entity = butterfly.entity;
			String swingAnim = butterfly.swingAnim;
			String flyAnim = butterfly.flyAnim;

			// Sets the carried butterfly's visibility to 1 before its copy is created inside the
			// bottle.
			entity.setVisibility(1);
			// these animations depend on butterfly type
			spawnCaughtButterfly(butterfly);
		}

		/**
		 * Creates the butterfly in the bottle, runs its swing and fly
		 * animations together with the bottle, and then plays snow's reaction
		 */
		private void spawnCaughtButterfly(ButterflyState butterfly) {
			String swingAnim = butterfly.swingAnim;
			String flyAnim = butterfly.flyAnim;
			String skeletonName = butterfly.skeletonName;
			// The path is the game folder plus skeletonName, for example
			// "butterfly_in_bottle_red", with no extension added.
			String path = asset.getGameFolder() + "/" + skeletonName;
			SpineAnimationEntity animationEntity = new SpineAnimationEntity(asset.loadSkeleton(path));

			animationEntity.setPosition(bg9.getPosition());
			addEntity(animationEntity);
			// Z-order 10 puts this copy below the free butterflies (50) and the net (100).
			animationEntity.setZOrder(10);

			animationEntity.setAnimation(swingAnim, false);
			// The complete listener fires once: it switches to the looping fly animation and then
			// clears itself, so each new loop of the fly animation does not restart the chain.
			animationEntity.setCompleteListener(
				new AnimationCompleteListener() {
					@Override
					public void onComplete(AnimationEntity animation) {
						animationEntity.setAnimation(flyAnim, true);
						animationEntity.play();

						playStoryCue("bottle_close");
						// The bottle plays the butterfly's own swing and fly animation names, so
						// the bottle skeleton must contain these entries for every colour.
						bg9.getAnimation().setAnimation(swingAnim, false);
						bg9.getAnimation().play();
						bg9.getAnimation().setLoopListener(
							new AnimationLoopListener() {
								@Override
								public void onLoop(AnimationEntity bg9Animation) {
									// The loop listener is cleared first so only the first loop of
									// the bottle's swing triggers playSnowFinish.
									bg9.getAnimation().setLoopListener(null);

									bg9.getAnimation().setAnimation(flyAnim, true);
									bg9.getAnimation().play();

									playSnowFinish();
								}
							}
						);
						animationEntity.setCompleteListener(null);
					}
				}
			);
			animationEntity.play();
		}

		/**
		 * Runs snow's s4_g_a3 reaction once; on its loop it returns to idle and counts the catch.
		 * With NUM_BUTTERFLY = 3, the third catch moves caughtCount from 2 to 3 and ends the step,
		 * while 6 butterflies remain in the list.
		 */
		private void playSnowFinish() {
			snow.getAnimation().setAnimation("s4_g_a3", false);
			snow.getAnimation().play();
			snow.getAnimation().setLoopListener(
				new AnimationLoopListener() {
					@Override
					public void onLoop(AnimationEntity animation) {
						snow.getAnimation().setAnimation("s4_g_idle1", true);
						snow.getAnimation().play();
						caughtCount += 1;
						if (caughtCount >= NUM_BUTTERFLY) {
							bg7.setVisibility(1);
							world.setupTvButtons();
							advanceStep();
						} else {
							// Re-arms catching: the net and all remaining proxies are enabled and
							// busy is cleared. On TV the stored manager is enabled and a selection
							// trigger is scheduled.
							bg7.setEnabled(true);
							busy = false;
							for (ButterflyState butterflyState : butterflies) {
								butterflyState.dragProxy.setEnabled(true);
							}
							if (GameSetup.launchType == LaunchType.TV) {
								TVSelectManager selectManager = (TVSelectManager) world.getComponent(TVSelectionControl.class);
								selectManager.enable();
								selectManager.scheduleSelectTrigger();
							}
						}
						// Cleared after the branch so the count is bumped only once per catch.
						snow.getAnimation().setLoopListener(null);
					}
				}
			);
		}
	}

	/**
	 * A step that ends only when the item's drop tween finishes, not when start returns.
	 */
	public class ItemDropStep extends GameStep {
		public ItemDropStep(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			// show item
			item.setVisibility(0);

			// start sets the item's visibility to 0 and then starts the tween.
			moveItemToBottle();
		}

		/**
		 * Drops item
		 *
		 */
		private void moveItemToBottle() {
			// Target is content point (623, 539) minus half the item's width and height. For a
			// 40×40 item with zero offsets, the tween targets (603, 519).
			Vector2 position = new Vector2(
					SnowwhiteScene4World.this.getContentOffsetX() + 623 - (item.getWidth() / 2),
					SnowwhiteScene4World.this.getContentOffsetY() + 539 - (item.getHeight() / 2)
			);

			TweenManager tweenManager = SnowwhiteScene4World.this.getTweenManager();

			// drop item
			TweenCallback itemDropCallback = new TweenCallback() {
				@Override
				public void onEvent(int i, BaseTween<?> tween) {
					// show bottle
					bg9.setVisibility(0);

					// hide item
					item.setVisibility(1);

					// advanceStep runs only after the bottle and item visibilities change, so the
					// next story step starts with the bottle visible.
					advanceStep();
				}
			};

			// Tweens the item with type 202 over 0.5 seconds; the callback is attached to the
			// tween after start is called.
			Tween.to(item, 202, 0.5f)
				.target(position.x, position.y)
				.start(tweenManager)
				.setCallback(
					itemDropCallback
			);
		}
	}
}
