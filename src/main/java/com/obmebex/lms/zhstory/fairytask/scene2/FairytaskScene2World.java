/*
 * Builds and runs a story scene in three parts: setUpEntities looks up the scene's entities by
 * name or index and hides the interactive ones, addStorySteps appends the ordered chain of
 * animation and voice steps with two interactive tasks among them, and addTalkTriggers appends one
 * last step of click-to-talk triggers. init calls these three in that order, because every step
 * holds references to the entity fields that setUpEntities fills. The inner task classes read and
 * write the world's own fields, such as spirit, medicine, board, desk, selectEntities, step and
 * currentIndex. markReady enables the world and restarts the steps, while reload disables it and
 * restarts the game half a second later.
 */
package com.obmebex.lms.zhstory.fairytask.scene2;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.dialogue.StoryDialogue;
import com.obmebex.lms.zhstory.fairytask.function.GemEntity;
import com.obmebex.lms.zhstory.fairytask.scene2.entity.FairytaskScene2Entity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import java.util.ArrayList;
import java.util.List;

import aurelienribon.tweenengine.Tween;

public class FairytaskScene2World extends BaseStoryWorld {

    /**
     * Component counts per toy, indexed in parallel with ANIMATION_NAMES; the loops in
     * setUpEntities create 2+5+2+2 = 11 select entities and one component entity per entry, so
     * both arrays must keep the same length and order.
     */
    public static final int[] NUM_COMPONENTS = {2, 5, 2, 2};
    /**
     * Each name becomes the tag of the component entity at the same index; for example, index 1
     * tags componentEntities[1] as "train".
     */
    public static final String[] ANIMATION_NAMES = {"doll", "train", "helicoptor", "inflator"};

    /**
     * The board and desk get 101, the select items get 200 and the component entities get
     * Z_ORDER_SELECT + 1 = 201, so the layers rank in that order.
     */
    public static final int Z_ORDER_BOARD = 101;
    public static final int Z_ORDER_SELECT = 200;

    public BaseStoryEntity children1;
    public BaseStoryEntity children2;
    public BaseStoryEntity children3;

    public BaseStoryEntity spirit;
    public BaseStoryEntity cloud;

    public BaseStoryEntity shrubA;
    public BaseStoryEntity shrubB;
    public BaseStoryEntity shrubC;
    public BaseStoryEntity shrubD;
    public BaseStoryEntity shrubE;

    public BaseStoryEntity treeA;
    public BaseStoryEntity treeB;
    public BaseStoryEntity treeC;

    public BaseStoryEntity board;
    public BaseStoryEntity desk;

    public BaseStoryEntity medicine;

    /**
     * Created in code from a skeleton file rather than looked up in the scene, so setUpEntities
     * must add it to the world itself.
     */
    public GemEntity gem;
    /**
     * Sized from NUM_COMPONENTS so each toy index has exactly one component slot, filled in
     * setUpEntities.
     */
    public BaseStoryEntity[] componentEntities = new BaseStoryEntity[NUM_COMPONENTS.length];
    public List<FairytaskScene2Entity> sceneEntities = new ArrayList<FairytaskScene2Entity>();

    /**
     * Holds 11 entries in toy-then-component order (toy 0's two parts first, then toy 1's five,
     * and so on), all hidden until StartTask reveals them.
     */
    public List<FairytaskScene2Entity> selectEntities = new ArrayList<FairytaskScene2Entity>();

    /**
     * StartTask.start resets this to -1 and step to 0 each time the task begins.
     */
    public int currentIndex;
    public int step;

    public int selectCount;

    public FairytaskScene2World(JadeAsset game) {
        super(game);
    }

