/*
 * Builds and plays scene 22: a scrolling background, Snow White and four animals taken from the
 * asset table, a chain of story steps, and then an interaction phase. init sets up the entities
 * first and then creates steps whose actions capture those entity references, so setUpEntities
 * must run before addStorySteps. The third story step pairs narration with runEntity calls, which
 * move each animal in from an offset to its table position using parallel tweens. markReady
 * re-enables input and restarts the steps, while reload disables input and exits the game after a
 * short delay.
 */
package com.obmebex.lms.zhstory.snowwhite.scene22;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.ScrollingEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene22World extends BaseStoryWorld {

    /**
     * Used as the x component of the background's ScrollingEntity velocity, with the y component
     * set to 0.
     */
    public static final float SCROLL_SPEED = -300;

    /**
     * Z orders in use: background 1 and actors 3; the deer takes actors minus one (2) and the
     * scene image -1.
     */
    public static final int Z_ORDER_BACKGROUND = 1;
    public static final int Z_ORDER_ACTORS = 3;

    // 滚动背景
    public ScrollingEntity background6;

    public BaseStoryEntity snowEntity;
    public BaseStoryEntity deerEntity;
    public BaseStoryEntity rabbit1Entity;
    public BaseStoryEntity rabbit2Entity;
    public BaseStoryEntity squirrelEntity;

    // 初始化背景与角色
    private void setUpEntities() {
        // 背景图片
        TextureRegion sceneBackground = asset2.getTextureRegion( "scene" );

        background6 = new ScrollingEntity( sceneBackground, new Vector2( SCROLL_SPEED, 0 ) );
        addEntity( background6 );
        background6.setZOrder( Z_ORDER_BACKGROUND );

        snowEntity = ( BaseStoryEntity ) getEntity2( "snow" );
        snowEntity.setZOrder( Z_ORDER_ACTORS );
        snowEntity.getAnimation().setBoneFlipX("root", true);
        // Snow gets a fixed spot (600, 380) plus the content offset. The other actors keep their
        // table positions, which the world fits to the viewport when it adds them.
        snowEntity.setPosition( getContentOffsetX() + 600, getContentOffsetY() + 380 );

        deerEntity = ( BaseStoryEntity ) getEntity2( "deer" );
        deerEntity.setVisibility( 1 );
        // Orders the deer relative to Snow: 3 - 1 = 2, one below her.
        deerEntity.setZOrder( snowEntity.getZOrder() - 1 );

        rabbit1Entity = ( BaseStoryEntity ) getEntity2( "rabbit1" );
        // The animals start at visibility 1, and runEntity switches each one to 0 when the third
        // story step runs it in.
        rabbit1Entity.setVisibility( 1 );

        rabbit2Entity = ( BaseStoryEntity ) getEntity2( "rabbit2" );
        rabbit2Entity.setVisibility( 1 );

        squirrelEntity = ( BaseStoryEntity ) getEntity2( "squirrel" );
        squirrelEntity.setVisibility( 1 );

        // scene to lowest
        getEntity2( "scene" ).setZOrder( -1 );
    }

    // 小雪的互动步骤：向前移动后说话
    private void addInteractionPhase() {
        // The plain step gets four tasks on Snow, in this order: the move-forward runnable, then
        // three spoken lines that use the g_talk_1 animation.
        InteractionPhase step = createPlainStep();
        addPhase( step );

        // vSpeed is passed as the tween duration and hSpeed as the distance, so Snow covers 300
        // units in 3 units of the tween manager's time, then takes the same time to go back.
        final float vSpeed = 3;
        final float hSpeed = 300;

        // 小雪向前移动
        RunnableAction ra = new RunnableAction( new Runnable() {
            @Override
            public void run() {
                // Speeds the animation up to 1.4 while Snow moves forward; it is set back to 1
                // once the forward tween completes.
                snowEntity.getAnimation().setTimeScale( 1.4f );

                // The forward target is read from getX() when the runnable runs, e.g. x = offsetX
                // + 600 gives offsetX + 900. The callback fires on completion, the tween engine's
                // default trigger, and starts the return tween.
                Tween.to( snowEntity, 200, vSpeed ).target( snowEntity.getX() + hSpeed ).ease( Linear.INOUT ).start( getTweenManager() ).setCallback( new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {

                        // Returns snow to the fixed x set in setUpEntities, offsetX + 600,
                        // without easing.
                        Tween.to( snowEntity, 200, vSpeed ).target( getContentOffsetX() + 600 ).start( getTweenManager() );

                        snowEntity.getAnimation().setTimeScale( 1 );
                    }
                } );
            }
        } );
        step.addTask( new EntityTaskGroup( snowEntity, ra ) );
        step.addTask( new EntityTaskGroup( snowEntity, new VoiceAction( snowEntity, "g_talk_1", VoiceInfoSnowwhite.s7_snow_1 ) ) );
        step.addTask( new EntityTaskGroup( snowEntity, new VoiceAction( snowEntity, "g_talk_1", VoiceInfoSnowwhite.s7_snow_2 ) ) );
        step.addTask( new EntityTaskGroup( snowEntity, new VoiceAction( snowEntity, "g_talk_1", VoiceInfoSnowwhite.s7_snow_3 ) ) );
    }

    /**
     * 剧情步骤：小雪奔跑、旁白、动物们跑进场景
     */
    private void addStorySteps() {
        // 小雪奔跑（s6_g_run）
        addStep( createChainStep( new AnimationAction( snowEntity, "", "s6_g_run", true ) ) );

        // 旁白（s7_a1_aside_1）
        addStep( createChainStep( new VoiceAction( snowEntity, VoiceInfoSnowwhite.s7_a1_aside_1 ) ) );

        // 旁白（s7_a1_aside_2），同时动物们跑进场景
        addStep( createChainStep( new VoiceAction( snowEntity, VoiceInfoSnowwhite.s7_a1_aside_2 ),
                new RunnableAction( new Runnable() {
                    @Override
                    public void run() {
                        // Each animal is offset by its own (x, y) distance before it runs back:
                        // deer (200, -600), rabbit1 (600, -200), rabbit2 (600, 0), so only its x
                        // changes, and squirrel (600, -300).
                        runEntity( deerEntity, 200, -600 );
                    }
                } ),
                new RunnableAction( new Runnable() {
                    @Override
                    public void run() {
                        runEntity( rabbit1Entity, 600, -200 );
                    }
                } ),
                new RunnableAction( new Runnable() {
                    @Override
                    public void run() {
                        runEntity( rabbit2Entity, 600, 0 );
                    }
                } ),
                new RunnableAction( new Runnable() {
                    @Override
                    public void run() {
                        runEntity( squirrelEntity, 600, -300 );
                    }
                } )
        ) );
    }

    // 显示角色，从偏移位置跑回原位
    private void runEntity(BaseStoryEntity entity, float xDistance, float yDistance) {
        entity.setVisibility( 0 );
        // The offset has to be applied before the tweens are built, because their targets add the
        // distance back to the shifted getX()/getY(). For example, a deer at x = 900 moves to 700
        // and targets 700 + 200 = 900.
        entity.setX( entity.getX() - xDistance );
        entity.setY( entity.getY() - yDistance );

        entity.getAnimation().setAnimation( "run", true );
        entity.getAnimation().play();

        // Both coordinates animate in parallel with the same 3-unit duration and easing, so the
        // entity travels back along a straight line.
        Timeline t = Timeline.createParallel();
        t.push( Tween.to( entity, 200, 3 ).target( entity.getX() + xDistance ) );
        t.push( Tween.to( entity, 201, 3 ).target( entity.getY() + yDistance ) );
        t.start( getTweenManager() ).setCallback( new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
            }
        } );
    }

    public SnowwhiteScene22World(JadeAsset asset) {
        super( asset );
    }

    @Override
    public void reload() {
        // Input is disabled first, so nothing can be clicked during the 0.5 delay before the game
        // exits.
        disable();
        scheduleTask( new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f );
    }

    @Override
    public void init() {
        super.init();

        // The entities must exist before addStorySteps, because the actions built there capture
        // snowEntity when they are constructed; the runnables only read the animal fields later,
        // when they run.
        setUpEntities();
        addStorySteps();

        // Added after addStorySteps, so the interaction phase follows the story steps.
        addInteractionPhase();
    }

    @Override
    public void markReady() {
        // 恢复点击
        enable();

        restartSteps();
    }

}
