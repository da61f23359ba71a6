/*
 * Runs the second scene of a Jack story as an ordered chain of steps: intro animations and
 * narration, brushing the cow with a dragged brush that leaves foam sprites, pouring water from a
 * dragged bucket that clears the foam, then dragging a map onto its target to play the departure
 * animations. init fetches the scene's entities and sets them up, queues every step with runAfter,
 * then adds a plain step of tap-to-talk triggers. Two inner GameStep classes handle the drag
 * steps, and each step ends by calling advanceStep. The foams list and the brushing flag are state
 * shared across steps, and TV launches add remote-selection managers at several points.
 */
package com.obmebex.lms.zhstory.jackbean.scene2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer.Task;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.BaseTVIM;
import com.obmebex.gdx.tv.manager.FindTVIM;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;

import app.math.AngleUtil;
import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;
import app.audio.ManagedMusic;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseStoryWorld, which supplies the step queue (createStep, runAfter, advanceStep), the
 * timers, the audio helpers and the content offsets added to every hard-coded screen position
 * below.
 */
public class JackbeanScene2World extends BaseStoryWorld {

    /**
     * Log tag used by the brush drag and foam spawning messages.
     */
    public static final String TAG = "JackbeanScene2World";

    /**
     * Stored as displayBucket's tag in setUpEntities.
     */
    public static final int UN_PULLING_WATER = 2;
    public static final int PULLING_WATER = 1;
    /**
     * The buckets get a larger z-order value than the foam sprites spawned during brushing.
     */
    public static final int Z_ORDER_BUCKET = 60;
    public static final int Z_ORDER_FOAMS = 50;

    public BaseStoryEntity cloud;

    public BaseStoryEntity tree;

    public BaseStoryEntity flower;

    public BaseStoryEntity flowerShrub;

    public BaseStoryEntity butterfly;

    public BaseStoryEntity jack;

    public BaseStoryEntity cattle;

    public BaseStoryEntity displayBrush;

    public BaseStoryEntity selectBucket;

    public BaseStoryEntity displayBucket;

    public BaseStoryEntity map;

    /**
     * Shared foam sprites: addFoam appends them while brushing, the brush's drag finish counts
     * them, the pour step hides and removes all of them, and the bucket's drag finish checks that
     * the list is empty.
     */
    public List<SpriteEntity> foams = new ArrayList<SpriteEntity>();

    /**
     * Set to true only by the brush's TV back handler and reset to false when the bucket step
     * begins; while it is true, resetGame does nothing.
     */
    private boolean brushing;

    public JackbeanScene2World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Must run before addStorySteps, because the steps capture these fields and BubbleTouchHandler
     * reads the String[] tags set here when it is constructed.
     */
    private void setUpEntities() {
        cloud = (BaseStoryEntity) getEntity2("cloud");
        flower = (BaseStoryEntity) getEntity2("flower");
        flowerShrub = (BaseStoryEntity) getEntity2("flower_shrub");
        butterfly = (BaseStoryEntity) getEntity2("butterfly_a");
        tree = (BaseStoryEntity) getEntity2("tree");
        cloud.clearComponents();
        flowerShrub.clearComponents();
        cloud.clearComponents();
        tree.clearComponents();
        butterfly.clearComponents();

        jack = (BaseStoryEntity) getEntity2("jack_a");
        // The hit area's x is 840 - 200 + 100 = 740 plus the offset, and it is 200 wide and 700
        // tall from y 60.
        jack.setHitArea(
                new Rectangle(840 - 200 + 100 + getContentOffsetX(), 60 + getContentOffsetY(), 200, 700));
        // Places Jack at x 400 and y 400, each plus the content offset.
        jack.setWorldPosition(600 - 200 + getContentOffsetX(), 400 + getContentOffsetY());
        jack.setHintDotPosition(778, 500);

        cattle = (BaseStoryEntity) getEntity2("cattle_a");
        // The default duration is set to 1 on the cattle's animation entity before any cattle
        // animation plays.
        cattle.getEntity().setDefaultDuration(1);
        cattle.setHintDotPosition(392, 431);

        // visibility 1 hides an entity, 0 shows it
        displayBrush = (BaseStoryEntity) getEntity2("display_brush");
        // The first String array element becomes BubbleTouchHandler.kind, which chooses the brush
        // behaviour.
        displayBrush.setTag(new String[] {"brush"});
        displayBrush.setVisibility(Entity.INVISIBLE);
        displayBucket = (BaseStoryEntity) getEntity2("display_bucket");
        displayBucket.setVisibility(Entity.INVISIBLE);
        // Both buckets share Z_ORDER_BUCKET.
        displayBucket.setTag(UN_PULLING_WATER);
        displayBucket.setZOrder(Z_ORDER_BUCKET);
        selectBucket = (BaseStoryEntity) getEntity2("select_bucket");
        selectBucket.setVisibility(Entity.INVISIBLE);
        // "bucket" selects the bucket branch in BubbleTouchHandler's drag callbacks.
        selectBucket.setTag(new String[] {"bucket"});
        selectBucket.setZOrder(Z_ORDER_BUCKET);
        map = (BaseStoryEntity) getEntity2("map");
        map.setVisibility(Entity.INVISIBLE);
    }