    /**
     * Fills every entity field used by the steps and tasks, so it must finish before any step is
     * built; each cast assumes the looked-up entity has that type.
     */
    private void setUpEntities() {
        cloud = (BaseStoryEntity) getEntity2("sc2_cloud");

        shrubA = (BaseStoryEntity) getEntity2("sc2_shrub_a");
        shrubB = (BaseStoryEntity) getEntity2("sc2_shrub_b");
        shrubC = (BaseStoryEntity) getEntity2("sc2_shrub_c");
        shrubD = (BaseStoryEntity) getEntity2("sc2_shrub_d");
        shrubE = (BaseStoryEntity) getEntity2("sc2_shrub_e");

        treeA = (BaseStoryEntity) getEntity2("sc2_tree_a");
        treeB = (BaseStoryEntity) getEntity2("sc2_tree_b");
        treeC = (BaseStoryEntity) getEntity2("sc2_tree_c");

        children1 = (BaseStoryEntity) getEntity2("sc2_children1");
        children2 = (BaseStoryEntity) getEntity2("sc2_children2");
        children3 = (BaseStoryEntity) getEntity2("sc2_children3");

        spirit = (BaseStoryEntity) getEntity2("spirit3");
        // The position is given relative to the content offset, so the spirit sits at x 0 and y
        // 400 inside the content area, whatever the screen margins are.
        spirit.setPosition(getContentOffsetX() + 0, getContentOffsetY() + 400);

        for (int i = 0; i < NUM_COMPONENTS.length; i++) {
            for (int j = 0; j < NUM_COMPONENTS[i]; j++) {
                // The lookup uses the toy index i and the component index j; for the train (i =
                // 1), j runs from 0 to 4.
                SpriteEntity gameItem = (SpriteEntity) findEntity("select", i, j);
                // Moves each select item 150 units left of its layout position before it is
                // wrapped.
                gameItem.setX(gameItem.getX() - 150);
                // The wrapper receives the toy index i, not j, so all parts of one toy share the
                // same index.
                FairytaskScene2Entity objEntity = new FairytaskScene2Entity(gameItem, i);
                objEntity.setVisibility(Entity.INVISIBLE);
                objEntity.setZOrder(Z_ORDER_SELECT);
                selectEntities.add(objEntity);
            }
        }

        for (int i = 0; i < NUM_COMPONENTS.length; i++) {
            // Looked up by toy index alone, which gives one component entity per toy, tagged,
            // placed at z 201 and hidden until the repair task uses it.
            componentEntities[i] = (BaseStoryEntity) findEntity("sc2", i);
            componentEntities[i].setTag(ANIMATION_NAMES[i]);
            componentEntities[i].setZOrder(Z_ORDER_SELECT + 1);
            componentEntities[i].setVisibility(Entity.INVISIBLE);
        }

        board = (BaseStoryEntity) getEntity2("sc2_board");
        board.setVisibility(Entity.INVISIBLE);
        board.setZOrder(Z_ORDER_BOARD);
        desk = (BaseStoryEntity) getEntity2("sc2_desk");
        desk.setVisibility(Entity.INVISIBLE);
        desk.setZOrder(Z_ORDER_BOARD);

        SpineAnimationEntity animationEntity = new SpineAnimationEntity(asset2.loadSkeleton("zhstory/fairytask/shared/sc1_gem.skel"));
        // The gem is built with the spirit and the position of the layout's "offset" entity at
        // index 2, then given z 22.
        gem = new GemEntity(animationEntity, spirit, findEntity("offset", 2).getPosition());
        gem.setZOrder(22);
        gem.loopEffect2();
        // Needed because the gem is not part of the loaded layout; without it the gem would not
        // take part in the world.
        addEntity(gem);

        medicine = (BaseStoryEntity) getEntity2("red_medicine");
        medicine.setVisibility(Entity.INVISIBLE);
        medicine.setScale(0.5f);
        // Starts hidden at half scale, at x 620 and y 350 inside the content area;
        // MedicinePotionTask later shrinks it to 0.35 and moves it.
        medicine.setPosition(getContentOffsetX() + 620, getContentOffsetY() + 350);
        medicine.getAnimation().setAnimation("potion", false);
        medicine.getAnimation().play();

        // A separate scale from the 0.5 set above; the call is made once, here, before the potion
        // task runs.
        medicine.setEnlargeScale(0.75f);
        updateUserInfo();
    }

