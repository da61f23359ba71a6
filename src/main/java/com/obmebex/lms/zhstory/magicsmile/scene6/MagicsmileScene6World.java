/*
 * Runs a scripted story scene. init gathers entities by their asset names, queues the story steps
 * and then adds tap triggers for the coordinator's voice lines, and markReady enables input and
 * restarts the steps. The sequence has rain and plant animations, then pupils running in, then a
 * step that waits until each pupil is dragged onto its matching digit. More narration follows,
 * then a heart tweens in and a step waits until it is dropped on a pupil and every pupil finishes
 * its cheer, then the closing run. Each pupil's Integer[] tag holds its number, which both drag
 * controllers and the animation names use.
 */
package com.obmebex.lms.zhstory.magicsmile.scene6;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.jade.JadeAsset;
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

public class MagicsmileScene6World extends BaseStoryWorld {
	/**
	 * Sizes the hearts, pupils and digitals arrays alike, so every loop over them expects three
	 * assets of each kind.
	 */
	public static final int NUM_HEARTS = 3;
	/**
	 * Values for the second slot of a pupil's Integer[] tag; setUpEntities writes UNSETTLE there.
	 */
	public static final int SETTLE = 1, UNSETTLE = -1;
	
	public BaseStoryEntity tree;
	public BaseStoryEntity shrub;
	public BaseStoryEntity rain;
	public BaseStoryEntity rainFx;
	public BaseStoryEntity trafficLight;
	public BaseStoryEntity coordinator;
	public BaseStoryEntity[] pupils, digitals, hearts;
	/**
	 * The one heart the player drags; setUpEntities points it at hearts[0].
	 */
	public BaseStoryEntity heart;
	
	public MagicsmileScene6World(JadeAsset data) {
		super(data);
		// The arrays are only sized here and are filled by setUpEntities during init.
		heart = null;
		hearts = new BaseStoryEntity[NUM_HEARTS];
		pupils = new BaseStoryEntity[NUM_HEARTS];
		digitals = new BaseStoryEntity[NUM_HEARTS];
	}
	
	/**
	 * The names requested here must match AssetInfo entries. The traffic light and coordinator are
	 * placed relative to the content offset, so they follow the content area.
	 */
	private void setUpEntities() {
		tree = (BaseStoryEntity) this.getEntity2("tree");
		shrub = (BaseStoryEntity) this.getEntity2("shrub1");
		rain = (BaseStoryEntity) this.getEntity2("rain");
		rainFx = (BaseStoryEntity) this.getEntity2("rain_fx");
		
		trafficLight = (BaseStoryEntity) this.getEntity2("trafficlight");
		trafficLight.setLocation(this.getContentOffsetX() + 300, this.getContentOffsetY() + 50);
		trafficLight.setScale(0.8f);
		
		coordinator = (BaseStoryEntity) this.getEntity2("coordinator");
		coordinator.setScale(0.8f);
		coordinator.setLocation(this.getContentOffsetX() + 400, this.getContentOffsetY() + 60);
		
		// Pupil i gets the tag {i + 1, UNSETTLE}, and its first element builds animation names.
		// For example, pupils[1] plays "pupil2_run1". Each pupil is also shifted 100 units left of
		// its asset position.
		for (int i = 0; i < pupils.length; i++) {
			pupils[i] = (BaseStoryEntity) this.getEntity2("pupil" + (i + 1));
			pupils[i].setTag(new Integer[]{ i + 1, UNSETTLE });
			pupils[i].setVisibility(1);
			pupils[i].setX(pupils[i].getX() - 100);
		}
		addEntities(pupils);
		// Digit i is tagged i + 1, and the drop check compares this tag with a pupil's number.
		for (int i = 0; i < digitals.length; i++) {
			digitals[i] = (BaseStoryEntity) this.getEntity2("digital" + (i + 1));
			digitals[i].setTag(new Integer(i + 1));
		}
		// All three hearts go to the same absolute point, without the content offset.
		for (int i = 0; i < hearts.length; i++) {
			hearts[i] = (BaseStoryEntity) this.findEntity("heart", i);
			hearts[i].setLocation(715, 164);
			hearts[i].setVisibility(1);
		}
		heart = hearts[0];
	}
	
