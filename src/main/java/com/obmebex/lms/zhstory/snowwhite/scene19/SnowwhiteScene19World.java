/*
 * Builds and runs one story scene: init looks up the scene's entities, queues a fixed list of
 * narration, animation and dialogue steps, and then appends one step of per-dwarf voice triggers.
 * The scripted steps run in order until MatchingSequence, which slides a board in and offers the
 * seven select sprites two at a time to be dragged onto their displays. Each offer must be fully
 * matched before the next appears. After the seventh match the displays and princess fade out and
 * the grave princess fades in, and only then does the step advance to the closing narration. On TV
 * launches each offer is also wired to a RoundTVIM focus control that places a tv marker sprite on
 * the focused target.
 */
package com.obmebex.lms.zhstory.snowwhite.scene19;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.ComponentEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.EntityDragHandler;
import com.obmebex.gdx.touch.handler.SpriteRegionHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.tv.effect.TVEffect;
import com.obmebex.gdx.tv.manager.RoundTVIM;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.EntityAnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.scene19.sprite.SpriteSlot;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SnowwhiteScene19World extends BaseStoryWorld {

    /**
     * Sizes every per-slot array and is the finishing count: MatchingSequence calls closeEyes once
     * matchedCount reaches it, after offers starting at 0, 2, 4 and 6, the last holding only slot
     * 6.
     */
    public static final int NUM_SELECT_ENTITIES = 7;
    /**
     * Number of slots shown per offer in showPair; indexes at or beyond NUM_SELECT_ENTITIES are
     * skipped, which is why the fourth offer has a single slot.
     */
    static final int PAIR_SIZE = 2;
    static final int TRIPLE_SIZE = 3;

    public BaseStoryEntity tree; //树
    public BaseStoryEntity cloud; //云
    public SpriteEntity desk; //桌子
    public SpriteEntity board;
    public SpriteEntity line;
    public BaseStoryEntity blueDwarf; //矮人
    public BaseStoryEntity orangeDwarf; //矮人
    public BaseStoryEntity pinkDwarf; //矮人
    public BaseStoryEntity purpleDwarf; //矮人
    public BaseStoryEntity redDwarf; //矮人
    public BaseStoryEntity yellowDwarf1; //矮人
    public BaseStoryEntity yellowDwarf2; //矮人

    public BaseStoryEntity princess;
    public BaseStoryEntity gravePrincess; //墓碑公主

    public BaseStoryEntity blueBird; //鸟蓝
    public BaseStoryEntity redBird; //鸟红
    public BaseStoryEntity yellowBird; //鸟黄

    /**
     * Marker placed by the TV focus listener in showPair and hidden after each successful drop; it
     * is only read under a TV launch check, so non-TV runs never touch it.
     */
    public SpriteEntity tvSelected;
    //选择目标按钮
    public SpriteSlot[] selectSlots = new SpriteSlot[NUM_SELECT_ENTITIES];
    //可选内容
    public SpriteEntity[] displays = new SpriteEntity[NUM_SELECT_ENTITIES];
    TextureRegion[] selectBounds = new TextureRegion[NUM_SELECT_ENTITIES];
    TextureRegion[] displayBounds = new TextureRegion[NUM_SELECT_ENTITIES];

    /**
     * Reset to false for every slot in setUpEntities.
     */
    private boolean[] slotDone = new boolean[NUM_SELECT_ENTITIES];

    public SnowwhiteScene19World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Runs six 7-second tweens in parallel, two per bird: type 200 toward the current getX plus a
     * fixed shift (blue +2500, red -2100, yellow -1150) with linear easing, and type 201 toward
     * getY plus a shift (blue -150, red +200, yellow +250) with Quad.OUT. Targets are computed
     * when this method runs, so they are relative to where the birds stand at that moment.
     */
    private void flyBirds() {
        Timeline t = Timeline.createParallel();
        t.push(Tween.to(blueBird, 200, 7).target(blueBird.getX() + 2500)
                .ease(Linear.INOUT));
        t.push(Tween.to(blueBird, 201, 7).target(blueBird.getY() - 150)
                .ease(Quad.OUT));
        t.push(Tween.to(redBird, 200, 7).target(redBird.getX() - 2100)
                .ease(Linear.INOUT));
        t.push(Tween.to(redBird, 201, 7).target(redBird.getY() + 200)
                .ease(Quad.OUT));
        t.push(Tween.to(yellowBird, 200, 7).target(yellowBird.getX() - 1150)
                .ease(Linear.INOUT));
        t.push(Tween.to(yellowBird, 201, 7).target(yellowBird.getY() + 250)
                .ease(Quad.OUT));
        t.start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {

            }
        });
    }

    /**
     * Looks up and sets up every entity this world uses. It must run before addStorySteps and
     * addTalkTriggers, because both read the fields assigned here.
     */
    private void setUpEntities() {
        // Each lookup is cast straight to its type, so every named entity must exist in the scene
        // with that type for setup to get through.
        cloud = (BaseStoryEntity) getEntity("cloud");
        tree = (BaseStoryEntity) getEntity("tree");

        blueBird = (BaseStoryEntity) getEntity("bird_blue");
        // These entries play once here during setup; the story steps later switch the birds to
        // animal_5, animal_7 and animal_6.
        blueBird.getAnimationEntity().playAnimationEntry("animal_8", false);
        yellowBird = (BaseStoryEntity) getEntity("bird_yellow");
        yellowBird.getAnimationEntity().playAnimationEntry("animal_9", false);
        redBird = (BaseStoryEntity) getEntity("bird_red");
        redBird.getAnimationEntity().playAnimationEntry("animal_10", false);


        blueDwarf = (BaseStoryEntity) getEntity("dwarf_blue");
        // Only blue, orange, purple, the first yellow dwarf, the grave princess and the princess
        // get their root bone flipped; pink, red and the second yellow dwarf keep their authored
        // facing.
        blueDwarf.getAnimationEntity().setBoneFlipX("root", true);
        orangeDwarf = (BaseStoryEntity) getEntity("dwarf_orange");
        orangeDwarf.getAnimationEntity().setBoneFlipX("root", true);
        pinkDwarf = (BaseStoryEntity) getEntity("dwarf_pink");
        purpleDwarf = (BaseStoryEntity) getEntity("dwarf_purple");
        purpleDwarf.getAnimationEntity().setBoneFlipX("root", true);
        redDwarf = (BaseStoryEntity) getEntity("dwarf_red");
        yellowDwarf1 = (BaseStoryEntity) getEntity("dwarf_yellow_1");
        yellowDwarf1.getAnimationEntity().setBoneFlipX("root", true);
        yellowDwarf2 = (BaseStoryEntity) getEntity("dwarf_yellow_2");

        gravePrincess = (BaseStoryEntity) getEntity("grave_princess");
        gravePrincess.getAnimationEntity().setBoneFlipX("root", true);

        // openGraveEyes later switches this entity to visibility 0 with alpha 0 before fading it
        // in.
        gravePrincess.setVisibility(1);

        princess = (BaseStoryEntity) getEntity("princess");
        princess.getAnimationEntity().setBoneFlipX("root", true);
        princess.getAnimationEntity().playAnimationEntry("s11_g_idle3", false);
        // The princess is placed at a fixed 750, 350 from the content offset rather than at her
        // authored position.
        princess.setPosition(getContentOffsetX() + 750, getContentOffsetY() + 350);

        for (int i = 0; i < NUM_SELECT_ENTITIES; i++) {
            // Displays and selects come from the indexed findEntity lookup, while extras are found
            // by letter name further down.
            displays[i] = (SpriteEntity) this.findEntity("display", i);
            displays[i].setVisibility(1);
            // The same 150 leftward shift is applied to displays, selects, extras, line, board and
            // desk, so they keep their relative layout; the collision tests in onDragEnd compare
            // these shifted positions.
            displays[i].setX(displays[i].getX() - 150);
            // Tag 3 marks a display as not yet filled; onDragEnd sets tag 2 when a drop fills it
            // and then refuses direct drops on it.
            displays[i].setTag(3);

            selectSlots[i] = new SpriteSlot((SpriteEntity) findEntity("select", i));
            selectSlots[i].getBaseSprite().setVisibility(1);
            selectSlots[i].getBaseSprite().setX(selectSlots[i].getBaseSprite().getX() - 150);
            // The slot's base sprite carries its display as its tag; showPair, onDragEnd and the
            // TV branch all read the drop target back from this tag.
            selectSlots[i].getBaseSprite().setTag(displays[i]);
            // 97 + i yields the letters 'a' to 'g', so slot 0 checks for display_a_extra and slot
            // 6 for display_g_extra; only slots whose extra exists get it as a second drop target
            // through setSprite.
            if (this.getEntities().containsKey("display_" + ((char) (97 + i)) + "_extra")) {
                SpriteEntity temp = (SpriteEntity) this.getEntity("display_" + ((char) (97 + i)) + "_extra");
                temp.setX(temp.getX() - 150);
                temp.setVisibility(1);
                selectSlots[i].setSprite(temp);
            }
            slotDone[i] = false;
        }
        // 中间横线和桌子
        line = (SpriteEntity) this.getEntity("line");
        line.setVisibility(1);
        line.setX(line.getX() - 150);
        board = (SpriteEntity) this.getEntity("board");
        board.setVisibility(1);
        board.setX(board.getX() - 150);
        desk = (SpriteEntity) this.getEntity("desk");
        desk.setVisibility(1);
        desk.setX(desk.getX() - 150);
    }

    private void addTalkTriggers() {
        // Added after the scripted steps because init calls addStorySteps first, so this trigger
        // step is the last in the step list.
        InteractionPhase phase = createPlainStep();
        this.addStep(phase);

        // Each trigger ties one dwarf to one voice line, and a dwarf can hold several.
        phase.addTrigger(new EntityTaskGroup(redDwarf, new VoiceAction(redDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf1_1)));
        phase.addTrigger(new EntityTaskGroup(redDwarf, new VoiceAction(redDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf1_2)));
        phase.addTrigger(new EntityTaskGroup(redDwarf, new VoiceAction(redDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf1_3)));
        phase.addTrigger(new EntityTaskGroup(purpleDwarf, new VoiceAction(purpleDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf2_1)));
        phase.addTrigger(new EntityTaskGroup(purpleDwarf, new VoiceAction(purpleDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf2_2)));
        phase.addTrigger(new EntityTaskGroup(purpleDwarf, new VoiceAction(purpleDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf2_3)));
        phase.addTrigger(new EntityTaskGroup(yellowDwarf1, new VoiceAction(yellowDwarf1, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf3_1)));
        phase.addTrigger(new EntityTaskGroup(yellowDwarf1, new VoiceAction(yellowDwarf1, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf3_2)));

        // The remaining dwarves reuse the clip sets of the first three: blue the dwarf1 lines,
        // orange the dwarf2 lines, and pink and the second yellow dwarf both the dwarf3 lines.
        phase.addTrigger(new EntityTaskGroup(blueDwarf, new VoiceAction(blueDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf1_1)));
        phase.addTrigger(new EntityTaskGroup(blueDwarf, new VoiceAction(blueDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf1_2)));
        phase.addTrigger(new EntityTaskGroup(blueDwarf, new VoiceAction(blueDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf1_3)));
        phase.addTrigger(new EntityTaskGroup(orangeDwarf, new VoiceAction(orangeDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf2_1)));
        phase.addTrigger(new EntityTaskGroup(orangeDwarf, new VoiceAction(orangeDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf2_2)));
        phase.addTrigger(new EntityTaskGroup(orangeDwarf, new VoiceAction(orangeDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf2_3)));
        phase.addTrigger(new EntityTaskGroup(pinkDwarf, new VoiceAction(pinkDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf3_1)));
        phase.addTrigger(new EntityTaskGroup(pinkDwarf, new VoiceAction(pinkDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf3_2)));
        phase.addTrigger(new EntityTaskGroup(yellowDwarf2, new VoiceAction(yellowDwarf2, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf3_1)));
        phase.addTrigger(new EntityTaskGroup(yellowDwarf2, new VoiceAction(yellowDwarf2, "dwarf_talk_2", VoiceInfoSnowwhite.s21_dwarf3_2)));
    }

    /**
     * The closing narration can only start once MatchingSequence calls advanceStep, so everything
     * before the matching step plays in full first.
     */
    private void addStorySteps() {
        this.addStep(this.createActionStep(new Action[]{new AnimationAction(this.tree, "", "g_a2"), new AnimationAction(this.cloud, "", "g_a1")}));

        // Purple, red and the first yellow dwarf get s19_dwarf_a1 ahead of their idle, and they
        // are the three dwarves given spoken lines in the steps below.
        this.addStep(this.createActionStep(new VoiceAction(this.tree, VoiceInfoSnowwhite.s21_a1_aside_1), new AnimationAction(this.blueDwarf, "", "s11_dwarf_idle1"), new AnimationAction(this.orangeDwarf, "", "s11_dwarf_idle1"), new AnimationAction(this.pinkDwarf, "", "s11_dwarf_idle1"), new AnimationAction(this.purpleDwarf, "s19_dwarf_a1", "s19_dwarf_idle1"), new AnimationAction(this.redDwarf, "s19_dwarf_a1", "s19_dwarf_idle1"), new AnimationAction(this.yellowDwarf1, "s19_dwarf_a1", "s19_dwarf_idle1"), new AnimationAction(this.yellowDwarf2, "", "s11_dwarf_idle1")));

        this.addStep(this.createActionStep(new Action[]{new AnimationAction(this.blueBird, "", "animal_5"), new AnimationAction(this.redBird, "", "animal_7"), new AnimationAction(this.yellowBird, "", "animal_6")}));

        // Wrapping flyBirds in a RunnableAction defers it until this step runs, so the flight
        // targets use the bird positions at that time rather than at step-building time.
        this.addStep(this.createActionStep(new Action[]{new RunnableAction(new Runnable() {
            @Override
            public void run() {
                SnowwhiteScene19World.this.flyBirds();
            }
        })}));
        this.addStep(this.createActionStep(new VoiceAction(this.tree, VoiceInfoSnowwhite.s21_a1_aside_2)));

        this.addStep(this.createActionStep(new VoiceAction(this.redDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_a1_dwarf1_1)));
        this.addStep(this.createActionStep(new VoiceAction(this.purpleDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s21_a1_dwarf2_1)));
        this.addStep(this.createActionStep(new VoiceAction(this.yellowDwarf1, "dwarf_talk_2", VoiceInfoSnowwhite.s21_a1_dwarf3_1)));

        // This step ends only when openGraveEyes calls advanceStep, after every slot is matched
        // and the ending fades have completed.
        this.addStep(new MatchingSequence(this));

        this.addStep(this.createActionStep(new VoiceAction(this.tree, VoiceInfoSnowwhite.s21_a1_aside_3)));
    }

    @Override
    public void reload() {
        // The world is disabled at once, and game2 is finished only after the 0.5 second delay
        // given to runAfter.
        this.disable();
        this.runAfter(new Timer.Task() {
            @Override
            public void run() {
                SnowwhiteScene19World.this.game2.finish();
            }
        }, 0.5F);
    }

    @Override
    public void init() {
        // The base init runs before the entity lookups in setUpEntities.
        super.init();
        // Plays the two effect names that the matching step later plays through playSharedClip.
        this.playAudioEffect("click");
        this.playAudioEffect("success");

        // Running addStorySteps before addTalkTriggers keeps the trigger step after every scripted
        // step.
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        // restartSteps runs only after enable, starting the step list from the beginning.
        this.enable();
        this.restartSteps();
    }

    /**
     * Drag-matching step. start slides the board in, and board completion offers slots 0 and 1.
     * Each fully resolved offer opens the next one at index matchedCount, and after the seventh
     * match closeEyes and openGraveEyes run the ending before advanceStep. matchedCount counts
     * successful drops over the whole game, pairCount the slots in the current offer, and
     * resolvedCount the drops made within it.
     */
    public class MatchingSequence extends GameStep {
        private int matchedCount;
        private int pairCount;
        private int resolvedCount;

        public MatchingSequence(BaseStoryWorld world) {
            super(world);
        }

        /**
         * After 1.5 seconds the princess's four eye attachments are cleared. In parallel, the line
         * tween runs at once over 0.1 s, while the board, display, extra and princess tweens all
         * wait 1.5 s: the board moves 800 in Y over 0.1 s and the others tween type 400 to 0 over
         * 1.5 s, so the timeline lasts 3 seconds.
         */
        private void closeEyes() {
            SnowwhiteScene19World.this.runAfter(new Runnable() {
                @Override
                public void run() {
                    SnowwhiteScene19World.this.princess.getAnimationEntity().setAttachment("swp_r_eye", null);
                    SnowwhiteScene19World.this.princess.getAnimationEntity().setAttachment("swp_l_eye", null);
                    SnowwhiteScene19World.this.princess.getAnimationEntity().setAttachment("swp_r_eyeball", null);
                    SnowwhiteScene19World.this.princess.getAnimationEntity().setAttachment("swp_l_eyeball", null);
                }
            }, 1.5F);
            Timeline t = Timeline.createParallel();
            // Adding 800 to Y reverses showBoard, which shifted the board by 800 and then tweened
            // it back.
            t.push(Tween.to(board, 201, 0.1f).target(board.getY() + 800).delay(1.5f));
            t.push(Tween.to(line, 400, 0.1f).target(0));

            for (int i = 0; i < displays.length; i++) {
                t.push(Tween.to(displays[i], 400, 1.5f).target(0).delay(1.5f));
            }
            // Same 'a' + i naming as in setUpEntities, so only slots that have an extra get an
            // extra fade.
            for (int i = 0; i < NUM_SELECT_ENTITIES; i++) {
                if (SnowwhiteScene19World.this.getEntities().containsKey("display_" + ((char) (97 + i)) + "_extra")) {
                    t.push(Tween.to((SpriteEntity) SnowwhiteScene19World.this.getEntity("display_" + ((char) (97 + i)) + "_extra"), 400, 1.5f).target(0).delay(1.5f));
                }
            }
            t.push(Tween.to(SnowwhiteScene19World.this.princess, 400, 1.5f)
                    .target(0).delay(1.5f).ease(Linear.INOUT));

            // The tween engine's default callback trigger is completion, so openGraveEyes runs
            // once the whole 3-second parallel timeline has ended.
            t.start(SnowwhiteScene19World.this.getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {

                    MatchingSequence.this.openGraveEyes();

                }
            });
            // The closing aside is driven by a single update call on a new EntityAnimationAction,
            // so it starts alongside the fades instead of being queued as a step.
            new EntityAnimationAction(SnowwhiteScene19World.this.tree, VoiceInfoSnowwhite.s21_g1_aside_2)
                    .setSequential(true).update();

        }

        /**
         * Clears all four grave princess eye attachments, sets visibility 0 and alpha 0, then
         * tweens type 400 up to 1 over 1.5 s after a 0.3 s delay. On completion only the two
         * snow_eye_*_a attachments are restored while the eyeballs stay cleared, then
         * setupTvButtons and advanceStep move the story to the closing narration.
         */
        private void openGraveEyes() {
            SnowwhiteScene19World.this.gravePrincess.getAnimationEntity()
                    .setAttachment("snow_eyeball_r", null);
            SnowwhiteScene19World.this.gravePrincess.getAnimationEntity()
                    .setAttachment("snow_eyeball_l", null);
            SnowwhiteScene19World.this.gravePrincess.getAnimationEntity()
                    .setAttachment("snow_eye_r_a", null);
            SnowwhiteScene19World.this.gravePrincess.getAnimationEntity()
                    .setAttachment("snow_eye_l_a", null);
            SnowwhiteScene19World.this.gravePrincess.setVisibility(0);
            SnowwhiteScene19World.this.gravePrincess.setAlpha(0);

            Tween t = Tween.to(SnowwhiteScene19World.this.gravePrincess, 400, 1.5f)
                    .target(1).ease(Linear.INOUT).delay(0.3f);
            t.start(SnowwhiteScene19World.this.getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    SnowwhiteScene19World.this.gravePrincess.getAnimationEntity()
                            .setAttachment("snow_eye_r_a", "snow_eye_r_a");
                    SnowwhiteScene19World.this.gravePrincess.getAnimationEntity()
                            .setAttachment("snow_eye_l_a", "snow_eye_l_a");
                    MatchingSequence.this.world.setupTvButtons();
                    SnowwhiteScene19World.this.advanceStep();
                }
            });
            // Runs at once rather than in the completion callback, so it takes effect while the
            // grave fade is still under way.
            SnowwhiteScene19World.this.princess.setVisibility(1);
        }

        /**
         * Shifts the board 800 in Y and zeroes the line's alpha, then runs a sequence: the board
         * returns over 0.5 s, then the line tweens type 400 to 1 over 0.5 s. Only after that full
         * second does showPair(0) offer the first slots.
         */
        private void showBoard() {
            board.setVisibility(0);
            board.setY(board.getY() + 800);
            line.setVisibility(0);
            line.setAlpha(0);

            Timeline t = Timeline.createSequence();
            // getY here already includes the +800 shift, so this target is the original Y; the two
            // 800 offsets must stay equal.
            t.push(Tween.to(board, 201, 0.5f)
                    .target(board.getY() - 800));
            t.push(Tween.to(line, 400, 0.5f)
                    .target(1));
            t.start(SnowwhiteScene19World.this.getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    showPair(0);
                }
            });
        }

        @Override
        public void start() {
            // The opening aside starts playing without waiting, and the board slides in while it
            // plays.
            SnowwhiteScene19World.this.playDialogue(SnowwhiteScene19World.this.loadSharedVoice("s21_g1_aside_1"));
            showBoard();
        }

        /**
         * Offers slots start and start + 1 while they stay below NUM_SELECT_ENTITIES, and resets
         * the per-offer counters. For example, showPair(6) offers only slot 6 with pairCount 1,
         * and one successful drop then brings matchedCount to 7.
         */
        private void showPair(int start) {

            pairCount = 0;
            resolvedCount = 0;
            List<Entity> childEntities = new ArrayList<Entity>();
            for (int i = 0; i < PAIR_SIZE; i++) {
                // m is final so the handlers below keep this slot's index; the switch in onDragEnd
                // keys on it.
                final int m = start + i;
                if (m < NUM_SELECT_ENTITIES) {
                    pairCount++;
                    final SpriteSlot entry = selectSlots[m];
                    final SpriteEntity option = (SpriteEntity) entry.getBaseSprite().getTag();

                    childEntities.add(selectSlots[m].getBaseSprite());
                    // Offered slots switch to visibility 0, and a successful drop sets them back
                    // to 1.
                    entry.getBaseSprite().setVisibility(0);
                    entry.getBaseSprite().addTouchHandler(new TouchHandler() {
                        @Override
                        public void onPress(Entity entity, int pointer, float x, float y) {
                            SnowwhiteScene19World.this.playSharedClip("click");
                        }

                        @Override
                        public void onRelease(Entity entity, int pointer, float x, float y) {
                        }
                    });
                    // The region from the display's sprite is passed first and the one from the
                    // slot's own sprite second.
                    TextureRegion t1 = new TextureRegion(entry.getBaseSprite().getSprite());
                    TextureRegion t2 = new TextureRegion(option.getSprite());
                    entry.getBaseSprite().addTouchHandler(new SpriteRegionHandler(t2, t1));

                    // Saves the slot's starting position for the snap-back on a miss; cpy stores
                    // an independent Vector2, so later moves of the sprite do not change it.
                    entry.getBaseSprite().setParam("originPos", entry.getBaseSprite().getPosition().cpy());

                    entry.getBaseSprite().addDragHandler(new EntityDragHandler() {
                        @Override
                        public void onDrag(Entity entity, float x, float y, float deltaX, float deltaY, float deltaPressAndDragX, float deltaPressAndDragY) {
                            super.onDrag(entity, x, y, deltaX, deltaY, deltaPressAndDragX, deltaPressAndDragY);
                        }

                        @Override
                        public void onDragEnd(Entity target1, float x, float y, float deltaX, float deltaY, float deltaPressAndDragX, float deltaPressAndDragY) {
                            // The slot's own display is tested first; the extra counts only if the
                            // slot has one and the display was not hit, and then onExtra is set.
                            SpriteEntity display = (SpriteEntity) entry.getBaseSprite().getTag();
                            boolean isMovable = entry.getBaseSprite().collidesWith(display);
                            Entity targetEntity = null;
                            Entity hitEntity;
                            boolean onExtra;
                            if (isMovable) {
                                hitEntity = display;
                                onExtra = false;
                            } else if (entry.hasSprite() && entry.getBaseSprite().collidesWith(entry.getSprite())) {
                                hitEntity = entry.getSprite();
                                onExtra = true;
                            } else {
                                hitEntity = null;
                                onExtra = false;
                            }
                            // 特殊情况
                            if (onExtra || display.getIntTag() != 2) {
                                // A display already tagged 2 is refused unless the hit came
                                // through the extra. For example, once slot 2's extra drop tags
                                // slot 4's display, slot 4 can only succeed on its own extra.
                                targetEntity = hitEntity;
                            }

                            if (targetEntity != null) {
                                // dropping on an extra part completes the paired slot's display
                                switch (m) {
                                    // Slots 2 and 4, and slots 3 and 5, trade displays on an extra
                                    // drop: slot 2 on its extra tags slot 4's display, and slot 4
                                    // on its extra tags slot 2's. Slots 0, 1 and 6 and all direct
                                    // display hits keep their own display.
                                    case 2: {
                                        if (onExtra) {
                                            display = (SpriteEntity) SnowwhiteScene19World.this.selectSlots[4].getBaseSprite().getTag();
                                        }
                                        break;
                                    }
                                    case 3: {
                                        if (onExtra) {
                                            display = (SpriteEntity) SnowwhiteScene19World.this.selectSlots[5].getBaseSprite().getTag();
                                        }
                                        break;
                                    }
                                    case 4: {
                                        if (onExtra) {
                                            display = (SpriteEntity) SnowwhiteScene19World.this.selectSlots[2].getBaseSprite().getTag();
                                        }
                                        break;
                                    }
                                    case 5: {
                                        if (onExtra) {
                                            display = (SpriteEntity) SnowwhiteScene19World.this.selectSlots[3].getBaseSprite().getTag();
                                        }
                                        break;
                                    }
                                }
                                // Tagging the chosen display 2 makes later direct drops on it fail
                                // the check above.
                                display.setTag(2);

                                SnowwhiteScene19World.this.playSharedClip("success");
                                entry.getBaseSprite().setVisibility(1);
                                // The entity changed here is the one actually touched, display or
                                // extra, not the display possibly redirected by the switch.
                                targetEntity.setVisibility(0);
                                targetEntity.setAlpha(1);
                                if (GameSetup.launchType == LaunchType.TV) {
                                    tvSelected.setVisible(false);
                                }

                                // matchedCount is also the next start index: it is 2 after the
                                // first offer, 4 after the second and 6 after the third. Nothing
                                // advances until resolvedCount reaches pairCount for the current
                                // offer.
                                matchedCount++;
                                resolvedCount++;
                                if (resolvedCount >= pairCount) {
                                    if (matchedCount >= NUM_SELECT_ENTITIES) {
                                        closeEyes();
                                    } else {
                                        MatchingSequence.this.showPair(matchedCount);
                                    }
                                }
                            } else {
                                // On a miss the dragged entity tweens back to its saved originPos
                                // over 0.5 s, and both counters stay unchanged, so the slot
                                // remains offered.
                                Vector2 c = (Vector2) target1.getParam("originPos");
                                Tween t = Tween.to(target1, 202, 0.5f).target(c.x, c.y);
                                t.start(SnowwhiteScene19World.this.getTweenManager());
                            }
                        }
                    });
                }
            }
            // Each offered slot's display becomes a focus target, set visible with alpha 0. The
            // display list is built before the shuffle and keeps slot order, while the slots
            // themselves are shuffled before addEntities and addEntry.
            if (GameSetup.launchType == LaunchType.TV) {
                RoundTVIM tvim = new RoundTVIM(world);
                List<Entity> valueChildEntities = new ArrayList<Entity>();
                for (ComponentEntity entity : childEntities) {
                    Entity tvEntity = (Entity) entity.getTag();
                    tvEntity.setVisible(true);
                    tvEntity.setAlpha(0);
                    valueChildEntities.add((Entity) entity.getTag());
                }
                Collections.shuffle(childEntities);
                world.addEntities(childEntities.toArray(new Entity[0]));
                for (Entity entity : valueChildEntities) {
                    tvim.addEntry(entity, childEntities);
                }
                // originPos is saved again after addEntities, overwriting the value stored in the
                // loop, so snap-backs return to the position held after that call.
                for (Entity entity : childEntities) {
                    entity.setParam("originPos", entity.getPosition().cpy());
                }
                tvim.setEnterKeyAction(RoundTVIM.EnterKeyAction.DragToFocus);
                tvim.setFocusEnabled(false);
                tvim.setFocusListener(new TVEffect() {

                    @Override
                    public void apply(Entity entity, boolean hasPrevious) {
                        // The marker is found by replacing display with tv in the focused entity's
                        // name. Tag 1 marks a marker that is already placed, so each marker is
                        // positioned only once, one z above the entity and centred on it, then
                        // kept in tvSelected so a match can hide it.
                        SpriteEntity tvSprite = (SpriteEntity) SnowwhiteScene19World.this.getEntity(entity.getName().replace("display", "tv"));
                        if (tvSprite.getIntTag() != 1) {
                            tvSprite.setZOrder(entity.getZOrder() + 1);
                            tvSprite.setCenter(entity.getCenter());
                            tvSprite.setVisible(true);
                            tvSprite.setTag(1);
                            tvSelected = tvSprite;
                        }
                    }
                });
                // Each offer registers its own new RoundTVIM as the TVSelectionControl component.
                SnowwhiteScene19World.this.putComponent(TVSelectionControl.class, tvim);
            }
        }
    }
}
