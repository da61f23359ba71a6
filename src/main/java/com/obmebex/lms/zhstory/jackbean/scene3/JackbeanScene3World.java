/*
 * Builds and plays one story scene. init loads sounds, then setUpEntities looks up and places the
 * scene entities in fields that the step builders and both inner tasks read. addStorySteps then
 * queues the walk and the dialogue with runAfter, followed by a choice among three boxes. In that
 * choice, handled by BeanClickTask, only the box tagged "bean" moves the story on.
 * BeanGameSetupTask then reveals the bag, the 13 normal beans and the 3 magic beans, with TV focus
 * targets, and markReady restarts the queued steps once the world is ready.
 */
package com.obmebex.lms.zhstory.jackbean.scene3;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.BaseTVIM;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.jackbean.scene3.entity.JackBean3MagicBean;
import com.obmebex.lms.zhstory.jackbean.scene3.entity.JackBean3NormalBean;

import app.touch.game.gesture.TapDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事动画
 */
public class JackbeanScene3World extends BaseStoryWorld {
    /**
     * The last NUM_MAGIC_BEANS of the NUM_BEANS "bean" markers become animated magic beans and the
     * rest become sprite beans. With 16 and 3, markers 13 to 15 are magic and markers 0 to 12 are
     * normal.
     */
    public static final int NUM_MAGIC_BEANS = 3;
    public static final int NUM_BEANS = 16;
    /**
     * Box z-order. BeanClickTask lowers a box by 1000 after its animation, giving 20.
     */
    public static final int Z_ORDER_BOXES = 1020;
    /**
     * Shared by the loop, the bag and every bean, so the bean game draws above the boxes at 1020.
     */
    public static final int Z_ORDER_BEAN_GAME = 2000;
    public BaseStoryEntity cloudEntity;
    public BaseStoryEntity birdEntity;
    public BaseStoryEntity treeEntity;
    public BaseStoryEntity strawEntity;
    public BaseStoryEntity shrubEntity;
    public BaseStoryEntity jackEntity;
    public BaseStoryEntity uncleEntity;
    public BaseStoryEntity cattleEntity;
    public BaseStoryEntity appleBoxEntity;
    public BaseStoryEntity beansBoxEntity;
    public BaseStoryEntity potatoBoxEntity;
    /**
     * Filled in setUpEntities in the order apple, beans, potato. The grow-in runnable and
     * BeanClickTask both walk this list.
     */
    public List<BaseStoryEntity> boxes = new ArrayList<BaseStoryEntity>();

    public SpriteEntity loopEntity;
    public BaseStoryEntity beanbagEntity;
    public int clickCount;
    public JackbeanScene3World(JadeAsset jadeAssetManager){
        super(jadeAssetManager);
    }

    /**
     * Length 13 equals NUM_BEANS - NUM_MAGIC_BEANS, so loop indices 0 to 12 from setUpEntities
     * fill it exactly.
     */
    public JackBean3NormalBean[] normalBeans = new JackBean3NormalBean[13];
    public JackBean3MagicBean[] magicBeans = new JackBean3MagicBean[NUM_MAGIC_BEANS];

