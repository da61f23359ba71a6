/*
 * Runs a running game in scene 3: a baby horse stays in place over a scrolling background while
 * obstacles and trees are tweened past it, and a tap makes it jump. init builds the entities and
 * queues the opening animation chain and the voice triggers; markReady then sets the camera and
 * music and starts the obstacle and tree loops. The fields state, isJumping, itemCount and
 * isFinished are shared by sendObstacle, the jump listener in onPointer and the collision check in
 * update. Together they decide when the horse may jump, when it stumbles and when the run ends.
 * Each loop reschedules itself from its own callback until isFinished is set.
 */
package com.obmebex.lms.zhstory.horseriver.scene3;

import app.touch.game.TouchHandler;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.ScrollingEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

public class HorseriverScene3World extends BaseStoryWorld
{
    public static final int NUM_TREES = 6;

    /**
     * Horizontal span that each moving object travels: it starts DISTANCE/2 to the right of
     * content x 600 and tweens DISTANCE to the left, from offset + 2100 to offset - 900.
     */
    public static final float DISTANCE = 3000;
    /**
     * Net obstacle count (obstacles sent minus stumbles) at which the next completed jump ends the
     * run.
     */
    public static final int TOTAL_COUNT = 2;

    /**
     * Values of state. The field starts at 0, which is neither value, so taps do nothing until
     * sendObstacle first sets IDLE.
     */
    public static final int HORSE_ACTION_IDLE = 1;
    public static final int HORSE_ACTION_STUMBLE = 2;

    public static final float SCROLL_SPEED = 650;
    /**
     * Frame-rate factors passed to setFrameRate for the jump animation and the run animation.
     */
    public static final float HORSE_JUMP_SPEED = 0.6f;
    public static final float HORSE_RUN_SPEED = 1.2f;

    /**
     * The background draws lowest, the cloud and spawned trees sit at 11, and the horse, obstacles
     * and the tree entity sit at 100.
     */
    public static final int Z_ORDER_BACKGROUND = 1;
    public static final int Z_ORDER_TREES = 11;
    public static final int Z_ORDER_ACTORS = 100;

    /**
     * Entity names from the asset list; their order fixes each entity's index in obstacles.
     */
    public static final String[] ITEM_NAMES =
    { "fence_a", "flower_a", "haystack_a" };

    public BaseStoryEntity sceneEntity;

    public BaseStoryEntity treeEntity;

    public BaseStoryEntity cloudEntity;

    public BaseStoryEntity horseEntity;

    public ScrollingEntity scrollingBackground;

    /**
     * One slot per name in ITEM_NAMES, filled in order in setUpEntities.
     */
    public BaseStoryEntity[] obstacles = new BaseStoryEntity[ITEM_NAMES.length];

    public BaseStoryEntity[] trees = new BaseStoryEntity[NUM_TREES];

    /**
     * Set when a tap starts a jump. It is cleared when a jump completes without ending the run, or
     * when a stumble completes. While it is true, update ignores obstacle collisions.
     */
    public boolean isJumping;

    public HorseriverScene3World(JadeAsset asset)
    {
        super(asset);
    }

