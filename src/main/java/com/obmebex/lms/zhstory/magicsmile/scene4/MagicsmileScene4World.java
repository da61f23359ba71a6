/*
 * Builds a rainy scene as an ordered list of story steps. Chain steps play animations, voice lines
 * and small runnables, while ItemInteraction steps wait for the player to drag an item onto a
 * character before the sequence moves on. init must run setUpEntities before addStorySteps,
 * because the steps capture the entity fields and each ItemInteraction pops itemQueue as it is
 * built. The dog's state is carried across steps through its Spine animation: loop listeners chain
 * one clip into the next, and the nine wet-spot slots are shown during the shower, faded one by
 * one by the towel, and cleared afterwards. foamSprites and the entity fields are shared between
 * the world and its inner interaction steps.
 */
package com.obmebex.lms.zhstory.magicsmile.scene4;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.StoryAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MagicsmileScene4World extends BaseStoryWorld {

	public BaseStoryEntity soap;
	public BaseStoryEntity towel;
	public BaseStoryEntity cloth;
	public BaseStoryEntity heart;

	public BaseStoryEntity pipes;
	public BaseStoryEntity soapBox;

	public BaseStoryEntity grandpa;
	public BaseStoryEntity courier;
	public BaseStoryEntity dog;

	public BaseStoryEntity rain;
	public BaseStoryEntity rainFx;

	/**
	 * Used as a LIFO stack: each ItemInteraction constructor pops one entry, and callers read the
	 * next item with peek() first. The push order must be the reverse of the order in which
	 * addStorySteps builds its ItemInteraction steps.
	 */
	public Stack<BaseStoryEntity> itemQueue = new Stack<BaseStoryEntity>();

	/**
	 * Sprites added by spawnFoam; onItemPlaced sets visibility 1 on each sprite recorded here
	 * whenever any item is placed.
	 */
	public List<SpriteEntity> foamSprites = new ArrayList<SpriteEntity>();

	public MagicsmileScene4World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Looks up every entity by its asset name and puts each draggable item into its starting
	 * state: moved aside, tagged with event arguments {mode, name} that ItemInteraction reads, and
	 * set to visibility 1. Each interaction later switches its item to visibility 0 while fading
	 * it in.
	 */
	private void setUpEntities() {
		// get all animation entities
		rain = (BaseStoryEntity) getEntity("rain");
		rainFx = (BaseStoryEntity) getEntity("rain_fx");

		// add the grandpa
		grandpa = (BaseStoryEntity) getEntity("grandpa");
		grandpa.getSpineAnimation().playAnimationEntry("grandpa_run_1", false);

		courier = (BaseStoryEntity) getEntity("moto_courier");
		dog = (BaseStoryEntity) getEntity("dog_a");

		// hide the wet spots "dx_wa" .. "dx_wi"
		for (int i = 0; i < 9; i++) {
			dog.getSpineAnimation().setAttachment("dx_w" + (char) (i + 97), null);
		}

		// get all items
		soap = (BaseStoryEntity) getEntity("soap_a");
		soap.moveAside();
		soap.setEventArguments(new String[] { "drag", "soap" });
		soap.setVisibility(1);

		towel = (BaseStoryEntity) getEntity("towel_a");
		towel.moveAside();
		towel.setVisibility(1);
		towel.setEventArguments(new String[] { "drag", "towel" });

		cloth = (BaseStoryEntity) getEntity("cloth_a");
		cloth.moveAside();
		cloth.setEventArguments(new String[] { "drag", "cloth" });
		cloth.setVisibility(1);

		heart = (BaseStoryEntity) getEntity("heart");
		heart.setEventArguments(new String[] { "drag", "heart" });
		heart.setVisibility(1);

		pipes = (BaseStoryEntity) getEntity2("pipes_a");
		pipes.setEventArguments(new String[] { "drag", "pipe" });
		pipes.setVisibility(1);

		soapBox = (BaseStoryEntity) getEntity("soapbox_a");
		soapBox.setVisibility(1);

		// items queue in order
		itemQueue.add(cloth);
		itemQueue.add(towel);
		itemQueue.add(pipes);
		itemQueue.add(soap);
		itemQueue.add(heart);
		itemQueue.add(heart);
	}

	/**
	 * Registers five click triggers in one plain step: four voice lines on the grandpa and one
	 * bark on the dog.
	 */
	private void addTalkTriggers() {
		InteractionPhase p1 = createPlainStep();
		addStep(p1);

		// click triggers on the grandpa
		p1.registerClickTrigger(new EntityTaskGroup(grandpa, new VoiceAction(grandpa, "s4_grandpa_1", "大黄是最好的看门狗；")));
		p1.registerClickTrigger(new EntityTaskGroup(grandpa, new VoiceAction(grandpa, "s4_grandpa_2", "出门运动一下也不错；")));
		p1.registerClickTrigger(new EntityTaskGroup(grandpa, new VoiceAction(grandpa, "s4_grandpa_3", "我要去给大黄买好吃的；")));
		p1.registerClickTrigger(new EntityTaskGroup(grandpa, new VoiceAction(grandpa, "s4_grandpa_4", "真怀念晴天啊；")));
		// click trigger on the dog
		p1.registerClickTrigger(new EntityTaskGroup(dog, new VoiceAction(dog, "s4_dog_1", "汪汪~~~")));
	}

	private void addStorySteps() {

		// introduction of the rain scene
		addStep(createChainStep(new StoryAction[] { new AnimationAction(rain, "", "rain"), new AnimationAction(rainFx, "", "rain_fx") }));

		// The runnable chains clips through loop listeners. The dog plays dog_a1 once, then loops
		// dog_a5. The courier plays courier_a1, then courier_idle2 with a loop count of 1, then
		// loops courier_idle1. Each inner setLoopListener replaces the listener that is running,
		// so the next loop end moves to the next clip instead of repeating the same switch.
		addStep(createChainStep(new StoryAction[] {
				// start the animation of dog
				new RunnableAction(new Runnable() {

					@Override
					public void run() {
						// set up animation of dog, courier
						dog.getSpineAnimation().setAnimation("dog_a1", false);
						dog.getSpineAnimation().play();
						// set listener of animation loop
						dog.getSpineAnimation().setLoopListener(new AnimationLoopListener() {
							@Override
							public void onLoop(AnimationEntity entity) {
								dog.getSpineAnimation().setAnimation("dog_a5", true);
								dog.getSpineAnimation().play();
							}
						});

						courier.getSpineAnimation().setAnimation("courier_a1", false);
						courier.getSpineAnimation().play();
						courier.getSpineAnimation().setLoopListener(new AnimationLoopListener() {

							@Override
							public void onLoop(AnimationEntity entity) {
								courier.getSpineAnimation().setAnimation("courier_idle2", false);
								courier.getSpineAnimation().play();
								courier.getSpineAnimation().setLoopCount(1);
								courier.getSpineAnimation().setLoopListener(new AnimationLoopListener() {

									@Override
									public void onLoop(AnimationEntity entity) {
										courier.getSpineAnimation().setAnimation("courier_idle1", true);
										courier.getSpineAnimation().play();
									}
								});
							}
						});
					}
				}),

				new VoiceAction(rain, "s4_a_1_aside_1", "快递员叔叔路过了一间大房子，门口有一只看门的大狗，它不能出去玩，只能在门口自己扑腾。") }));

		// introduction of courier
		addStep(createChainStep(new StoryAction[] {

				new VoiceAction(courier, "s4_a_1_courier_1", "这只大狗真可爱。") }));

		// the courier's smile appears
		addStep(createChainStep(new StoryAction[] {

				new RunnableAction(new Runnable() {

					@Override
					public void run() {
						// Places the heart near the courier at content offset plus (346, 294); the
						// next step tweens it from here toward the dog.
						heart.setPosition(getContentOffsetX() + 346, getContentOffsetY() + 294);
						courier.getSpineAnimation().setAnimation("courier_idle2", false);
						courier.getSpineAnimation().play();
						courier.getSpineAnimation().setLoopListener(new AnimationLoopListener() {

							@Override
							public void onLoop(AnimationEntity entity) {
								courier.getSpineAnimation().setAnimation("courier_idle1", true);
								courier.getSpineAnimation().play();
							}
						});
					}

				}),

				new VoiceAction(rain, "s4_a_1_aside_2", "快递员叔叔的微笑飘了起来。") }));

		// micro smile float to the dog
		addStep(createChainStep(new StoryAction[] {

				new RunnableAction(new Runnable() {

					@Override
					public void run() {
						new VoiceAction(rain, "s4_g_1_aside_1", "").update();

						// Tweens the heart over a 1.5 duration to content offset plus (616, 102).
						// When the tween completes, the callback starts its bounce loop, so the
						// heart keeps moving while the following interaction waits for the drop.
						Tween.to(heart, 202, 1.5f).target(616 + getContentOffsetX(), 102 + getContentOffsetY()).start(getTweenManager()).setCallback(new TweenCallback() {

							@Override
							public void onEvent(int type, BaseTween<?> source) {
								heart.bounceLoop();
							}
						});
					}
				})

		}));

		// Peeks heart, the top of itemQueue; the constructor then pops it, which leaves the second
		// heart on top.
		addStep(new ItemInteraction(this, itemQueue.peek(), dog));
		addStep(createChainStep(new StoryAction[] {

				new VoiceAction(rain, "s4_g_1_aside_2", "微笑仿佛进入了大狗的身体，它也变得安静下来。"),
				new AnimationAction(dog, "dog_smile", "dog_idle17"),
				// delivery man run a way
				new AnimationAction(courier, "courier_a2", "") }));

		addStep(createChainStep(new StoryAction[] {
				// grandpa comes out
				new AnimationAction(grandpa, "grandpa_run_1", "grandpa_idle1"),
				new VoiceAction(rain, "s4_a_1_aside_3", "大狗想要跑进房子，告诉主人有人来了。一个白发苍苍的老爷爷颤颤巍巍的走了出来。") }));

		// the smile floats from the dog
		addStep(createChainStep(new StoryAction[] {

				new RunnableAction(new Runnable() {

					@Override
					public void run() {
						// Plays dog_a6 once; at its loop end the dog stops, the wet-spot
						// attachments are cleared again and dog_idle17 loops.
						dog.getSpineAnimation().setAnimation("dog_a6", false);
						dog.getSpineAnimation().play();
						dog.getSpineAnimation().setLoopListener(new AnimationLoopListener() {

							@Override
							public void onLoop(AnimationEntity entity) {
								dog.getSpineAnimation().stop();
								for (int i = 0; i < 9; i++) {
									dog.getSpineAnimation().setAttachment("dx_w" + (char) (i + 97), null);
								}
								dog.getSpineAnimation().setAnimation("dog_idle17", true);
								dog.getSpineAnimation().play();
							}
						});
						// Example with zero offsets: the heart jumps to (904 - 270, 648 - 205) =
						// (634, 443), tweens to (853, 205) over a 1.5 duration, then bounces.
						Vector2 microTarget = new Vector2(853 + getContentOffsetX(), 205 + getContentOffsetY());

						Vector2 microInitPosition = new Vector2(904 - 270 + getContentOffsetX(), 648 - 205 + getContentOffsetY());

						heart.setPosition(microInitPosition);
						heart.setVisibility(0);

						Tween.to(heart, 202, 1.5f).target(microTarget.x, microTarget.y).start(getTweenManager()).setCallback(new TweenCallback() {

							@Override
							public void onEvent(int type, BaseTween<?> source) {

								heart.bounceLoop();
							}
						});

					}
				}),

				new VoiceAction(rain, "s4_a_2_aside_1", "大黄的脸上也露出了微笑，这个微笑的泡泡从大黄脸上慢慢飞了出去。")
		}));
		addStep(createChainStep(new StoryAction[] {

				new VoiceAction(rain, "s4_g_4_aside_1", "")

		}));
		// The heart is passed directly here, yet the constructor still pops itemQueue. This pop
		// removes the second heart entry and exposes soap for the next peek. The grandpa is the
		// actor, so the drop must collide with him.
		addStep(new ItemInteraction(this, heart, grandpa));

		addStep(createChainStep(new StoryAction[] {
				new RunnableAction(new Runnable() {

					@Override
					public void run() {
						// Plays grandpa_idle2 once; at its loop end the grandpa stops and
						// grandpa_idle6 loops from then on.
						grandpa.getSpineAnimation().setAnimation("grandpa_idle2", false);
						grandpa.getSpineAnimation().play();
						grandpa.getSpineAnimation().setLoopListener(new AnimationLoopListener() {

							@Override
							public void onLoop(AnimationEntity entity) {
								grandpa.getSpineAnimation().stop();
								grandpa.getSpineAnimation().setAnimation("grandpa_idle6", true);
								grandpa.getSpineAnimation().play();
							}
						});
					}
				}), new VoiceAction(rain, "s4_g_4_aside_2", "老爷爷的身体好像挺直了一些，表情也变得笑眯眯的了。于是他笑眯眯的对着大黄说。")

		}));

		// grandpa talks
		addStep(createChainStep(new StoryAction[] { new VoiceAction(grandpa, "s4_a_1_grandpa_1", "大黄，你怎么全身都淋湿了，\n太脏了。我来帮你洗个澡吧。") }));

		addStep(new PopupInstructionPhase(this, "s4_g_2_aside_1"));

		addStep(createDialogStep("popup.machine", new String[] { "magicsmile4", "2", null }));

		// display of soapbox
		addStep(createChainStep(new StoryAction[] {

				new RunnableAction(new Runnable() {

					@Override
					public void run() {
						// Uses the same fade-in pattern as ItemInteraction.start: visibility 0 and
						// alpha 0 first, then a tween of type 400 toward the target 1 over a 0.5
						// duration.
						soapBox.setVisibility(0);
						soapBox.setAlpha(0);
						Tween.to(soapBox, 400, 0.5f).target(1).start(getTweenManager());

					}
				})

		}));

		addStep(createChainStep(new StoryAction[] {

				new VoiceAction(grandpa, "s4_g_2_grandpa_1", "大黄，我们来洗澡吧。")

		}));

		// step:dragsoap
		addStep(createChainStep(new StoryAction[] {

				new RunnableAction(new Runnable() {

					@Override
					public void run() {
						playVoiceClip("s4_g_3_aside_1");
					}
				})

		}));

		// Peeks soap; the pop leaves pipes on top.
		addStep(new ItemInteraction(this, itemQueue.peek(), dog));

		addStep(createChainStep(new StoryAction[] {

				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						// Sets the soap box back to visibility 1 once the soap has been placed on
						// the dog.
						soapBox.setVisibility(1);
					}
				}),

				new AnimationAction(dog, "dog_idle2", "dog_idle6")

		}));

		addStep(createChainStep(new StoryAction[] {

				new RunnableAction(new Runnable() {

					@Override
					public void run() {
						playVoiceClip("s4_g_3_aside_2");
					}
				})

		}));

		// Peeks pipes; the pop leaves towel on top.
		addStep(new ItemInteraction(this, itemQueue.peek(), dog));

		addStep(createChainStep(new StoryAction[] {
				// start to shower with the dog
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						// Plays dog_a2 once. At its loop end, every slot from dx_wa to dx_wi gets
						// the attachment of the same name and dog_idle3 loops, so the towel
						// interaction that follows has nine spots to wipe. The dx_l_e and dx_r_e
						// attachments are cleared at once, before the listener fires. The pipes
						// are moved to content offset plus (600, 400) before their rinse animation
						// plays.
						dog.getSpineAnimation().setAnimation("dog_a2", false);
						dog.getSpineAnimation().play();

						dog.getSpineAnimation().setLoopListener(new AnimationLoopListener() {

							@Override
							public void onLoop(AnimationEntity entity) {
								for (int i = 0; i < 9; i++) {
									dog.getSpineAnimation().setAttachment("dx_w" + (char) (i + 97), "dx_w" + (char) (i + 97));
								}

								dog.getSpineAnimation().setAnimation("dog_idle3", true);
								dog.getSpineAnimation().play();
							}
						});

						dog.getSpineAnimation().setAttachment("dx_l_e", null);
						dog.getSpineAnimation().setAttachment("dx_r_e", null);

						// put the pipes on
						pipes.setPosition(getContentOffsetX() + 600, getContentOffsetY() + 400);
					}
				}),

				new AnimationAction(pipes, "rinse", "")

		}));
		// Sets the pipes to visibility 1 after the rinse step; onItemPlaced does not do this for
		// the pipe, so the pipe keeps its visibility through the rinse.
		addStep(createChainStep(new StoryAction[] {

				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						pipes.setVisibility(1);
					}
				})

		}));

		addStep(createChainStep(new StoryAction[] {
				new RunnableAction(new Runnable() {

					@Override
					public void run() {
						playVoiceClip("s4_g_3_aside_3");
					}
				})

		}));

		// Peeks towel; the pop leaves cloth, the last entry, on top.
		addStep(new ItemInteraction(this, itemQueue.peek(), dog));

		addStep(createChainStep(new StoryAction[] {

				new VoiceAction(grandpa, "s4_g_3_grandpa_1", "大黄洗完澡变得真干净。")

		}));

		addStep(createChainStep(new StoryAction[] {
				new VoiceAction(grandpa, "s4_g_4_grandpa_1", "下雨了也不要紧，我们还是可以去散步的。")

		}));

		addStep(createChainStep(new StoryAction[] {
				new AnimationAction(grandpa, "grandpa_run_3", "")

		}));

		addStep(createChainStep(new StoryAction[] {
				new AnimationAction(grandpa, "grandpa_run_4", "grandpa_idle4")

		}));
		// grandpa give dog a cloth
		addStep(createChainStep(new StoryAction[] { new VoiceAction(grandpa, "s4_g_5_grandpa_1", "出门前要给大黄穿上雨衣和雨鞋。") }));

		addStep(createChainStep(new StoryAction[] {
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						// Moves the cloth to content offset plus (431, 503) before the cloth
						// interaction fades it in.
						cloth.setPosition(getContentOffsetX() + 431, getContentOffsetY() + 503);
					}
				}),

				new VoiceAction(rain, "s4_g_5_aside_1", "") }));

		// Peeks cloth; the pop empties itemQueue, so a further peek would throw
		// EmptyStackException.
		addStep(new ItemInteraction(this, itemQueue.peek(), dog));

		// dog go out with his master
		addStep(createChainStep(new StoryAction[] {
				new RunnableAction(new Runnable() {

					@Override
					public void run() {
						// Stops the current clip, removes the nine wet-spot attachments and clears
						// the complete listener. dog_a3 then plays once and hands over to looping
						// dog_idle5 at its loop end.
						dog.getSpineAnimation().stop();
						for (int i = 0; i < 9; i++) {
							dog.getSpineAnimation().setAttachment("dx_w" + (char) (i + 97), null);
						}
						dog.getSpineAnimation().setCompleteListener(null);
						dog.getSpineAnimation().setAnimation("dog_a3", false);
						dog.getSpineAnimation().play();
						dog.getSpineAnimation().setLoopListener(new AnimationLoopListener() {

							@Override
							public void onLoop(AnimationEntity entity) {
								dog.getSpineAnimation().setAnimation("dog_idle5", true);
								dog.getSpineAnimation().play();
							}
						});
					}

				})

		}));

		addStep(createChainStep(new StoryAction[] {

				new AnimationAction(grandpa, "grandpa_idle5", "grandpa_idle3"),
				new VoiceAction(rain, "s4_g_5_aside_2", "现在老爷爷可以带着大黄高高兴兴的出门散步了。")

		}));

		addStep(createChainStep(new StoryAction[] {

				new VoiceAction(dog, "s4_g_5_dog_1", "汪汪~~~")

		}));

	}

	@Override
	public void reload() {
		// Disables the world at once; after a 0.5 delay through runAfter, it calls prepare on
		// game2.
		this.disable();
		Timer.Task task = new Timer.Task() {

			@Override
			public void run() {
				game2.prepare();

			}
		};
		runAfter(task, 0.5f);
	}

	@Override
	public void init() {
		// Order matters: setUpEntities fills the entity fields and itemQueue, which
		// addStorySteps then consumes while it builds the steps.
		super.init();
		setUpEntities();
		addStorySteps();
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		// Enables the world and then restarts its steps.
		enable();
		restartSteps();
	}

	/**
	 * A player step that ends only when advanceStep is called. It fades in an item, makes it
	 * draggable or clickable according to its mode, and decides on each drag end whether the drop
	 * counts. A towel drop counts only once all nine spots are wiped. Other drops count when the
	 * item collides with the actor, and a drop that misses sets the item's scale to 0.5.
	 */
	public class ItemInteraction extends GameStep {

		private BaseStoryEntity item;
		private String mode;
		private String itemName;
		private BaseStoryEntity actor;

		/**
		 * One flag per wet-spot slot: index 0 stands for dx_wa and index 8 for dx_wi. onDragMove
		 * sets a flag when the towel touches that spot's bounding box.
		 */
		private boolean[] spotDone = new boolean[9];

		private int stepIndex;

		/**
		 * Reads mode and name from the entity's event arguments, so the entity must carry at least
		 * two of them. The parameters named heart and dog become item and actor; the actor can be
		 * any entity, such as the grandpa. The pop happens whatever entity is passed, so
		 * construction order must follow itemQueue.
		 */
		public ItemInteraction(BaseStoryWorld world, BaseStoryEntity heart, BaseStoryEntity dog) {
			super(world);
			mode = heart.getEventArguments()[0];
			itemName = heart.getEventArguments()[1];
			this.item = heart;
			this.actor = dog;
			// each interaction consumes one queued item
			itemQueue.pop();
		}

		/**
		 * Completes a successful drop. It sets visibility 1 on every foam sprite, detaches the
		 * drag callback, sets the dropped container to visibility 1 unless it is the towel or the
		 * pipe, and then advances.
		 */
		private void onItemPlaced(BaseStoryEntity container) {

			if (foamSprites.size() != 0) {
				for (int i = 0; i < foamSprites.size(); i++) {
					foamSprites.get(i).setVisibility(1);
				}
			}

			// disable dragging
			container.setDragCallback(null);

			if (!itemName.equals("towel") && !itemName.equals("pipe")) {
				container.setVisibility(1);
			}

			advanceStep();

		}

		@Override
		public void start() {
			// Visibility 0 with alpha 0 starts the item transparent. Every item except the heart
			// then fades to alpha 1 over a 0.5 duration and becomes movable or clickable only when
			// the fade completes, so it cannot be grabbed mid-fade.
			item.setVisibility(0);
			item.setAlpha(0);

			if (!itemName.equals("heart")) {
				// enable item dragging
				Tween.to(item, 400, 0.5f).target(1).start(getTweenManager()).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if (mode.equals("drag")) {
							item.setMovable(true);
						} else if (mode.equals("click")) {
							item.setClick(true);
						}

					}
				});
			} else {
				// The heart was already tweened into place by earlier steps, so it gets full alpha
				// and input at once.
				item.setAlpha(1);
				if (mode.equals("drag")) {
					item.setMovable(true);
				} else if (mode.equals("click")) {
					item.setClick(true);
				}
			}

			item.setDragCallback(new DragCallback() {

				@Override
				public void onDragMove(DragAndDropEntityContainer container, float x, float y, float cx, float cy, float ax, float ay) {

					// the towel wipes the wet spot it touches
					if (itemName.equals("towel")) {
						// Example: a drag point inside bb_towel_3 gives spot 2, so slot dx_wc has
						// its color alpha set to 0 and spotDone[2] is set. If the point lies in
						// several boxes, the highest index wins. A spot already done is skipped,
						// so each spot is faded at most once.
						int spot = -1;
						for (int i = 0; i < 9; i++) {
							if (actor.getSpineAnimation().hitBoundingBox("bb_towel_" + (i + 1), x, y)) {
								spot = i;
							}
						}
						if (spot != -1 && !spotDone[spot]) {
							spotDone[spot] = true;
							actor.getSpineAnimation().getSkeleton().findSlot("dx_w" + (char) (spot + 97)).getColor().a = 0;

						}
					}

				}

				@Override
				public void onDragFinish(DragAndDropEntityContainer container, float x, float y, float cx, float cy, float ax, float ay) {
					// For the soap, the first branch places it and the else-if below is false, so
					// onItemPlaced runs once. A towel drop on the actor while spots are still wet
					// does nothing and leaves the step open for another drag.
					if (mode.equals("drag")) {
						if (actor.collidesWith(container)) {

							if (itemName.equals("soap")) {
								onItemPlaced((BaseStoryEntity) container);
							}
							if (itemName.equals("towel")) {
								// finish once every wet spot is wiped
								boolean spotDoneAll = true;
								for (int i = 0; i < 9; i++) {
									if (spotDone[i] == false) {
										spotDoneAll = false;
									}
								}

								if (spotDoneAll) {
									// Removes all nine spot attachments from the dog field, sets
									// the towel to visibility 1 and advances without going through
									// onItemPlaced, so the towel's drag callback stays set.
									for (int i = 0; i < 9; i++) {
										dog.getSpineAnimation().setAttachment("dx_w" + (char) (i + 97), null);
									}

									item.setVisibility(1);
									advanceStep();
								}
							} else if (!itemName.equals("soap") && !itemName.equals("towel")) {
								onItemPlaced((BaseStoryEntity) container);
							}

						} else {
							// A drop that misses the actor only sets the item's scale to 0.5; the
							// step stays open.
							shrinkItem((BaseStoryEntity) container);
						}

					} else if (mode.equals("click")) {
						// In click mode, any drag end detaches the callback and advances, with no
						// collision check.
						item.setDragCallback(null);
						advanceStep();
					}

				}
			});
		}

		private void spawnFoam(float x, float y) {
			// The random index picks the region letter: 0 gives foam_xa, 1 gives foam_xb, and so
			// on. The region comes from the static.txt atlas in the game folder.
			int ran = Rand.nextInt(6);

			TextureRegion foamRegion = asset2.findAtlasRegion(asset2.getGameFolder() + "/static.txt", "foam_x" + (char) (ran + 97));

			SpriteEntity foam = new SpriteEntity(foamRegion);
			foam.setSize(x, y);
			addEntity(foam);
			// The high z-order keeps foam drawn above the scene entities. reindexEntities applies
			// the new order.
			foam.setZOrder(20);
			reindexEntities();
			// Recorded so that onItemPlaced can set this sprite's visibility later.
			foamSprites.add(foam);
		}

		private void shrinkItem(BaseStoryEntity item) {
			item.setScale(0.5f);
		}
	}
}