    /**
     * Builds one plain step that holds tap triggers for Jack's three spoken lines and the cattle's
     * moo, queued after all story steps because init calls this last.
     */
    private void addTalkTriggers() {
        InteractionPhase tmpStep = createPlainStep();

        runAfter(tmpStep);

        tmpStep.addTrigger(new EntityTaskGroup(jack, new VoiceAction(jack, "boy_talk_2",
                "s2_jack_1", "希望奶牛的新主人会喜欢它。")));

        tmpStep.addTrigger(new EntityTaskGroup(jack, new VoiceAction(jack, "boy_talk_2", "s2_jack_2", "洗澡以后奶牛变得好漂亮。")));

        tmpStep.addTrigger(new EntityTaskGroup(jack, new VoiceAction(jack, "boy_talk_2", "s2_jack_3", "我好舍不得卖掉老朋友。")));

        // This voice action has no talk animation argument; it is set to auto-talk and to notify
        // on repeats.
        VoiceAction cattleMoo = new VoiceAction(cattle, "cattlemoo", "哞~~~~");

        cattleMoo.setAutoTalk(true);
        // After each moo, the two eyelid attachments are cleared and the cattle loops
        // cattle_idle5.
        cattleMoo.setCallback(new ActionCallback2() {

            @Override
            public void onComplete(Action action) {
                cattle.getEntity().setAttachment("c_l_eyelid_a", null);
                cattle.getEntity().setAttachment("c_r_eyelid_a", null);
                cattle.getEntity().setAnimation("cattle_idle5", true);
                cattle.getEntity().play();
            }
        });
        cattleMoo.setNotifyRepeat(true);
        tmpStep.addTrigger(new EntityTaskGroup(cattle, cattleMoo));

    }

