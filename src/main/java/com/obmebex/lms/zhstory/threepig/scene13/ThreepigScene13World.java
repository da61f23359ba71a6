/*
 * Builds the closing scene of the story. init looks up the scene's Spine entities by asset name,
 * then queues one action group that starts every idle animation, then two narration groups, and
 * then an interaction step of tap reactions for the three pigs. Each pig's reactions are a flash
 * animation with loop count 2 that falls back to its looping idle, plus three voice lines.
 * markReady restarts the steps, zooms the camera in and eases it back to centre while looping
 * background sound plays; reload disables the world and exits the game half a second later.
 */
package com.obmebex.lms.zhstory.threepig.scene13;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

public class ThreepigScene13World extends BaseStoryWorld {
    public static final int REPEAT_ANIMATION_PIG1 = 2;
    public static final int REPEAT_ANIMATION_PIG2 = 2;
    public static final int REPEAT_ANIMATION_PIG3 = 2;

    public BaseStoryEntity fgEntity;
    public BaseStoryEntity house1Entity;
    public BaseStoryEntity shrub1Entity;
    public BaseStoryEntity shrub2Entity;
    public BaseStoryEntity tree1Entity;
    public BaseStoryEntity tree2Entity;
    public BaseStoryEntity tree3Entity;
    public BaseStoryEntity pig1Entity;
    public BaseStoryEntity pig2Entity;
    public BaseStoryEntity pig3Entity;


    public ThreepigScene13World(JadeAsset jadeAssets) {
        super(jadeAssets);
    }

    private void setUpEntities() {
        fgEntity = (BaseStoryEntity) getEntity2("fg");
        house1Entity = (BaseStoryEntity) getEntity2("house");
        shrub1Entity = (BaseStoryEntity) getEntity2("shrub_a1");
        shrub2Entity = (BaseStoryEntity) getEntity2("shrub_b1");
        tree1Entity = (BaseStoryEntity) getEntity2("tree_a1");
        tree2Entity = (BaseStoryEntity) getEntity2("tree_b1");
        tree3Entity = (BaseStoryEntity) getEntity2("tree_c1");
        pig1Entity = (BaseStoryEntity) getEntity2("child1");
        // Hint dots are placed at fixed world coordinates, so moving a pig in the scene means
        // updating these numbers too.
        pig1Entity.setHintDotWorldPosition(260f, 450f);
        pig2Entity = (BaseStoryEntity) getEntity2("child2");
        pig2Entity.setHintDotWorldPosition(950f, 480f);
        pig3Entity = (BaseStoryEntity) getEntity2("child3");
        pig3Entity.setHintDotWorldPosition(730f, 550f);
        updateUserInfo();
    }

