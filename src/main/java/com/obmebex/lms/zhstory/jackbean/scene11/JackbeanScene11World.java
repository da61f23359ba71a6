/*
 * Builds and runs scene 11 of the story. init sets the shared entity fields, then queues three
 * chained story steps and a final tap-to-talk step; markReady enables the world, restarts the
 * steps and starts the bg sound. The steps chain character animations through loop listeners that
 * swap in the next animation when a one-shot one ends a cycle. reload disables the world and exits
 * half a second later.
 */
package com.obmebex.lms.zhstory.jackbean.scene11;

import app.touch.game.TouchHandler;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class JackbeanScene11World extends BaseStoryWorld {

	/**
	 * Filled by setUpEntities, so they are null until init runs.
	 */
	public BaseStoryEntity curtain, spider, cloudCastle, mother, jack;

	public JackbeanScene11World(JadeAsset asset) {
		super(asset, 0);
	}
	
	private void setUpEntities() {
		// Must run before addStorySteps and addTalkTriggers, whose actions capture these fields
		// when built.
		curtain = (BaseStoryEntity) getEntity("curtain");
		
		spider = (BaseStoryEntity) getEntity("spider");
		spider.setHintDotPosition(870, 85);
		spider.setY(spider.getY() - getContentOffsetY());
		cloudCastle = (BaseStoryEntity) getEntity("cloud_castle");
		
		mother = (BaseStoryEntity) getEntity("mom");
		// The 200 by 500 hit area starts at (140, 130) shifted by the content offsets; with both
		// offsets zero it spans x 140 to 340 and y 130 to 630.
		mother.setHitArea(new Rectangle(160-20f+getContentOffsetX(), 100+30f+getContentOffsetY(), 200, 500));
		mother.setHintDotPosition(62+140, 331+130);
		
		jack = (BaseStoryEntity) getEntity("jack_a");
		jack.setHintDotPosition(1150, 558);
	}

	private void addTalkTriggers() {
		// tapping a character plays one of its lines
		InteractionPhase step = createPlainStep();
		addStep(step);
		// Jack's voice actions carry an extra first name, boy_talk_1, before the clip key and
		// subtitle; the mother's actions carry only clip and subtitle.
		step.addTrigger(new EntityTaskGroup(jack, new VoiceAction(jack, "boy_talk_1", "s4_jack_1", "那个大叔不像是骗子。")));
		step.addTrigger(new EntityTaskGroup(jack, new VoiceAction(jack, "boy_talk_1", "s4_jack_2", "我相信魔豆一定是有魔力的。")));
		step.addTrigger(new EntityTaskGroup(jack, new VoiceAction(jack, "boy_talk_1", "s4_jack_3", "我要去把魔豆捡回来。")));
		step.addTrigger(new EntityTaskGroup(mother, new VoiceAction(mother, "s4_mom_1", "我的杰克真是个傻孩子。")));
		step.addTrigger(new EntityTaskGroup(mother, new VoiceAction(mother, "s4_mom_2", "没有食物可怎么办呀。")));
		step.addTrigger(new EntityTaskGroup(mother, new VoiceAction(mother, "s4_mom_3", "我们要挨饿了。")));
		step.addTrigger(new EntityTaskGroup(spider, new AnimationAction(spider, "worm_a1", "worm_idle1")));
	}

	private void addStorySteps() {
		
		addStep(createChainStep(
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						playVoiceClip("throwbagout");
						// Jack plays s4_boy_stand once; the listener below fires when it completes
						// a cycle and moves him to the looping idle with the bean bag attached.
						jack.getAnimation().setAnimation("s4_boy_stand", false);
						jack.getAnimation().play();
						jack.getAnimation().setLoopListener(new AnimationLoopListener() {
							@Override
							public void onLoop(AnimationEntity entity) {
								jack.getAnimation().stop();
								jack.getAnimation().setAttachment("magicbean_bag", "magicbean_bag");
								jack.getAnimation().setAnimation("s4_boy_idle2", true);
								jack.getAnimation().play();
								// Clearing the listener stops every later loop of s4_boy_idle2
								// from re-running this stop, attach and restart sequence.
								jack.getAnimation().setLoopListener(null);
							}
						});
					}
				}),
				new AnimationAction(curtain, "", "curtain"),
				new AnimationAction(cloudCastle, "", "bg1"),
				new AnimationAction(spider, "", "worm_idle1"),
				new VoiceAction(cloudCastle, "s4_a1_aside_1_1", "杰克带着魔豆回到了家里。妈妈听说他\n竟然用奶牛换了一袋不知道有什么用的豆子，\n非常生气，直接把那袋魔豆扔了出去。"),
				new AnimationAction(mother, "", "s4_m_idle1"))
		);
		
		addStep(createChainStep(new Action[] {
				new RunnableAction(new Runnable() {
					@Override
					public void run() {
						// Takes away the bag attached in the first step before the mother's throw
						// animation starts.
						jack.getAnimation().setAttachment("magicbean_bag", null);
						mother.getAnimation().setAnimation("s4_m_a1", false);
						mother.getAnimation().setFrameRate(0.75f);
						mother.getAnimation().play();
						mother.getAnimation().setLoopListener(new AnimationLoopListener() {
							@Override
							public void onLoop(AnimationEntity entity) {
								mother.getAnimation().setAnimation("s4_m_idle1", true);
								mother.getAnimation().play();
								jack.getAnimation().setAnimation("s4_boy_a1", false);
								jack.getAnimation().play();
								jack.getAnimation().setLoopListener(new AnimationLoopListener() {
									@Override
									public void onLoop(AnimationEntity entity) {
										jack.getAnimation().setAnimation("s4_boy_idle1", true);
										jack.getAnimation().play();
									}
								});
								// The mother's listener clears itself so her looping idle does not
								// restart Jack's s4_boy_a1 on each cycle.
								mother.getAnimation().setLoopListener(null);
							}
						});
						// Any event from the mother's animation replays the throwbagout clip,
						// whatever its name or data, and this class never removes the listener.
						mother.getAnimation().setEventListener(new AnimationEventListener() {
							@Override
							public void onEvent(AnimationEntity entity, String event, String data) {
								playVoiceClip("throwbagout");
							}
						});
					}
				}),
				new VoiceAction(mother, "s4_a1_mom_1", "你被人骗了小傻瓜。我们的奶牛本来能换来一大袋食物。\n现在我们要吃什么呢？")
		}));
		
		addStep(createChainStep(new Action[] {
				new VoiceAction(jack, "boy_talk_1", "s4_a1_jack_1", "妈妈你别伤心，我相信那个大叔没有骗我。\n我觉得魔豆肯定会有神奇的魔力。")
		}));
	}

	@Override
	public void reload() {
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
		
		playSharedAudio("throwbagout");
		
		setUpEntities();
		// Story steps go in before the talk step, so they come first in the step sequence.
		addStorySteps();

		addTalkTriggers();
	}

	@Override
	public void markReady() {
		enable();
		// Steps are only built in init, so markReady restarts that same set and relies on init
		// having run.
		restartSteps();
		playSoundWithListener("bg", null, true, 1.0f);
	}
	
	@Override
	public void onPointer(int action, float x, float y) {
		if (action == TouchHandler.ACTION_DOWN) {
			// Touch-down positions go to standard output; every action, down or not, still reaches
			// the base handler.
			System.out.println("**************** touch down**************"+x+"*************"+y);
		}
		super.onPointer(action, x, y);
	}

}