    /**
     * Queues the story in order; each runAfter adds one step, and a step that needs input only
     * continues once its handler calls advanceStep.
     */
    private void addStorySteps() {
        // The first step starts the looping scene animations, Jack's and the cattle's entrance
        // animations, and the opening narration together.
        runAfter(createStep(new AnimationAction(cloud, "", "cloud"),
                new AnimationAction(flower, "", "flower"),
                new AnimationAction(flowerShrub, "", "flower_shrub"),
                new AnimationAction(butterfly, "", "butterfly"),
                new AnimationAction(tree, "", "tree"),
                new AnimationAction(jack, "s2_boy_a1", "s1_boy_idle1"),
                new VoiceAction(cloud, "s2_a1_aside_1_1", "杰克其实很舍不得卖掉从小陪伴他长大的奶牛。"),
                new AnimationAction(cattle, "cattle_a1", "cattle_idle1")));

        runAfter(createStep(new VoiceAction(jack, "boy_talk_2", "s2_a1_jack_1", "老朋友，在把你卖掉之前，\n我来给你洗个澡吧。这样干干净净的，\n新的主人也会更喜欢你的。")));

        // A narration-only step with an empty subtitle.
        runAfter(createStep(new VoiceAction(cloud, "s2_g1_aside_1", "")));

        // Shows the brush. A new VoiceAction is updated directly to start the narration without
        // queuing it.
        runAfter(createStep(new RunnableAction(new Runnable() {

            @Override
            public void run() {
                new VoiceAction(cloud, "s2_g1_aside_2", "").update();
                displayBrush.setWorldPosition(753 + getContentOffsetX(), 691 + getContentOffsetY());
                // Saves the brush's start position as its tag; returnToStart later casts the tag
                // to Vector2, which replaces the "brush" array that BubbleTouchHandler had already
                // read.
                displayBrush.setTag(displayBrush.getPosition().cpy());
                displayBrush.setVisibility(Entity.VISIBLE);
                displayBrush.setScale(0);
                // setScale(0) followed by tween type 303 toward 1 over 0.7s; the completion
                // callback starts the brush's bounce loop.
                Tween.to(displayBrush, 303, 0.7f).target(1f).start(getTweenManager())
                        .setCallback(new TweenCallback() {

                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                displayBrush.bounceLoop();
                            }
                        });
            }
        })));

        // The brushing step. The cattle is the area that accepts foam.
        runAfter(new BubbleTouchHandler(this, displayBrush, cattle));