    /**
     * Looks up the entities loaded from AssetInfo by name, sets their draw order and starting
     * visibility, and adds the scrolling background. It must run before addStorySteps and
     * addTalkTriggers, which use horseEntity, cloudEntity and treeEntity.
     */
    private void setUpEntities()
    {
        cloudEntity = getEntity("cloud");
        cloudEntity.setZOrder(Z_ORDER_TREES);

        treeEntity = getEntity("tree");
        treeEntity.setZOrder(Z_ORDER_ACTORS);
        treeEntity.setVisibility(Entity.INVISIBLE);

        horseEntity = getEntity("horse_baby");
        horseEntity.setZOrder(Z_ORDER_ACTORS);

        // The horse stays fixed at content offset + (600, 250); only the background and the moving
        // objects travel.
        float babyHorseScaleX = getContentOffsetX() + 600;
        float babyHorseScaleY = getContentOffsetY() + 250;
        horseEntity.setPosition(babyHorseScaleX, babyHorseScaleY);

        // Blend times between jump and run in each direction: 0.5 when the jump hands back to the
        // run, and 0.1 when the run breaks into a jump.
        horseEntity.getEntity().setMix("horse_jump", "horse_run2", 0.5f);
        horseEntity.getEntity().setMix("horse_run2", "horse_jump", 0.1f);

        // scrolling the background image continuously.
        TextureRegion backgroundRegion = asset2.loadTextureRegion(asset2.getGameFolder()+"/scene.png");
        // The background moves at SCROLL_SPEED on x only; the jump listener calls stopScrolling
        // when the run ends.
        addEntity(scrollingBackground = new ScrollingEntity(backgroundRegion, new Vector2(SCROLL_SPEED, 0)));
        scrollingBackground.setZOrder(Z_ORDER_BACKGROUND);

        for (int i = 0; i < obstacles.length; i++)
        {
            obstacles[i] = getEntity(ITEM_NAMES[i]);
            obstacles[i].setZOrder(Z_ORDER_ACTORS);
            obstacles[i].setVisibility(Entity.INVISIBLE);
            obstacles[i].getEntity().setBoundsPadding(0, -150, 0, 0);
            // Each hidden obstacle is parked DISTANCE/2 to the left of its loaded x until
            // sendObstacle moves it.
            obstacles[i].setX(obstacles[i].getX() - DISTANCE / 2);
        }

        for (int i = 0; i < trees.length; i++)
        {
            // The cast expects findEntity to return a BaseStoryEntity for every index up to
            // NUM_TREES - 1.
            trees[i] = (BaseStoryEntity) findEntity("tree", i);
            trees[i].setZOrder(Z_ORDER_ACTORS);
            trees[i].setVisibility(Entity.INVISIBLE);
        }

        // Called once all z-orders are set and the background has been added.
        reindexEntities();

    }

    /**
     * Adds one plain step that holds three voice triggers on the horse, each pairing an audio key
     * with its subtitle text.
     */
    private void addTalkTriggers()
    {
        InteractionPhase phase;
        addStep(phase = createPlainStep());
        phase.addTrigger(new EntityTaskGroup(horseEntity, new VoiceAction(horseEntity, "s3_baby_1", "这些障碍都难不倒我")));
        phase.addTrigger(new EntityTaskGroup(horseEntity, new VoiceAction(horseEntity, "s3_baby_2", "我跳高的能力一级棒")));
        phase.addTrigger(new EntityTaskGroup(horseEntity, new VoiceAction(horseEntity, "s3_baby_3", "今天天气真好，是个适合奔跑的好天气")));
    }

    /**
     * Queues a chain that first switches the horse to a looping run at HORSE_RUN_SPEED, then plays
     * cloud_idle on the cloud and tree_idle on the tree.
     */
    private void addStorySteps()
    {
        // add the chain to entity's animation actions in order.
        runAfter(createChainStep(new Action[] { new RunnableAction(new Runnable()
        {
            @Override
            public void run()
            {
                horseEntity.getEntity().setAnimation("horse_run2", true);
                horseEntity.getEntity().setFrameRate(HORSE_RUN_SPEED);
                horseEntity.getEntity().play();
            }
        }), new AnimationAction(cloudEntity, "", "cloud_idle"), new AnimationAction(treeEntity, "", "tree_idle") }));

    }

    /**
     * Rather than rebuilding the scene, this disables input and exits the game after half a
     * second.
     */
    @Override
    public void reload()
    {
        disable();
        runAfter(new Timer.Task()
        {
            @Override
            public void run()
            {
                game2.exit();
            }
        }, 0.5f);
    }

    /**
     * Either HORSE_ACTION_IDLE or HORSE_ACTION_STUMBLE. onPointer starts a jump, and update starts
     * a stumble, only while it is IDLE.
     */
    public int state;
    /**
     * Obstacles sent minus stumbles. For example, two sends and one stumble leave 1, which is
     * below TOTAL_COUNT, so the run goes on.
     */
    public int itemCount;
    /**
     * Once set, it stops all three self-rescheduling loops and any further jumps.
     */
    public boolean isFinished;

