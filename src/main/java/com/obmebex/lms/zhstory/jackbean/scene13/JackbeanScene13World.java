/*
 * Builds and runs scene 13. init looks up the curtain, boy, mom and cloud-castle entities. It adds
 * a chain step that starts their idle animations and the narration, then an interaction step
 * holding eight voice triggers, four for the boy and four for the mom. markReady enables the
 * world, restarts the steps and loops the bg sound. reload disables the world and exits the game
 * half a second later.
 */
package com.obmebex.lms.zhstory.jackbean.scene13;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class JackbeanScene13World extends BaseStoryWorld {

	public JackbeanScene13World(JadeAsset jadeAssets) {
		super(jadeAssets);
	}

	public BaseStoryEntity curtain;
	public BaseStoryEntity boy;
	public BaseStoryEntity mom;
	public BaseStoryEntity cloudCastle;

	private void setUpEntities() {
		curtain = (BaseStoryEntity)getEntity2("sc13_curtain");

		boy = (BaseStoryEntity)getEntity2("s1_jack_a");
		boy.setHintDotPosition(985, 489);

		mom = (BaseStoryEntity)getEntity2("mom");
		mom.setHintDotPosition(199, 440);

		cloudCastle = (BaseStoryEntity)getEntity2("cloud_castle");

		// The desk is looked up only to strip its components, and no field keeps it.
		getEntity2("sc13_desk").clearComponents();
	}

	/**
	 * Each trigger wraps one spoken line, with its talk animation and voice clip, in an
	 * EntityTaskGroup keyed by the speaking entity.
	 */
	private void addTalkTriggers() {
		InteractionPhase interactionPhase = createPlainStep();
		addStep(interactionPhase);

		interactionPhase.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "boy_talk_2", "s15_jack_1",
			"现在不用怕巨人了。")));

		interactionPhase.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "boy_talk_2", "s15_jack_2",
			"豆茎砍断了，真可惜。")));

		interactionPhase.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "boy_talk_2", "s15_jack_3",
			"我要好好照顾下金蛋的母鸡。")));

		interactionPhase.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "boy_talk_2", "s15_jack_4",
			"我们可以再买一头奶牛了。")));

		interactionPhase.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s4_m_talk_2", "s15_mom_1",
			"我们的生活越来越好了。")));

		interactionPhase.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s4_m_talk_2", "s15_mom_2",
			"能帮助村民们真好。")));

		interactionPhase.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s4_m_talk_2", "s15_mom_3",
			"我们的日子越来越好了。")));

		interactionPhase.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s4_m_talk_2", "s15_mom_4",
			"我的杰克好勇敢。")));
	}

	private void addStorySteps() {
		// This is added before the trigger step, so the chain step comes first in step order.
		addStep(
				createChainStep(
						new AnimationAction(curtain, "", "effect"),
						new AnimationAction(boy, "", "s13_boy_idle"),
						new AnimationAction(mom, "", "m_idle2"),
						new AnimationAction(cloudCastle, "", "bg1"),
						new VoiceAction(curtain, "s15_a1_aside_1_1",
								"巨人被大坑困住了，他以后再也不能来抢村民的东西了，\n杰克他们全村的人都过上了开心幸福的生活。")
				)
		);
	}

	@Override
	public void reload() {
		// The world is disabled at once, while the exit itself waits 0.5 s through runAfter.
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
		super.init();

		// This must run before the two builders below, which pass these fields into actions; if it
		// ran later they would capture nulls.
		setUpEntities();
		addStorySteps();
		addTalkTriggers();
	}

	@Override
	public void markReady() {
		enable();
		restartSteps();
		playSoundWithListener("bg", null, true, 1.0f);

	}
}