	/**
	 * Added after the story steps because init calls this last. Each trigger ties one coordinator
	 * voice line to the coordinator entity.
	 */
	private void addTalkTriggers() {
		InteractionPhase step0 = this.createPlainStep();
		this.addStep(step0);
		step0.addTrigger(new EntityTaskGroup(coordinator, new VoiceAction(coordinator, "s6_lulu_1", "过马路要排队哦；")));
		step0.addTrigger(new EntityTaskGroup(coordinator, new VoiceAction(coordinator, "s6_lulu_2", "注意看我的指示牌；")));
		step0.addTrigger(new EntityTaskGroup(coordinator, new VoiceAction(coordinator, "s6_lulu_3", "小学生们好活泼；")));
	}
	
	/**
	 * The actions below read entity fields and pupil tags while being built, so setUpEntities must
	 * already have run. The two controller steps call advanceStep themselves once their drag goal
	 * is met.
	 */
	private void addStorySteps() {
		this.addStep(this.createActionStep(
				new AnimationAction(this.rain, "", "rain"),
				new AnimationAction(this.rainFx, "", "rain_fx"),
				new AnimationAction(this.tree, "", "tree"),
				new AnimationAction(this.shrub, "", "shrub")));
		
		this.addStep(this.createActionStep(new AnimationAction(this.coordinator, "", "personnel_idle3")));
		
		// Voices asset2.getGapSound(1.0f) on rainFx, with no caption.
		this.addStep(this.createActionStep(new VoiceAction(this.rainFx, asset2.getGapSound(1.0f), "")));
		
		// The runnable sets visibility 0 on every pupil. Each pupil then plays pupilN_run1
		// followed by pupilN_idle1, where N is its tag number, while the narration plays.
		this.addStep(this.createActionStep(
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < pupils.length; i++) {
							pupils[i].setVisibility(0);
						}
					}
				}), 
				new AnimationAction(this.pupils[0], "pupil" + ((Integer[]) this.pupils[0].getTag())[0] + "_run1", 
						"pupil" + ((Integer[]) this.pupils[0].getTag())[0] + "_idle1"),
				new AnimationAction(this.pupils[1], "pupil" + ((Integer[]) this.pupils[1].getTag())[0] + "_run1", 
						"pupil" + ((Integer[]) this.pupils[1].getTag())[0] + "_idle1"),
				new AnimationAction(this.pupils[2], "pupil" + ((Integer[]) this.pupils[2].getTag())[0] + "_run1", 
						"pupil" + ((Integer[]) this.pupils[2].getTag())[0] + "_idle1"),
				new VoiceAction(this.rainFx, "s6_a_1_aside_1", "这时学校放学的铃声响了，一群小学生从学校里走出来，正要通过璐璐阿姨指挥的街口。")));
		
		this.addStep(this.createActionStep(new VoiceAction(this.rainFx, "s6_g_1_aside_1", "")));
		
		this.addStep(new PupilDragController(this, pupils, digitals));
		
		this.addStep(this.createActionStep(new VoiceAction(this.rainFx, "s6_g_1_aside_2", "过马路要排好队才最安全")));
		
		this.addStep(this.createActionStep(new VoiceAction(this.rainFx, "s6_a_2_aside_1", "璐璐阿姨举起了她手里的指示牌，帮助小学生们安全通过马路，朝他们每个人都露出温暖的微笑。")));
		
		this.addStep(this.createActionStep(new VoiceAction(this.rainFx, "s6_g_2_aside_1", "")));
		
		// The heart starts at visibility 0 and alpha 0. One tween (type 202, 1.7s) moves it to
		// content offset +600, +400, and another (type 400, 0.7s) takes it to 1.0. When the second
		// tween's callback fires, it starts bounceLoop.
		this.addStep(this.createActionStep(
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						heart.setVisibility(0);
						heart.setAlpha(0);
						Tween.to(heart, 202, 1.7f)
								.target(getContentOffsetX() + 600, getContentOffsetY() + 400)
								.start(getTweenManager());
						Tween.to(heart, 400, 0.7f)
								.target(1.0f)
								.start(getTweenManager())
							.setCallback(new TweenCallback() {
								@Override
								public void onEvent(int arg0, BaseTween<?> arg1) {
									heart.bounceLoop();
								}
						});
					}
				}), 
				new AnimationAction(this.coordinator, "personnel_idle2", "personnel_idle3")));
		
		this.addStep(new HeartDragController(this));

		this.addStep(this.createActionStep(new VoiceAction(this.rainFx, "s6_g_2_aside_2", "小学生们都露出了开心的笑脸，大家都在雨中嬉笑着。")));
		
		// Closing step: the coordinator plays placards_go and each pupil plays its pupilN_run2.
		this.addStep(this.createActionStep(
				new AnimationAction(this.coordinator, "placards_go", "personnel_idle3"),
				new AnimationAction(this.pupils[0], "pupil" + ((Integer[]) this.pupils[0].getTag())[0] + "_run2", ""),
				new AnimationAction(this.pupils[1], "pupil" + ((Integer[]) this.pupils[1].getTag())[0] + "_run2", ""),
				new AnimationAction(this.pupils[2], "pupil" + ((Integer[]) this.pupils[2].getTag())[0] + "_run2", "")));
	}

	/**
	 * Disables the world, then calls game2.prepare() after 0.5 seconds.
	 */
	@Override
	public void reload() {
		this.disable();
		
		this.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				game2.prepare();
			}
		}, 0.5f);
	}

	/**
	 * super.init must run first so the named entities exist before setUpEntities reads them.
	 */
	@Override
	public void init() {
		super.init();
		
		this.setUpEntities();
		this.addStorySteps();
		addTalkTriggers();
	}

	/**
	 * Enables input before restarting, so the first steps run with the world active.
	 */
	@Override
	public void markReady() {
		enable();
		this.restartSteps();
	}
	
	/**
	 * Pointer events of type 2 also print their screen coordinates. Every event still goes on to
	 * the base handler.
	 */
	@Override
	public void onPointer(int type, final float screenX, final float screenY) {
		if (type == 2) { 
			System.out.println("**********************" + screenX  + "*****************" + screenY);
		}
		super.onPointer(type, screenX, screenY);
	}

	/**
	 * Ends its step once every pupil has been dropped on the digit whose tag equals its number.
	 */
	public class PupilDragController extends GameStep {

		private BaseStoryEntity[] pupils, digitals;
		/**
		 * Counts settled pupils. Each settled pupil loses its drag callback, so it can add to this
		 * count only once.
		 */
		private int settledCount;

		public PupilDragController(BaseStoryWorld world, BaseStoryEntity[] pupils, BaseStoryEntity[] digitals) {
			super(world);
			
			this.pupils = pupils;
			this.digitals = digitals;
		}
		
		/**
		 * Drag is enabled only when the step starts, so pupils cannot be dragged earlier in the
		 * story.
		 */
		private void bindDragListeners() {
			for (int i = 0; i < pupils.length; i++) { 
				pupils[i].setMovable(true);
				pupils[i].setDragCallback(new DragCallback() {
					@Override
					public void onDragFinish(DragAndDropEntityContainer entity, float screenX, float screenY, float worldX, float worldY, float grabRelativeX, float grabRelativeY) {
						// The test uses the entity's own x and y, not the pointer. A zone counts
						// only if the digit contains that point and its tag equals the pupil's
						// number. For example, pupil 2 dropped on digital1 fails the check (1 ≠ 2)
						// and is returned.
						int id = ((Integer[]) entity.getTag())[0];
						int zoneId = -1;
						for (int z = 0; z < digitals.length; z++) {
							int testId = ((Integer) digitals[z].getTag()).intValue();
							if (digitals[z].containsPoint(entity.getX(), entity.getY()) && testId == id) { 
								zoneId = testId;
							}
						}
						if (zoneId != -1) {
							settlePupil((BaseStoryEntity) entity, zoneId);
						} else {
							returnPupil((BaseStoryEntity) entity);
						}
					}
					
					@Override
					public void onDragMove(DragAndDropEntityContainer entity, float screenX, float screenY, float worldX, float worldY, float grabRelativeX, float grabRelativeY) {
						
					}
				});
			}
		}
		
		@Override
		public void start() {
			this.bindDragListeners();
		}
		
		/**
		 * Zone n selects position entry n - 1 and converts it from centre-relative coordinates.
		 * For zone 1, position_a (-455.06, -218.52) becomes x = 144.94, y = 400 + 218.52 = 618.52.
		 */
		private void settlePupil(BaseStoryEntity pupil, int zoneId) {
			int id = ((Integer[]) pupil.getTag())[0].intValue();
			// position entities are stored relative to the scene center
			Vector2 rel = MagicsmileScene6World.this.findEntity("position", (zoneId - 1)).getPosition();
			rel.x += 600.0f;
			rel.y = 400.0f - rel.y;
			// Restarts the pupil on a looping idle1 so it stands still in its spot.
			pupil.getAnimation().stop();
			pupil.getAnimation().setAnimation("pupil" + ((Integer[]) pupil.getTag())[0] + "_idle1", true);
			pupil.getAnimation().play();
			pupil.setPosition(rel);
			// Moves the settled pupil behind the others by 1000 z-order steps; reindexEntities
			// applies the new order.
			pupil.setZOrder(pupil.getZOrder() - 1000);

			MagicsmileScene6World.this.reindexEntities();
			// Disabling and clearing the callback keeps a settled pupil from being dragged or
			// counted again.
			pupil.setMovable(false);
			pupil.setEnabled(false);
			pupil.setDragCallback((DragCallback) null);
			settledCount++;
			// With three pupils, the third settle triggers advanceStep.
			if (settledCount >= pupils.length) {
				MagicsmileScene6World.this.advanceStep();
			}
		}
		
		private void returnPupil(BaseStoryEntity pupil) {
			pupil.revertToNormal(0.5f);
		}
	}

	/**
	 * Ends its step once the heart lands on any pupil and every pupil's cheer has looped once.
	 */
	public class HeartDragController extends GameStep {
		
		/**
		 * Counts the pupils whose cheer has looped; the step advances when this equals
		 * pupils.length.
		 */
		private int dropCount;

		public HeartDragController(BaseStoryWorld world) {
			super(world);
		}
		
		/**
		 * Unlike the pupil drop, this uses the pointer's screen coordinates. zoneId only flags a
		 * hit, and a hit on any pupil starts the cheers for all of them.
		 */
		private void bindDragListeners() {
			heart.setMovable(true);
			heart.setDragCallback(new DragCallback() {
				@Override
				public void onDragFinish(DragAndDropEntityContainer entity, float screenX, float screenY, float worldX, float worldY, float grabRelativeX, float grabRelativeY) {
					int zoneId = -1;
					for (int z = 0; z < pupils.length; z++) {
						if (pupils[z].containsPoint(screenX, screenY)) { 
							zoneId = z;
						}
					}
					if (zoneId != -1) {
						playPupilCheers((BaseStoryEntity) entity);
					} else {
						entity.revertToNormal(0.5f);
					}
				}
				
				@Override
				public void onDragMove(DragAndDropEntityContainer entity, float screenX, float screenY, float worldX, float worldY, float grabRelativeX, float grabRelativeY) {
					
				}
			});
		}
		
		@Override
		public void start() {
			this.bindDragListeners();
		}
		
		/**
		 * Plays each pupil's idle2 once, then switches to a looping idle3 on its first loop. Every
		 * pupil's listener counts its first loop, and the step is advanced once all pupils have looped.
		 */
		private void playPupilCheers(final BaseStoryEntity heart) {
			// Sets the dropped heart to visibility 1 when the cheers begin.
			heart.setVisibility(1);
			for (int i = 0; i < pupils.length; i++) {
				final Integer[] ids = (Integer[]) pupils[i].getTag();
				pupils[i].getAnimation().setAnimation("pupil" + ids[0] + "_idle2", false);
				pupils[i].getAnimation().play();
				// This final copy lets the loop listener reach its own pupil.
				final int pupilIndex = i;
				pupils[i].getAnimation().setLoopListener(new AnimationLoopListener() {
					@Override
					public void onLoop(AnimationEntity entity) {
						pupils[pupilIndex].getAnimation().setAnimation("pupil" + ids[0] + "_idle3", true);
						pupils[pupilIndex].getAnimation().play();
						dropCount++;
						if (dropCount == pupils.length) {
							MagicsmileScene6World.this.advanceStep();
						}
						// Removing the listener after its first loop limits each pupil to one
						// increment of dropCount per cheer.
						pupils[pupilIndex].getAnimation().setLoopListener((AnimationLoopListener) null);
					}
				});
			}
		}
	}
}