    private void addTalkTriggers() {
        // Plain step appended after all story steps, since init calls this after addStorySteps;
        // its triggers only run once the story reaches it.
        InteractionPhase step = createPlainStep();
        addStep(step);

        // Each talking entity gets three triggers with different voice keys and the same subtitle
        // text; the children2 and children3 triggers pass an extra leading string that the
        // children1 and spirit triggers leave out.
        step.registerClickTrigger(new EntityTaskGroup(children2, new VoiceAction(children2,
                "children2_talk_2", "s2_boy_1", "大熊现在变好了，小精灵真厉害")));
        step.registerClickTrigger(new EntityTaskGroup(children2, new VoiceAction(children2,
                "children2_talk_2", "s2_boy_2", "大熊现在变好了，小精灵真厉害")));
        step.registerClickTrigger(new EntityTaskGroup(children2, new VoiceAction(children2,
                "children2_talk_2", "s2_boy_3", "大熊现在变好了，小精灵真厉害")));

        step.registerClickTrigger(new EntityTaskGroup(children3, new VoiceAction(children3,
                "children3_talk_2", "s2_girl_1", "我的小帆船好漂亮")));
        step.registerClickTrigger(new EntityTaskGroup(children3, new VoiceAction(children3,
                "children3_talk_2", "s2_girl_2", "我的小帆船好漂亮")));
        step.registerClickTrigger(new EntityTaskGroup(children3, new VoiceAction(children3,
                "children3_talk_2", "s2_girl_3", "我的小帆船好漂亮")));

        step.registerClickTrigger(new EntityTaskGroup(children1, new VoiceAction(children1,
                "s2_bear_1", "我以后都要跟小伙伴们做好朋友")));
        step.registerClickTrigger(new EntityTaskGroup(children1, new VoiceAction(children1,
                "s2_bear_2", "我以后都要跟小伙伴们做好朋友")));
        step.registerClickTrigger(new EntityTaskGroup(children1, new VoiceAction(children1,
                "s2_bear_3", "我以后都要跟小伙伴们做好朋友")));

        step.registerClickTrigger(new EntityTaskGroup(spirit, new VoiceAction(spirit,
                "s2_blue_1", "能帮到大熊我真开心")));
        step.registerClickTrigger(new EntityTaskGroup(spirit, new VoiceAction(spirit,
                "s2_blue_2", "能帮到大熊我真开心")));
        step.registerClickTrigger(new EntityTaskGroup(spirit, new VoiceAction(spirit,
                "s2_blue_3", "能帮到大熊我真开心")));
    }