    private void setUpEntities() {
        cloudEntity = (BaseStoryEntity) getEntity("cloud");
        birdEntity = (BaseStoryEntity) getEntity("bird");

        shrubEntity = (BaseStoryEntity) getEntity("shrub");
        treeEntity = (BaseStoryEntity) getEntity("tree");
        strawEntity = (BaseStoryEntity) getEntity("straw_a");

        jackEntity = (BaseStoryEntity) getEntity("jack_a");
        // Jack's x is offsetX + 400. The walk tween in addStorySteps takes this x as its start
        // when it computes his end point.
        jackEntity.setLocation(getOffsetX() + 400, getOffsetY() + 300 + 100);

        jackEntity.setHintDotPosition(529 - getOffsetX(), 491);
        jackEntity.setScale(0.85f);

        uncleEntity = (BaseStoryEntity) getEntity("uncle");

        uncleEntity.setHintDotPosition(929, 382);

        cattleEntity = (BaseStoryEntity) getEntity("cattle_a");
        cattleEntity.setHintDotPosition(208 - getOffsetX(), 426);
        // Spine mix: switching from the talk animation to idle5 crossfades over 0.5 s instead of
        // snapping.
        cattleEntity.getAnimation().setMix("cattle_talk", "cattle_idle5", 0.5f);
        cattleEntity.setScale(0.85f);

        // 初始化选择题
        appleBoxEntity = (BaseStoryEntity) getEntity("apple_box");
        appleBoxEntity.setVisibility(Entity.INVISIBLE);
        appleBoxEntity.setTag(new String[]{"apple"});
        // Moves each box 600 to the right and mirrors its y about 400. For example, a box read at
        // y 150 is placed at y 250.
        appleBoxEntity.setLocation(appleBoxEntity.getX() + 600, 400 - appleBoxEntity.getY());
        appleBoxEntity.setZOrder(Z_ORDER_BOXES);

        beansBoxEntity = (BaseStoryEntity) getEntity("beans_box");
        beansBoxEntity.setVisibility(Entity.INVISIBLE);
        beansBoxEntity.setTag(new String[]{"bean"});
        beansBoxEntity.setLocation(beansBoxEntity.getX() + 600, 400  - beansBoxEntity.getY());
        beansBoxEntity.setZOrder(Z_ORDER_BOXES);

        potatoBoxEntity = (BaseStoryEntity) getEntity("potato_box");
        potatoBoxEntity.setVisibility(Entity.INVISIBLE);
        potatoBoxEntity.setTag(new String[]{"potato"});
        potatoBoxEntity.setLocation(potatoBoxEntity.getX() + 600, 400 - potatoBoxEntity.getY());
        potatoBoxEntity.setZOrder(Z_ORDER_BOXES);

        boxes.add(appleBoxEntity);
        boxes.add(beansBoxEntity);
        boxes.add(potatoBoxEntity);

        // 初始化魔豆游戏场景
        loopEntity = (SpriteEntity) getEntity("loop");
        loopEntity.setVisibility(Entity.INVISIBLE);
        loopEntity.setZOrder(Z_ORDER_BEAN_GAME);
        beanbagEntity = (BaseStoryEntity) getEntity("beanbag");
        beanbagEntity.setVisibility(Entity.INVISIBLE);
        beanbagEntity.setZOrder(Z_ORDER_BEAN_GAME);


        // Counts magic beans made so far. It gives the 1-based number in their tag and the 0-based
        // slot in magicBeans.
        int count = 0;
        for (int i = 0; i < NUM_BEANS; i++) {

            // True for i of 13, 14 and 15, so count runs 1, 2, 3 and the skeleton letters run a,
            // b, c.
            if (i >= (NUM_BEANS - NUM_MAGIC_BEANS)) {
                count++;
                char index = (char) ('a' + (count - 1));
                SpineAnimationEntity animation = new SpineAnimationEntity(asset2
                        .loadSkeleton(asset2.getGameFolder() + "/s3_mb_" + index + ".skel"));
                magicBeans[count - 1] = new JackBean3MagicBean(animation);
                // Placed at the center of the i-th "bean" marker and then shifted 150 to the left.
                magicBeans[count - 1].setPosition(findEntity("bean", i).getCenter());
                magicBeans[count - 1].setX(magicBeans[count - 1].getX() - 150);
                // The first tag element is the bean's number as text, "1" to "3". Normal beans
                // carry "0" here instead.
                String[] typeTag = {String.valueOf(count), "unsettle"};
                magicBeans[count - 1].setTag(typeTag);
                magicBeans[count - 1].setRotation(Rand.nextInt(360));
                magicBeans[count - 1].setVisibility(Entity.INVISIBLE);
                magicBeans[count - 1].setZOrder(Z_ORDER_BEAN_GAME);
                magicBeans[count - 1].setOriginVector(new Vector2(magicBeans[count - 1].getWidth() / 2, magicBeans[count - 1].getHeight() / 2));
            } else {
                // 使用图片渲染
                char index = (char) ('a' + (Rand.nextInt(3)));
                TextureRegion bean = asset2.getRegion(asset2.getGameFolder() + "/static.txt",
                        "bean_" + (char) (index + 1));

                normalBeans[i] = new JackBean3NormalBean(new SpriteEntity(bean));
                normalBeans[i].setPosition(findEntity("bean", i).getCenter());
                // Depth comes from the center x minus 150. It is taken before the corner shift
                // below changes x.
                normalBeans[i].setDepth(normalBeans[i].getCenterX() - 150);
                String[] typeTag = {String.valueOf(0)};
                normalBeans[i].setTag(typeTag);
                normalBeans[i].setRotation(Rand.nextInt(360));
                normalBeans[i].setVisibility(Entity.INVISIBLE);
                normalBeans[i].setZOrder(Z_ORDER_BEAN_GAME);
                normalBeans[i].setOriginVector(new Vector2(normalBeans[i].getWidth() / 2, normalBeans[i].getHeight() / 2));
                // Subtracts half the width and half the height from the position, which was set at
                // the marker's center, to place the sprite around that point.
                normalBeans[i].setX(normalBeans[i].getX() - normalBeans[i].getWidth() / 2);
                normalBeans[i].setY(normalBeans[i].getY() - normalBeans[i].getHeight() / 2);
            }


        }
    }

