/*
 * Drives a story scene. init preloads the click and drag sounds, looks up the spine entities, then
 * queues the narration steps and a step of qiqi voice lines. markReady enables input, restarts the
 * steps, places the camera and starts the background sound. Touches outside qiqi act as a small
 * instrument: a press plays a random click sound and sets isPressed, a drag starts one drag track,
 * and release stops it. update reads the shared isPressed, pos and frameCounter to spawn music
 * notes that tween down to y=-200.
 */
package com.obmebex.lms.zhstory.christmas.scene5;

import app.touch.game.TouchHandler;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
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
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.ActionGroup;

public class ChristmasScene5World extends BaseStoryWorld {
    public int frameCounter;
    public boolean isPressed;
    public boolean isDragMusicPlaying;
    public int dragMusicIndex;
    public int clickMusicIndex;
    /**
     * Last pointer position outside qiqi; update spawns notes here.
     */
    public Vector2 pos = new Vector2();

    // spine动画
    public BaseStoryEntity foreground;
    public BaseStoryEntity house;
    public BaseStoryEntity musicNote;
    public BaseStoryEntity qiqi;

    public ChristmasScene5World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void reload() {
        // Input is disabled first; game2 exits half a second later.
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();

        // These names must match those built in onPointer: clickmusic1 to 3 and dragmusic1 to 2.
        preloadAudio("clickmusic1");
        preloadAudio("clickmusic2");
        preloadAudio("clickmusic3");
        preloadAudio("dragmusic1");
        preloadAudio("dragmusic2");

        // setUpEntities must run first, because both step builders capture foreground, house,
        // musicNote and qiqi, which are null until it runs.
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    // 1: press, 2: drag, 3: release
    @Override
    public void onPointer(int action, float x, float y) {
        if (action == TouchHandler.ACTION_DOWN) {
            // Touches on qiqi neither start notes nor play a click.
            if(!qiqi.containsPoint(x, y)) {
                isPressed = true;
                frameCounter = 0;
                pos.x = x;
                pos.y = y;
                // Both indices are fixed per press, so the drag clip stopped on release is the one
                // started during this press.
                dragMusicIndex = Rand.nextInt(2) + 1;
                clickMusicIndex = Rand.nextInt(3) + 1;
                playSoundAtVolume("clickmusic" + clickMusicIndex, 3f);
            }
        }
        if (action == TouchHandler.ACTION_MOVE) {
            if(!qiqi.containsPoint(x, y)) {
                pos.x = x;
                pos.y = y;
                // The flag keeps repeated move events from restarting the drag clip; only release
                // clears it.
                if (!isDragMusicPlaying) {
                    isDragMusicPlaying = true;
                    playSoundAtVolume("dragmusic" + dragMusicIndex, 3f);
                }
            }
        }
        if (action == TouchHandler.ACTION_UP) {
            if(isPressed || isDragMusicPlaying) {
                // isPressed clears 0.3 s after release, so notes keep spawning briefly, while the
                // drag flag clears at once.
                runAfter(new Timer.Task() {
                    @Override
                    public void run() {
                        isPressed = false;
                    }
                }, 0.3f);
                isDragMusicPlaying = false;
                // The drag track chosen on press is stopped.
                stopAudioClip("dragmusic" + dragMusicIndex);
            }
        }
        super.onPointer(action, x, y);
    }

    @Override
    public void update(float delta) {
        // while pressed, spawn a music note every sixth frame
        frameCounter = (frameCounter + 1) % 6;
        // A press resets the counter to 0, so updates go 1, 2 (spawn), 3, 4, 5, 0, 1, 2 (spawn):
        // the first note comes on the second frame, then every sixth.
        if (frameCounter == 2 && isPressed) {
            spawnMusicNote(pos.x, pos.y);
        }
        super.update(delta);
    }

    @Override
    public void markReady() {
        enable();
        restartSteps();

        // The camera starts at content point (553, 604) with zoom 0.4 before the centering tween
        // runs.
        setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);

        Timeline.createSequence()
                .push(createCenterTween(3))
                .start(getTweenManager());

        playSoundWithListener("bg", null, true, 0.1f);
    }

    private void setUpEntities() {
        // The keys must match the AssetInfo entries, and each cast assumes the world built these
        // as BaseStoryEntity.
        foreground = (BaseStoryEntity) getEntity2("s5_fg");
        qiqi = (BaseStoryEntity) getEntity2("s2_qiqi");
        // Places qiqi at the content's left edge, 650 up.
        qiqi.setPosition(getContentOffsetX()+0, getContentOffsetY()+650);
        qiqi.getAnimation().getSkeleton().setSkin("qiqi"); qiqi.getAnimation().getSkeleton().setFlipX(true);
        house = (BaseStoryEntity) getEntity2("s5_house");
        musicNote = (BaseStoryEntity) getEntity2("s5_musicnote");
    }