    /**
     * Picks one obstacle at random and tweens it across the screen once. The completion callback
     * hides it and sends the next one, so this loop has one obstacle in flight at a time.
     */
    public void sendObstacle()
    {
        // Re-arms jumping for the new obstacle.
        state = HORSE_ACTION_IDLE;

        itemCount++;

        // The index picks from obstacles, and the delay, drawn with bound 1, postpones the tween's
        // start.
        int index = Rand.nextInt(obstacles.length);
        float timeIntervals = Rand.nextFloat(1f);

        /** task #1, change the coordinate and visibility of this entity. **/
        obstacles[index].setX(getContentOffsetX() + 600);
        // For example, x becomes offset + 600 + 1500 = offset + 2100, and the tween target below
        // is offset + 2100 - 3000 = offset - 900.
        obstacles[index].setX(obstacles[index].getX() + DISTANCE / 2);
        obstacles[index].setVisibility(Entity.VISIBLE);

        /** task #2, run a tween to animation the obstacles. **/
        Tween.to(obstacles[index], 200, 4.6153846F).target(obstacles[index].getX() - DISTANCE)
                .ease(Linear.INOUT).delay(timeIntervals).start(getTweenManager()).setCallback(new TweenCallback()
                {
                    @Override
                    public void onEvent(int type, BaseTween<?> source)
                    {
                        // The obstacle is hidden at the end of its pass; update tests only visible
                        // obstacles, so a hidden one can no longer trip the horse.
                        obstacles[index].setVisibility(Entity.INVISIBLE);

                        if (!isFinished)
                        {
                            sendObstacle();
                        }

                    }
                });

    }

    /**
     * Makes the same pass as sendObstacle for the single tree entity, with a start delay drawn
     * with bound 2. Its callback sends the tree again while the run is not finished, without
     * hiding it.
     */
    public void sendTree()
    {
        /** task #1, change the coordinate and visibility of this entity. **/
        treeEntity.setX(getContentOffsetX() + 600);
        treeEntity.setVisibility(Entity.VISIBLE);
        treeEntity.setX(treeEntity.getX() + DISTANCE / 2);

        float timeIntervals = Rand.nextFloat(2f);

        /** task #2, run a tween to animation the obstacles. **/
        Tween.to(treeEntity, 200, 4.6153846F).target(treeEntity.getX() - DISTANCE)
                .ease(Linear.INOUT).delay(timeIntervals).start(getTweenManager()).setCallback(new TweenCallback()
                {
                    @Override
                    public void onEvent(int type, BaseTween<?> source)
                    {
                        if (!isFinished)
                        {
                            sendTree();
                        }
                    }
                });

        runAfter(new Timer.Task()
        {
            @Override
            public void run()
            {
            }
        }, 0.5f);
    }

    /**
     * Generate a special entity to show the tree while the game is on delay,
     * and also add the entity the stage to restart the action.
     */
    public void spawnTree()
    {
        // initialize the alphabet ascii code.
        char alphanumeric = (char) (0x61 + Rand.nextInt(NUM_TREES));

        // currently reload it again and again for entity and put on the screen.
        SpineAnimationEntity newTreeEntity = new SpineAnimationEntity(asset2.getSpine("tree_" + alphanumeric));

        // New trees appear at content offset + (600, 400), behind the actors at Z_ORDER_TREES, and
        // take the same horizontal path as the obstacles.
        float babyHorseScaleX = getContentOffsetX() + 600;
        float babyHorseScaleY = getContentOffsetY() + 400;
        newTreeEntity.setX(babyHorseScaleX);
        newTreeEntity.setY(babyHorseScaleY);
        newTreeEntity.setZOrder(Z_ORDER_TREES);

        reindexEntities();
        addEntity(newTreeEntity);

        newTreeEntity.setX(newTreeEntity.getX() + DISTANCE / 2);

        float timeIntervals = Rand.nextFloat(2f);

        // Each spawned tree gets its own tween with an empty callback. A new tree is spawned every
        // 2 while the run goes on, and a pass takes longer than that, so several trees can move at
        // once.
        Tween.to(newTreeEntity, 200, 4.6153846F).target(newTreeEntity.getX() - DISTANCE)
                .ease(Linear.INOUT).delay(timeIntervals).start(getTweenManager()).setCallback(new TweenCallback()
                {
                    @Override
                    public void onEvent(int type, BaseTween<?> source)
                    {
                    }
                });

        // wait for 2 seconds to resume it.
        runAfter(new Timer.Task()
        {
            @Override
            public void run()
            {
                if (!isFinished)
                {
                    spawnTree();
                }
            }
        }, 2f);
    }

