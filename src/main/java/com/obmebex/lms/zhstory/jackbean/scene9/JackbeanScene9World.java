/*
 * Scripts a narrated scene: idle animations and narration, a sleeping giant, the boy moving to the
 * harp and playing it, the giant waking, and both running off. After that the harp replays its
 * music on each tap. init looks up the entities and queues the story steps with runAfter, and
 * markReady enables the world and restarts the steps. Most steps start Spine animations and
 * tweens. Loop listeners chain a one-shot clip into the next clip or into an idle loop, so much of
 * the action runs outside the step chain. DelayedCall steps add fixed pauses between these
 * asynchronous steps.
 */
package com.obmebex.lms.zhstory.jackbean.scene9;

import app.touch.game.TouchHandler;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class JackbeanScene9World extends BaseStoryWorld {

	/**
	 * Set only in setUpEntities; the step runnables and listeners read them later.
	 */
	public BaseStoryEntity outside;
	public BaseStoryEntity curtain;
	public BaseStoryEntity picture;
	public BaseStoryEntity boy;
	public BaseStoryEntity jack;
	public BaseStoryEntity giant;
	public BaseStoryEntity harp;

	public JackbeanScene9World(JadeAsset asset) {
		super(asset);
	}

	/**
	 * Must run before addStorySteps and addHarpTrigger, which read these fields; getEntity names
	 * must match AssetInfo.
	 */
	private void setUpEntities() {

		curtain = (BaseStoryEntity)getEntity("s7_curtain");
		picture = (BaseStoryEntity)getEntity("s7_picture");
		outside = (BaseStoryEntity)getEntity("s7_outside");
		boy = (BaseStoryEntity)getEntity("s1_jack_a");
		// Positions are offsets from the content origin, so the boy starts 140 left of it and 330
		// up.
		boy.setPosition(getContentOffsetX() - 140, getContentOffsetY() + 330);
		boy.setScale(0.6f);
		boy.getAnimation().setBoneFlipX("bone86", true);
		
		jack = (BaseStoryEntity)getEntity("jack_b");
		jack.setPosition(getContentOffsetX() + 80, getContentOffsetY() + 430);
		jack.setScale(0.6f);
		// jack starts hidden, and nothing in this class changes that.
		jack.setVisibility(Entity.INVISIBLE);
		

		giant = (BaseStoryEntity)getEntity("s7_giant");
		// Gives the giant a 200 by 200 touch rectangle at content offset (840, 330).
		giant.setTouchOverride(new Rectangle(getContentOffsetX() + 840, getContentOffsetY() + 330, 200, 200));
		
		harp = (BaseStoryEntity)getEntity("s7_harp");
		// These coordinates are passed as they are, without the content offset that the positions
		// above add.
		harp.setHintDotPosition(538, 341);
	}


	private void addHarpTrigger() {
		// A plain step whose only job is to hold the harp's click trigger.
		InteractionPhase node = this.createPlainStep();
		runAfter(node);
		
		
		// Each tap plays the harp sound, runs bg2 with a loop count of 4, and switches back to
		// looping bg1 when the loop listener fires.
		node.registerClickTrigger(new EntityTaskGroup(harp, new RunnableAction(new Runnable() {
			
			@Override
			public void run() {
				playAudioClip("jackplayharp");
				// Stopping first makes a tap during bg2 restart the clip instead of being ignored.
				harp.getAnimation().stop();
				harp.getAnimation().setAnimation("bg2", false);
				harp.getAnimation().play();
				harp.getAnimation().setLoopCount(4);
				harp.getAnimation().setLoopListener(new AnimationLoopListener() {
					
					@Override
					public void onLoop(AnimationEntity entity) {
						harp.getAnimation().stop();
						harp.getAnimation().setAnimation("bg1", true);
						harp.getAnimation().play();
					}
				});
			}
		}
			)));
	
	}

	
	private void addStorySteps() {
		// Starts every entity's opening animation; only the boy gets a named first clip,
		// s8_boy_a1, before its idle.
		runAfter(this.createChainStep(
				
				new AnimationAction(curtain,"","curtain"),
				new AnimationAction(outside,"","outside"),
				new AnimationAction(giant,"","giant_idle1"),
				new AnimationAction(harp,"","bg1"),
				new AnimationAction(boy,"s8_boy_a1","s6_boy_idle1")
				
				));
		
		runAfter(this.createChainStep(
				new VoiceAction(picture,"s12_a1_aside_1_2", "杰克这回在窗边看到了巨人的另外一件宝贝。" ) 
				));
		
		// This VoiceAction form takes an extra talk animation for the speaking boy, which the
		// narrator actions on picture do not use.
		runAfter(this.createChainStep(
				new VoiceAction(boy,"boy_talk_2", "s12_a1_jack_1", "这个会自己演奏好听音乐的竖琴好奇妙。\n如果我把竖琴送给妈妈，她一定会很开心的。") 
				));
		
		runAfter(this.createChainStep(
				new RunnableAction(new Runnable() {
					
					@Override
					public void run() {
						// The 1-second timer runs apart from the chain, so the snoring setup below
						// starts while the narration action plays.
						scheduleTask(new Timer.Task() {
		
			
			@Override
			public void run() {
				// This loops until stopVoiceClip stops it when the giant wakes.
				playVoiceLooped("s12_giant_1", null, true, 1.0f);
				
				// Slows the giant's animation to 0.54; the wake step sets it back to 1 before
				// giant_wake.
				giant.getAnimation().setFrameRate(0.54f);
				
				picture.getAnimation().setAnimation("picture", true);
				picture.getAnimation().play();
			}
		}, 1);				
					}
				}),

				new VoiceAction(picture,"s12_a1_aside_1_4", "杰克像上两次一样，耐心的等巨人睡着了，想偷偷带走竖琴。" ),
				new AnimationAction(giant,"giant_sh","giant_sh_idle1")
				
				));
	
	 
		runAfter(this.createChainStep(
				new RunnableAction(new Runnable() {
					
					@Override
					public void run() {
						boy.getAnimation().setAnimation("s8_boy_a2", false);
						boy.getAnimation().play();
						
						// Moves the tweened value up by 30 from the boy's current Y over 0.5 s,
						// after a 0.5 s delay.
						Tween.to(boy, 201, 0.5f) 
						.target(boy.getY() + 30)
						.ease(Linear.INOUT)
						.delay(0.5f)
						.start(getTweenManager());
						
						// The handler ignores eventName, so every event of this clip snaps the boy
						// to content Y +380 (50 above its start), raises its z-order to 100 and
						// updates the user info.
						boy.getAnimation().setEventListener(new AnimationEventListener() {
							
							@Override
							public void onEvent(AnimationEntity entity, String eventName, String eventPayload) {
								boy.setPosition(getContentOffsetX() - 140, getContentOffsetY() + 380);
								boy.setZOrder(100);
								updateUserInfo();
							}
						});
						
						// When s8_boy_a2 completes a loop, the boy switches to looping
						// s8_boy_idle1.
						boy.getAnimation().setLoopListener(new AnimationLoopListener() {
							
							@Override
							public void onLoop(AnimationEntity entity) {
								boy.getAnimation().stop();
								boy.getAnimation().setAnimation("s8_boy_idle1", true);
								boy.getAnimation().play();
							}
						});
					}
				})
				));

	
		// A 2-second pause, because the previous step ends before its animations do.
		runAfter(new DelayedCall(this, 2));		


		runAfter(this.createChainStep(new RunnableAction(new Runnable() {
			
			@Override
			public void run() {
				boy.getAnimation().setAnimation("s8_boy_run", true);
				boy.getAnimation().play();
				// The boy runs 300 to the right of its current X over 2.5 s; the callback uses the
				// engine's default COMPLETE trigger, so it fires at the end.
				Tween.to(boy, 200, 2.5f) 
				.target(boy.getX() + 300/1)
				.start(getTweenManager()).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						boy.getAnimation().setAnimation("s9_boy_a1", false);
						boy.getAnimation().play();
						
						// Each onLoop installs the next listener, so the sequence is s9_boy_a1,
						// then s9_boy_a2 with the harp sound, then looping s9_boy_idle1.
						boy.getAnimation().setLoopListener(new AnimationLoopListener() {
							
							@Override
							public void onLoop(AnimationEntity entity) {
								boy.getAnimation().setAnimation("s9_boy_a2", false);
								boy.getAnimation().play();
								playVoiceLooped("jackplayharp", null, false, 1.0f);
								
								boy.getAnimation().setLoopListener(new AnimationLoopListener() {
									
									@Override
									public void onLoop(AnimationEntity entity) {
										boy.getAnimation().stop();
										boy.getAnimation().setAnimation("s9_boy_idle1", true);
										boy.getAnimation().play();
									}
								});
								
								// Plays the same harp sequence as the tap trigger: bg2 with a loop
								// count of 4, then bg1 looping.
								harp.getAnimation().stop();
								harp.getAnimation().setAnimation("bg2", false);
								harp.getAnimation().play();
								harp.getAnimation().setLoopCount(4);
								harp.getAnimation().setLoopListener(new AnimationLoopListener() {
									
									@Override
									public void onLoop(AnimationEntity entity) {
										harp.getAnimation().stop();
										harp.getAnimation().setAnimation("bg1", true);
										harp.getAnimation().play();
									}
								});
							}
						});
					}
				});
			}
		})
				));

	
		// Gives the run and the harp sequence 4 seconds before the giant wakes.
		runAfter(new DelayedCall(this, 4));		
		
		
		runAfter(this.createChainStep(
		new RunnableAction(new Runnable() {
			
			@Override
			public void run() {
				// Stops the snoring loop and resets the slowed frame rate before the wake clip.
				stopVoiceClip("s12_giant_1");
				giant.getAnimation().setFrameRate(1);
				giant.getAnimation().setAnimation("giant_wake", false);
				giant.getAnimation().play();
						giant.getAnimation().setLoopListener(new AnimationLoopListener() {
							
							@Override
							public void onLoop(AnimationEntity entity) {
								// After waking, the giant loops giant_idle3; the picture is
								// stopped and set to a non-looping clip without being played.
								giant.getAnimation().setAnimation("giant_idle3", true);
								giant.getAnimation().play();
								

								picture.getAnimation().pause();
								picture.getAnimation().stop();
								picture.getAnimation().setAnimation("picture", false);
							}
						});
					
				
			}
		}),
		new VoiceAction(outside,"s12_a1_aside_1_5", "没想到在搬竖琴的时候不小心碰到了琴弦，\n发出了声音，巨人一下子醒了过来。" )
				));

		
		// Built before its step so that the completion callback can be attached first.
		final Action action3 = new VoiceAction(giant,"s12_a1_giant_1", "竟敢到我家来偷东西，看我不把你吃掉。" );
		action3.setCallback(new ActionCallback2() {
			
			@Override
			public void onComplete(Action action) {
				giant.getAnimation().setAttachment("gi_m_a", "gi_m_e");
			}
		});
	
		runAfter(this.createChainStep(
				new RunnableAction(new Runnable() {
					
					@Override
					public void run() {
						giant.getAnimation().stop();
						giant.getAnimation().setAnimation("giant_idle2", false);
						giant.getAnimation().play();
								// giant_idle2 runs with a loop count of 3; when its loop listener
								// fires, the picture stops, the gi_m_a attachment is set to
								// gi_m_e, and the giant loops giant_idle5.
								giant.getAnimation().setLoopCount(3);
								giant.getAnimation().setLoopListener(new AnimationLoopListener() {
									
									@Override
									public void onLoop(AnimationEntity entity) {
										
										picture.getAnimation().pause();
										picture.getAnimation().stop();
										
										
										giant.getAnimation().stop();
										giant.getAnimation().setAttachment("gi_m_a", "gi_m_e");
										giant.getAnimation().setAnimation("giant_idle5",true);
										giant.getAnimation().play();
										
									}
								});
								// Each animation event of the giant, whatever its name, plays the
								// knock sound and the picture clip once.
								giant.getAnimation().setEventListener(new AnimationEventListener() {
									
									@Override
									public void onEvent(AnimationEntity entity, String eventName, String eventPayload) {
										playAudioClip("knockthetabke");
										picture.getAnimation().setAnimation("picture", false);
										picture.getAnimation().play();
										
									}
								});
					}
				}),
				action3
				
				));
		
		
		runAfter(this.createChainStep(
		new RunnableAction(new Runnable() {
			
			@Override
			public void run() {
				boy.getAnimation().setAnimation("s10_boy_run", true);
				boy.getAnimation().play();
				// The target is 800 left of the current X. If the boy started at X0, the earlier
				// run ended at X0 + 300, so this one ends at X0 - 500.
				Tween.to(boy, 200, 1.5f) 
				.target(boy.getX() - 300 - 500)
				.start(getTweenManager()).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						boy.getAnimation().setAnimation("s9_boy_idle1", true);
						boy.getAnimation().play();
						
						
						// Only after the boy arrives does the giant play giant_chase once and then
						// run 2000 to the left over 1.5 s.
						giant.getAnimation().setAnimation("giant_chase", false);
						giant.getAnimation().play();
						giant.getAnimation().setLoopListener(new AnimationLoopListener() {
							
							@Override
							public void onLoop(AnimationEntity entity) {
								giant.getAnimation().setAnimation("giant_run",true);
								giant.getAnimation().play();
								Tween.to(giant, 200, 1.5f) 
								.target(giant.getX() - 2000)
								.start(getTweenManager());
							}
						});
						
					}
				});
			}
		})
				));

	
		// Final pause, so the harp trigger step queued after these steps starts 4 seconds after
		// the chase step.
		runAfter(new DelayedCall(this, 4));		
		
	}	

	
	
	/**
	 * Advances to the next step after the given delay in seconds.
	 */
	public class DelayedCall extends GameStep {
		/**
		 * The wait in seconds before advanceStep.
		 */
		float delay;
		public DelayedCall(BaseStoryWorld world, float delay){
			super(world);
			this.delay = delay;
		}
		@Override
		public void start(){
			
			// The task is scheduled on the enclosing world, not on the world that was passed to
			// the constructor.
			JackbeanScene9World.this.scheduleTask(new Timer.Task() {
				
				@Override
				public void run() {
			    	JackbeanScene9World.this.advanceStep();
				}
			}, delay);
			
		}
    }
	
	
	
	@Override
	public void reload() {
		
        // Instead of rebuilding the scene, this disables the world and calls game2.exit 0.5 s
        // later.
        this.disable();
        this.scheduleTask(new Timer.Task() {
            
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
		
	}

	@Override
	public void init() {
		super.init();
		// Prepares the two sound effects that the steps and the harp trigger later play by name.
		playSharedAudio("knockthetabke");
		playSharedAudio("jackplayharp");
		// 初始化组件

		setUpEntities();
		addStorySteps();
		// Called after addStorySteps, so the harp trigger step is queued after every story step.
		addHarpTrigger();
	}
	
	@Override
	public void markReady() {
		enable();
		// Steps start only once the world is ready; the background clip bg loops at 0.8.
		restartSteps();
		playVoiceLooped("bg", null, true, 0.8f);
	}

	
	
	@Override
	public void onPointer(int action, float x, float y) {
		

		// Prints the touch position on touch down only; the event still goes to the superclass.
		if (action == TouchHandler.ACTION_DOWN) {
			System.out.println("**************** touch down**************" + x + "*************" + y);
		}
		
		super.onPointer(action, x, y);
	}

}