    /**
     * These tasks join a plain interaction step queued after all story steps from
     * addStorySteps, so tapping the characters replays their lines.
     */
    private void addTalkTriggers() {
        InteractionPhase phase = createPlainStep();
        runAfter(phase);
        phase.addTask(new EntityTaskGroup(jackEntity, new VoiceAction(jackEntity, "boy_talk_2", "s3_jack_1", "魔豆一定很神奇吧。")));
        phase.addTask(new EntityTaskGroup(jackEntity, new VoiceAction(jackEntity, "boy_talk_2", "s3_jack_2", "我做了一笔好买卖。")));
        phase.addTask(new EntityTaskGroup(jackEntity, new VoiceAction(jackEntity, "boy_talk_2", "s3_jack_3", "遇到这个大叔我真幸运。")));
        phase.addTask(new EntityTaskGroup(uncleEntity, new VoiceAction(uncleEntity, "s3_uncle_1", "遇到我你可走运了。")));
        phase.addTask(new EntityTaskGroup(uncleEntity, new VoiceAction(uncleEntity, "s3_uncle_2", "这头奶牛真漂亮。")));
        phase.addTask(new EntityTaskGroup(uncleEntity, new VoiceAction(uncleEntity, "s3_uncle_3", "以后我就有牛奶喝了。")));

        // The cow's moo is a tap trigger like the lines above. It has no talk-animation name, and
        // auto talk is switched on.
        VoiceAction g = new VoiceAction(cattleEntity, "cattlemoo", "哞~~~~");
        g.setAutoTalk(true);
        // When the moo finishes, both eyelid attachments are cleared by setting them to null, and
        // the looping idle5 is started again.
        g.setCallback(new ActionCallback2() {
            @Override
            public void onComplete(Action action) {
                cattleEntity.getAnimation().setAttachment("c_l_eyelid_a", null);
                cattleEntity.getAnimation().setAttachment("c_r_eyelid_a", null);
                cattleEntity.getAnimation().setAnimation("cattle_idle5", true);
                cattleEntity.getAnimation().play();
            }
        });
        g.setNotifyRepeat(true);

        phase.addTask(new EntityTaskGroup(cattleEntity, g));
    }


