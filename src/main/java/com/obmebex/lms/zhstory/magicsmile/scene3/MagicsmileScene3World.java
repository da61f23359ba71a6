/*
 * Runs the third scene as a queue of steps. init looks up the Spine entities into fields, then
 * adds chain steps of animation, voice and runnable actions, three interactive steps, and one
 * plain step of talk lines for the courier and the girl. The interactive inner steps hold the
 * story until the right box is tapped, the cat box is tapped, or the heart is dropped on the
 * courier; each then calls advanceStep. markReady enables the world and restarts the steps, while
 * reload disables it and restarts the game half a second later.
 */
package com.obmebex.lms.zhstory.magicsmile.scene3;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer.Task;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

import app.touch.game.gesture.TapDetector;

public class MagicsmileScene3World extends BaseStoryWorld {

    /**
     * Smile bubble, placed at (712, 500) during setup. It is brought in with setVisibility(0) and
     * an alpha fade just before HeartDragStep.
     */
    public BaseStoryEntity heart;

    public static final int NUM_BOXES = 4;
    /**
     * Holds boxes a to d in order; index i maps to the name built in setUpEntities.
     */
    public BaseStoryEntity[] boxes = new BaseStoryEntity[NUM_BOXES];
    //这是正确里面的序号，Integer等于0代表A盒子，等于1代表B盒子，以此类推
    public static final int RIGHT_ANSWER_INDEX = 2;


    public BaseStoryEntity courier;

    public BaseStoryEntity girl;
    /**
     * Box box_f_e1 is kept out of the boxes array, so the box loops never touch it; only
     * CatBoxStep and the cat steps after it use it.
     */
    public BaseStoryEntity catBox;

    public BaseStoryEntity door;



    public BaseStoryEntity plant;
    public BaseStoryEntity curtain;

    /**
     * Rain and its effect get setVisibility(1) at setup and are not touched again in this class.
     */
    public BaseStoryEntity rain;
    public BaseStoryEntity rainFx;


    public MagicsmileScene3World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Looks up every entity the steps use; must run before addStorySteps, whose steps capture
     * these fields.
     */
    private void setUpEntities() {
        plant = (BaseStoryEntity) getEntity2("plant_a");
        curtain = (BaseStoryEntity) getEntity2("curtain");

        door = (BaseStoryEntity) getEntity2("door");
        // Only selects the non-looping opendoor animation; it is played in the second story step,
        // 2 s after that step's runnable runs.
        door.getAnimation().setAnimation("opendoor", false);

        rain = (BaseStoryEntity) getEntity2("rain");
        rain.setVisibility(1);
        rainFx = (BaseStoryEntity) getEntity2("rain_fx");
        rainFx.setVisibility(1);

        courier = (BaseStoryEntity) getEntity2("courier");
        courier.setHintDotPositionFromBounds(-28f, -129f, 0, -30);
        courier.setVisibility(1);

        girl = (BaseStoryEntity) getEntity2("girl");
        girl.setActorBoundOffset(-311, 90);

        catBox = (BaseStoryEntity) getEntity2("box_f_e1");

        // 盒子名称为 box_f_a1、box_f_b1 ……
        for (int i = 0; i < boxes.length; i++) {
            // 97 is the code of 'a', so i = 0..3 gives box_f_a1, box_f_b1, box_f_c1 and box_f_d1,
            // the names registered in AssetInfo.
            String name = "box_f_" +(char)(97+i) +"1" ;
            boxes[i] = (BaseStoryEntity) getEntity2(name);
            boxes[i].setVisibility(1);
        }

        heart = (BaseStoryEntity) getEntity2("heart");
        // Starting point for the heart's rise; the setVisibility(1) below is undone by
        // setVisibility(0) when the fade begins.
        heart.setPosition(712,500);
        heart.setVisibility(1);

        updateUserInfo();

    }

    /**
     * Fills one plain step with eight entity-and-voice groups, four for the courier and four for
     * the girl. init calls this after addStorySteps, so this step is added after every story step.
     */
    private void addTalkTriggers() {
        InteractionPhase step = createPlainStep();
        addStep(step);
        step.addTaskGroup(new EntityTaskGroup(courier, new VoiceAction(courier, "s3_courier_1", "我还有很多包裹要送；")));
        step.addTaskGroup(new EntityTaskGroup(courier, new VoiceAction(courier, "s3_courier_2", "我要快点送完包裹早点回家；")));
        step.addTaskGroup(new EntityTaskGroup(courier, new VoiceAction(courier, "s3_courier_3", "我一点都不觉得疲劳了；")));
        step.addTaskGroup(new EntityTaskGroup(courier, new VoiceAction(courier, "s3_courier_4", "我觉浑身都是劲；")));
        step.addTaskGroup(new EntityTaskGroup(girl, new VoiceAction(girl, "s3_yuan_1", "我有了一个新朋友；")));
        step.addTaskGroup(new EntityTaskGroup(girl, new VoiceAction(girl, "s3_yuan_2", "小猫真可爱；")));
        step.addTaskGroup(new EntityTaskGroup(girl, new VoiceAction(girl, "s3_yuan_3", "小猫要吃什么呢；")));
        step.addTaskGroup(new EntityTaskGroup(girl, new VoiceAction(girl, "s3_yuan_4", "快递员叔叔真辛苦；")));
    }

