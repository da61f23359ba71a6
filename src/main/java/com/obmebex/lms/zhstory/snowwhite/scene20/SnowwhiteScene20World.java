/*
 * Runs one story scene: it binds named entities from the loaded asset to fields, then queues a
 * fixed sequence of steps that play narration, dialogue, character animations and a writing popup,
 * and ends with a step where characters speak when triggered. init has to call setUpEntities
 * before the two step builders, because every action constructor receives the current field
 * values; built any earlier, those actions would hold null entities. Two steps start Universal
 * Tween Engine timelines that move characters over several seconds. markReady re-enables the world
 * and restarts the step sequence, and reload disables it and asks game2 to exit after a short
 * scheduled delay.
 */
package com.obmebex.lms.zhstory.snowwhite.scene20;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.popup.write.PopupWriteGame;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene20World extends BaseStoryWorld {

    /**
     * Background entities. cloud also stands in as the speaker for every narration voice action,
     * so it carries the aside clips as well as the background animation.
     */
    public BaseStoryEntity cloud;
    public BaseStoryEntity grassBack;
    public BaseStoryEntity grassFront;
    public BaseStoryEntity tree;

    /**
     * Characters moved in code as well as by animation: runCharactersIn and the bodyguard2 ride
     * step change their positions directly through tweens.
     */
    public BaseStoryEntity carriage;
    public BaseStoryEntity princess;
    public BaseStoryEntity prince;
    public BaseStoryEntity bodyguard;
    /**
     * Bound to the asset entity named "bodyguard1", not "bodyguard2", so a rename on either side
     * must keep that lookup in step.
     */
    public BaseStoryEntity bodyguard2;

    public BaseStoryEntity dwarfBlue;
    public BaseStoryEntity dwarfOrange;
    public BaseStoryEntity dwarfPink;
    public BaseStoryEntity dwarfPurple;
    public BaseStoryEntity dwarfRed;
    public BaseStoryEntity dwarfYellow1;
    public BaseStoryEntity dwarfYellow2;

    public SnowwhiteScene20World(JadeAsset data) {
        super(data);
    }

    @Override
    public void init() {
        // The base world has to be initialised before getEntity2 and the step factories are used
        // below.
        super.init();
        // Must come first: the actions built in the next two calls take the entity fields as
        // constructor arguments, and those fields stay null until this call assigns them.
        setUpEntities();
        addStorySteps();
        // Called last, so the interaction phase becomes the final step, reached only after every
        // story step queued by addStorySteps.
        addTalkTriggers();
    }

    private void addTalkTriggers() {
        // One plain interaction step holds every talk trigger. The triggers are attached only
        // after the phase has been passed to addStep, so the phase object itself is what gets
        // queued.
        InteractionPhase phase = createPlainStep();
        addStep(phase);
        phase.addTrigger(new EntityTaskGroup(bodyguard, new VoiceAction(bodyguard, VoiceInfoSnowwhite.s22_retinue1_1)));
        phase.addTrigger(new EntityTaskGroup(bodyguard, new VoiceAction(bodyguard, VoiceInfoSnowwhite.s22_retinue1_2)));
        phase.addTrigger(new EntityTaskGroup(bodyguard2, new VoiceAction(bodyguard2, VoiceInfoSnowwhite.s22_retinue2_1)));
        phase.addTrigger(new EntityTaskGroup(bodyguard2, new VoiceAction(bodyguard2, VoiceInfoSnowwhite.s22_retinue2_2)));

        phase.addTrigger(new EntityTaskGroup(princess, new VoiceAction(princess, VoiceInfoSnowwhite.s22_snow_1)));
        phase.addTrigger(new EntityTaskGroup(princess, new VoiceAction(princess, VoiceInfoSnowwhite.s22_snow_2)));
        phase.addTrigger(new EntityTaskGroup(princess, new VoiceAction(princess, VoiceInfoSnowwhite.s22_snow_3)));
        phase.addTrigger(new EntityTaskGroup(princess, new VoiceAction(princess, VoiceInfoSnowwhite.s22_snow_4)));
        phase.addTrigger(new EntityTaskGroup(princess, new VoiceAction(princess, VoiceInfoSnowwhite.s22_snow_5)));

        // Prince triggers pass "prince_talk_1" as an extra argument, as the dwarf triggers pass
        // "dwarf_talk_2". Bodyguard and princess triggers use the two-argument VoiceAction form.
        phase.addTrigger(new EntityTaskGroup(prince, new VoiceAction(prince, "prince_talk_1", VoiceInfoSnowwhite.s22_prince_1)));
        phase.addTrigger(new EntityTaskGroup(prince, new VoiceAction(prince, "prince_talk_1", VoiceInfoSnowwhite.s22_prince_2)));
        phase.addTrigger(new EntityTaskGroup(prince, new VoiceAction(prince, "prince_talk_1", VoiceInfoSnowwhite.s22_prince_3)));
        phase.addTrigger(new EntityTaskGroup(prince, new VoiceAction(prince, "prince_talk_1", VoiceInfoSnowwhite.s22_prince_4)));
        phase.addTrigger(new EntityTaskGroup(prince, new VoiceAction(prince, "prince_talk_1", VoiceInfoSnowwhite.s22_prince_5)));
        //dwarfred
        phase.addTrigger(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf1_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf1_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf1_3)));

        //dwarfpurple
        phase.addTrigger(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf2_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf2_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf2_3)));
        //dwarfYellow1
        phase.addTrigger(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf3_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf3_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf3_3)));
        //Blue
        phase.addTrigger(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf1_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf1_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf1_3)));

        //Orange
        phase.addTrigger(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf2_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf2_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf2_3)));
        //Pink
        phase.addTrigger(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf3_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf3_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf3_3)));
        //Yellow2
        phase.addTrigger(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf3_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf3_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s22_dwarf3_3)));
    }


    private void setUpEntities() {

        // Each lookup result is cast to BaseStoryEntity, so an asset entity of another type fails
        // here with a ClassCastException, before any step is built.
        cloud = (BaseStoryEntity) getEntity2("cloud");
        grassBack = (BaseStoryEntity) getEntity2("grass_b");
        grassFront = (BaseStoryEntity) getEntity2("grass_f");
        tree = (BaseStoryEntity) getEntity2("tree");

        // init
        carriage = (BaseStoryEntity) getEntity2("carriage");
        // The carriage is set to carriage_a1 during setup. The carriage step later names
        // carriage_a1 again as the first animation of its AnimationAction.
        carriage.getAnimation().setAnimation("carriage_a1");
        prince = (BaseStoryEntity) getEntity2("prince");
        // Prince and both bodyguards start with visibility 1. runCharactersIn switches them to 0
        // just before their entrance run.
        prince.setVisibility(1);
        princess = (BaseStoryEntity) getEntity2("princess");
        bodyguard = (BaseStoryEntity) getEntity2("bodyguard");
        bodyguard.setVisibility(1);
        bodyguard2 = (BaseStoryEntity) getEntity2("bodyguard1");
        bodyguard2.setVisibility(1);

        dwarfBlue = (BaseStoryEntity) getEntity2("dwarf_blue");
        dwarfOrange = (BaseStoryEntity) getEntity2("dwarf_orange");
        // Flipping the root bone mirrors the whole skeleton, so orange and purple face the other
        // way from the other dwarves without needing separate animations.
        dwarfOrange.getAnimation().setBoneFlipX("root", true);
        dwarfPink = (BaseStoryEntity) getEntity2("dwarf_pink");
        dwarfPurple = (BaseStoryEntity) getEntity2("dwarf_purple");
        dwarfPurple.getAnimation().setBoneFlipX("root", true);

        dwarfRed = (BaseStoryEntity) getEntity2("dwarf_red");

        dwarfYellow1 = (BaseStoryEntity) getEntity2("dwarf_yellow_1");
        dwarfYellow2 = (BaseStoryEntity) getEntity2("dwarf_yellow_2");


    }

    private void addStorySteps() {
        // First step: every background layer gets its animation in a single chain step, with cloud
        // on bg1, both the back grass and the tree on bg2, and the front grass on bg3.
        addStep(createChainStep(new AnimationAction(cloud, "", "bg1"),
                new AnimationAction(grassBack, "", "bg2"),
                new AnimationAction(tree, "", "bg2"),
                new AnimationAction(grassFront, "", "bg3")));

        // The opening narration is chained together with an idle animation for each of the seven
        // dwarves. Purple, red and yellow1 use the s18 idle, while the other four use the s11
        // idle.
        addStep(createChainStep(new VoiceAction(cloud, VoiceInfoSnowwhite.s22_a1_aside_1),
                new AnimationAction(dwarfBlue, "", "s11_dwarf_idle1"),
                new AnimationAction(dwarfOrange, "", "s11_dwarf_idle1"),
                new AnimationAction(dwarfPink, "", "s11_dwarf_idle1"),
                new AnimationAction(dwarfPurple, "", "s18_dwarf_idle1"),
                new AnimationAction(dwarfRed, "", "s18_dwarf_idle1"),
                new AnimationAction(dwarfYellow1, "", "s18_dwarf_idle1"),
                new AnimationAction(dwarfYellow2, "", "s11_dwarf_idle1")

        ));

        // runCharactersIn only starts a six second timeline and returns at once, so the
        // narration in the same step plays while the characters are still moving.
        addStep(createChainStep(new Action[]{ new RunnableAction(new Runnable() {
            @Override
            public void run() {
                SnowwhiteScene20World.this.runCharactersIn();
            }
        }),new VoiceAction(cloud, VoiceInfoSnowwhite.s22_a1_aside_2) }));

        // After his line, the prince plays prince_a1 and then settles into prince_idle1.
        addStep(createChainStep(new Action[]{new VoiceAction(prince, "prince_talk_1", VoiceInfoSnowwhite.s22_a1_prince_1),new AnimationAction(prince, "prince_a1", "prince_idle1")}));
        // Only purple, red and yellow1 switch to the s20 action-then-idle pair here. The other
        // four are given their s11 idle again, so they keep their current look.
        addStep(createChainStep(new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s22_a1_dwarf1_1),
         new AnimationAction(dwarfBlue, "", "s11_dwarf_idle1"),
                new AnimationAction(dwarfOrange, "", "s11_dwarf_idle1"),
                new AnimationAction(dwarfPink, "", "s11_dwarf_idle1"),
                new AnimationAction(dwarfPurple, "s20_dwarf_a1", "s20_dwarf_idle1"),
                new AnimationAction(dwarfRed, "s20_dwarf_a1", "s20_dwarf_idle1"),
                new AnimationAction(dwarfYellow1, "s20_dwarf_a1", "s20_dwarf_idle1"),
                new AnimationAction(dwarfYellow2, "", "s11_dwarf_idle1")));

        addStep(createChainStep(new Action[]{  new VoiceAction(cloud,  VoiceInfoSnowwhite.s22_a1_aside_3)}));

        addStep(createChainStep(new Action[]{ new VoiceAction(prince, "prince_talk_1",   VoiceInfoSnowwhite.s22_a1_prince_2)}));

        // The popup instruction phase and the "popup.write" dialog step come one after another, so
        // the write game plays between the prince's second line and his next one.
        addStep(new PopupInstructionPhase(this, "s22_g1_aside_1",   PopupWriteGame.getInstance(), true));
        addStep(createDialogStep("popup.write", new String[] { "snowwhite12", "2", "null", "", "animation" }));

        // The carriage and both bodyguards play their a1/a3 actions in the same chain step as the
        // prince's line, before bodyguard2 rides off.
        addStep(createChainStep(new VoiceAction(prince, "prince_talk_1", VoiceInfoSnowwhite.s22_g1_prince_1),
            new AnimationAction(carriage, "carriage_a1", "carriage_idle1"),
            new AnimationAction(bodyguard, "bodyguard_a3", "bodyguard_idle1"),
            new AnimationAction(bodyguard2, "bodyguard_a3", "bodyguard_idle1")));


        //士兵骑着马走了
        addStep(createChainStep(new Action[]{new AsyncRunnableAction(new Runnable(){
            @Override
            public void run(){
                // Looping run animation plays for the whole ride. The completion callback swaps it
                // for the idle animation.
                bodyguard2.getAnimation().setAnimation("bodyguard_run",true);
                bodyguard2.getAnimation().play();
                // All four tweens start together. The first pair runs for 2.0 s; the second pair
                // waits 1.5 s and then runs for 2.5 s, so the timeline completes at 4.0 s. Every
                // target is computed once, from bodyguard2's position at the moment run()
                // executes.
                Timeline timeline = Timeline.createParallel();

                //骑马出镜
                timeline.push(Tween.to(bodyguard2, 200, 2.0F)
                                .target(bodyguard2.getX() - 400).ease(aurelienribon.tweenengine.easing.Linear.INOUT));
                timeline.push(Tween.to(bodyguard2, 201, 2.0F)
                        .target(bodyguard2.getY() + 150).ease(aurelienribon.tweenengine.easing.Linear.INOUT));
                //骑马离镜
                timeline.push(Tween.to(bodyguard2, 200, 2.5F)
                        .target(bodyguard2.getX() - 1000).delay(1.5F).ease(aurelienribon.tweenengine.easing.Linear.INOUT));
                // The target is the starting getY() read when run() executed, so the delayed tween
                // brings that value back to where it was before the ride.
                timeline.push(Tween.to(bodyguard2, 201, 2.5F)
                        .target(bodyguard2.getY()).delay(1.5F).ease(aurelienribon.tweenengine.easing.Linear.INOUT));

                // setCallback is given no trigger mask, so the engine's default of COMPLETE
                // applies and onEvent runs once, when the 4.0 s timeline ends.
                timeline.start(getTweenManager()).setCallback(new TweenCallback(){
                    @Override
                    public void onEvent(int type, BaseTween<?> source){
                        // bone140 is flipped only when the ride is over, so the idle pose faces
                        // the way set here and not the way the run animation faced.
                        bodyguard2.getAnimation().setBoneFlipX("bone140", true);
                        bodyguard2.getAnimation().setAnimation("bodyguard_idle1",true);
                        bodyguard2.getAnimation().play();
                        // The call to advanceStep is in the completion callback, so it runs after
                        // the ride timeline ends and not when run() returns.
                        advanceStep();
                    }});


            }
        }),new AnimationAction(bodyguard, "bodyguard_run2", "bodyguard_idle1")}));