        runAfter(createStep(new RunnableAction(new Runnable() {

            @Override
            public void run() {
                // Clears the brushing flag so resetGame works again from the bucket step on.
                brushing = false;
                displayBrush.setVisibility(Entity.INVISIBLE);
                new VoiceAction(cloud, "s2_g1_aside_3", "").update();
                // The bucket starts at the given position plus the offset and is then moved by
                // moveAside, so the tag holds the position after that move.
                selectBucket.setWorldPosition(348.09f + getContentOffsetX(), -358.74f + getContentOffsetY());
                selectBucket.moveAside();
                selectBucket.setTag(selectBucket.getPosition().cpy());
                selectBucket.setVisibility(Entity.VISIBLE);
                selectBucket.setScale(0);
                Tween.to(selectBucket, 303, 0.7f).target(1f).start(getTweenManager())
                        .setCallback(new TweenCallback() {

                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                selectBucket.bounceLoop();
                            }
                        });
                // The select bucket loops its bucket_1 animation while it waits to be dragged.
                selectBucket.getEntity().setAnimation("bucket_1", true);
                selectBucket.getEntity().play();
            }
        })));

        // The bucket-dragging step; it advances once the dragged bucket reaches bucketArea.
        runAfter(new BubbleTouchHandler(this, selectBucket, cattle));

        // Pour step. The Runnable only schedules timers, and the step is advanced by the 2s task's
        // advanceStep call.
        runAfter(createStep(new AsyncRunnableAction(new Runnable() {

            @Override
            public void run() {
                // The display bucket plays bucket_2 once at frame rate 0.85, and the pour sound
                // follows 0.35s later.
                displayBucket.getEntity().setAnimation("bucket_2", false);
                displayBucket.getEntity().play();
                displayBucket.getEntity().setFrameRate(0.85f);
                runAfter(new Task() {

                    @Override
                    public void run() {
                        playSound("pourwater");
                    }
                }, 0.35f);
                // foams are hidden in random order, in groups of about a twelfth of them
                int fireTogether = Math.max(1, foams.size() / 12);
                // Empties foams by picking random entries. The delay uses the index within the
                // shrinking list: with 36 foams, fireTogether is 3, and a pick at index 10 hides
                // at 0.30 + 3 * 0.10 = 0.60s.
                while (foams.size() > 0) {
                    final int index = Rand.nextInt(foams.size());
                    final SpriteEntity foam = foams.get(index);
                    foams.remove(foam);

                    runAfter(new Task() {

                        @Override
                        public void run() {
                            foam.setVisibility(Entity.INVISIBLE);

                        }
                    }, 0.30f + (index / fireTogether) * 0.10f);

                }

                // While the foam disappears, the cattle loops cattle_idle5.
                cattle.getEntity().setAnimation("cattle_idle5", true);
                cattle.getEntity().play();
                // After 2s both buckets are hidden, background music switches from bg to bg2 at
                // volume 0.4, and the story advances.
                runAfter(new Task() {

                    @Override
                    public void run() {
                        displayBucket.setVisibility(Entity.INVISIBLE);
                        selectBucket.setVisibility(Entity.INVISIBLE);
                        stopVoiceClip("bg");
                        playVoiceLooped("bg2", null, true, 0.4f);
                        advanceStep();
                    }
                }, 2f);

            }
        })));

        runAfter(createStep(new VoiceAction(jack, "boy_talk_2", "s2_g1_jack_1", "真棒，你现在很干净了。")));

        runAfter(createStep(new VoiceAction(jack, "boy_talk_2", "s2_g2_jack_1", "天色不早了，我们出发去市场吧。")));

        // The map step; MapClickHandler advances after the map's final animation loop.
        runAfter(new MapClickHandler(this));

        runAfter(createStep(new VoiceAction(jack, "boy_talk_2", "s2_g2_jack_2", "好棒，我知道路了，\n我们现在就出发吧。")));

        // The last step. Only TV launches set up TV buttons here.
        runAfter(createStep(new RunnableAction(new Runnable() {

            @Override
            public void run() {
                if (GameSetup.launchType == LaunchType.TV) {
                    setupTvButtons();
                }
            }
        })));

    }

    @Override
    public void resetGame() {
        // Reset is ignored while the brushing flag is set.
        if (brushing) {
            return;
        }

        super.resetGame();
    }

    /**
     * 地图点击处理步骤
     */
    public class MapClickHandler extends GameStep {

        /**
         * Shows the map, loops its narration, and waits for the map to be dropped inside its
         * bb_touchingbound box.
         */
        public MapClickHandler(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // The looping map narration starts from playIntro's runnable. In TV launches its
            // onStart installs a FindTVIM as the selection control and calls playTalkOut; stop and
            // complete are passed to ListenerHelper.skip.
            playIntro(new Runnable() {

                @Override
                public void run() {
                    playVoiceLooped("s2_g2_aside_1", new AudioListener() {

                        @Override
                        public void onStart(AudioTrack audio) {
                            if (GameSetup.launchType == LaunchType.TV) {
                                final FindTVIM manager = new FindTVIM(world);
                                world.putComponent(TVSelectionControl.class, manager);
                                playTalkOut();
                            }
                        }

                        @Override
                        public void onStop(AudioTrack audio) {
                            ListenerHelper.skip(this, audio);
                        }

                        @Override
                        public void onComplete(AudioTrack audio) {
                            ListenerHelper.skip(this, audio);
                        }
                    }, false, 1);
                }
            });
            // The map appears with the showmap sound and plays effect_1 once.
            map.setVisibility(Entity.VISIBLE);
            playAudioClip("showmap");
            map.getEntity().setAnimation("effect_1", false);
            map.getEntity().play();
            // The touch rectangle is centred on the map: at (640, 360) with width 400 and height
            // 200 it covers x 440 to 840 and y 260 to 460.
            map.setTouchOverride(new Rectangle(map.getX() - map.getWidth() / 2, map.getY() - map.getHeight() / 2, map
                    .getWidth(), map.getHeight()));
            map.setDragCallback(new DragCallback() {

                @Override
                public void onDragMove(
                        DragAndDropEntityContainer e,
                        float cursorX,
                        float cursorY,
                        float x,
                        float y,
                        float dx,
                        float dy) {
                }

                @Override
                public void onDragFinish(
                        DragAndDropEntityContainer e,
                        float cursorX,
                        float cursorY,
                        float x,
                        float y,
                        float dx,
                        float dy) {
                    // Only the drop point (the cursor) is tested against the map animation's
                    // bb_touchingbound box; any other drop plays the wrong sound and leaves the
                    // map in place.
                    if (map.getEntity().isInBoundingBox("bb_touchingbound", cursorX, cursorY)) {
                        // In TV launches the installed selection control is disabled and its
                        // indicator turned off and hidden before the market animation.
                        if (GameSetup.launchType == LaunchType.TV) {
                            ((TVSelectManager) world.getComponent(TVSelectionControl.class)).disable();
                            ((TVSelectManager) world.getComponent(TVSelectionControl.class)).setIndicatorEnabled(false);
                            ((TVSelectManager) world.getComponent(TVSelectionControl.class)).hideIndicator();
                        }

                        playMarketAnimation();
                    }
                    else {
                        playWrongSound();
                    }
                }
            });
        }

        public void playWrongSound() {
            getAsset().getSound("sound_wrong").play();
        }

        /**
         * Disables the map, then chains animations through loop listeners: effect_3, a 0.5s pause,
         * effect_4, the disappearmap sound with effect_2, and finally advanceStep. Each listener
         * replaces the one before it.
         */
        public void playMarketAnimation() {
            playSound("clickmarket");
            map.setEnabled(false);
            map.getEntity().setAnimation("effect_3", false);
            map.getEntity().play();
            map.getEntity().setLoopListener(new AnimationLoopListener() {

                @Override
                public void onLoop(AnimationEntity entity) {
                    runAfter(new Task() {

                        @Override
                        public void run() {
                            map.getEntity().stop();
                            map.getEntity().setAnimation("effect_4", false);
                            map.getEntity().play();
                            map.getEntity().setLoopListener(new AnimationLoopListener() {

                                @Override
                                public void onLoop(AnimationEntity entity) {
                                    playSound("disappearmap");
                                    map.getEntity().stop();
                                    map.getEntity().setAnimation("effect_2", false);
                                    map.getEntity().play();
                                    map.getEntity().setLoopListener(new AnimationLoopListener() {

                                        @Override
                                        public void onLoop(AnimationEntity entity) {
                                            // The listener is cleared after advancing, so further
                                            // loops of effect_2 cannot advance the story again.
                                            advanceStep();
                                            map.setVisibility(Entity.INVISIBLE);
                                            map.getEntity().setLoopListener((AnimationLoopListener) null);
                                        }
                                    });
                                }
                            });
                        }
                    }, 0.5f);

                }
            });
        }
    }

    /**
     * Drag step shared by the brush and the bucket; kind, read from the entity's tag, decides
     * which behaviour each callback runs.
     */
    public class BubbleTouchHandler extends GameStep {

        /**
         * The entity whose bb_touchingbound box starts brushing and whose containsPoint decides
         * where foam may be added.
         */
        BaseStoryEntity bubbleArea;
        BaseStoryEntity entity;
        String kind;

        /**
         * Drop zone for the bucket: x from 94 plus the offset, width 682, y from the offset,
         * height 458.
         */
        Rectangle bucketArea = new Rectangle(68 + 26 + getContentOffsetX(), 0 + getContentOffsetY(), 690 - 8,
                458);

        public BubbleTouchHandler(BaseStoryWorld world, BaseStoryEntity entity, BaseStoryEntity bubbleArea) {
            super(world);
            this.bubbleArea = bubbleArea;
            this.entity = entity;
            // The tag must still be the String array set in setUpEntities; the show steps replace
            // it with a position later, so this handler has to be built before those steps run.
            kind = ((String[]) entity.getTag())[0];
        }

        private void finishDrag(BaseStoryEntity e) {
            advanceStep();
        }

        /**
         * Adds one foam at the cursor and up to eight around it. The eight angles are spaced 45°
         * apart with a shared random offset and ±50° of jitter each, and they sit 25 units away,
         * so angle 90 puts a foam at (x, y + 25).
         */
        private void spawnBubbles(float x, float y) {
            Gdx.app.log(TAG, "adding bubble");

            addFoam(x, y);
            for (int i = 0; i < 30; i++) {
            }
            // One random rotation applies to the whole ring.
            float offset = Rand.nextFloat(360);

            for (int m = 0; m < 8; m++) {
                float angle = 45 * m + offset + Rand.nextFloat(-50, 50);
                addFoam(x + AngleUtil.cosDegrees(angle) * 25, y + AngleUtil.sinDegrees(angle) * 25);
            }
        }

        /**
         * Installs a TV selection manager for this entity, then makes the entity draggable and
         * attaches the press and drag handlers.
         */
        @Override
        public void start() {

            BaseTVIM manager = new TVSelectManager(world) {

                @Override
                public boolean onBack() {
                    super.onBack();

                    // Back on TV sets brushing for the brush, which blocks resetGame until the
                    // bucket step clears the flag.
                    if (kind.equals("brush")) {
                        brushing = true;
                    }
                    // The path has 9 rows (y 260 to 500) and 14 columns (x 210 to 600), so 126
                    // points. Each row is slanted by (x - 180) * 0.2, from +6 at x 210 to +84 at x
                    // 600.
                    if (selectedEntity == entity) {
                        final List<Vector2> vectors = new ArrayList<Vector2>();
                        for (int y = 260; y <= 520; y += 30) {
                            for (int x = 210; x <= 600; x += 30) {
                                vectors.add(new Vector2(x, y + (x - 180) * 0.2f));
                            }
                        }

                        addEntityManaged(selectedEntity);

                        // One point every 0.06s, so the last move happens at 125 * 0.06 = 7.5s and
                        // the removal at 126 * 0.06 = 7.56s.
                        for (int m = 0; m < vectors.size(); m++) {
                            final Vector2 a = vectors.get(m);
                            runAfter(new Runnable() {

                                @Override
                                public void run() {
                                    world.moveEntitiesTo(a);
                                }
                            }, m * 0.06f);
                        }

                        runAfter(new Runnable() {

                            @Override
                            public void run() {
                                // selectedEntity is checked again because it can change during the
                                // 7.56s wait.
                                if (selectedEntity != null) {
                                    world.removeEntityManaged(selectedEntity);
                                }
                            }
                        }, vectors.size() * 0.06f);
                    }

                    return true;
                }
            };

            // The manager only offers this step's entity.
            manager.addEntities(new Entity[] {entity});
            world.putComponent(TVSelectionControl.class, manager);

            entity.setMovable(true);
            // In TV launches, pressing the entity disables the selection manager, so the remote
            // and touch do not both drive it.
            entity.addComponent(new TouchHandler<Entity>() {

                @Override
                public void onPress(Entity entity, int button, float x, float y) {
                    super.onPress(entity, button, x, y);

                    if (GameSetup.launchType == LaunchType.TV) {
                        ((TVSelectManager) world.getComponent(TVSelectionControl.class)).disable();
                    }
                }
            });
            entity.setDragCallback(new DragCallback() {

                @Override
                public void onDragMove(
                        DragAndDropEntityContainer e,
                        float cursorX,
                        float cursorY,
                        float x,
                        float y,
                        float dx,
                        float dy) {
                    Gdx.app.log(TAG, "on drag, touch x:" + cursorX + ", touch y:" + cursorY);
                    // Brushing keeps the bubblepop voice looping for the whole drag and spawns
                    // foam only while the cursor is inside the cattle's bb_touchingbound box.
                    if (kind.equals("brush")) {
                        ManagedMusic bubblePop = asset.getVoice("bubblepop");
                        if (!bubblePop.isPlaying()) {
                            bubblePop.play();
                            bubblePop.setLooping(true);
                        }
                        if (bubbleArea.getEntity().isInBoundingBox("bb_touchingbound", cursorX, cursorY)) {
                            for (int m = 0; m < foams.size(); m++) {
                                foams.get(m).containsPoint(cursorX, cursorY);
                            }

                            spawnBubbles(cursorX, cursorY);
                        }
                    }

                    if (kind.equals("bucket")) {
                        // The bucket is handed off the first time the cursor enters bucketArea.
                        // Clearing the drag callback and disabling the entity stops the hand-off
                        // from running again on later move events.
                        if (bucketArea.contains(cursorX, cursorY)) {
                            entity.setVisibility(2);
                            entity.setDragCallback(null);
                            entity.setMovable(false);
                            entity.setEnabled(false);
                            entity.setVisibility(Entity.INVISIBLE);
                            displayBucket.setVisibility(Entity.VISIBLE);
                            displayBucket.setWorldPosition(cursorX, cursorY);
                            // The display bucket starts at the cursor and runs tween type 202
                            // toward (450, 100) plus the offsets over 0.5s; its completion
                            // advances to the pour step.
                            Tween.to(displayBucket, 202, 0.5f)
                                    .target(450 + getContentOffsetX(), 100 + getContentOffsetY()).start(getTweenManager())
                                    .setCallback(new TweenCallback() {

                                        @Override
                                        public void onEvent(int type, BaseTween<?> source) {
                                            advanceStep();

                                        }
                                    });
                        }
                    }
                }

                @Override
                public void onDragFinish(
                        DragAndDropEntityContainer e,
                        float cursorX,
                        float cursorY,
                        float x,
                        float y,
                        float dx,
                        float dy) {
                    // Any release stops the looping bubble sound.
                    ManagedMusic bubblePop = asset.getVoice("bubblepop");
                    if (bubblePop.isPlaying()) {
                        bubblePop.stop();
                    }
                    if (kind.equals("brush")) {
                        // The brush finishes only with at least 800 foams, or with more than 10 in
                        // TV launches: 500 foams on touch returns the brush to its start, while
                        // 500 on TV advances.
                        if (kind.equals("brush") && foams.size() >= 800 || !kind.equals("brush")
                                || GameSetup.launchType == LaunchType.TV && foams.size() > 10) {
                            finishDrag((BaseStoryEntity) e);
                        }
                        else {
                            returnToStart((BaseStoryEntity) e);
                        }
                    }
                    // The bucket advances here only if foams is already empty; otherwise the
                    // bucket tweens back to the position saved in its tag.
                    if (kind.equals("bucket") && foams.size() == 0) {
                        advanceStep();
                    }
                    else {
                        returnToStart((BaseStoryEntity) e);
                    }

                }
            });
        }

        /**
         * Needs the Vector2 tag written by the show steps. Tween type 202 runs toward that
         * position over 0.5s and then restarts the bounce loop.
         */
        private void returnToStart(final BaseStoryEntity e1) {
            Vector2 pos = (Vector2) e1.getTag();
            Tween.to(e1, 202, 0.5f).target(pos.x, pos.y).start(getTweenManager())
                    .setCallback(new TweenCallback() {

                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            e1.bounceLoop();
                        }
                    });
        }

        /**
         * The atlas region name gets a letter suffix from 'a' + r, so r = 2 gives "foam_xc". The
         * sprite is added only if the point lies inside the cattle entity.
         */
        private void addFoam(float x, float y) {
            int r = Rand.nextInt(6);
            final TextureRegion region = asset.findAtlasRegion(
                    asset.getGameFolder() + "/static.txt",
                    "foam_x" + (char) ('a' + r));
            if (bubbleArea.getEntity().containsPoint(x, y)) {
                SpriteEntity t = new SpriteEntity(region);
                // The foam is placed at the spawn point.
                t.setPosition(x, y);
                // Each foam is added to the world and to foams, which is how the pour step can
                // find and hide it later.
                t.setZOrder(Z_ORDER_FOAMS);
                addEntity(t);
                foams.add(t);
            }
        }
    }

    @Override
    public void reload() {
        // Input stays disabled; the game exits after 0.5s.
        disable();
        runAfter(new Task() {
            public void run() {
                game2.exit();
            };
        }, 0.5f);
    }

    /**
     * The order matters: entities must exist before the steps that capture them, and the
     * talk-trigger step must be queued after the story steps.
     */
    @Override
    public void init() {
        super.init();
        playSharedAudio("showmap");
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    /**
     * Enables input, restarts the queued steps from the first one, and starts the bg loop at
     * volume 0.4; the pour step later stops bg.
     */
    @Override
    public void markReady() {
        enable();
        restartSteps();
        playVoiceLooped("bg", null, true, 0.4f);
    }

}
