/*
 * Builds the closing village scene. It looks up the people, flute, glass ball, six gift boxes and
 * gift sprites from the loaded asset, queues the narration and animation steps, and registers
 * click triggers on the characters. init wires everything once, and markReady restarts the queued
 * steps, moves the camera and starts the looping background sound. The story waits in
 * FluteDragStep until the glass ball is dropped onto the flute. Tapping the gift pile starts a
 * chain of package classes (RandomGiftTask, GiftPlaceCallback, GiftDropListener, GiftAnimListener,
 * GiftFlyCallback) that reads and writes selectedBox, giftSlot, giftBoxes, giftSprites, dropTween
 * and sceneTimeline on this world.
 */
package com.obmebex.lms.zhstory.christmas.scene12;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChristmasScene12World extends BaseStoryWorld
{
    /**
     * Draw layers from back to front. The gift classes also use Z_ORDER_PEOPLE_FRONT + 2 (15) for
     * a box in flight and Z_ORDER_PEOPLE_FRONT + 1 (14) for a box parked at the center, so both
     * stay above the people and below Santa at 16.
     */
    public static final int Z_ORDER_GIFT_BOXES = 9;
    public static final int Z_ORDER_GIFT_BOXES_FRONT = 10;
    public static final int Z_ORDER_PEOPLE_BACK = 11;
    public static final int Z_ORDER_GIFT_BACK = 12;
    public static final int Z_ORDER_PEOPLE_FRONT = 13;
    public static final int Z_ORDER_GIFT_FRONT = 14;
    public static final int Z_ORDER_SANTACLAUS = 16;

    /**
     * Also the number of gift slots and gift sprites; addGiftSprites needs NUM_PEOPLE <=
     * GIFT_NAMES.length for randomSample.
     */
    public static final int NUM_PEOPLE = 6;
    /**
     * Twelve names, twice the six box names. RandomGiftTask picks box i and then gift i or i + 6;
     * for example, box 2 gives duck or yoyo. The first six names also serve as the attachment slot
     * names on the box animations, and gift sprite regions are looked up as gift_<name>.
     */
    public final static String[] GIFT_NAMES = {"ball", "horse", "duck", "ukulele", "cap", "bear", "car", "book",
            "yoyo", "bell", "gingerbread", "sock"};

    /**
     * Entity names of the boxes, in the same order as giftBoxes. One index therefore addresses the
     * box entity, its gifts_<name>_idle1 and gifts_<name>_idle2 animations, and its
     * gift_offset_<name> marker.
     */
    public final static String[] GIFT_BOX_NAMES = {"bluebox", "brownbox", "greenbox", "pinkbox", "purplebox",
            "yellowbox"};

    public BaseStoryEntity foreground, dad, mom, qiqi, santa, monster1, monster2, monster3, allGifts, flute,
            glassBall;

    // 礼物
    public SpriteEntity[] giftSprites = new SpriteEntity[NUM_PEOPLE];

    // 礼物盒
    public int selectedBox;
    /**
     * Filled by setUpEntities in GIFT_BOX_NAMES order. selectedBox indexes into it, and init sets
     * selectedBox to -1 before any box has been picked.
     */
    public List<BaseStoryEntity> giftBoxes = new ArrayList<BaseStoryEntity>();

    /**
     * Index of the giftSprites slot where the next flying gift lands. GiftFlyCallback advances it
     * modulo NUM_PEOPLE, so the seventh gift overwrites slot 0.
     */
    public int giftSlot;

    /**
     * Latest bounce tween of the parked box; each bounce round replaces it. RandomGiftTask and
     * GiftDropListener kill it to end the bounce loop.
     */
    public Tween dropTween;
    /**
     * Latest shake timeline built by ShakeTask. It is killed at the same points as dropTween.
     */
    public Timeline sceneTimeline;

    public ChristmasScene12World (JadeAsset asset)
    {
        super(asset);
    }

    /**
     * Looks up each entity by name and sets its position, skin, visibility and draw layer, with
     * positions given as fixed offsets from the content origin. It must run before addStorySteps
     * and addTalkTriggers, because those pass these entity references into actions when the
     * actions are built.
     */
    private void setUpEntities ()
    {
        foreground = (BaseStoryEntity)getEntity2("s12_fg");

        qiqi = (BaseStoryEntity)getEntity2("s2_qiqi");
        qiqi.setPosition(getContentOffsetX() + 150, getContentOffsetY() + 550);
        qiqi.getAnimation().getSkeleton().setSkin("qiqi"); qiqi.getAnimation().getSkeleton().setFlipX(true);
        qiqi.setZOrder(Z_ORDER_PEOPLE_FRONT);

        dad = (BaseStoryEntity)getEntity2("s12_dad");
        dad.setZOrder(Z_ORDER_PEOPLE_BACK);

        flute = (BaseStoryEntity)getEntity2("s12_flute");
        flute.setVisibility(Entity.INVISIBLE);

        glassBall = (BaseStoryEntity)getEntity2("glass_ball");
        glassBall.getAnimation().playAnimation("ball_idle2", true);
        glassBall.setVisibility(Entity.INVISIBLE);

        mom = (BaseStoryEntity)getEntity2("s12_mom");
        mom.setZOrder(Z_ORDER_PEOPLE_BACK);

        monster1 = (BaseStoryEntity)getEntity2("s1_monster1");
        monster1.setPosition(getContentOffsetX() + 620, getContentOffsetY() + 400);
        monster1.setZOrder(Z_ORDER_PEOPLE_FRONT);

        monster2 = (BaseStoryEntity)getEntity2("s1_monster2");
        monster2.setPosition(getContentOffsetX() + 500, getContentOffsetY() + 300);
        monster2.setZOrder(Z_ORDER_PEOPLE_BACK);

        monster3 = (BaseStoryEntity)getEntity2("s1_xmas_1");
        monster3.setPosition(getContentOffsetX() + 700, getContentOffsetY() + 600);
        monster3.setZOrder(Z_ORDER_PEOPLE_FRONT);

        santa = (BaseStoryEntity)getEntity2("s9_santaclaus1");
        santa.setPosition(getContentOffsetX() + 1000, getContentOffsetY() + 600);
        santa.setZOrder(Z_ORDER_SANTACLAUS);

        updateUserInfo();

        // Boxes start hidden on the gift-box layer. RandomGiftTask shows one at a time and raises
        // its layer.
        for (int i = 0; i < GIFT_BOX_NAMES.length; i++ )
        {
            BaseStoryEntity entity = (BaseStoryEntity)getEntity2(GIFT_BOX_NAMES[i]);
            entity.setZOrder(Z_ORDER_GIFT_BOXES);
            entity.setVisibility(Entity.INVISIBLE);
            giftBoxes.add(entity);
        }

        allGifts = (BaseStoryEntity)getEntity2("all_gifts");

        addGiftSprites();
    }

    /**
     * Builds a click phase that runAfter queues behind the story steps added earlier by init.
     * Tapping a character plays one of its recorded lines with a subtitle. Tapping the gift pile
     * runs RandomGiftTask together with an animation action on the pile.
     */
    private void addTalkTriggers ()
    {
        InteractionPhase phase = createPlainStep();
        runAfter(phase);

        Action reset_qiqi = new RunnableAction(new Runnable() {
            @Override
            public void run ()
            {
                qiqi.getAnimation().stop();
                qiqi.getAnimation().getSkeleton().setSkin("qiqi"); qiqi.getAnimation().getSkeleton().setFlipX(true);
            }
        });

        Action allGift = new RunnableAction(new RandomGiftTask(this));

        Action resetInstrument1 = new RunnableAction(new Runnable() {
            @Override
            public void run ()
            {
                dad.getAnimation().stop();
            }
        });

        Action resetInstrument2 = new RunnableAction(new Runnable() {
            @Override
            public void run ()
            {
                mom.getAnimation().stop();
            }
        });

        Action resetInstrument3 = new RunnableAction(new Runnable() {
            @Override
            public void run ()
            {
                monster1.getAnimation().stop();
            }
        });

        Action resetInstrument4 = new RunnableAction(new Runnable() {
            @Override
            public void run ()
            {
                monster2.getAnimation().stop();
            }
        });

        Action resetInstrument5 = new RunnableAction(new Runnable() {
            @Override
            public void run ()
            {
                monster3.getAnimation().stop();
            }
        });

        phase.registerClickTrigger(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s12_qiqi_1", "看到大家这么开心我也好高兴")));
        phase.registerClickTrigger(new EntityTaskGroup(dad, new VoiceAction(dad, "s12_dad_1", "魔法长笛好神奇")));
        phase.registerClickTrigger(new EntityTaskGroup(dad, new VoiceAction(dad, "s12_dad_2", "我也来跳舞")));
        phase.registerClickTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s12_mom_1", "我的琪琪长大了")));
        phase.registerClickTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s12_mom_2", "真是个难忘的圣诞节")));
        phase.registerClickTrigger(new EntityTaskGroup(monster1, new VoiceAction(monster1, "s12_monster 1_1",
                "看我跳舞跳得多好")));
        phase.registerClickTrigger(new EntityTaskGroup(monster1, new VoiceAction(monster1, "s12_monster 1_2", "今年圣诞节真开心")));
        phase.registerClickTrigger(new EntityTaskGroup(monster2, new VoiceAction(monster2, "s12_monster 2_1",
                "我今年收到了很棒的礼物")));
        phase.registerClickTrigger(new EntityTaskGroup(monster2, new VoiceAction(monster2, "s12_monster 2_2", "今年圣诞节真开心")));
        phase.registerClickTrigger(new EntityTaskGroup(monster3, new VoiceAction(monster3, "s12_monster 3_1",
                "多亏了琪琪，今年圣诞节过的好开心")));
        phase.registerClickTrigger(new EntityTaskGroup(santa, new VoiceAction(santa, "s12_santa_1", "我最喜欢小朋友了")));
        phase.registerClickTrigger(new EntityTaskGroup(santa, new VoiceAction(santa, "s12_santa_2", "我的工作是世界上最棒的工作")));
        // Tapping the pile starts a gift round. Each tap picks a new box, stops the previous box's
        // bounce and shake, and flies the new box to the center.
        phase.registerClickTrigger(new EntityTaskGroup(allGifts, allGift, new AnimationAction(allGifts, "click_gifts",
                "gifts_idle1")));

    }

    /**
     * Queues the story in order. First comes a step that starts the snow, the opening narration,
     * and each character's idle or dance animation. Then come further narration lines one step
     * each, qiqi's spoken line, a pairing dialog, and the flute drag step. A final step sets the
     * monsters and qiqi dancing.
     */
    private void addStorySteps ()
    {
        // Spawns 180 snow animations in ten batches of 18 columns. Columns sit 100 units apart
        // starting at x = 40, with up to 30 units of jitter either way, so column 17 lands near x
        // = 1740. Every batch shares the same band, up to 30 units below content offset + 400.
        Action snow = new RunnableAction(new Runnable() {
            @Override
            public void run ()
            {
                for (int i = 0; i < 10; i++ )
                {
                    for (int j = 0; j < 18; j++ )
                    {
                        float x = Rand.nextFloat(-30, 30);
                        float y = Rand.nextFloat(-30, 0);
                        float index = Rand.nextFloat(0.4f, 1.5f);
                        float scale = Rand.nextFloat(0.4f, 1.3f);
                        // Declared final so the timer task below can capture this flake.
                        final SpineAnimationEntity snow = new SpineAnimationEntity(asset2.getSpine("s1_snow"));
                        snow.setPosition(j * 100 + 40 + x, getContentOffsetY() + 400 + y);
                        snow.setScale(scale);
                        addEntity(snow);
                        snow.playAnimation("snow_idle1", true);
                        snow.play();
                        // Each flake gets a random playback rate between 0.4 and 1.5, which keeps
                        // the flakes out of step with each other.
                        snow.setFrameRate(index);
                        // Each flake is added hidden and revealed by a timer after i seconds, so
                        // batch 0 appears at once and batch 9 after nine seconds.
                        snow.setVisibility(Entity.INVISIBLE);
                        runAfter(new Timer.Task() {
                            @Override
                            public void run ()
                            {
                                snow.setVisibility(Entity.VISIBLE);
                            }
                        }, i * 1);
                    }
                }
            }
        });

        // 第一句旁白
        Action aside_1_1 = new VoiceAction(foreground, "s12_a1_aside_1_1", "天黑了以后，家家户户的彩灯都亮了起来");
        Action fgAndPeople = new AnimationAction(foreground, "", "fg_idle1");
        Action dadDance = new AnimationAction(dad, "", "ded_dancing");
        Action momDance = new AnimationAction(mom, "", "mom_dancing");
        Action monster1Idle = new AnimationAction(monster1, "", "monster1_idle1");
        Action monster2Idle = new AnimationAction(monster2, "", "monster2_idle1");
        Action monster3Idle = new AnimationAction(monster3, "", "monster3_idle1");
        Action santaIdle = new AnimationAction(santa, "", "santaclaus1_idle1");
        Action qiqiSnow = new AnimationAction(qiqi, "", "qiqi_idle1");

        runAfter(createChainStep(snow, aside_1_1, fgAndPeople, dadDance, momDance, monster1Idle, monster2Idle,
                monster3Idle, santaIdle, qiqiSnow));

        // 第二句旁白
        Action aside_1_2 = new VoiceAction(foreground, "s12_a1_aside_1_2", "整个村子都变成了五颜六色的，十分漂亮");
        runAfter(createChainStep(aside_1_2));

        // 第三句旁白
        Action aside_1_3 = new VoiceAction(foreground, "s12_a1_aside_1_3", "村民们也都吃了好吃的烤鸡");
        runAfter(createChainStep(aside_1_3));

        Action aside_1_4 = new VoiceAction(foreground, "s12_a1_aside_1_4", "大家都很惊讶神奇的香料竟然把烤鸡变得这么好吃");
        runAfter(createChainStep(aside_1_4));

        Action aside_1_5 = new VoiceAction(foreground, "s12_a1_aside_1_5", "吃了晚饭后，琪琪把神奇的长笛带到村子的广场上");
        runAfter(createChainStep(aside_1_5));

        Action qiqi_1 = new VoiceAction(qiqi, "s12_a1_qiqi_1", "我要用咒语让有魔法的长笛 \n 自己演奏好听的乐曲");
        Action qiqiTalk = new AnimationAction(qiqi, "qiqi_talk2", "qiqi_idle1");

        runAfter(createChainStep(qiqi_1, qiqiTalk));

        Action p1_e1 = new VoiceAction(foreground, "s12_p1_e1", "");
        runAfter(createChainStep(p1_e1));

        // 配对题
        runAfter(createDialogStep("popup.pair", new String[] {"7", "6"}));

        // 拖拽音乐球
        runAfter(new FluteDragStep(this));

        // 所有人跳舞

        Action monster1Dancing = new AnimationAction(monster1, "", "monster1_dancing");
        Action monster2Dancing = new AnimationAction(monster2, "", "monster2_dancing");
        Action monster3Dancing = new AnimationAction(monster3, "", "monster3_dancing");
        Action qiqiDancing = new AnimationAction(qiqi, "", "qiqi_dancing");
        // Queued after FluteDragStep, so these dances start only once the ball has reached the
        // flute.
        runAfter(createChainStep(monster1Dancing, monster2Dancing, monster3Dancing, qiqiDancing));
    }

    /**
     * Story step that waits on a drag. start plays a voice clip and shows the flute and a
     * draggable glass ball. The step advances only when a drop leaves the ball touching the
     * flute's animation; a drop anywhere else does nothing, and the ball stays movable for another
     * try.
     */
    public class FluteDragStep extends GameStep
    {
        public FluteDragStep (BaseStoryWorld world)
        {
            super(world);
        }

        @Override
        public void start ()
        {
            ChristmasScene12World.this.playVoiceClip("s12_g1_e1");
            
            flute.setVisibility(Entity.VISIBLE);
            glassBall.setVisibility(Entity.VISIBLE);
            glassBall.getAnimation().playAnimation("ball_idle2", true);
            glassBall.getAnimation().play();
            glassBall.setMovable(true);
            glassBall.setOnDragAndDropListener(new DragCallback() {
                @Override
                public void onDragFinish (DragAndDropEntityContainer anContainer, float x, float y, float offsetX, float offsetY, float speedX, float speedY)
                {
                    if(flute.getAnimation().collidesWith(glassBall))
                    {
                        glassBall.setVisibility(Entity.INVISIBLE);
                        
                        flute.getAnimation().playAnimation("flute", true);
                        flute.getAnimation().play();
                        
                        // Runs after the flute starts looping, which moves the story on to the
                        // final dancing step.
                        ChristmasScene12World.this.advanceStep();
                    }
                    
                }

                @Override
                public void onDragMove(DragAndDropEntityContainer anContainer, float x, float y, float offsetX, float offsetY, float speedX, float speedY)
                {

                    
                }
            });
        }
    }

    @Override
    public void reload ()
    {
        // Disables the world at once, then asks game2 to prepare again half a second later.
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run ()
            {
                game2.prepare();
            }
        }, 0.5f);
    }

    /**
     * Picks NUM_PEOPLE distinct gift names at random and creates one hidden sprite per slot,
     * centered on the gift_position entity found with that slot's index. The tag keeps the gift's
     * index in GIFT_NAMES. Slots 0 to 2 draw in front of the people and slots 3 to 5 draw behind
     * them, since NUM_PEOPLE / 2 = 3.
     */
    public void addGiftSprites ()
    {
        int array[] = randomSample(GIFT_NAMES.length, NUM_PEOPLE);

        for (int i = 0; i < NUM_PEOPLE; i++ )
        {
            TextureRegion region = asset2.findAtlasRegion(asset2.getGameFolder() + "/static.txt", "gift_"
                    + GIFT_NAMES[array[i]]);
            giftSprites[i] = new SpriteEntity(region);
            giftSprites[i].setCenter(findEntity("gift_position", i).getCenter());
            addEntity(giftSprites[i]);
            giftSprites[i].setTag(array[i]);
            giftSprites[i].setVisibility(Entity.INVISIBLE);

            if (i < NUM_PEOPLE / 2)
            {
                giftSprites[i].setZOrder(Z_ORDER_GIFT_FRONT);
            }
            else
            {
                giftSprites[i].setZOrder(Z_ORDER_GIFT_BACK);
            }
        }
        updateUserInfo();
    }

    // n选k随机挑选, 从0到n-1中选出k个不同的数
    public int[] randomSample (int n, int k)
    {
        // Returns k distinct values from 0 to n-1 by drawing from a shrinking pool. Each draw
        // takes a random index below n - i, removes that entry by shifting the rest left, and
        // marks the freed last cell -1; because the index stays below the count of live entries,
        // -1 is never drawn. Example with n = 4 and k = 2: pool [0,1,2,3] and index 1 picks 1,
        // leaving [0,2,3,-1]; index 2 then picks 3. If k > n, nextInt receives zero and throws
        // IllegalArgumentException.
        int all[] = new int[n];
        int random[] = new int[k];
        for (int i = 0; i < n; i++ )
        {
            all[i] = i;
        }
        for (int i = 0; i < k; i++ )
        {
            Random rand = new Random();
            int index = rand.nextInt(n - i);
            random[i] = all[index];
            for (int j = index; j < n - 1; j++ )
            {
                all[j] = all[j + 1];
            }
            all[n - 1] = -1;
        }

        return random;
    }

    /**
     * Wires the scene once: audio, entities, story steps, then click triggers. The click phase
     * must be queued after the story steps so that it comes after them.
     */
    @Override
    public void init ()
    {
        super.init();
        // Calls playSharedAudio for the put and tap clips, the names the gift callbacks later
        // play.
        playSharedAudio("put");
        playSharedAudio("tap");

        // Must be reset before setUpEntities so the first gift pick can land on any box.
        selectedBox = -1;
        setUpEntities();

        // Must follow setUpEntities, since the story actions receive the entity fields when they
        // are built.
        addStorySteps();

        addTalkTriggers();
    }

    /**
     * Runs when the scene is ready. It re-enables input, restarts the queued steps, sets the
     * camera to a fixed point with zoom 0.3, then tweens toward the center over two seconds, and
     * starts the background track looping at full volume.
     */
    @Override
    public void markReady ()
    {
        enable();
        
        restartSteps();
        setCameraPositionZoom(getContentOffsetX() + 745, getContentOffsetY() + 223, 0.3f);
        Timeline.createSequence().push(createCenterTween(2f)).start(getActionManager());
        
        playSoundWithListener("bg", null, true, 1f);
    }

    /**
     * Runs an endless bounce on one entity. Each round is a 1.5 s tween of type 201 to a target 20
     * below the current getY(), for example 480 when getY() is 500. repeatYoyo(1, 0) plays it
     * there and back once, and the completion callback calls startBounce again. The newest tween
     * is kept in dropTween so that it can be killed.
     */
    public void startBounce (final BaseStoryEntity entity)
    {
        float y = entity.getY() - 20;
        dropTween = Tween.to(entity, 201, 1.5f).target(y)
                .repeatYoyo(1, 0f).start(getActionManager());
        // The Universal Tween Engine fires a callback on completion by default, so this runs once
        // per finished round, after the return leg.
        dropTween.setCallback(new TweenCallback() {
            @Override
            public void onEvent (int type, BaseTween<?> source)
            {
                startBounce(entity);
            }
        });
    }

    /**
     * Queues one ShakeTask two seconds out. ShakeEndCallback calls back here when a shake ends, so
     * shakes repeat with a two-second pause between them.
     */
    public void scheduleShake (final BaseStoryEntity entity)
    {
        runAfter(new ShakeTask(this, entity), 2f);
    }

    public void initNavButtons ()
    {
    }
}
