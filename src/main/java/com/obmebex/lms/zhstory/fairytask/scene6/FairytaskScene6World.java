/*
 * Runs scene 6 as a queue of steps built in init. The entity fields are first looked up by asset
 * id, then chain steps play the opening animations and narration, the dialogue between haohao and
 * mom, the TV switching off and the spirit's line. A last plain step lets the user click
 * characters to hear voice lines. Every action captures entity references when it is built, so the
 * lookup must come first. markReady enables the world and restarts the queue, while reload
 * disables it and exits the game shortly after.
 */
package com.obmebex.lms.zhstory.fairytask.scene6;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

public class FairytaskScene6World extends BaseStoryWorld { 
	/**
	 * Entity references filled by setUpEntities from the sc6_* and spirit1 ids; they stay null
	 * until init runs.
	 */
	public BaseStoryEntity curtain;
	public BaseStoryEntity plate;
	public BaseStoryEntity shrubA;
	public BaseStoryEntity shrubB;
	public BaseStoryEntity treeA;
	public BaseStoryEntity treeB;
	public BaseStoryEntity tv;
	
	public BaseStoryEntity haohao;
	public BaseStoryEntity mom;
	
	public BaseStoryEntity spirit;
	
	public FairytaskScene6World(JadeAsset asset) {
		super(asset);
	}
	
	
	/**
	 * Despite the name, this fills the entity fields from the asset ids. It must run before
	 * addStorySteps and addTalkTriggers, because their actions take these fields when they are
	 * built and would otherwise hold null.
	 */
	private void setUpEntities() {
		curtain = (BaseStoryEntity) getEntity2("sc6_curtain");
		plate = (BaseStoryEntity) getEntity2("sc6_plate");
		shrubA = (BaseStoryEntity) getEntity2("sc6_shrub_a");
		shrubB = (BaseStoryEntity) getEntity2("sc6_shrub_b");
		treeA = (BaseStoryEntity) getEntity2("sc6_tree_a");
		treeB = (BaseStoryEntity) getEntity2("sc6_tree_b");
		tv = (BaseStoryEntity) getEntity2("sc6_tv");
		haohao = (BaseStoryEntity) getEntity2("sc6_haohao");
		mom = (BaseStoryEntity) getEntity2("sc6_mom");
		spirit = (BaseStoryEntity)getEntity2("spirit1");
		// The position is relative to the content offsets, so the spirit sits 600 and 500 units
		// from the content origin wherever that origin is.
		spirit.setPosition(getContentOffsetX()+600, getContentOffsetY()+500);
	}
	
	/**
	 * Queued after all story steps, so clicks only play these lines once the story chain is done.
	 * Each character gets three triggers that share one subtitle but use different voice clips.
	 */
	private void addTalkTriggers(){
		InteractionPhase phase = createPlainStep();
		runAfter(phase);
		phase.registerClickTrigger(new EntityTaskGroup(haohao,new VoiceAction(haohao,"s6_haohao_1","电视节目真有意思")));
		phase.registerClickTrigger(new EntityTaskGroup(haohao,new VoiceAction(haohao,"s6_haohao_2","电视节目真有意思")));
		phase.registerClickTrigger(new EntityTaskGroup(haohao,new VoiceAction(haohao,"s6_haohao_3","电视节目真有意思")));
		phase.registerClickTrigger(new EntityTaskGroup(mom,new VoiceAction(mom,"s6_mom_1","我真担心浩浩的眼睛")));
		phase.registerClickTrigger(new EntityTaskGroup(mom,new VoiceAction(mom,"s6_mom_2","我真担心浩浩的眼睛")));
		phase.registerClickTrigger(new EntityTaskGroup(mom,new VoiceAction(mom,"s6_mom_3","我真担心浩浩的眼睛")));
		phase.registerClickTrigger(new EntityTaskGroup(spirit,new VoiceAction(spirit,"s6_red_1","没节制的看电视可真不好")));
		phase.registerClickTrigger(new EntityTaskGroup(spirit,new VoiceAction(spirit,"s6_red_2","没节制的看电视可真不好")));
		phase.registerClickTrigger(new EntityTaskGroup(spirit,new VoiceAction(spirit,"s6_red_3","没节制的看电视可真不好")));
	}
	
