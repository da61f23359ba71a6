/*
 * Runs the fourth scene from this package's assets and step table. init looks up the entities and
 * registers extra actions on storyBuilder under step ids also used in ItemInfo. markReady then
 * enables the world, restarts the steps and starts two sounds. The step actions share the entity
 * fields and beltIndex: steps 4, 5 and 9 hook animation events to the daoguang flash, step 7
 * cross-fades 1stz into 2stz, and step 13 puts the belt chosen through setBeltIndex onto nezha.
 */
package com.obmebex.lms.zhstory.nezha.scene4;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

public class NezhaScene4World extends BaseStandardWorld implements PointerListener {

	/**
	 * Attachment names indexed by beltIndex; the order is belt_1, belt_3, belt_2, so index 1
	 * selects belt_3.
	 */
	static final String[] beltNames = new String[] { "belt_1", "belt_3", "belt_2" };

    public BaseStoryEntity daoguangEntity, stz2Entity, stz1Entity, nezhaEntity, yechaEntity, beltEntity;
    private AsyncRunnableAction beltTrigger;
    /**
     * Index into beltNames, reset to 0 in init; only 0 to 2 address an entry.
     */
    private int beltIndex;
	
	public NezhaScene4World(JadeAsset asset) {
		super(asset);
	}

    /**
     * Looks up the scene entities by asset name. The cast assumes each one is a BaseStoryEntity,
     * and init must call this before addStepActions, because the step runnables read these
     * fields.
     */
    private void setUpEntities() {
        daoguangEntity = (BaseStoryEntity) getEntity2("daoguang");
        daoguangEntity.setVisibility(1);
        stz2Entity = (BaseStoryEntity) getEntity2("2stz");
        stz2Entity.setVisibility(1);
        stz1Entity = (BaseStoryEntity) getEntity2("1stz");
        stz1Entity.setVisibility(1);
        nezhaEntity = (BaseStoryEntity) getEntity2("nezha");
        // nezha, yecha and belt are not given a visibility here, unlike the three entities above.
        yechaEntity = (BaseStoryEntity) getEntity2("yecha");

        beltEntity = (BaseStoryEntity) getEntity2("belt");
    }

	private void addStepActions() {
        // Kept in a field so the slide-in callback can call complete() on this same action; step
        // 1.1 shows 1stz and slides it in, and only after the slide does it loop s_idle1 and
        // complete.
        beltTrigger = new AsyncRunnableAction(new Runnable() {
            @Override
            public void run() { 
                stz1Entity.setVisibility(0);
                slideInSimple(stz1Entity, false, new Runnable() {
                    @Override
                    public void run() {
                        stz1Entity.getAnimation().setAnimation("s_idle1", true);
                        stz1Entity.getAnimation().play();    
                        beltTrigger.complete();
                    }
                });
            }
        });
        storyBuilder.addAction("1.1", beltTrigger);

        // From step 4 on, every event of 1stz's animation, whatever its name or action, plays the
        // daoguang flash.
        storyBuilder.addAction("4", new RunnableAction(new Runnable() {
            @Override
            public void run() {
                stz1Entity.getAnimation().setEventListener( new AnimationEventListener() {
                    @Override
                    public void onEvent(AnimationEntity entity, String name, String action ) {                    
                        playDaoguangEffect();
                    }               
                });
            }
        }));

        // Step 5 hooks nezha's animation events to the same flash.
        storyBuilder.addAction("5", new RunnableAction(new Runnable() {
            @Override
            public void run() {
                nezhaEntity.getAnimation().setEventListener( new AnimationEventListener() {
                    @Override
                    public void onEvent(AnimationEntity entity, String name, String action ) {   
                        playDaoguangEffect();
                    }               
                });
            }
        }));

        // This is async: crossFadeStz moves the story on by itself through advanceStep once
        // both tweens finish.
        storyBuilder.addAction("7", new AsyncRunnableAction(new Runnable() {
            @Override
            public void run() { 
                crossFadeStz();
            }
        }));

        // Installs on nezha at step 9 a listener identical to the one from step 5.
        storyBuilder.addAction("9", new RunnableAction(new Runnable() {
            @Override
            public void run() {
                nezhaEntity.getAnimation().setEventListener( new AnimationEventListener() {
                    @Override
                    public void onEvent(AnimationEntity entity, String name, String action ) {                                    
                        playDaoguangEffect();
                    }               
                });
            }
        }));

        // Step 13 sets the belt entity to visibility 1, the value playDaoguangEffect uses when the
        // effect ends, and routes nezha's animation events to the belt attachment.
        storyBuilder.addAction("13", new RunnableAction(new Runnable() {
            @Override
            public void run() {
                beltEntity.setVisibility(1);
                // beltIndex is read when an event fires, not when this step runs, so a
                // setBeltIndex call after step 13 still takes effect; index 2 puts belt_2 into the
                // belt_1 slot.
                nezhaEntity.getAnimation().setEventListener( new AnimationEventListener() {
                    @Override
                    public void onEvent(AnimationEntity entity, String name, String action ) {                
                        // put the chosen belt on nezha's belt slot
                        nezhaEntity.getAnimation().setAttachment("belt_1", beltNames[beltIndex]);
                    }               
                });
            }
        }));
        createDebugLayout();
     }

