/*
 * Runs the scene as a queue of steps: the queen runs in during a narration line, narration and
 * queen and mirror dialogue play with their animations, and a final step opens the four clothes to
 * input. A plain step queued last holds click triggers that replay queen and mirror lines.
 * setUpEntities must fill the fields before the steps that read them are built.
 */
package com.obmebex.lms.zhstory.snowwhite.scene3;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.scene3.entity.SnowwhiteScene3Entity;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene3World extends BaseStoryWorld {
	
	/**
	 * Sizes clothesPositions; ClothesArrangeAction stores clothes 1 to 3 there, so index 0 holds
	 * the position of clothesEntities[1].
	 */
	public static final int NUM_CLOTHES = 3;
	/**
	 * Clothes get z orders 10 to 13 from this base plus their index, all lower than the queen's
	 * 20.
	 */
	public static final int Z_ORDER_CLOTHES_INIT = 10;
	public static final int Z_ORDER_QUEEN = 20;

	public SnowwhiteScene3World(JadeAsset asset) {
		super(asset);
	}
	
 	public BaseStoryEntity mirror;
	public BaseStoryEntity queen;
	public BaseStoryEntity cloak;
	public BaseStoryEntity displayWig;
	public BaseStoryEntity dresses[] = new BaseStoryEntity[3];
	/**
	 * Each starts disabled and is enabled only in ClothesArrangeAction.start.
	 */
	public SnowwhiteScene3Entity clothesEntities[] = new SnowwhiteScene3Entity[4];	
	public Vector2 clothesPositions[] =new Vector2[NUM_CLOTHES];
	public int currentIndex;
	public boolean stepAdvanced;
	/**
	 * The plain step that carries the click triggers; init queues it after ClothesArrangeAction.
	 */
	public InteractionPhase dialogueSequence;
	
	private void setUpEntities() {	
		queen = (BaseStoryEntity) this.getEntityByName("queen");
		queen.setZOrder(Z_ORDER_QUEEN);
		mirror = (BaseStoryEntity) this.getEntityByName("mirror");
		mirror.getEntity().playAnimationEntry("mirror_appear", false);
		cloak = (BaseStoryEntity) this.getEntityByName("cloak");
		cloak.setVisibility(1);
		displayWig = (BaseStoryEntity) this.getEntityByName("display_wig");
		displayWig.setVisibility(1);
		for(int i=0;i<dresses.length;i++) {
			dresses[i] = (BaseStoryEntity) this.getEntityByName("dress_" + (i + 1));
			dresses[i].setVisibility(1);
		}
		// Each wrapper takes the sprite from findEntity("dress", i) and gets index i, z order 10 +
		// i and pointer i, so i = 2 gives z order 12 and pointer 2.
		for(int i=0;i<clothesEntities.length;i++) {
			SpriteEntity spriteEntity = (SpriteEntity)findEntity("dress",i);
			this.clothesEntities[i] = new SnowwhiteScene3Entity(spriteEntity, i);
			this.clothesEntities[i].setZOrder(Z_ORDER_CLOTHES_INIT + i);
			this.clothesEntities[i].setCurrentPointer(i);
			this.clothesEntities[i].setEnabled(false);
		}
		clothesEntities[0].setVisibility(1);
	}


	private void addTalkTriggers() {
		// Requires setUpEntities to have run already, since the triggers take queen and mirror.
		this.runAfter(this.dialogueSequence = this.createPlainStep());
        // Six triggers are registered: three queen lines, which also name stepmother_talk_1, then
        // three mirror lines, each wrapped in an EntityTaskGroup tied to queen or mirror.
        dialogueSequence.registerClickTrigger(new EntityTaskGroup(queen, new VoiceAction(queen, "stepmother_talk_1", VoiceInfoSnowwhite.s3_witch_1)));
        dialogueSequence.registerClickTrigger(new EntityTaskGroup(queen, new VoiceAction(queen, "stepmother_talk_1", VoiceInfoSnowwhite.s3_witch_2)));
        dialogueSequence.registerClickTrigger(new EntityTaskGroup(queen, new VoiceAction(queen, "stepmother_talk_1", VoiceInfoSnowwhite.s3_witch_3)));
        dialogueSequence.registerClickTrigger(new EntityTaskGroup(mirror, new VoiceAction(mirror, VoiceInfoSnowwhite.s3_mirror_1)));
        dialogueSequence.registerClickTrigger(new EntityTaskGroup(mirror, new VoiceAction(mirror, VoiceInfoSnowwhite.s3_mirror_2)));
        dialogueSequence.registerClickTrigger(new EntityTaskGroup(mirror, new VoiceAction(mirror, VoiceInfoSnowwhite.s3_mirror_3)));
    }

    private void addStorySteps() {

        // An async step: runQueenIn's tween callback, five seconds later when the queen arrives,
        // is what calls advanceStep.
        this.runAfter(this.createChainStep(new AsyncRunnableAction(new Runnable() {
            @Override
            public void run() {
                playIdleAnimation();
            }
        })));

        // Each following chain step pairs a voice line with queen or mirror animation names;
        // narration lines are attached to cloak.
        this.runAfter(this.createChainStep(new VoiceAction(cloak, VoiceInfoSnowwhite.s3_a1_aside_2)));
        this.runAfter(this.createChainStep(new VoiceAction(cloak, VoiceInfoSnowwhite.s3_a1_aside_3),
                new AnimationAction(mirror,"mirror_appear","mirror_idle1")));
        this.runAfter(this.createChainStep(new VoiceAction(queen,"stepmother_talk_1", VoiceInfoSnowwhite.s3_a1_witch_1),
                new AnimationAction(queen,"s3_stepmother_a1","s3_stepmother_idle1")));
        this.runAfter(this.createChainStep(new VoiceAction(mirror, VoiceInfoSnowwhite.s3_a1_mirror_1),
                new AnimationAction(mirror,"mirror_a1","mirror_idle1")));
        this.runAfter(this.createChainStep(new VoiceAction(queen,"stepmother_talk_1", VoiceInfoSnowwhite.s3_g1_witch_1),
                new AnimationAction(queen,"s3_stepmother_a2","s3_stepmother_idle1")));
        this.runAfter(new ClothesArrangeAction(this));
    }

    private class ClothesArrangeAction extends GameStep {
        public ClothesArrangeAction(BaseStoryWorld baseStoryWorld) {
            super(baseStoryWorld);
        }

        @Override
        public void start() {
            playDialogue(loadSharedVoice(VoiceInfoSnowwhite.s3_g1_aside_1.id));
            // Positions are read when this step starts, not in setUpEntities, so they hold
            // wherever clothes 1 to 3 are at that moment; clothesEntities[0] is left out.
            for(int i=0;i<NUM_CLOTHES;i++) {
                clothesPositions[i] = new Vector2(clothesEntities[i+1].getX(), clothesEntities[i+1].getY());
            }
            for(int i=0;i<clothesEntities.length;i++) {//目前已经可以选择衣服
                clothesEntities[i].setEnabled(true);
                addTvFocus(clothesEntities[i]);
                clothesEntities[i].setTouchPaddingAll(-30);
            }
        }
	}
	
	private void playIdleAnimation() {
		runQueenIn();
	}

	/**
	 * Shifts the queen 800 along X, loops her run animation and plays narration, then tweens her
	 * back over 5 seconds; the target is computed after the shift, so from X 100 she starts at 900
	 * and ends at 100.
	 */
	private void runQueenIn() {
        DragAndDropEntityContainer slave = this.queen;
        slave.setX(slave.getX()+800);
        queen.getEntity().setAnimation("s3_stepmother_run", true);
        queen.getEntity().play();
        (new VoiceAction(cloak, VoiceInfoSnowwhite.s3_a1_aside_1)).update();
        // The narration above plays at once by calling update on a new VoiceAction, outside the
        // step queue.
        Tween.to(this.queen, 200, 5).target(this.queen.getX()-800).start(this.getTweenManager())
                .setCallback(new TweenCallback() {
        	@Override
            public void onEvent(int type, BaseTween<?> arg1) {
                // On completion the queen returns to her looping idle animation before the queue
                // advances.
                queen.getEntity().setAnimation("s3_stepmother_idle1", true);
                queen.getEntity().play();
        		SnowwhiteScene3World.this.advanceStep();
        	}
        });
    }

	@Override
	public void reload() {
		this.disable();
		this.runLater(new Timer.Task() {
			@Override
			public void run() {
				SnowwhiteScene3World.this.game.exit();
			}
		}, 0.5f);
	}

	/**
	* 初始化本场景中的实体
	*/
	@Override
	public void init() {
		// The order matters: entities first, then story steps, then talk triggers, so the
		// triggers' step is queued last.
		super.init();
		this.stepAdvanced = false;
		this.setUpEntities();
		this.addStorySteps();
		this.addTalkTriggers();
	}
	
	@Override
	public void markReady() {
		this.enable();
		restartSteps();
	}

	@Override
	public void update(float delta) {
		super.update(delta);
	}
}