    /**
     * Resets the end-of-run flags, then builds the entities before the steps that refer to them.
     */
    @Override
    public void init()
    {
        super.init();

        isFinished = false;
        itemCount =0;

        playSound("tap");

        /** task #1, set up the entities and the scrolling background. **/
        setUpEntities();

        /** task #2, queue the opening animations. **/
        addStorySteps();

        /** task #3, add the voice lines of the baby horse. **/
        addTalkTriggers();
    }

    @Override
    public void markReady()
    {
        enable();

        restartSteps();

        // The camera starts at content offset + (553, 604) with zoom 0.4 before the centering
        // tween runs over 3.
        setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);

        Timeline timeline = Timeline.createSequence();
        timeline.push(createCenterTween(3f));
        timeline.start(getTweenManager());

        playSoundWithListener("bg", null, false, 1.0f);

        /** task #4, start sending obstacles after two seconds. **/
        runAfter(new Timer.Task()
        {
            @Override
            public void run()
            {
                sendObstacle();
            }
        }, 2f);

        /** task #5, start spawning trees. **/
        spawnTree();
    }

    @Override
    public void onPointer(int action, float x, float y)
    {

        // Only a touch down starts a jump, and only while the horse is not stumbling and the run is
        // not finished.
        if (action == TouchHandler.ACTION_DOWN && !isFinished)
        {
        	if (state == HORSE_ACTION_IDLE)
        	{
        		 isJumping = true;
	             horseEntity.getEntity().setAnimation("horse_jump", false);
	             horseEntity.getEntity().setFrameRate(HORSE_JUMP_SPEED);
	             horseEntity.getEntity().play();
	             // The jump's completion decides whether the run ends. Below TOTAL_COUNT it clears
	             // isJumping and loops the run again. Otherwise it stops the background, sets
	             // isFinished and loops horse_idle1, leaving isJumping true.
	             horseEntity.getEntity().setCompleteListener(new AnimationCompleteListener()
	             {
	                 @Override
	                 public void onComplete(AnimationEntity entity)
	                 {
	                     // For example, a jump that completes after the first send (itemCount 1)
	                     // keeps running, while one that completes after a second send with no
	                     // stumble (itemCount 2) ends the run.
	                     if (itemCount <TOTAL_COUNT){
	                         isJumping = false;
                             horseEntity.getEntity().setAnimation("horse_run2", true);
                             horseEntity.getEntity().play();
                             horseEntity.getEntity().setFrameRate(HORSE_RUN_SPEED);
	                     }else{
	                         scrollingBackground.stopScrolling();

	                         isFinished = true;

                             horseEntity.getEntity().setAnimation("horse_idle1", true);
                             horseEntity.getEntity().play();
	                     }

	                 }
	             });
        	}
        }

        // The superclass receives every pointer event, whether or not a jump started.
        super.onPointer(action, x, y);
    }

    /**
     * Checks every visible obstacle against the horse each frame. A hit while grounded and idle
     * starts one stumble, and switching to STUMBLE stops later frames from repeating it until the
     * next sendObstacle or the stumble's completion sets IDLE again.
     */
    @Override
    public void update(float delta)
    {

        for (int i = 0; i < obstacles.length; i++)
        {
            if(obstacles[i] != null && obstacles[i].getVisibility() == Entity.VISIBLE)
            {
            	if (obstacles[i].collidesWith(horseEntity) && !isJumping && (state == HORSE_ACTION_IDLE))
                {
                	state = HORSE_ACTION_STUMBLE;
                	// A stumble cancels that obstacle's count, so another send is needed before a
                	// jump can end the run.
                	itemCount--;
                    horseEntity.getEntity().setAnimation("horse_stumble", false);
                    horseEntity.getEntity().play();
                    
                    horseEntity.getEntity().setCompleteListener(new AnimationCompleteListener()
                    {
                        @Override
                        public void onComplete(AnimationEntity entity)
                        {
                        	// Completion re-arms both the jump and the collision check and resumes
                        	// the looping run.
                        	state = HORSE_ACTION_IDLE;
                            isJumping = false;

                            horseEntity.getEntity().setAnimation("horse_run2", true);
                            horseEntity.getEntity().play();
                            horseEntity.getEntity().setFrameRate(HORSE_RUN_SPEED);
                        }
                    });
                }
            }
        }

        // The superclass update runs after the collision pass.
        super.update(delta);
    }
}