//公主被抬起来了
        addStep(createChainStep(new Action[]{new AnimationAction(princess, "lift", "move"),
                new AnimationAction(bodyguard, "lift", "move"),
                new AnimationAction(bodyguard2,"lift", "move"),
                new VoiceAction(cloud, VoiceInfoSnowwhite.s22_a2_aside_1)}));
     //放下来、摔倒
        addStep(createChainStep(new Action[]{new RunnableAction(new Runnable(){
            @Override
            public void run(){
                // The glass_broken region plays at the same time as the three fall animations that
                // start below.
                getRegion("glass_broken").play();
                princess.getAnimation().setAnimation("fall",false);
                princess.getAnimation().play();
                // Each onLoop handler swaps in a new listener on the same animation, so the
                // follow-up chain moves one stage each time a non-looping clip ends. For the
                // princess, fall leads to g_a2 and then g_idle1, and her fall also starts the
                // prince's prince_a2 followed by prince_idle2.
                princess.getAnimation().setLoopListener(new AnimationLoopListener(){
                    @Override
                    public void onLoop(AnimationEntity entity){
                        prince.getAnimation().setAnimation("prince_a2",false);
                        prince.getAnimation().play();
                        prince.getAnimation().setLoopListener(new AnimationLoopListener(){
                            @Override
                            public void onLoop(AnimationEntity entity){
                                prince.getAnimation().setAnimation("prince_idle2",true);
                                prince.getAnimation().play();
                            }});


                        princess.getAnimation().setAnimation("g_a2",false);
                        princess.getAnimation().play();
                        princess.getAnimation().setLoopListener(new AnimationLoopListener(){
                            @Override
                            public void onLoop(AnimationEntity entity){
                                princess.getAnimation().setAnimation("g_idle1",true);
                                princess.getAnimation().play();
                            }});


                    }});

                bodyguard.getAnimation().setAnimation("fall",false);
                bodyguard.getAnimation().play();
                bodyguard.getAnimation().setLoopListener(new AnimationLoopListener(){
                @Override
                public void onLoop(AnimationEntity entity){

                    bodyguard.getAnimation().setAnimation("bodyguard_a2",false);
                    bodyguard.getAnimation().play();
                    // This empty listener replaces the fall-stage listener. Without it, the end of
                    // bodyguard_a2 would run the fall handler again and restart bodyguard_a2.
                    bodyguard.getAnimation().setLoopListener(new AnimationLoopListener(){
                        @Override
                        public void onLoop(AnimationEntity entity) {
                            // no follow-up animation
                        }
                        });

                    }});
                bodyguard2.getAnimation().setAnimation("fall",false);
                bodyguard2.getAnimation().play();
                bodyguard2.getAnimation().setLoopListener(new AnimationLoopListener(){
                    @Override
                    public void onLoop(AnimationEntity entity){
                        bodyguard2.getAnimation().setAnimation("getup",false);
                        bodyguard2.getAnimation().play();
                        // bodyguard2 goes from fall to getup and then to bodyguard_idle1. That
                        // last clip is set with false, unlike the looping idles used elsewhere.
                        bodyguard2.getAnimation().setLoopListener(new AnimationLoopListener(){
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                bodyguard2.getAnimation().setAnimation("bodyguard_idle1",false);
                                bodyguard2.getAnimation().play();
                            }
                        });



                    }});


            }}
    )}));


        // The remaining steps each hold a single narration or character line. The prince's reply
        // and the final aside also play a one-off action that returns to an idle animation.
        addStep(createChainStep(new Action[]{new VoiceAction(cloud, VoiceInfoSnowwhite.s22_a2_aside_2)}));
        addStep(createChainStep(new Action[]{ new VoiceAction(princess, VoiceInfoSnowwhite.s22_a2_snow_1)}));

        addStep(createChainStep(new Action[]{new VoiceAction(cloud, VoiceInfoSnowwhite.s22_a2_aside_3)}));

        addStep(createChainStep(new Action[]{ new VoiceAction(prince,  "prince_talk_1", VoiceInfoSnowwhite.s22_a2_prince_1),new AnimationAction(prince, "prince_a1", "prince_idle1")}));

        addStep(createChainStep(new Action[]{new VoiceAction(cloud, VoiceInfoSnowwhite.s22_a2_aside_4),new AnimationAction(princess, "g_a3", "g_idle2")}));

    }


    /**
     * All three characters are shifted +1000 on x and then tweened to getX() - 1000, read after
     * the shift, so each one ends where it began. Example: x=300 becomes 1300, then tweens back to
     * 300 over 6 s.
     */
    private void runCharactersIn(){
         prince.setVisibility(0);
        prince.setX(prince.getX() + 1000);
        bodyguard.setVisibility(0);
        bodyguard.setX(bodyguard.getX() + 1000);

        bodyguard2.setVisibility(0);
        bodyguard2.setX(bodyguard2.getX() + 1000);
        prince.getAnimation().setAnimation("prince_run", true);
        prince.getAnimation().play();
        bodyguard.getAnimation().setAnimation("bodyguard_run", true);
        bodyguard.getAnimation().play();
        bodyguard2.getAnimation().setAnimation("bodyguard_run", true);
        bodyguard2.getAnimation().play();
        // All three tweens run in parallel for the same 6.0 s, so the characters arrive together
        // and a single completion callback covers them all.
        Timeline timeline = Timeline.createParallel();
        timeline.push(Tween.to(prince, 200, 6.0F).target(prince.getX() - 1000));
        timeline.push(Tween.to(bodyguard, 200, 6.0F).target(bodyguard.getX() - 1000));
        timeline.push(Tween.to(bodyguard2, 200, 6.0F).target(bodyguard2.getX() - 1000));
        // Both footstep sounds are started here and stopped by name in the completion callback,
        // which keeps them playing for the 6 s run.
        playSoundWithListener("footsteps_1", null, true, 1.0F);
        playSoundWithListener("footsteps_2", null, true, 1.0F);
        timeline.start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // Runs once, at timeline completion. It stops the two footstep clips and switches
                // each runner from its run loop to a looping idle.
                stopVoiceClip("footsteps_1");
                stopVoiceClip("footsteps_2");
                prince.getAnimation().setAnimation("prince_idle1", true);
                prince.getAnimation().play();
                bodyguard.getAnimation().setAnimation("bodyguard_idle1", true);
                bodyguard.getAnimation().play();
                bodyguard2.getAnimation().setAnimation("bodyguard_idle1", true);
                bodyguard2.getAnimation().play();
            }
        });
    }



    @Override
    public void reload() {
        // Disabling first keeps the world from running steps during the 0.5F delay before
        // game2.exit is called.
        disable();
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5F);
    }

    @Override
    public void markReady() {
        // enable comes before restartSteps, so the world is enabled again by the time the step
        // sequence starts over from the beginning.
        enable();
        restartSteps();
    }
}
