/*
 * Builds scene 16 the same way as scene 15. init fetches entities and places jackA, then adds a
 * narrated opening phase, five more story phases and a plain phase of click triggers. markReady
 * enables input, restarts the steps and loops the background at 1f; reload disables input and
 * exits after 0.5 seconds. Every action shares the entity fields, so those fields are set before
 * any action is built.
 */
package com.obmebex.lms.zhstory.jackbean.scene16;

import app.touch.game.TouchHandler;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.TaskPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class JackbeanScene16World extends BaseStoryWorld {

    /**
     * These entity fields stay null until setUpEntities runs. The actions built later receive
     * their values when they are constructed.
     */
    public BaseStoryEntity cloudCastle;
	
	public BaseStoryEntity curtain;
	
    public BaseStoryEntity spider;
	
    public BaseStoryEntity mom;
    public BaseStoryEntity jackA;

    public JackbeanScene16World (JadeAsset asset) {
        super(asset);
    }
	
  	/**
     * 获取场景实体并设置位置与提示点
     */
    private void setUpEntities(){
        // These fields are read by the actions built in addStorySteps and addTalkTriggers, so
        // this must run first. init keeps that order.
        curtain = (BaseStoryEntity) getEntity("curtain");

		spider = (BaseStoryEntity) getEntity("spider");
        spider.setHintDotPosition(869,62);
		
        cloudCastle = (BaseStoryEntity) getEntity("cloud_castle");
		
        mom = (BaseStoryEntity) getEntity("mom"); 
		mom.setHintDotPosition(204,481);
		
        jackA = (BaseStoryEntity) getEntity("jack_a");
		
		// The position and the layout bound add the content offset, but hint dots take raw
		// numbers. With zero offsets, jackA sits at (650, 400) and its bound spans x 840 to 1040
		// and y 60 to 760, so the hint dot's x of 1037 falls inside that range.
		jackA.setPosition(getContentOffsetX() + 650.0f, getContentOffsetY() + 400.0f);
        jackA.setLayoutBound(new Rectangle(getContentOffsetX() + 840.0f, getContentOffsetY() + 60.0f, 200.0f, 700.0f));
		jackA.setHintDotPosition(1037,493);
		

	}


    /**
     * 注册点击角色时的对话与动画
     */
    private void addTalkTriggers(){
        // This phase is added after all six story phases, so the click phase is last in the list.
        TaskPhase phase = createPlainStep();

        addPhase(phase);

        // jackA and mom each get three voice triggers, and the spider gets one animation trigger.
        phase.registerClickTrigger(new EntityTaskGroup(jackA,
                new VoiceAction(jackA,"boy_talk_2","s9_jack_1","\u5988\u5988\u7ec8\u4e8e\u4e0d\u7528\u4e3a\u751f\u6d3b\u53d1\u6101\u4e86\u3002")));
        phase.registerClickTrigger(new EntityTaskGroup(jackA,
                new VoiceAction(jackA,"boy_talk_2","s9_jack_2","\u8fd9\u4e9b\u91d1\u5e01\u53ef\u4ee5\u4e70\u597d\u591a\u597d\u5403\u7684\u3002")));
        phase.registerClickTrigger(new EntityTaskGroup(jackA,
                new VoiceAction(jackA,"boy_talk_2","s9_jack_3","\u6211\u4eec\u73b0\u5728\u8fd8\u53ef\u4ee5\u5e2e\u52a9\u522b\u4eba\u3002")));
		 phase.registerClickTrigger(new EntityTaskGroup(mom,
                new VoiceAction(mom,"s4_m_talk_2", "s9_mom_1", "\u6211\u4eec\u4e0d\u7528\u62c5\u5fc3\u4f1a\u6328\u997f\u4e86\u3002")));
		 phase.registerClickTrigger(new EntityTaskGroup(mom,
			 	new VoiceAction(mom,"s4_m_talk_2", "s9_mom_2", "\u9b54\u8c46\u8fd8\u771f\u662f\u6709\u9b54\u529b\u7684\u3002")));
		 phase.registerClickTrigger(new EntityTaskGroup(mom,
                new VoiceAction(mom,"s4_m_talk_2", "s9_mom_3", "\u6770\u514b\u5343\u4e07\u4e0d\u8981\u53bb\u505a\u5371\u9669\u7684\u4e8b\u3002")));
		 phase.registerClickTrigger(new EntityTaskGroup(spider, new AnimationAction(spider, "worm_a1","worm_idle1")));
    }
	
	   /**
	 * 故事动画
	 */
	private void addStorySteps() {
		// The first phase does several things in one chain step. Its runnable plays putbagontable1
		// and starts jackA's one-shot clip and mom's idle, and the curtain, castle and spider
		// animations and the narration travel in the same step.
		addPhase(createChainStep(new RunnableAction(new Runnable() {

			@Override
			public void run() {
                // init also plays putbagontable1 through playSharedAudio, so this call sounds it
                // again when the phase runs.
                playVoiceClip("putbagontable1");

                jackA.getAnimation().setAnimation("s7_boy_a11", false);
                jackA.getAnimation().play();

                // Unlike scene 15, this listener switches jackA to its idle without a stop call
                // and reveals no second Jack entity.
                jackA.getAnimation().setLoopListener(new AnimationLoopListener() {

                    @Override
                    public void onLoop(AnimationEntity animationEntity) {

                        jackA.getAnimation().setAnimation("s7_boy_idle11", true);
                        jackA.getAnimation().play();

                    }
                });

                mom.getAnimation().setAnimation("m_idle1", true);
                mom.getAnimation().play();

            }
        }),
                new AnimationAction(curtain,"","curtain"),
				
				new AnimationAction(cloudCastle,"","bg1"),
				new AnimationAction(spider, "","worm_idle1"),
				new VoiceAction(cloudCastle,"s9_a1_aside_1_1","\u6770\u514b\u5e26\u7740\u91d1\u5e01\u987a\u7740\u8c46\u830e\u722c\u4e86\u4e0b\u6765\uff0c\u4ed6\u628a\u91d1\u5e01\u62ff\u7ed9\u4e86\u5988\u5988\u3002")
				
		));
	
		
		
		// This VoiceAction on mom uses the shorter form with two strings, with no s4_m_talk_2
		// entry.
		addPhase(createChainStep(
				
				new VoiceAction(mom,"s9_a1_mom_1","\u4f60\u54ea\u6765\u8fd9\u4e48\u591a\u91d1\u5e01\uff0c\u4e0d\u4f1a\u662f\u505a\u4e86\u574f\u4e8b\u5427\u3002")
                
        ));
		
		// This phase holds only an animation. It returns mom to m_idle1 between her line and
		// Jack's reply.
		addPhase(createChainStep(
                new AnimationAction(mom,"","m_idle1")

                
        ));
		
		addPhase(createChainStep(
                new VoiceAction(jackA,"boy_talk_2","s9_a1_jack_1","\u6211\u6cbf\u7740\u9b54\u8c46\u7684\u8c46\u830e\u722c\u5230\u4e86\u5f88\u9ad8\u5f88\u9ad8\u7684\u5730\u65b9\uff0c\n\u90a3\u91cc\u4f4f\u7740\u5f88\u574f\u7684\u5de8\u4eba\uff0c\n\u4e13\u95e8\u62a2\u6751\u6c11\u7684\u4e1c\u897f\u3002\n\u91d1\u5e01\u5c31\u662f\u4ece\u4ed6\u90a3\u91cc\u62ff\u56de\u6765\u7684\u3002")
                
        ));
		
		// Mom's line and her switch to m_idle3 share one chain step.
		addPhase(createChainStep(
                new VoiceAction(mom,"s4_m_talk_2","s9_a1_mom_2","\u6211\u4eec\u4e5f\u7528\u4e0d\u4e86\u8fd9\u4e48\u591a\u91d1\u5e01\uff0c\u8fd8\u662f\u5206\u4e00\u70b9\u7ed9\u90bb\u5c45\u4eec\u5427\u3002\n\u8fd9\u6837\u5927\u5bb6\u90fd\u80fd\u5403\u9971\u996d\u4e86\u3002"),
				new AnimationAction(mom,"","m_idle3")
        ));
		
		// The final story phase is narration on the castle entity, with the text split by escaped
		// line breaks.
		addPhase(createChainStep(
                new VoiceAction(cloudCastle,"s9_a1_aside_1_2","\u6770\u514b\u548c\u5988\u5988\u628a\u4e00\u90e8\u5206\u91d1\u5e01\u5206\u7ed9\u4e86\u9644\u8fd1\u7684\u6751\u6c11,\n\u5927\u5bb6\u90fd\u62ff\u7740\u94b1\u53bb\u4e70\u98df\u7269\u4e86,\u6770\u514b\u548c\u5988\u5988\u518d\u4e5f\u4e0d\u7528\u5fcd\u9965\u6328\u997f\u4e86\u3002")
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
        playSharedAudio("putbagontable1");
       
		setUpEntities();
		
		addStorySteps();
		
        addTalkTriggers();

		
    }

    @Override
    public void markReady() {
        // Input is enabled before restartSteps. The background loop here passes 1f where scene 15
        // passes 0.8f.
        enable();
        restartSteps();
        playVoiceLooped("bg", null, true, 1f);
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