    private void addTalkTriggers() {
        InteractionPhase phase1 = createPlainStep();
        addStep(phase1);

        new RunnableAction(new Runnable() {
            @Override
            public void run() {
                qiqi.getAnimation().stop();
                qiqi.getAnimation().getSkeleton().setSkin("qiqi"); qiqi.getAnimation().getSkeleton().setFlipX(true);
            }
        });

        // One plain step with three qiqi voice tasks, each pairing a voice clip with its subtitle
        // text.
        phase1.addTask(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s5_qiqi_1", "我一定要继续努力")));
        phase1.addTask(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s5_qiqi_2", "房子的屋顶都变成了白色")));
        phase1.addTask(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s5_qiqi_3", "我什么困难都不怕")));
    }

    private void addStorySteps() {
        Action addSnow = new RunnableAction(new Runnable() {
            public void run(){
                // ten rows of snow, each row shown one second after the previous one
                for(int j = 0; j < 10; j++){
                    // 18 columns set 100 units apart from x=40 (up to x=1740), each jittered by up
                    // to 30 either way, give 180 flakes over the 10 rows; y stays near
                    // contentOffsetY+400, shifted by 0 to -30.
                    for(int i = 0; i <18; i++) {
                        float offset = Rand.nextFloat(-30,30);
                        float offsetY = Rand.nextFloat(-30,0);
                        // Scale and frame rate are drawn per flake, so flakes differ in size and
                        // animation speed.
                        float random2 = Rand.nextFloat(0.4f,1.5f);
                        float random = Rand.nextFloat(0.4f,1.3f);
                        final SpineAnimationEntity snow = new SpineAnimationEntity(asset2.getSpine("s1_snow"));
                        snow.setPosition(100 * i + 40 + offset, getContentOffsetY() + 400 + offsetY);
                        snow.setScale(random);
                        addEntity(snow);
                        snow.setAnimation("snow_idle1", true);
                        snow.play();
                        snow.setFrameRate(random2);
                        // Each flake starts hidden and is shown after j seconds, so the last row
                        // appears at 9 s.
                        snow.setVisibility(Entity.INVISIBLE);
                        runAfter(new Timer.Task() {
                            @Override
                            public void run() {
                                snow.setVisibility(Entity.VISIBLE);
                            }
                        }, j * 1.0f);

                    }
                }
            }
        });

        Action voice1 = new VoiceAction(foreground, "s5_a1_aside_1_1", "琪琪继续上路");
        Action anim1 = new AnimationAction(foreground, "", "fg_idle1");
        Action anim2 = new AnimationAction(house, "", "house_idle1");
        Action anim3 = new AnimationAction(musicNote, "", "musicnote_idle1");
        Action anim4 = new AnimationAction(qiqi, "", "qiqi_idle2");
        // The first step bundles the snow, the first narration line and the four idle animations;
        // each later step adds one narration line, in the order added.
        ActionGroup phase1 = createStep(addSnow, voice1, anim1, anim2, anim3, anim4);
        addStep(phase1);

        Action voice2 = new VoiceAction(foreground, "s5_a1_aside_1_2", "走着走着");
        ActionGroup phase2 = createStep(voice2);
        addStep(phase2);

        Action voice3 = new VoiceAction(foreground, "s5_a1_aside_1_3", "她好像隐约听到了音乐声");
        ActionGroup phase3 = createStep(voice3);
        addStep(phase3);

        Action voice4 = new VoiceAction(foreground, "s5_a1_aside_1_4", "琪琪跟着音乐声走到了一个村子门口");
        ActionGroup phase4 = createStep(voice4);
        addStep(phase4);
    }

    public void spawnMusicNote(float x, float y) {
        int songSerialNumber = Rand.nextInt(4);
        // Index n picks region m_note_ plus the character 97+n, so 0 gives m_note_a and 3 gives
        // m_note_d.
        TextureRegion tr = asset2.findAtlasRegion(asset2.getGameFolder() + "/static.txt",
                "m_note_"+ (char)(songSerialNumber + 97));
        Entity songNote = new SpriteEntity(tr);
        songNote.setPosition(x, y);
        addEntity(songNote);

        // Duration is the distance down to -200 at 600 units per second: from y=400 it is 1 s,
        // from y=100 it is 0.5 s.
        float duration = (songNote.getY() - (-200)) / 600;
        Timeline timeline = Timeline.createParallel();
        // The type-100 target scales with the same duration at 720 per second, so a 1 s note gets
        // 720; both tweens run in parallel.
        timeline.push(Tween.to(songNote, 100, duration)
                .target(720 * duration));
        timeline.push(Tween.to(songNote, 201, duration)
                .target(-200));
        timeline.start(getTweenManager());
    }
}