    /**
     * Each addStep appends to the world's step list, so steps run in the order written, with the
     * potion task and the repair task placed among the chained cut-scenes.
     */
    private void addStorySteps() {
        // Opens the scene with the cloud, the five shrubs, the three trees, the spirit and the
        // three children animating together, then the narrator's first line.
        addStep(createChainStep( // 1
                new AnimationAction(cloud, "cloud", ""),
                new AnimationAction(shrubA, "", "shrub_a"),
                new AnimationAction(shrubB, "", "shrub_b"),
                new AnimationAction(shrubC, "", "shrub_c"),
                new AnimationAction(shrubD, "", "shrub_d"),
                new AnimationAction(shrubE, "", "shrub_e"),
                new AnimationAction(treeA, "", "tree_a"),
                new AnimationAction(treeB, "", "tree_b"),
                new AnimationAction(treeC, "", "tree_c"),
                new AnimationAction(spirit, "s2_spirit3_a1", "s2_spirit3_idle1"),
                new AnimationAction(children1, "children1_a1", "children1_idle1"),
                new AnimationAction(children2, "", "children2_idle1"),
                new AnimationAction(children3, "", "children3_idle1"),
                new VoiceAction(cloud, "s2_a1_aside_1", "第一个小精灵的任务是要帮助一个叫大熊的小朋友。大熊长得高高大大，比同龄的小朋友都强壮。")));

        addStep(createChainStep( // 2
                new AnimationAction(children2, "children2_a1", "children2_idle1"),
                new VoiceAction(children2, "children2_talk_1", "s2_a1_boy_1", "大熊平时总仗着自己比我们块头大，要我们全都要听他的。")));

        addStep(createChainStep( // 3
                new AnimationAction(children3, "children3_a1", "children3_idle1"),
                new VoiceAction(children3, "children3_talk_1", "s2_a1_girl_1", "呜呜呜~~~~~大熊还要我们把玩具都先给他玩，我最喜欢的小帆船都被大熊弄坏了。")));

        addStep(createChainStep( // 4
                new VoiceAction(cloud, "s2_a1_aside_2", "大家都不喜欢大熊，但是又对他敢怒不敢言。小精灵的任务就是要帮助大熊改掉欺负别人的坏习惯。")));

        addStep(createChainStep(
                new AnimationAction(spirit, "s2_spirit3_a1", "s2_spirit3_idle1"),
                new VoiceAction(spirit, "s2_g1_blue_1", "让我想想看有什么好办法可以帮助大熊呢？")));

        addStep(createChainStep(
                new VoiceAction(spirit, "s2_g1_blue_2", "我想到了个好办法，我先要变大才行")));

        // The popup, the dialog step and MedicinePotionTask form one interaction, and the story
        // waits for the potion drop before the spirit's next line.
        addStep(new PopupInstructionPhase(this, "s2_g1_aside_1"));

        addStep(createDialogStep("popup.pot",
                new String[] { "fairytask22", "2" }));
        // Moves on only when the medicine is dropped onto the spirit; until then the chain after
        // it does not start.
        addStep(new MedicinePotionTask(this));

        addStep(createChainStep(
                new VoiceAction(spirit, StoryDialogue.S2G1Blue4),
                new AnimationAction(spirit, "s2_spirit3_a2", "s2_spirit3_idle2")));

        addStep(createChainStep(
                new VoiceAction(spirit, "s2_a2_blue_1", "大熊，把你的足球给我玩。"),
                new AnimationAction(spirit, "s2_spirit3_a3", "s2_spirit3_idle2")));

        addStep(createChainStep(
                new VoiceAction(children1, "s2_a2_bear_1", "不行，平时都没人敢抢我的玩具。"),
                new AnimationAction(children1, "children1_a2", "children1_idle1"),
                new AnimationAction(children2, "children2_a2", "children2_idle1")));

        // One runnable starts a three-stage sequence driven by children1's loop listener, then the
        // narrator line runs as the next action in the chain.
        addStep(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        spirit.getAnimation().setAnimation("s2_spirit3_a4_1", false);
                        spirit.getAnimation().play();

                        children1.getAnimation().setAnimation("children1_a3_1", false);
                        children1.getAnimation().play();

                        // Each stage sets a new listener on children1 that starts the next stage
                        // for both children1 and the spirit, so the spirit keeps in step with the
                        // child's timing, not its own.
                        children1.getAnimation().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                spirit.getAnimation().setAnimation("s2_spirit3_a4_2", false);
                                spirit.getAnimation().play();
                                // This middle stage is set to run twice before children1's
                                // listener fires and moves on to the third stage.
                                spirit.getAnimation().setLoopCount(2);

                                children1.getAnimation().setAnimation("children1_a3_2", false);
                                children1.getAnimation().play();
                                children1.getAnimation().setLoopCount(2);

                                children1.getAnimation().setLoopListener(new AnimationLoopListener() {
                                    @Override
                                    public void onLoop(AnimationEntity entity) {
                                        spirit.getAnimation().setAnimation("s2_spirit3_a4_3", false);
                                        spirit.getAnimation().play();

                                        children1.getAnimation().setAnimation("children1_a3_3", false);
                                        children1.getAnimation().play();

                                        children1.getAnimation().setLoopListener(new AnimationLoopListener() {
                                            @Override
                                            public void onLoop(AnimationEntity entity) {
                                                // The last stage ends in looping idle animations
                                                // (loop flag true) for both characters, so no
                                                // further listener is needed.
                                                spirit.getAnimation().setAnimation("s2_spirit3_idle2", true);
                                                spirit.getAnimation().play();

                                                children1.getAnimation().setAnimation("children1_idle2", true);
                                                children1.getAnimation().play();
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                }),
                new VoiceAction(cloud, "s2_a2_aside_1",
                        "大熊被小精灵抓在手里，脚不着地也挣脱不了，样子十分狼狈。大熊还害怕的大哭了起来。")));

        addStep(createChainStep(
                new VoiceAction(spirit, "s2_a2_blue_2", "你以前欺负其他小朋友的时候，他们也很害怕也会哭的。你现在知道被欺负是很可怜的了吧。")));

        addStep(createChainStep(
                new VoiceAction(children1, "s2_a2_bear_2", "我知道了，我以后再也不会欺负其他小朋友了。")));

        addStep(createChainStep(
                new VoiceAction(spirit, "s2_a2_blue_3", "现在我们来把被你弄坏的玩具修好，还给大家吧。")));

        // An aside voice with an empty subtitle, heard just before the repair task begins.
        addStep(createChainStep(
                new VoiceAction(cloud, "s2_g2_aside_1", "")));

        // The repair task sets up the board, the desk and the 11 select items; the two closing
        // child lines follow it.
        addStep(new StartTask(this));

        addStep(createChainStep(
                new VoiceAction(children2, "s2_g2_boy_1", "真棒，我的玩具修好了。"),
                new AnimationAction(children2, "children2_a3", "children2_idle2"),
                new AnimationAction(children3, "children3_a2", "children3_idle2")));

        addStep(createChainStep(
                new VoiceAction(children3, "children3_talk_2", "s2_g2_girl_1", "哇哦~~~我的小帆船也修好了。")));

        addStep(createChainStep(
                new VoiceAction(cloud, "s2_g2_aside_2",
                        "从此以后大熊都对其他小朋友很友好，不会抢小朋友的玩具，\n" +
                                "也不会欺负他们了。第一个小精灵也顺利完成了任务。 ")));

        // The final story step only starts the gem's effect; the talk-trigger step added by
        // addTalkTriggers comes after it.
        addStep(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        gem.playEffect3ThenLoop4();
                    }
                })));
    }

    @Override
    public void reload() {
        // The world is disabled first, so it stays idle during the 0.5 second wait before
        // game2.restart is called.
        disable();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    /**
     * Order matters: entities must be resolved by setUpEntities before addStorySteps and
     * addTalkTriggers reference them.
     */
    @Override
    public void init() {
        super.init();

        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();

        // Enables the world, then starts the step list again from its first step.
        restartSteps();
    }

    /**
     * Plays the spirit's line, then brings in the medicine as a draggable item that must be
     * dropped onto the spirit to advance the story.
     */
    public class MedicinePotionTask extends GameStep {
        public MedicinePotionTask(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            VoiceAction voice = new VoiceAction(spirit, "s2_g1_blue_3",
                    "真棒，喝了这瓶魔法药水，我就可以变成一层楼那么高的巨人了。");
            voice.update();
            // When the spirit's line completes, a follow-up aside voice attached to the medicine
            // plays, with no subtitle.
            voice.setListener(new ActionCallback() {
                @Override
                public void onComplete(Action step) {
                    new VoiceAction(medicine, "s2_g1_aside_2", "").update();
                }
            });
            medicine.setVisibility(Entity.VISIBLE);
            medicine.setDraggable(true);
            // Replaces the 0.5 scale from setup; the tween then moves the medicine over 0.5
            // seconds to x 800 and y 700 inside the content area.
            medicine.setScale(0.35f);
            Tween.to(medicine, 202, 0.5f)
                    .target(getContentOffsetX() + 800,
                            getContentOffsetY() + 700)
                    .start(getTweenManager());

            medicine.setDragListener(new DragCallback() {
                @Override
                public void onDragFinish(DragAndDropEntityContainer entity, float startX, float startY,
                                         float endX, float endY, float deltaX, float deltaY) {
                    // Only a drop that overlaps the spirit counts; on any other drop the medicine
                    // stays draggable and the step does not advance, so the player can try again.
                    if (spirit.collidesWith(medicine)) {
                        // Calls the world's advanceStep, not the task's own method, so the story
                        // moves on to the spirit's next chained line.
                        FairytaskScene2World.this.advanceStep();

                        medicine.setVisibility(Entity.INVISIBLE);
                    }
                }

                @Override
                public void onDragMove(DragAndDropEntityContainer entity, float startX,
                                        float startY, float curX, float curY, float deltaX, float deltaY) {
                }
            });
        }
    }

    /**
     * Reveals the board and desk with their start animations, then shows all select items; the
     * shared step and currentIndex counters are reset when the task begins.
     */
    public class StartTask extends InteractionPhase {

        public StartTask(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            startAnimations();
            // Both counters live on the world, so they are reset each time the task starts, not
            // when it is built.
            step = 0;
            currentIndex = -1;
        }

        public void startAnimations() {
            board.setVisibility(Entity.VISIBLE);
            board.getAnimation().setAnimation("start", false);
            board.getAnimation().play();

            desk.setVisibility(Entity.VISIBLE);
            desk.getAnimation().setAnimation("start", false);
            desk.getAnimation().play();

            // Every item gets the same 0.5 second delay, so all 11 appear together half a second
            // after the board and desk start; index is copied into a final local because the timer
            // task captures it.
            for (int i = 0; i < selectEntities.size(); i++) {
                final int index = i;
                FairytaskScene2World.this.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        selectEntities.get(index).setVisibility(Entity.VISIBLE);
                    }
                },0.5f);
            }
        }

        public void finish() {
        }
    }
}
