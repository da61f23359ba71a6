/*
 * Builds scene 15 as a list of story phases followed by one click phase. init fetches entities
 * from the loaded asset. It then adds a narrated opening phase and four single-voice phases, and
 * finally a plain phase whose click triggers play extra lines or the spider animation. markReady
 * enables input, restarts the steps and starts the looped background track; reload disables input
 * and exits half a second later. The entity fields are shared state and must be set before any
 * action is built, because every action takes them as constructor arguments.
 */
package com.obmebex.lms.zhstory.jackbean.scene15;

import app.touch.game.TouchHandler;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.TaskPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class JackbeanScene15World extends BaseStoryWorld {

    /**
     * These entity fields stay null until setUpEntities runs. The actions built later receive
     * their values when they are constructed.
     */
    public BaseStoryEntity cloudCastle;
	
	public BaseStoryEntity curtain;
	
    public BaseStoryEntity spider;
	
    public BaseStoryEntity mom;
    public BaseStoryEntity jackA;
    public BaseStoryEntity jackB;

    public JackbeanScene15World (JadeAsset asset) {
        super(asset);
    }
	
  	/**
     * 获取场景实体并设置提示点位置
     */
    private void setUpEntities(){
        // These fields are read by the actions built in addStorySteps and addTalkTriggers, so
        // this must run first. init keeps that order.
        curtain = (BaseStoryEntity) getEntity("curtain");

		spider = (BaseStoryEntity) getEntity("spider");
        spider.setHintDotPosition(870,81);
		
        cloudCastle = (BaseStoryEntity) getEntity("cloud_castle");
		
        mom = (BaseStoryEntity) getEntity("mom"); 
		mom.setHintDotPosition(211,457);
		
        jackA = (BaseStoryEntity) getEntity("jack_a");
		jackA.setHintDotPosition(1047, 487);
		
        jackB = (BaseStoryEntity) getEntity("jack_b");
		// jack_b starts hidden and is shown only by jackA's loop listener in the first story
		// phase.
		jackB.setVisibility(Entity.INVISIBLE);
	}


    /**
     * 注册点击角色时的对话与动画
     */
    private void addTalkTriggers(){
        // This phase is created and added after every story phase, so it sits last in the phase
        // list.
        TaskPhase phase = createPlainStep();

        addPhase(phase);

        // Each trigger pairs an entity with one action. jackA and mom each get three voice
        // triggers, and the spider gets one animation trigger.
        phase.registerClickTrigger(new EntityTaskGroup(jackA,
                new VoiceAction(jackA,"boy_talk_2","s11_jack_1","\u4e0b\u91d1\u86cb\u7684\u6bcd\u9e21\u597d\u795e\u5947\u3002")));
        phase.registerClickTrigger(new EntityTaskGroup(jackA,
                new VoiceAction(jackA,"boy_talk_2","s11_jack_2","\u4e00\u4e2a\u91d1\u86cb\u5c31\u53ef\u4ee5\u4e70\u597d\u591a\u597d\u5403\u7684\u3002")));
        phase.registerClickTrigger(new EntityTaskGroup(jackA,
                new VoiceAction(jackA,"boy_talk_2","s11_jack_3","\u6211\u4eec\u4ee5\u540e\u90fd\u4e0d\u4f1a\u997f\u809a\u5b50\u4e86\u3002")));
		 phase.registerClickTrigger(new EntityTaskGroup(mom,
                new VoiceAction(mom,"s4_m_talk_2", "s11_mom_1", "\u5de8\u4eba\u4e0d\u4f1a\u8ffd\u5230\u5bb6\u91cc\u6765\u5427\u3002")));
		 phase.registerClickTrigger(new EntityTaskGroup(mom,
			 	new VoiceAction(mom,"s4_m_talk_2", "s11_mom_2", "\u6211\u4eec\u8981\u597d\u597d\u7167\u987e\u8fd9\u53ea\u6bcd\u9e21\u3002")));
		 phase.registerClickTrigger(new EntityTaskGroup(mom,
                new VoiceAction(mom,"s4_m_talk_2", "s11_mom_3", "\u6770\u514b\u5343\u4e07\u4e0d\u8981\u518d\u53bb\u505a\u5371\u9669\u7684\u4e8b\u4e86\u3002")));
		 // A spider click plays worm_a1 and names worm_idle1, the same idle the opening phase
		 // gives the spider.
		 phase.registerClickTrigger(new EntityTaskGroup(spider, new AnimationAction(spider, "worm_a1","worm_idle1")));
       
    }
	
	   /**
	 * 故事动画
	 */
	private void addStorySteps() {
		// The first phase does several things in one chain step. Its runnable starts jackA's
		// one-shot clip and mom's idle, and the same step also carries the curtain, castle and
		// spider animations and the opening narration.
		addPhase(createChainStep(new RunnableAction(new Runnable() {

			@Override
			public void run() {

                // Passing false here, unlike the true passed for the idle clips, plays s8_boy_a31
                // without looping. The listener below then moves jackA to a looping idle.
                jackA.getAnimation().setAnimation("s8_boy_a31", false);
                jackA.getAnimation().play();

                jackA.getAnimation().setLoopListener(new AnimationLoopListener() {

                    @Override
                    public void onLoop(AnimationEntity animationEntity) {
                        // The finished clip is stopped before the switch, and then jackB is shown
                        // with its own looping idle. As a result, both Jack entities are on screen
                        // only after the first clip reaches its loop point.
                        jackA.getAnimation().stop();
                        jackA.getAnimation().setAnimation("s8_boy_idle31", true);
                        jackA.getAnimation().play();

                        jackB.setVisibility(Entity.VISIBLE);

                        jackB.getAnimation().setAnimation("s8_boy_idle32", true);
                        jackB.getAnimation().play();

                    }
                });

                mom.getAnimation().setAnimation("m_idle3", true);
                mom.getAnimation().play();

            }
        }),
                new AnimationAction(curtain,"","curtain"),
				
				new AnimationAction(cloudCastle,"","bg1"),
				new AnimationAction(spider, "","worm_idle1"),
				new VoiceAction(cloudCastle,"s11_a1_aside_1_1","\u6770\u514b\u5e26\u7740\u4f1a\u4e0b\u91d1\u86cb\u7684\u6bcd\u9e21\u56de\u5230\u4e86\u5bb6\u3002")
				
		));
	
		
		
		// Each remaining phase wraps a single voice line, so the story moves forward one line per
		// phase: Jack, then mom, then two narration lines on the castle entity.
		addPhase(createChainStep(
				
				new VoiceAction(jackA,"boy_talk_2","s11_a1_jack_1","\u5988\u5988\u4f60\u5feb\u6765\u770b\u8fd9\u53ea\u795e\u5947\u7684\u6bcd\u9e21\u3002\u5979\u4f1a\u4e0b\u91d1\u86cb\u3002")
				
                
        ));
		
		addPhase(createChainStep(
                new VoiceAction(mom,"s4_m_talk_2","s11_a1_mom_1","\u4e16\u754c\u4e0a\u7adf\u7136\u771f\u7684\u6709\u8fd9\u4e48\u795e\u5947\u7684\u6bcd\u9e21\u3002")

                
        ));
		
		// The subtitle text contains an escaped line break, which splits it over two lines.
		addPhase(createChainStep(
                new VoiceAction(cloudCastle,"s11_a1_aside_1_2","\u6770\u514b\u548c\u5988\u5988\u9760\u7740\u6bcd\u9e21\u4e0b\u7684\u91d1\u86cb\u8fc7\u4e0a\u4e86\u8863\u98df\u65e0\u5fe7\u7684\u751f\u6d3b\u3002\n\u4ed6\u4eec\u518d\u4e5f\u4e0d\u4f1a\u4e3a\u98df\u7269\u53d1\u6101\u4e86\u3002")
                
        ));
		
		addPhase(createChainStep(
                new VoiceAction(cloudCastle,"s11_a1_aside_1_3","\u4ed6\u4eec\u8fd8\u7528\u91d1\u86cb\u5e2e\u52a9\u9644\u8fd1\u7a77\u82e6\u7684\u6751\u6c11\uff0c\u5927\u5bb6\u7684\u751f\u6d3b\u90fd\u6162\u6162\u597d\u8d77\u6765\u4e86\u3002")
        ));
		

    }

    @Override
    public void reload() {
        // Input is disabled first so that nothing is handled during the 0.5 second wait before
        // game2.exit runs.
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
        // The base init runs before getEntity is used. The order of the calls below matters
        // because entities must be fetched before the steps and triggers that capture them are
        // built.
        super.init();
    playSharedAudio("puthenontable");
       
		setUpEntities();
		
		addStorySteps();
		
        addTalkTriggers();

    }

    @Override
    public void markReady() {
        // Input is enabled before restartSteps. The background loop then starts with 0.8f where
        // scene 16 passes 1f.
        enable();
        restartSteps();
       
		playVoiceLooped("bg", null, true, 0.8f);
    }

    @Override
    public void onPointer(int action, float x, float y) {
    	
    	// Coordinates are printed only on touch down. Every event still reaches the base
    	// handler.
    	if(action == TouchHandler.ACTION_DOWN){
    		System.out.println("**************** touch down**************" + x + "*************" + y);
    	}
        
        super.onPointer(action, x, y);
    }
}