    /**
     * Steps are added in story order: curtain and plant, the courier's arrival, the boxes, the box
     * choice, box2 on three boxes, narration, the cat box tap, the cat and the girl's lines, the
     * heart fade, the heart drag, then the courier's change and lines.
     */
    private void addStorySteps() {
        addStep(createChainStep(new AnimationAction(curtain, "","curtain"), new AnimationAction(plant, "", "plant")));
        addStep(createChainStep(new RunnableAction(new Runnable() {
            @Override
            public void run() {
                // schedule only queues the task, so this runnable returns at once and the door and
                // courier start 2 s later.
                schedule(new Task() {
                    @Override
                    public void run() {
                        door.getAnimation().setAnimation("opendoor", false);
                        door.getAnimation().play();
                        courier.getAnimation().setAnimation("courier_a1", false);
                        // Undoes the setVisibility(1) from setUpEntities as the door opens.
                        courier.setVisibility(0);
                        courier.getAnimation().play();
                        // When the one-shot courier_a1 loops, the listener switches to the looping
                        // courier_idle1; the listener is not removed here.
                        courier.getAnimation().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity animationEntity) {
                                courier.getAnimation().setAnimation("courier_idle1", true);
                                courier.getAnimation().play();
                            }
                        });
                    }
                }, 2);
            }
        }), new AnimationAction(girl, "g_a1", "g_idle1"),
        new VoiceAction(door, "s3_a_1_aside_1", "圆圆家的门铃响了，原来是送快递的叔叔，他带来了一个包裹，是奶奶送给圆圆的生日礼物。")));

        addStep(createChainStep(new RunnableAction(new Runnable() {
            @Override
            public void run() {
                // The narration starts, and in the same call all four boxes play box1 together.
                playVoiceClip("s3_g_1_aside_1");

                for (int i = 0; i < boxes.length ; i++) {
                    boxes[i].setVisibility(0);
                    boxes[i].getAnimation().setAnimation("box1", false);
                    boxes[i].getAnimation().play();
                }
            }
        })));
        addStep(new BoxChoiceStep(this));


        // 除最后一个盒子外都播放 box2 动画
        addStep(createChainStep(new RunnableAction(new Runnable() {
            @Override
            public void run() {
                // i runs from 0 to 2, so boxes a, b and c play box2, including the right answer at
                // index 2, while box d keeps box1.
                for (int i = 0; i < boxes.length - 1 ; i++) {
                    boxes[i].getAnimation().setAnimation("box2", false);
                    boxes[i].getAnimation().play();
                }

            }
        })));
        addStep(createChainStep(new RunnableAction(new Runnable() {
            @Override
            public void run() {
                playVoiceClip("s3_g_1_aside_2");
            }
        })));

        addStep(new CatBoxStep(this));

        addStep(createChainStep(new AnimationAction(catBox, "box_cat_open", ""), new VoiceAction(catBox, "s3_g_1_cat_2", "")));
        addStep(createChainStep(new AnimationAction(catBox, "box_cat_a1", "box_cat_idle1"),new VoiceAction(girl, "s3_g_1_yuan_1", "哇~~~是一只小猫咪。")));
        addStep(createChainStep(new VoiceAction(catBox, "s3_a_2_aside_1", "小猫咪像一团小毛球，毛茸茸的。它对着圆圆喵喵的叫。圆圆的心情瞬间明亮了起来。"),new AnimationAction(girl, "g_idle2", "g_idle3")));
        addStep(createChainStep(new VoiceAction(girl, "s3_a_2_yuan_1", "谢谢你，快递员叔叔。")));

        addStep(createChainStep(new RunnableAction(new Runnable() {
            @Override
            public void run() {
                heart.setVisibility(0);
                // Alpha starts at 0, so the timeline below fades the heart in from fully
                // transparent.
                heart.setAlpha(0);
                // Fades the heart in over 1 s, then raises it 200 units; y is read once here, so
                // from the 500 set in setUpEntities it ends near 300.
                Timeline line = Timeline.createParallel();
                line.push(Tween.to(heart, 303, 1f).target(1f));
                line.push(Tween.to(heart, 201, 1f).target(heart.getY() - 200));
                line.start(getTweenManager());
                // With the tween engine's default trigger the callback fires when the parallel
                // timeline completes. It then pulses tween type 303 between 1 and 0.8 every 0.5 s
                // as an endless yoyo (repeat count -1).
                line.setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                                Tween.to(heart, 303, 0.5f).target(0.8f).ease(aurelienribon.tweenengine.equations.Quad.OUT)
                                .repeatYoyo(-1, 0f).start(getTweenManager());
                        // The heart is made movable here, at the end of its rise, and again when
                        // HeartDragStep starts.
                        heart.setMovable(true);
                    }
                });

            }
        }),new VoiceAction(catBox, "s3_a_2_aside_2", "圆圆对着快递员叔叔露出一个大大的微笑。")));
        addStep(createChainStep(new VoiceAction(catBox, "s3_g_2_aside_1", "小朋友，你能把微笑的泡泡拖到快递员叔叔脸上吗？")));
        addStep(new HeartDragStep(this, heart));

        addStep(createChainStep(new RunnableAction(new Runnable() {
            @Override
            public void run() {
                // Returns the heart to its setup visibility once it has been dropped on the
                // courier.
                heart.setVisibility(1);
            }
        })));
        addStep(createChainStep(new AnimationAction(courier, "courier_change_a1", "courier_change_idle1")));
        addStep(createChainStep(new VoiceAction(catBox, "s3_g_2_aside_2", "快递员叔叔也不由自主的露出了微笑。")));
        addStep(createChainStep(new VoiceAction(courier, "s3_a_2_courier_1", "我现在感到很温暖仿佛被注入了新的力量，\n我觉得疲劳好像也都飞走了。")));




    }

    @Override
    public void reload() {
        // The world is disabled at once; the game restart runs 0.5 s later through the scheduler.
        disable();
        // 延后加载
        schedule(new Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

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
        restartSteps();
    }


    /**
     * Waits for a tap on one of the four boxes. A wrong box plays box3 and keeps its detector, so
     * it can be tapped again.
     */
    public class BoxChoiceStep extends GameStep {
        // Kept so finishOnCorrectBox can take the detectors off the boxes again.
        private final TapDetector<?>[] tapDetectors = new TapDetector<?>[NUM_BOXES];

        public BoxChoiceStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            for ( int i = 0; i < boxes.length; i++) {
                // Each detector gets its own copy of i, because the anonymous class can only read
                // an effectively final local.
                final int captured = i;
                tapDetectors[i] = new TapDetector<Entity>() {
                    @Override
                    public void onTap(Entity entity) {
                        // The answer is judged by the captured index, not by the tapped entity: i
                        // = 2 (box_f_c1) ends the step, while 0, 1 or 3 plays box3.
                        if (captured == RIGHT_ANSWER_INDEX) {
                            finishOnCorrectBox();
                        } else {
                            playBoxOpenAnimation((BaseStoryEntity) entity);
                        }
                    }
                };
                boxes[i].addComponent(tapDetectors[i]);
            }
        }

        private void finishOnCorrectBox() {
            // The detectors are removed before advanceStep, so later taps on the boxes no longer
            // reach this step's handlers; the right box itself plays no box3.
            for (int j = 0; j < boxes.length; j++) {
                // Clears drag callbacks and the tap detectors set in start.
                boxes[j].setDragCallback((DragCallback) null);
                boxes[j].removeComponent(tapDetectors[j]);
            }

            advanceStep();
        }

        private void playBoxOpenAnimation(BaseStoryEntity box){

                box.getAnimation().setAnimation("box3", false);
                box.getAnimation().play();

        }

    }

    /**
     * Waits for a single tap on the cat box.
     */
    public class CatBoxStep extends GameStep {
        public CatBoxStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // Places the hint dot at once; the dot itself is made 0.5 s later, so it is not
            // drawn until then.
            catBox.setHintDotBounds(19, -313, 0, 0, 0.0f);
            schedule(new Task() {
                @Override
                public void run() {
                    catBox.syncToEntity();
                }
            }, 0.5f);
            // Touch on the cat box is turned off before advancing; the detector itself stays
            // attached.
            catBox.addComponent(new TapDetector<Entity>() {
                @Override
                public void onTap(Entity entity) {
                    catBox.setTouchEnabled(false);
                    advanceStep();
                }
            });

        }
    }
    /**
     * Lets the heart be dragged: a drop where the courier collides with the drag container
     * advances the step, and any other drop calls revertToNormal with 0.5 s.
     */
    public class HeartDragStep extends GameStep {
        /**
         * Set from the constructor; the world passes its own heart field, so this holds the same
         * entity.
         */
        private BaseStoryEntity heart;
        public HeartDragStep(BaseStoryWorld world, BaseStoryEntity entity) {
            super(world);
            heart = entity;
        }

        @Override
        public void start() {
            heart.setMovable(true);
            heart.setDragCallback(new DragCallback() {
                @Override
                public void onDragMove(DragAndDropEntityContainer container, float x, float y, float deltaX, float deltaY, float dropX, float dropY) {

                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer container, float x, float y, float deltaX, float deltaY, float dropX, float dropY) {
                    // Collision is checked against the drag container, not the heart entity.
                    if (courier.collidesWith(container)) {
                        advanceStep();
                    } else {
                        container.revertToNormal(0.5f);
                    }
                }
            });
        }
    }
}
