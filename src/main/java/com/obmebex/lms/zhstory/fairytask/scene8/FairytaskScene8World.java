/*
 * Runs scene 8 of the story as an ordered list of steps built once in init. The steps are an
 * opening with the boy asleep, a potion dialog, the room turning to day, a telescope assembly task
 * and closing voice lines. A plain step holding voice triggers for the boy and the spirit comes
 * last. setUpEntities fetches the entities by asset id into fields that the step actions, triggers
 * and TelescopeTask read later. The boy's tag holds the sleep or awake state, shared by
 * playSleepLoop and the step that wakes him. markReady enables the world and restarts the steps,
 * and reload disables it and exits half a second later.
 */
package com.obmebex.lms.zhstory.fairytask.scene8;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.fairytask.scene8.entity.FairytaskScene8Entity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class FairytaskScene8World extends BaseStoryWorld {

	// 逻辑变量
	public int step;
	/**
	 * Sizes displayEntities and must equal the number of display_t assets, since setUpEntities
	 * fetches one per index.
	 */
	public static final int NUM_TOTAL_COMPONENTS = 3;
	/**
	 * Tag values stored on haohaoEntity; the idle loop in playSleepLoop replays only while the
	 * tag is FLAG_BOY_SLEEP.
	 */
	public static final int FLAG_BOY_SLEEP = 1;
	/**
	 * Set by the wake-up step, so the next animation event on the boy removes the sleep listener
	 * instead of restarting it.
	 */
	public static final int FLAG_BOY_AWAKE = 2;
	
	/**
	 * Assigned only in setUpEntities and null before init has run.
	 */
	public BaseStoryEntity outsideEntity, curtainEntity, footballEntity, chairEntity;
	public BaseStoryEntity plateAEntity,plateBEntity,haohaoEntity,quiltEntity,legoBEntity,slipperAEntity, slipperBEntity;
	public BaseStoryEntity spiritEntity;
	public BaseStoryEntity telescopeEntity;
	public FairytaskScene8Entity[] displayEntities = new FairytaskScene8Entity[NUM_TOTAL_COMPONENTS];

	public FairytaskScene8World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void init() {
        super.init();
        this.step = 0;
        
        // Must run before addStorySteps and addTalkTriggers, which capture the entity fields
        // it assigns; otherwise they would hold null.
        setUpEntities();
        addStorySteps();
        
        addTalkTriggers();
    }

    private void setUpEntities() {
    	chairEntity = (BaseStoryEntity) getEntity2("sc7_chair");
    	curtainEntity = (BaseStoryEntity) getEntity2("sc7_curtain");
    	footballEntity = (BaseStoryEntity) getEntity2("sc7_football");
    	outsideEntity = (BaseStoryEntity) getEntity2("sc7_outside");
    	plateAEntity = (BaseStoryEntity) getEntity2("sc7_plate_a");
    	plateBEntity = (BaseStoryEntity) getEntity2("sc7_plate_b");
    	haohaoEntity = (BaseStoryEntity) getEntity2("sc7_haohao");  
    	// The tag must be an Integer, because playSleepLoop's listener casts it. Starting asleep
    	// makes that listener keep replaying the sleep animation.
    	haohaoEntity.setTag(new Integer(FLAG_BOY_SLEEP));
    	spiritEntity = (BaseStoryEntity) getEntity2("spirit1");
    	// Fixed position relative to the content origin: x is getContentOffsetX() + 1550 and y is
    	// getContentOffsetY() + 400.
    	spiritEntity.setPosition(getContentOffsetX() + 1550, getContentOffsetY() + 400);    
    	spiritEntity.getAnimation().setBoneFlipX("bone26", true);
    	legoBEntity = (BaseStoryEntity) getEntity2("sc7_lego_b");
    	quiltEntity = (BaseStoryEntity) getEntity2("sc7_quilt");    
    	slipperAEntity = (BaseStoryEntity) getEntity2("sc7_slipper_a");
    	slipperBEntity = (BaseStoryEntity) getEntity2("sc7_slipper_b");
    	telescopeEntity = (BaseStoryEntity) getEntity2("telescope");
    	// Stays hidden until TelescopeTask.start makes it visible.
    	telescopeEntity.setVisibility(Entity.INVISIBLE);
    	for (int i =0;i<displayEntities.length; i++) {
    		// Each display_t sprite is wrapped, hidden until the telescope animation loops, and
    		// given z-order 1005.
    		displayEntities[i] = new FairytaskScene8Entity((SpriteEntity) findEntity("display_t", i));
    		displayEntities[i].setVisibility(Entity.INVISIBLE);
    		displayEntities[i].setZOrder(1005);
    	}
    	updateUserInfo();    	
    }
    
    @Override
	public void reload() {
		// disable runs at once, and the exit follows 0.5 seconds later on a timer task.
		disable();
		runAfter(new Timer.Task(){
			@Override
			public void run() {				
				game2.exit();
			}}, 0.5f);
	}
    
    @Override
    public void markReady() {
        enable();
        restartSteps();
    }
    
    private void addTalkTriggers() {
        // Added after every story step, so these six triggers belong to the final phase. Each one
        // is tied to the boy or the spirit and plays its own voice id, with a subtitle shared
        // within that entity's group.
        InteractionPhase phase = createPlainStep();
        addStep(phase);
        phase.addTrigger(new EntityTaskGroup(haohaoEntity, new VoiceAction(haohaoEntity, "b_talk_2",
                "s8_haohao_1", "望远镜真好玩")));
        phase.addTrigger(new EntityTaskGroup(haohaoEntity, new VoiceAction(haohaoEntity, "b_talk_2",
                "s8_haohao_2", "望远镜真好玩")));
        phase.addTrigger(new EntityTaskGroup(haohaoEntity, new VoiceAction(haohaoEntity, "b_talk_2",
                "s8_haohao_3", "望远镜真好玩")));
        phase.addTrigger(new EntityTaskGroup(spiritEntity, new VoiceAction(spiritEntity,"s8_red_1", "能帮助浩浩我很开心。")));
        phase.addTrigger(new EntityTaskGroup(spiritEntity, new VoiceAction(spiritEntity,"s8_red_2", "能帮助浩浩我很开心。")));
        phase.addTrigger(new EntityTaskGroup(spiritEntity, new VoiceAction(spiritEntity,"s8_red_3", "能帮助浩浩我很开心。")));
    }
        
    private void addStorySteps() {                
        // The opening step starts the sleep loop together with the chair, curtain, night sky,
        // plates and spirit animations and the narration.
        addStep(createActionStep(new RunnableAction(new Runnable(){

			@Override
			public void run() {
				playSleepLoop();
			}
        }), new AnimationAction(chairEntity, "", "b_a2"),
                new AnimationAction(curtainEntity, "", "curtain"),
                new AnimationAction(outsideEntity, "", "night"),
                new AnimationAction(plateAEntity, "", "plate_a"),
                new AnimationAction(spiritEntity, "", "spirit1_idle1"),
                new AnimationAction(plateBEntity, "", "plate_b"),
                new VoiceAction(chairEntity, "s8_a1_aside_1", "小精灵看到浩浩已经后悔了，也知道了看很多电视的害处，就决定把之前施的魔法解除。")));
        
        addStep(new PopupInstructionPhase(this, "s8_g1_aside_1"));        
        addStep(createDialogStep("popup.pot", new String[] {"fairytask27","2"}));
        addStep(createActionStep(new VoiceAction(spiritEntity, "s8_g1_red_1", "真棒，彩色药水做好了。")));
        addStep(createActionStep(new VoiceAction(chairEntity, "s8_g1_aside_2", "")));
        addStep(createActionStep(new VoiceAction(spiritEntity, "s8_g1_red_2", "不错，浩浩的房间又恢复了原状。")));
        // The tag is set to awake before the animations stop. This order matters because the boy's
        // listener stays attached until its next event. Without the awake flag, the b_a1_1 replay
        // two steps later would call playSleepLoop again.
        addStep(createActionStep(new RunnableAction(new Runnable(){

			@Override
			public void run() {
				haohaoEntity.setTag(new Integer(FLAG_BOY_AWAKE));
				haohaoEntity.getAnimation().stop();
				quiltEntity.getAnimation().stop();
			}
        })));
        
        // Switches the window view from the night animation to day.
        addStep(createActionStep(new AnimationAction(outsideEntity, "", "day")));
        // Replays b_a1_1 on the boy, quilt and both slippers. The boy's first event now finds the
        // awake tag and clears the listener.
        addStep(createActionStep(new AnimationAction(haohaoEntity, "b_a1_1", ""),
                new AnimationAction(quiltEntity, "b_a1_1", ""),
                new AnimationAction(slipperAEntity, "b_a1_1", ""),
                new AnimationAction(slipperBEntity, "b_a1_1", "")));

        addStep(createActionStep(new VoiceAction(chairEntity, "s8_a2_aside_1", "第二天起床浩浩发觉他的眼睛恢复了，他又能看到五颜六色的世界了。"),
                new AnimationAction(haohaoEntity, "b_a4", "b_idle4")));
        addStep(createActionStep(new VoiceAction(haohaoEntity, "b_talk_2", "s8_a2_haohao_1", "我太开心了，以后我可不敢看很长时间的电视了，看不到颜色的滋味可真不好受啊。")));
        addStep(createActionStep(new VoiceAction(spiritEntity, "s8_a2_red_1", "浩浩，因为你改掉了一个坏习惯。我要送一个礼物奖励你。")));
        
        addStep(new PopupInstructionPhase(this, "s8_g2_aside_1"));        
        // Interactive step that sits between the instruction popup and the spirit's praise for the
        // finished telescope.
        addStep(new TelescopeTask(this));
        addStep(createActionStep(new VoiceAction(spiritEntity, "s8_g2_red_1", "真棒，天文望远镜组装好了。")));
        
        addStep(createActionStep(new VoiceAction(spiritEntity, "s8_a3_red_1", "浩浩，这个天文望远镜送给你，你可以用它观察天上的星星。")));
        addStep(createActionStep(new VoiceAction(haohaoEntity, "b_talk_2", "s8_a3_haohao_1", "谢谢你，小精灵。我以后一定注意保护眼睛，再也不看那么多电视了。")));
    }

	/**
	 * Inner rather than static, so it can reach the world's telescopeEntity, displayEntities and
	 * runAfter.
	 */
	public class TelescopeTask extends GameStep {
		public TelescopeTask(BaseStoryWorld world) {
			super(world);
		}

		@Override
		public void start() {
			telescopeEntity.setVisibility(Entity.VISIBLE);
			telescopeEntity.getAnimation().setAnimation("1", false);
			telescopeEntity.getAnimation().play();
			// Each loop callback schedules display i after i * 0.2 seconds, so the three texts
			// appear at 0, 0.2 and 0.4 seconds.
			telescopeEntity.getAnimation().setLoopListener(new AnimationLoopListener(){
				@Override
				public void onLoop(AnimationEntity entity) {
					// show the display texts one after another
					for (int i= 0; i <displayEntities.length;i++) {
						// Copied into a final local because the anonymous Timer.Task cannot
						// capture the changing loop variable.
						final int index = i;
						runAfter(new Timer.Task(){
							@Override
							public void run() {
								displayEntities[index].setVisibility(Entity.VISIBLE);
							}
						}, i * 0.2f);						
					}
				}				
			});
		}
	}

	/**
	 * Starts b_a1_1 on the quilt and the boy, then puts a listener on the boy that reads his tag
	 * on every event. With the awake tag the listener removes itself. With the sleep tag it calls
	 * this method again, which restarts both animations and replaces the listener. Any other tag
	 * value does nothing.
	 */
	public void playSleepLoop() {
		quiltEntity.getAnimation().setAnimation("b_a1_1", false);
		quiltEntity.getAnimation().play();
        haohaoEntity.getAnimation().setAnimation("b_a1_1", false);
        haohaoEntity.getAnimation().play();
        haohaoEntity.getAnimation().setEventListener(new AnimationEventListener() {
            @Override
            public void onEvent(AnimationEntity entity, String trackName, String data) {
            	int flag = ((Integer) haohaoEntity.getTag()).intValue();
            	if (flag == FLAG_BOY_AWAKE) {            		
            		haohaoEntity.getAnimation().setEventListener(null);
            	} else if (flag == FLAG_BOY_SLEEP) {
            		playSleepLoop();
            	}
            }
        });   
	}

}