    private void addTapReactions() {
        // Because init calls addStorySteps first, the idle and narration action groups are queued
        // before this tap step is added.
        InteractionPhase step = createPlainStep();
        addStep(step);

        RunnableAction pig1Action = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                pig1Entity.getAnimation().setAnimation("child1_shoottheball2_flash", false);
                pig1Entity.getAnimation().play();
                // The loop count of 2 is set after play starts; once the flash finishes, the
                // complete listener switches the pig back to its looping idle.
                pig1Entity.getAnimation().setLoopCount(2);
                pig1Entity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
					@Override
					public void onComplete(AnimationEntity anim) {
						// This idle name must match the one started in addStorySteps, otherwise a
						// tap leaves the pig on a different idle afterwards.
						pig1Entity.getAnimation().setAnimation("child1_shoottheball", true);
	                    pig1Entity.getAnimation().play();
					}
				});
            }
        });
        RunnableAction pig2Action = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                pig2Entity.getAnimation().setAnimation("child2_dancing2_flash", false);
                pig2Entity.getAnimation().play();
                pig2Entity.getAnimation().setLoopCount(2);
                pig2Entity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
					@Override
					public void onComplete(AnimationEntity anim) {
						pig2Entity.getAnimation().setAnimation("child2_dancing", true);
	                    pig2Entity.getAnimation().play();
					}
				});
            }
        });
        RunnableAction pig3Action = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                pig3Entity.getAnimation().setAnimation("child3_shuttlecock2_flash", false);
                pig3Entity.getAnimation().play();
                pig3Entity.getAnimation().setLoopCount(2);
                pig3Entity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
					@Override
					public void onComplete(AnimationEntity anim) {
						pig3Entity.getAnimation().setAnimation("child3_shuttlecock", true);
	                    pig3Entity.getAnimation().play();
					}
				});
            }
        });

        // Four task groups are registered against pig1Entity, the animation runnable and three
        // voice lines, each voice pairing an audio key with its caption text; pig2 and pig3 follow
        // the same pattern.
        step.addTaskGroup(new EntityTaskGroup(pig1Entity, pig1Action));
        step.addTaskGroup(new EntityTaskGroup(pig1Entity, new VoiceAction(pig1Entity, "s13_pig1_1", "看我的石头房子又漂亮又结实。")));
        step.addTaskGroup(new EntityTaskGroup(pig1Entity, new VoiceAction(pig1Entity, "s13_pig1_2", "我拍球最厉害了。")));
        step.addTaskGroup(new EntityTaskGroup(pig1Entity, new VoiceAction(pig1Entity, "s13_pig1_3", "现在可以安心住下来了。")));

        step.addTaskGroup(new EntityTaskGroup(pig2Entity, pig2Action));
        step.addTaskGroup(new EntityTaskGroup(pig2Entity, new VoiceAction(pig2Entity, "s13_pig2_1", "我的石头房子也造好了，可以请妈妈来做客。")));
        step.addTaskGroup(new EntityTaskGroup(pig2Entity, new VoiceAction(pig2Entity, "s13_pig2_2", "大家一起来摇呼啦圈吧。")));
        step.addTaskGroup(new EntityTaskGroup(pig2Entity, new VoiceAction(pig2Entity, "s13_pig2_3", "我们再也不怕大灰狼了。")));

        step.addTaskGroup(new EntityTaskGroup(pig3Entity, pig3Action));
        step.addTaskGroup(new EntityTaskGroup(pig3Entity, new VoiceAction(pig3Entity, "s13_pig3_1", "大家住在一起真好。")));
        // The embedded newline breaks this caption onto two lines; the first narration line does
        // the same.
        step.addTaskGroup(new EntityTaskGroup(pig3Entity, new VoiceAction(pig3Entity, "s13_pig3_2", "以后碰到困难我们\n都可以一起想办法。")));
        step.addTaskGroup(new EntityTaskGroup(pig3Entity, new VoiceAction(pig3Entity, "s13_pig3_3", "我们一起来玩踢毽子吧。")));
    }

    private void addStorySteps() {
        // All ten entities get their idle animation in one group, so the scene is animated before
        // any narration; the same three pig idle names reappear in the tap completion listeners.
        addActionGroup(createActionGroup(new AnimationAction(pig1Entity, "", "child1_shoottheball"),
                new AnimationAction(pig2Entity, "", "child2_dancing"),
                new AnimationAction(pig3Entity, "", "child3_shuttlecock"),
                new AnimationAction(fgEntity, "", "fg_idle"),
                new AnimationAction(shrub1Entity, "", "shrub_a_idle1"),
                new AnimationAction(shrub2Entity, "", "shrub_b_idle1"),
                new AnimationAction(tree1Entity, "", "tree_a_idle1"),
                new AnimationAction(tree2Entity, "", "tree_b_idle1"),
                new AnimationAction(tree3Entity, "", "tree_c_idle1"),
                new AnimationAction(house1Entity, "", "house_idle")));

        // Each narration line is its own action group, added in this order after the idle group.
        addActionGroup(createActionGroup(new Action[]{new VoiceAction(fgEntity, "s13_a1_aside_1", "赶走了大灰狼以后，猪大哥和猪二哥在猪小弟\n的石头房子旁边也造了自己的石头房子。")}));
        addActionGroup(createActionGroup(new Action[]{new VoiceAction(fgEntity, "s13_a1_aside_2", "从此他们快乐的生活在一起。")}));
    }

    @Override
    public void reload() {
        disable();

        // The game exits half a second after input is disabled.
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();
        playSharedAudio("tap");
        // setUpEntities must run before the other two calls, because the action and task-group
        // constructors there receive the entity fields and would get null otherwise.
        setUpEntities();
        addStorySteps();
        addTapReactions();
    }

	@Override
	public void markReady() {
		super.markReady();
		// Steps are restarted here rather than in init, so they start only once the world is
		// marked ready.
		restartSteps();

		// The zoom target is an offset from the world origin; for example an origin of (100, 50)
		// puts the camera at (653, 654) with zoom 0.4 before the centring tween.
		setCameraPositionZoom(getOriginX() + 553f, getOriginY() + 604f, 0.4f);

		// The camera then eases back to the centre over 3 seconds; no callback is attached.
		Timeline.createSequence()
				.push(createCenterTween(3f)) //等待3秒
			.start(getTweenManager());

		// No listener is passed, so nothing is notified when bg6 ends; the sound starts after the
		// camera tween is already running.
		playSoundWithListener("bg6", null, true, 0.5f);
	}
}