	private void addStorySteps(){
		// The runnable starts the TV and mom's entrance itself, then the props, the spirit and
		// haohao play their animations before the narrator's voice.
		runAfter(createChainStep(
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						tv.getAnimation().setSkin("bg5");
						// The TV plays b_a1 once on skin bg5, and its loop listener switches it to
						// the looping b_idle1 when that first cycle ends.
						tv.getAnimation().setAnimation("b_a1", false);
						tv.getAnimation().play();
						tv.getAnimation().setLoopListener(new AnimationLoopListener() {
							
							@Override
							public void onLoop(AnimationEntity entity) {
								tv.getAnimation().setAnimation("b_idle1", true);
								tv.getAnimation().play();
							}
						});
						// mom starts 1000 units to the right and runs back to her place
						mom.setX(mom.getX()+1000);
						mom.getAnimation().setAnimation("m_run", true);
						mom.getAnimation().play();
						// The target is read after setX, so it equals mom's starting x: at x 300
						// she is moved to 1300 and tweened back to 300 over duration 2.
						Tween.to(mom, 200, 2)
								.target(mom.getX() - 1000)
								.start(getTweenManager())
								.setCallback(new TweenCallback() {
									@Override
									public void onEvent(int type, BaseTween<?> source) {
										// When the run ends, mom plays m_a1 once and then loops
										// m_idle1.
										mom.getAnimation().setAnimation("m_a1",false);
										mom.getAnimation().play();
										mom.getAnimation().setLoopListener(new AnimationLoopListener() {
											@Override
											public void onLoop(AnimationEntity entity) {
												mom.getAnimation().setAnimation("m_idle1",true);
												mom.getAnimation().play();
											}
										});
									}
					});
					}
				}),
						new AnimationAction(curtain,"","curtain"),
						new AnimationAction(plate,"","plate"),
						new AnimationAction(shrubA,"","shrub_a"),
						new AnimationAction(shrubB,"","shrub_b"),
						new AnimationAction(treeA,"","tree_a"),
						new AnimationAction(treeB,"","tree_b"),
						new AnimationAction(spirit,"s6_spirit1_a1","s6_spirit1_idle1"),
						new AnimationAction(haohao,"b_a1","b_idle1"),
						new VoiceAction(curtain, "s6_a1_aside_1", "第三个小精灵花了些时间才找到她要帮助的小朋友浩浩。\n浩浩平常最喜欢看电视，早上一睁开眼睛就要看电视。")));
						
					
		// Each of these steps plays a voice line, and some add a gesture that returns to the
		// speaker's idle animation.
		runAfter(createChainStep(
				new Action[]{
						new VoiceAction(haohao,"s6_a1_haohao_1","妈妈，我要一边看电视一边吃早饭。"),
						new AnimationAction(haohao,"b_a2","b_idle1")}));
		runAfter(createChainStep(
				new Action[]{
						new VoiceAction(mom,"s6_a1_mom_1","浩浩，你看这么多电视很伤眼睛的。"),
						new AnimationAction(mom,"m_a2","m_idle1")}));
		runAfter(createChainStep(
				new Action[]{
						new VoiceAction(haohao,"s6_a1_haohao_2","不嘛不嘛，我就要看电视，要不然我就不吃早饭了。")}));
		runAfter(createChainStep(
				new Action[]{
						new VoiceAction(mom,"s6_a1_mom_2","哎~~~~这孩子真让人担心。")}));
		runAfter(createChainStep(
				new Action[] { 
						new RunnableAction(new Runnable() {
							
							@Override
							public void run() {
								tv.getAnimation().setAnimation("b_a2", false);
								tv.getAnimation().play();
								// Unlike the first TV listener, this one stops the animation when
								// b_a2 ends instead of returning to an idle loop, leaving the TV
								// off.
								tv.getAnimation().setLoopListener(new AnimationLoopListener() {
								
									@Override
									public void onLoop(AnimationEntity entity) {
										tv.getAnimation().stop();
										
									}
								});
							}
						})
						}));

		// The spirit states its task and then settles back into s6_spirit1_idle1.
		runAfter(createChainStep(
				new Action[] { 
						new VoiceAction(spirit,"s6_a1_red_1","我的任务是要帮助浩浩改掉没有节制的看电视的坏习惯。"),
						new AnimationAction(spirit, "s6_spirit1_a2", "s6_spirit1_idle1")
						}));
	}
	   
    @Override
    public void reload() {
        // Disable current world
        disable();

        // The exit runs from the timer task, so reload returns at once and game2.exit happens on a
        // later tick.
        Timer.Task task = new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        };

        // Exit after half a second
        schedule(task, 0.5f);
    }
      
    
	@Override
	public void init() {
		super.init();
		setUpEntities();
		// Story steps are queued before the click-trigger phase, which keeps that phase last in
		// the queue.
		addStorySteps();
		addTalkTriggers();
	}
	
	@Override
	public void markReady() {
		// The world is enabled before the step queue restarts from its beginning.
		this.enable();
		restartSteps();
	}
	
	
}