    private void addStorySteps() {
        // First step: background ambience at volume 0.4 plus the idle animations for the scenery
        // and the three characters.
        runAfter(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        playSoundWithListener("birdchirp", null, true, 0.4f);
                    }
                }),
                new AnimationAction(cloudEntity, "", "cloud"),
                new AnimationAction(treeEntity, "", "tree"),
                new AnimationAction(shrubEntity, "", "shrub"),
                new AnimationAction(strawEntity, "", "straw"),
                new AnimationAction(birdEntity, "", "bird"),

                new AnimationAction(jackEntity, "", "s1_boy_idle1"),
                new AnimationAction(uncleEntity, "", "uncle_idle1"),
                new AnimationAction(cattleEntity, "", "cattle_idle5")

        ));
        runAfter(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // Starts the walk and returns at once. The tween keeps running while the
                        // chain goes on to the narration line.
                        playSoundWithListener("walk", null, true, 1f);
                        jackEntity.getAnimation().setAnimation("s3_boy_run", true);
                        jackEntity.getAnimation().play();
                        cattleEntity.getAnimation().setAnimation("cattle_run", true);
                        cattleEntity.getAnimation().play();

                        // Both walkers are pushed one world width to the left, off-screen, then
                        // tweened back. The target is the original x minus (offsetX + 200). For
                        // Jack, offsetX + 400 - (offsetX + 200) gives 200, reached over 6 s.
                        float distance = getWorldWidth();
                        float des = getOffsetX() + 200;
                        jackEntity.setX(jackEntity.getX() - distance);
                        cattleEntity.setX(cattleEntity.getX() - distance);

                        Timeline timeline = Timeline.createParallel();
                        timeline.push(Tween.to(cattleEntity, 200, 6f).target(cattleEntity.getX() + distance - des));
                        timeline.push(Tween.to(jackEntity, 200, 6f).target(jackEntity.getX() + distance - des));
                        // Runs once the parallel timeline ends. It stops the walking sound, flips
                        // Jack's bone86 so he faces the other way, and puts both walkers into
                        // looping idles.
                        timeline.start(getTweenManager()).setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                stopSound("walk");
                                jackEntity.getAnimation().stop();
                                jackEntity.getAnimation().setBoneFlipX("bone86", true);
                                jackEntity.getAnimation().setAnimation("s10_boy_idle", true);
                                jackEntity.getAnimation().play();
                                cattleEntity.getAnimation().setAnimation("cattle_idle5", true);
                                cattleEntity.getAnimation().play();

                            }
                        });
                    }
                }),
                new VoiceAction(cloudEntity, "s3_a1_aside_1", "杰克带着奶牛往市场的方向走，途中他遇到了一个打扮的很时髦的大叔。")
        ));
        runAfter(createChainStep(
                new AnimationAction(uncleEntity, "uncle_a1", "uncle_idle1"),
                new VoiceAction(uncleEntity, "s3_a1_uncle_1", "你们好，这是要到哪儿去呀。")
        ));
        runAfter(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {

                        // Plays the gesture once. The loop listener then switches Jack to the
                        // looping idle4 when the gesture's loop ends.
                        jackEntity.getAnimation().setAnimation("s3_boy_a1", false);
                        jackEntity.getAnimation().play();
                        jackEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity animationEntity) {
                                jackEntity.getAnimation().setAnimation("s1_boy_idle4", true);
                                jackEntity.getAnimation().play();

                            }
                        });

                    }
                }),
                new VoiceAction(jackEntity, "boy_talk_2", "s3_a1_jack_1", "大叔你好，妈妈叫我去\n市场把我家的奶牛卖掉。")
        ));


        runAfter(createChainStep(
                new VoiceAction(uncleEntity, "s3_a1_uncle_2", "真是一只漂亮的奶牛。\n我用一袋有魔力的豆子跟你交换奶牛怎么样。")

        ));
        runAfter(createChainStep(
                new VoiceAction(jackEntity, "boy_talk_2", "s3_a1_jack_2", "有魔力的豆子，\n听起来好像很厉害。")

        ));
        runAfter(createChainStep(
                new VoiceAction(cloudEntity, "s3_a1_aside_2", "杰克觉得这是个好买卖，就爽快的答应了。")
        ));


        // 游戏看豆子
        runAfter(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the three boxes at scale 0 and disabled, and sets each one's
                        // animation to the name in its first tag. All three are then tweened in
                        // parallel with tween type 303 toward 1 over 0.6 s.
                        Timeline timeline = Timeline.createParallel();
                        for (int i = 0; i < boxes.size(); i++) {
                            BaseStoryEntity box = boxes.get(i);
                            box.setEnabled(false);
                            box.setVisibility(Entity.VISIBLE);
                            box.setScale(0);
                            box.getAnimation().setAnimation(((String[]) boxes.get(i).getTag())[0], false);
                            timeline.push(
                                    Tween.to(box, 303, 0.6f)
                                    .target(1)
                            );
                        }

                        timeline.start(getTweenManager());

                    }

                }),
                new VoiceAction(cloudEntity, "s3_g1_aside_1", "").setHidePanel(true)
                        .setWaitForEnd(false)
                        .setCentered(true)
        ));

        // Only the beans box carries the tag "bean". Apple and potato taps go to onWrongBean, so
        // the story waits until the beans box is picked.
        runAfter(new BeanClickTask(this, boxes, "bean"));
        runAfter(createChainStep(
                new VoiceAction(cloudEntity, "s3_g1_aside_2", "")
        ));
        // Queued after the second narration line, so the bean game appears only after the correct
        // box has been picked.
        runAfter(new BeanGameSetupTask(this));
        runAfter(createChainStep(
                new VoiceAction(jackEntity, "boy_talk_2", "s3_g1_jack_1", "真不错，我把魔豆带回家去，\n妈妈一定会很开心的。")
        ));


    }

    @Override
    public void reload() {
        disable();
        // The game exits 0.5 s after input is disabled, not on the same frame.
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);

    }

    /**
     * Turns the given entities into tappable choices. A tap on an entity whose first tag equals
     * the requested tag calls onBeanPicked, which is the only path here that calls advanceStep.
     */
    public class BeanClickTask extends GameStep {

        private List<BaseStoryEntity> entities;
        private String tag;

        public BeanClickTask(BaseStoryWorld world, List<BaseStoryEntity> entities, String tag) {
            super(world);
            this.entities = entities;
            this.tag = tag;
        }

        @Override
        public void start() {

            for (int i = 0; i < entities.size(); i++) {
                final BaseStoryEntity temp = entities.get(i);
                // Read once per entity and captured by the tap handler. The same string names the
                // box's animation, so onWrongBean can reset to it.
                final String beanTag = ((String[]) temp.getTag())[0];
                // Each choice gets a scale-tween touch handler (1.2, 0.2, 0.2) and a TV focus
                // target in addition to the tap detector.
                temp.addTouchHandler(new ScaleTweenHandler(1.2f, 0.2f, 0.2f));
                temp.setEnabled(true);
                temp.setClick(true);
                temp.addTouchHandler(new TapDetector() {
                    @Override
                    public void onTap(Entity entity) {
                        if (beanTag.equals(tag)) {
                            onBeanPicked(temp);
                        } else {
                            onWrongBean(temp, beanTag);
                        }
                    }
                });
                addTvFocus(temp);
            }
        }

        /**
         * Plays the chosen box's animation and clears and disables every box at once, so no second
         * tap is handled. The step advances only when that animation reaches its loop end.
         */
        private void onBeanPicked(final BaseStoryEntity bean) {
            playAudioClip("clickbeanbasket");
            bean.getAnimation().play();
            for (int i = 0; i < entities.size(); i++) {
                entities.get(i).clearComponents();
                entities.get(i).setEnabled(false);
            }

            bean.getAnimation().setLoopListener(new AnimationLoopListener() {
                @Override
                public void onLoop(AnimationEntity animationEntity) {
                    // Lowers the box by 1000, from 1020 to 20 for a box at Z_ORDER_BOXES, and then
                    // refreshes TV focus. The listener removes itself so advanceStep runs only
                    // once.
                    bean.setZOrder(bean.getZOrder() - 1000);
                    refreshTvIm();
                    advanceStep();
                    bean.getAnimation().setLoopListener((AnimationLoopListener) null);
                }
            });

        }

        /**
         * A wrong box plays its animation, waits 0.5 s, and is reset to its starting animation.
         * After another 0.5 s it gets its scale back at 1. It is not disabled, so the player can
         * try again.
         */
        private void onWrongBean(final BaseStoryEntity bean, final String type) {

            playAudioClip("clickbeanbasket");
            playSound("wrong_s");
            bean.getAnimation().play();
            bean.getAnimation().setLoopListener(new AnimationLoopListener() {
                @Override
                public void onLoop(AnimationEntity animationEntity) {
                    scheduleTask(new Timer.Task() {
                        @Override
                        public void run() {
                            bean.getAnimation().stop();
                            bean.getAnimation().setAnimation(type, false);

                            scheduleTask(new Timer.Task() {
                                @Override
                                public void run() {

                                    // Lowers the z-order only while the result stays positive. For
                                    // example, 1020 becomes 20, but 20 stays 20 because 20 - 1000
                                    // is negative.
                                    if(bean.getZOrder() - 1000 > 0) {
                                        bean.setZOrder(bean.getZOrder() - 1000);
                                    }
                                    refreshTvIm();
                                    bean.setScale(1);
                                }
                            }, 0.5f);
                        }
                    }, 0.5f);
                }
            });
        }
    }

    /**
     * Reveals the bean-game entities built in setUpEntities. The start shown here does not call
     * advanceStep.
     */
    public class BeanGameSetupTask extends GameStep{

        public int beanIndex;

        public BeanGameSetupTask(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {

            loopEntity.setVisibility(Entity.VISIBLE);
            beanbagEntity.setVisibility(Entity.VISIBLE);
            // Plays the bag's "idle" entry once, not looping.
            beanbagEntity.getAnimation().playAnimationEntry("idle", false);

            for(int i = 0; i < normalBeans.length; i++){

                normalBeans[i].setVisibility(Entity.VISIBLE);
                addTvFocus(normalBeans[i]);
                // Each normal bean gets an invisible placeholder of its bound size, with an empty
                // touch handler, added to the world. The TV focus for these beans goes on the bean
                // itself.
                final PlaceholderEntity normalEntity = new PlaceholderEntity();
                normalEntity.addTouchHandler(new TouchHandler<Entity>() {

                });

                JackbeanScene3World.this.addEntity(normalEntity);

                normalEntity.setSize(normalBeans[i].getShapeBounds().getSize(new Vector2()));

            }
            for(int i = 0; i < magicBeans.length; i++) {

                magicBeans[i].setVisibility(Entity.VISIBLE);
                magicBeans[i].getEntity().setAnimation("d_1_idle1", true);
                magicBeans[i].getEntity().play();
                // For magic beans the placeholder is also centered on the bean's bounds and takes
                // the TV focus. It is stored on the bean as param "tv" so the bean can find its
                // placeholder.
                final PlaceholderEntity magicEntity = new PlaceholderEntity();
                magicEntity.addTouchHandler(new TouchHandler<Entity>() {

                });

                JackbeanScene3World.this.addEntity(magicEntity);

                magicEntity.setSize(magicBeans[i].getShapeBounds().getSize(new Vector2()));
                magicEntity.setCenter(magicBeans[i].getShapeBounds().getCenter(new Vector2()));
                addTvFocus(magicEntity);
                magicBeans[i].setParam("tv", magicEntity);

            }

            // On TV launches, focus moves to the closest target instead of cycling in a fixed
            // order. This suits beans scattered across the screen.
            if (GameSetup.launchType == LaunchType.TV) {
                ((TVSelectManager) world.getManager(TVSelectionControl.class)).setCycleMode(BaseTVIM.CycleMode.Closest);
            }

            // Only this write to the flag appears here, and it leaves the flag false after setup.
            beanGameRunning = false;
        }
    }

    public boolean beanGameRunning;

    @Override
    public void markReady() {


        super.markReady();
        // Steps queued during init begin from the first one only after the base class has marked
        // the world ready.
        restartSteps();
    }

    @Override
    public void onPointer(int action, float x, float y) {
        super.onPointer(action, x, y);
    }

    /**
     * Sounds are loaded first. setUpEntities must run before the two builders because they read
     * the entity fields it assigns. addTalkTriggers comes last, so its step is queued after the
     * story.
     */
    @Override
    public void init() {
        super.init();
        loadSound("click");
        loadSound("beaninbag");
        loadSound("walk");
        loadSound("birdchirp");

        loadSound("clickbeanbasket");
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }
}