    /**
     * There is no range check here: a value outside 0 to 2 only throws
     * ArrayIndexOutOfBoundsException when the step-13 listener fires.
     */
    public void setBeltIndex(int index) {
        this.beltIndex = index;
    }

    /**
     * Shows daoguang and plays its non-looping "effect" animation, then sets it back to visibility
     * 1 once that animation completes.
     */
    private void playDaoguangEffect() {
        daoguangEntity.setVisibility(0);
        daoguangEntity.getAnimation().setAnimation("effect", false);
        daoguangEntity.getAnimation().play();    
        daoguangEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity animation) {  
                daoguangEntity.setVisibility(1);
            }
        });
    }

    /**
     * Fades 1stz to 0 over 1f with tween type 400. Its completion callback (the tween engine's
     * default trigger) hides 1stz, shows 2stz, plays the appear_belt cue and fades 2stz to 1. Only
     * that second completion calls advanceStep, so step 7 spans both tweens.
     */
    private void crossFadeStz() {
        ( Tween.to( stz1Entity, 400, 1f).target( 0f ).start(getTweenManager())).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int arg0, BaseTween<?> arg1) {
                stz1Entity.setVisibility(1);
                stz2Entity.setVisibility(0);
                // The alpha is reset so the second tween starts from 0 and not from whatever alpha
                // 2stz had.
                stz2Entity.setAlpha( 0f );
                playConfiguredCue("appear_belt", false);
                ( Tween.to( stz2Entity, 400, 1f).target( 1f ).start(getTweenManager())).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int arg0, BaseTween<?> arg1) {
                        advanceStep();
                    }
                });
            }
        });
     }

	@Override
	public void reload() {		
        // Reload leaves the scene instead of rebuilding it: the world is disabled first, then
        // game2.exit runs from a Timer task after a 0.5f delay.
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {   
				game2.exit();
            }
        }, 0.5f  );
	}

	@Override
	public void init() {
		super.init();

		// super.init runs first; beltIndex is reset so each init starts with belt_1 until
		// setBeltIndex is called.
		this.beltIndex = 0;
        setUpEntities();
        addStepActions();
	}

	@Override
	public void markReady() {
        // Enables the world and restarts the steps, then starts the thunder and sea sounds with no
        // listener and the flag true, at 0.6f and 0.5f.
        enable();
        restartSteps();
        playSoundWithListener( "thunder", null, true, 0.6f);
        playSoundWithListener( "sea", null, true, 0.5f );
    }
}
