/*
 * Builds and runs the palace scene: init fetches the scene entities, then queues the ordered story
 * steps and the click-to-talk lines, and markReady starts the steps with a camera move. In the
 * middle of the story the boy draws the three items one after another through playBoyLink and its
 * listener classes, and the last completion advances the step. DropMatchStep then has the player
 * drag each item onto its own drop target. The entity arrays are parallel and indexed by the
 * item's position in ITEM_NAMES, and the listener classes read and write them directly.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene3;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.RoundTVIM;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.action.WaitAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.phase.ActionGroup;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.GoToDialogStep;

import app.audio.AudioListener;
import app.audio.AudioTrack;

import java.util.Arrays;

public class MagicdrawboardScene3World extends BaseStoryWorld {

    /**
     * Suffixes for the entity names fetched in setUpEntities ("d_", "s_", "dis_" or "choose_" plus
     * each name); the array's length sizes every entity array below.
     */
    public static final String[] ITEM_NAMES = {"wine", "chicken", "fish"};

    /**
     * Animation number for each item position, parallel to ITEM_NAMES: position 1 (chicken) uses
     * "boy_s5_a1_boy_3" and the "features3_" animations.
     */
    public static final int[] BOY_LINK_ITEM = {1, 3, 5};

    public static final String[] HINT_SLOTS = {
            "fish", "lc_e",
            "chicken", "lc_d",
            "rice", "lc_c",
            "fruit", "lc_b",
            "redwine", "lc_a"
    };

    public BaseStoryEntity desk;
    public BaseStoryEntity boy;
    public BaseStoryEntity guards;
    public BaseStoryEntity king;

    public BaseStoryEntity placeholderEntity;

    /**
     * Drawn items appear during the boy's drawing chain, draggable items are what the player
     * drags, dish items are shown on a correct drop, and drop targets receive the drops.
     */
    public BaseStoryEntity[] drawnItems = new BaseStoryEntity[ITEM_NAMES.length];
    public BaseStoryEntity[] draggableItems = new BaseStoryEntity[ITEM_NAMES.length];
    public BaseStoryEntity[] dishItems = new BaseStoryEntity[ITEM_NAMES.length];
    public BaseStoryEntity[] dropTargets = new BaseStoryEntity[ITEM_NAMES.length];

    public MagicdrawboardScene3World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Looks up every entity by name. It must run before the steps are built, because the step
     * actions capture these fields. Every item entity starts with visibility 1, the hidden state
     * here; later code passes 0 to reveal them.
     */
    private void setUpEntities() {
        desk = (BaseStoryEntity) this.getEntity2("desk_a");

        boy = (BaseStoryEntity) this.getEntity2("boy");
        // Placed relative to the content offset; the intro shifts the boy 500 to the left of this
        // spot and tweens him back.
        boy.setLocation(getContentOffsetX() + 450f, getContentOffsetY() + 200f);
        boy.setHintDotPosition(134f, 333f);
        guards = (BaseStoryEntity) this.getEntity2("guards");
        guards.setLocation(getContentOffsetX() + 650f, getContentOffsetY() + 280f);
        guards.setHintDotPosition(215f, 104f);

        king = (BaseStoryEntity) this.getEntity2("king");
        king.setHintDotPosition(734f, 273f);
        // The king's hit area is set explicitly as a 320 by 150 rectangle in content coordinates.
        king.setHitArea(new Rectangle(getContentOffsetX() + 684f, getContentOffsetY() + 153f, 320f, 150f));

        for (int i = 0; i < drawnItems.length; i++) {
            drawnItems[i] = (BaseStoryEntity) this.getEntity2("d_" + ITEM_NAMES[i]);
            drawnItems[i].setVisibility(1);
        }

        for (int i = 0; i < draggableItems.length; i++) {
            draggableItems[i] = (BaseStoryEntity) this.getEntity2("s_" + ITEM_NAMES[i]);
            draggableItems[i].setVisibility(1);
            // Moves each draggable item 600 to the right and mirrors its Y about 400, so an item
            // at (100, 50) ends at (700, 350).
            draggableItems[i].setLocation(draggableItems[i].getX() + 600f, 400f - draggableItems[i].getY());
            // The tag holds the item's position; the drag callback compares a dragged item's tag
            // with each drop target's tag to decide whether the drop matches.
            draggableItems[i].setTag(new Integer(i));
        }

        for (int i = 0; i < dishItems.length; i++) {
            dishItems[i] = (BaseStoryEntity) this.getEntity2("dis_" + ITEM_NAMES[i]);
            dishItems[i].setVisibility(1);
            dishItems[i].setTag(new Integer(i));
        }

        for (int i = 0; i < dropTargets.length; i++) {
            dropTargets[i] = (BaseStoryEntity) this.getEntity2("choose_" + ITEM_NAMES[i]);
            dropTargets[i].setVisibility(1);
            dropTargets[i].setTag(new Integer(i));
        }

        // Only the drop targets get TV focus here; DropMatchStep also builds the TV input around
        // them.
        addTvFocus(dropTargets);

        refreshEntities();
    }

    /**
     * Adds one plain step with nine click triggers, three each for the boy, the king and the
     * guards; the boy's voice actions also pass "boy_talk_1".
     */
    private void addTalkTriggers() {
        GoToDialogStep jumpStep = this.createPlainStep();
        addStep(jumpStep);
        jumpStep.registerClickTrigger(new EntityTaskGroup(this.boy,
                new VoiceAction(this.boy, "boy_talk_1", "s3_boy_1",
                        "皇宫里真富丽堂皇啊~")));
        jumpStep.registerClickTrigger(new EntityTaskGroup(this.boy,
                new VoiceAction(this.boy, "boy_talk_1", "s3_boy_2",
                        "我做梦也没想到会见到国王。")));
        jumpStep.registerClickTrigger(new EntityTaskGroup(this.boy,
                new VoiceAction(this.boy, "boy_talk_1", "s3_boy_3",
                        "我又兴奋又紧张。")));
        jumpStep.registerClickTrigger(new EntityTaskGroup(this.king,
                new VoiceAction(this.king, "s3_king_1",
                        "传言竟然是真的。")));
        jumpStep.registerClickTrigger(new EntityTaskGroup(this.king,
                new VoiceAction(this.king, "s3_king_2",
                        "这个画板好神奇。")));
        jumpStep.registerClickTrigger(new EntityTaskGroup(this.king,
                new VoiceAction(this.king, "s3_king_3",
                        "我是国王，\n这个画板应该是属于我的。")));
        jumpStep.registerClickTrigger(new EntityTaskGroup(this.guards,
                new VoiceAction(this.guards, "s3_guard_1",
                        "画板果真这么神奇。")));
        jumpStep.registerClickTrigger(new EntityTaskGroup(this.guards,
                new VoiceAction(this.guards, "s3_guard_2",
                        "我真是大开眼界。")));
        jumpStep.registerClickTrigger(new EntityTaskGroup(this.guards,
                new VoiceAction(this.guards, "s3_guard_3",
                        "小男孩好厉害。")));
    }

    /**
     * Queues the story steps in the order they play. The steps around guideStep slow the boy's
     * animation to 0.75 while he draws and set it back to 1 afterwards.
     */
    private void addStorySteps() {
        ActionGroup introStep = this.createChainStep(new Action[]{
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // The walking sound keeps looping until the boy's run tween finishes and
                        // its callback stops it.
                        playVoiceLooped("boywalk", null, true, 1f);
                        boy.getAnimation().setAnimation("boy_run", true);
                        boy.getAnimation().play();
                        // start 500 units to the left and run back to the original spot
                        boy.setX(boy.getX() - 500f);
                        // Tween type 200 over 3 s, aimed at the value the boy's X had before the
                        // 500 shift.
                        Tween boyRunTween = Tween.to(boy, 200, 3f)
                                .target(boy.getX() + 500f)
                                .start(getTweenManager());
                        // When the run ends, the sound stops and the boy loops "boy_s5_idle1", the
                        // same idle the drawing chain returns to.
                        boyRunTween.setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                stopSound("boywalk");
                                boy.getAnimation().setAnimation("boy_s5_idle1", true);
                                boy.getAnimation().play();
                            }
                        });
                        guards.getAnimation().setAnimation("guards_run", true);
                        guards.getAnimation().play();
                        // The guards start 500 to the left of, and 100 below, where setUpEntities
                        // placed them.
                        guards.setX(guards.getX() - 500f);
                        guards.setY(guards.getY() - 100f);
                        // The target is the shifted X plus 400, so the guards stop 100 short of
                        // their set spot: placed at offset+650, they start at offset+150 and end
                        // at offset+550.
                        Tween guardRunTween = Tween.to(guards, 200, 3f)
                                .target(guards.getX() + 500f - 100f)
                                .start(getTweenManager());
                        guardRunTween.setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                guards.getAnimation().setAnimation("guards_idle1", true);
                                guards.getAnimation().play();
                            }
                        });
                    }
                }),
                new AnimationAction(this.king, "king_a1", "king_idle2")
        });
        addStep(introStep);

        ActionGroup deskStep = this.createChainStep(new Action[]{
                new VoiceAction(this.desk, "s3_a1_aside_1_1",
                        "国王听说了这个小男孩的故事觉得很惊奇，就请他到皇宫来。")
        });
        addStep(deskStep);

        ActionGroup caseStep = this.createChainStep(new Action[]{
                new VoiceAction(this.king, "s3_a1_king_1",
                        "小朋友，听说你画的\n东西都会变成真的，\n你能帮我画出一桌饭菜吗？")
        });
        addStep(caseStep);

        ActionGroup playStep = this.createChainStep(new Action[]{
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // Slows the boy's animation for the drawing chain that guideStep starts.
                        boy.getAnimation().setTimeScale(0.75f);
                    }
                })
        });
        addStep(playStep);

        // A 0.2 s pause between the slowdown and the first draw animation.
        ActionGroup boyWaitStep = this.createChainStep(new Action[]{
                new WaitAction(this, 0.2f)
        });
        addStep(boyWaitStep);

        // Starts the drawing chain at slot 0; WheatDropEndListener calls advanceStep after slot 2,
        // which moves the story past this step.
        ActionGroup guideStep = this.createChainStep(new Action[]{
                new AsyncRunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        playBoyLink(0);
                    }
                })
        });
        addStep(guideStep);

        ActionGroup guideWaitStep = this.createChainStep(new Action[]{
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // Restores normal speed once the drawing chain has advanced past
                        // guideStep.
                        boy.getAnimation().setTimeScale(1f);
                    }
                })
        });
        addStep(guideWaitStep);

        // The drag-and-drop game; it advances itself after all three dishes have finished
        // animating.
        DropMatchStep dropMatchStep = new DropMatchStep(this);
        addStep(dropMatchStep);

        ActionGroup boyAfterStep = this.createChainStep(new Action[]{
                new VoiceAction(this.boy, "boy_talk_1", "s3_g1_boy_1",
                        "真棒，饭菜准备好了。")
        });
        addStep(boyAfterStep);

        ActionGroup finalStep = this.createChainStep(new Action[]{
                new VoiceAction(this.king, "s3_g1_king_1",
                        "这块画板果然很神奇，\n我要想个办法把它抢过来，\n以后就能用它画很多金银财宝啦。")
        });
        addStep(finalStep);
    }

    @Override
    public void reload() {
        // Disables the world first, then uses the scheduler to call game2.restart() 0.5 s later.
        this.disable();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();
        this.playSharedAudio("tap");
        this.playSharedAudio("fruitchicken");
        this.playSharedAudio("wine");
        this.playSharedAudio("wheatdrop");
        // The order matters: the entities must exist before addStorySteps and addTalkTriggers pass
        // them to their actions.
        this.setUpEntities();
        this.addStorySteps();
        this.addTalkTriggers();
    }

    /**
     * Wraps BoyLinkRunnable, the variant that shows each drawn item but neither chains to the next
     * slot nor advances the step.
     */
    public RunnableAction createBoyLinkAction(int index) {
        return new RunnableAction(new BoyLinkRunnable(this, index));
    }

    /**
     * Plays the boy's draw animation for one slot and hands off to WheatDropListener, which
     * continues the chain through WheatDropEndListener. index must be 0 to 2; for example, index 2
     * plays "boy_s5_a1_boy_5".
     */
    public void playBoyLink(int index) {
        int itemIdx = BOY_LINK_ITEM[index];
        this.boy.getAnimation().stop();
        this.boy.getAnimation().setAnimation("boy_s5_a1_boy_" + itemIdx, false);
        this.boy.getAnimation().play();
        // The listener fires when this non-looping animation completes.
        this.boy.getAnimation().setCompleteListener(new WheatDropListener(this, index, itemIdx));
    }

    @Override
    public void markReady() {
        this.enable();
        this.restartSteps();
        // Starts zoomed to 0.4 on a point in content coordinates; the center tween then runs for 3
        // s.
        this.setCameraPositionZoom(getContentOffsetX() + 553f, getContentOffsetY() + 604f, 0.4f);
        Timeline.createSequence()
                .push(createCenterTween(3.0f))
                .start(getTweenManager());
        this.playVoiceLooped("boydrawfood", null, true, 0.8f);
    }

    /**
     * Reveals the drop targets while the instruction voice plays and waits for the player to drop
     * each draggable item on the target with the same tag. It advances once every dish animation
     * has played.
     */
    public class DropMatchStep extends GameStep {

        /**
         * Counts completed dish animations; the step advances once the count reaches
         * dishItems.length (3).
         */
        public int matchedCount;

        public DropMatchStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // On TV, each drop target becomes a focus entry linked to all the draggable items,
            // with the DragToFocus enter action.
            if (GameSetup.launchType == LaunchType.TV) {
                RoundTVIM im = new RoundTVIM(this.world);
                for (BaseStoryEntity drawnItem : MagicdrawboardScene3World.this.dropTargets) {
                    im.addEntry(drawnItem, MagicdrawboardScene3World.this.draggableItems);
                }
                im.setEnterKeyAction(RoundTVIM.EnterKeyAction.DragToFocus);
                im.setEntities(Arrays.asList(MagicdrawboardScene3World.this.dropTargets));
                this.world.putComponent(TVSelectionControl.class, im);
            }
            // The voice starts only after the intro; its onStart reveals the targets and stops the
            // guide's talk animation.
            MagicdrawboardScene3World.this.playIntro(new Runnable() {
                @Override
                public void run() {
                    MagicdrawboardScene3World.this.playVoiceLooped("s3_g1_e1", new AudioListener() {
                        @Override
                        public void onStart(AudioTrack track) {
                            // reveal the drop targets one after another
                            for (int m = 0; m < BOY_LINK_ITEM.length; m++) {
                                final int i = m;
                                // The delays are m * 0.05 s, so the targets appear at 0, 0.05 and
                                // 0.1 s.
                                MagicdrawboardScene3World.this.schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        MagicdrawboardScene3World.this.dropTargets[i].setVisibility(0);
                                    }
                                }, m * 0.05f);
                            }
                            MagicdrawboardScene3World.this.guideAnimation.stopAnimation("talk");
                        }

                        @Override
                        public void onStop(AudioTrack track) {
                        }

                        @Override
                        public void onComplete(AudioTrack track) {
                        }
                    }, false, 1f);
                }
            });
            // Each draggable item gets its own callback, which captures the item's tag as index.
            for (int i = 0; i < MagicdrawboardScene3World.this.draggableItems.length; i++) {
                // The captured index comes from the tag set in setUpEntities, not from the loop
                // counter, though the two are equal here.
                final int index = (Integer) MagicdrawboardScene3World.this.draggableItems[i].getTag();
                MagicdrawboardScene3World.this.draggableItems[i].setMovable(true);
                MagicdrawboardScene3World.this.draggableItems[i].setDragCallback(new DragCallback() {
                    @Override
                    public void onDragFinish(final DragAndDropEntityContainer e, float centerX, float centerY, float x, float y, float distance, float velocity) {
                        // Both stay -1 unless the dragged item overlaps the target whose tag
                        // equals its own.
                        int dropIndex = -1;
                        int drawnIndex = -1;

                        // find the drop target that matches the dragged item
                        for (int k = 0; k < dropTargets.length; k++) {

                            int droppedIndex = (Integer) dropTargets[k].getTag();
                            // Overlapping a different target doesn't count; since the tags are
                            // unique, at most one k qualifies.
                            if (dropTargets[k].collidesWith(e)) {
                                if (index == droppedIndex) {
                                    dropIndex = droppedIndex;
                                    drawnIndex = k;
                                }
                            }
                        }

                        // On a match, the code plays feedback, hides the dragged item and animates
                        // its dish at the target.
                        if (dropIndex != -1) {
                            // For example, dropping the chicken (tag 1) gives linkIdx 3 and the
                            // dish animation "features3_3".
                            int linkIdx = BOY_LINK_ITEM[dropIndex];

                            playAudioClip("wine");

                            if (GameSetup.launchType == LaunchType.TV) {
                                guideAnimation.playAnimation("talk", true);
                                // The voice name comes from the dragged entity's name with "s_"
                                // replaced by "s1_", so "s_fish" becomes "s1_fish"; the talk
                                // animation stops when that voice ends.
                                MagicdrawboardScene3World.this.playMusicSequenceThen(findVoice(e.getName().replace("s_", "s1_")), new Runnable() {
                                    @Override
                                    public void run() {
                                        guideAnimation.stopAnimation("talk");
                                    }
                                });
                            }

                            // Hides the dragged item and shows the dish in its place.
                            draggableItems[dropIndex].setVisibility(1);
                            dishItems[dropIndex].setVisibility(0);
                            // Positioned on the target at index k (drawnIndex), which holds the
                            // matching tag.
                            dishItems[dropIndex].setPosition(dropTargets[drawnIndex].getPosition());
                            dishItems[dropIndex].getAnimation().setAnimation("features" + linkIdx + "_3", false);
                            dishItems[dropIndex].getAnimation().play();
                            // Only this completion counts toward matchedCount, not the drop
                            // itself, so the step waits for the third dish to finish.
                            dishItems[dropIndex].getAnimation().setCompleteListener(new AnimationCompleteListener() {
                                @Override
                                public void onComplete(AnimationEntity entity) {
                                    matchedCount++;
                                    if (matchedCount >= getOuterWorld().dishItems.length) {
                                        if (GameSetup.launchType == LaunchType.TV) {
                                            world.setupTvButtons();
                                            playTalkOut();
                                        }

                                        // The advance is delayed 0.3 s after the last dish
                                        // finishes.
                                        MagicdrawboardScene3World.this.runDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                advanceStep();
                                            }
                                        }, 0.3F);
                                    }
                                }
                            });
                        } else {
                            // With no match, the item goes back over 0.3 s and the "wrong_s" clip
                            // plays.
                            e.revertToNormal(0.3f);
                            playAudioClip("wrong_s");
                        }
                    }

                    @Override
                    public void onDragMove(DragAndDropEntityContainer e, float centerX, float centerY, float x, float y, float distance, float velocity) {
                    }
                });
            }
        }

        /**
         * Gives the anonymous listeners the outer world instance.
         */
        final MagicdrawboardScene3World getOuterWorld() {
            return MagicdrawboardScene3World.this;
        }
    }
}
