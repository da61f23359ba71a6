/*
 * Plays one line of character dialogue: it starts an audio track, drives the speaking entity's
 * talk animation and lays out a text bubble on the world's overlay layer. Constructors resolve the
 * animation and the track (given directly, looked up by voice id, or built from a SoundCue), and
 * chained setters adjust layout and flow before the action runs. update() does all the work in one
 * pass: TV subtitle override, sound playback with optional world locking, animation start, bubble
 * placement, then registering an audio listener. That listener undoes the animation, removes the
 * bubble, releases the world's lock or voice state, and calls complete().
 */
package com.obmebex.lms.zhstory.framework.action;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.data.TVVoiceData;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.text.SoundCue;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ManagedMusic;
import app.audio.Region;
import f.g.b.a.timer.Timer2;
import app.touch.game.gesture.TapDetector;

/**
 * 声音对话动作对象
 */
public class VoiceAction extends Action {
    /**
     * Prefix for both typeName and the per-instance logName built by setLabel.
     */
    static final String VOICE_ACTION_NAME = "voice action";
    /**
     * Mix duration passed to setMix in both directions when a non-autoTalk line switches from the
     * entity's current animation to the talk animation.
     */
    static final float BLEND_TIME = .5f;

    static final int FONT_SIZE = 32;
    // 调整窗口文字边距
    static final int HORIZONTAL_MARGIN = 30;
    static final int VERTICAL_MARGIN = 30;
    /**
     * The centered text's top edge sits this far below the world height.
     */
    static final int BOTTOM_MARGIN = 40;

    private BaseStoryEntity entity;
    private String animationName;
    private String text;
    /**
     * Set only by the voice-id constructor; on TV launches update() uses it to look up replacement
     * subtitle text.
     */
    private String voiceId;
    /**
     * Animation that was running before a non-autoTalk switch; the listener restores it, or pauses
     * the entity when it is null.
     */
    private String previousAnimation;
    private AudioTrack sound;
    /**
     * Optional bubble anchor; when null, update() uses the center of the target bounds instead.
     */
    private Vector2 focusPoint;
    private Vector2 offset = new Vector2();
    /**
     * Per-update copy of the entity's anchor offset, added to text and bubble positions in side
     * layouts; its y may be negated for mirrored entities.
     */
    private Vector2 anchorOffset = new Vector2();
    private boolean hidePanel;
    private boolean mirrored;
    private boolean centered;
    /**
     * When true, playback goes through the world's lock, and the listener unlocks the world at the
     * end if waitForEnd is also true.
     */
    private boolean sequential;
    /**
     * True: the talk animation runs only while audio plays (per clip region, or looping until the
     * end). False: the entity's animation is switched and restored afterwards.
     */
    private boolean autoTalk = true;
    private boolean flag = true;
    /**
     * Used only in sequential mode: zero locks before playing; a non-zero value plays at once and
     * schedules a lockAndRun after this delay.
     */
    private float delay;
    private boolean waitForEnd = true;
    /**
     * Handle of that delayed task; the listener cancels it when the line ends.
     */
    private Timer2 delayedTask;
    /**
     * Read only when waitForEnd is false; then the listener calls world.finishVoice().
     */
    private boolean stopOnEnd = true;

    private BaseStoryWorld world;

    /**
     * Created only when text is non-empty; the listener removes it from the overlay if set.
     */
    private TextEntity textEntity;
    private SpriteEntity bubbleEntity;

    /**
     * Base constructor for all others; sound may be null here and be filled in by the delegating
     * constructor. entity must be non-null, since its world is read before any check.
     */
    protected VoiceAction(BaseStoryEntity entity, String animationName, AudioTrack sound, String text) {
        super(entity.getWorld());
        this.entity = entity;
        this.sound = sound;
        this.text = text;
        this.world = entity.getWorld();

        if (animationName != null && this.entity.getAnimationEntity().hasAnimation(animationName)) {
            this.animationName = animationName;
        }
        else { // 在入参动画名未设置时，取动画里名字是talk的为待播放动画
            // Fallback scans every animation and keeps the last one whose name ends in "talk"; if
            // none matches, animationName stays null and update() plays no animation.
            for (Animation animation : this.entity.getAnimationEntity().getAnimations()) {
                if (animation.getName().endsWith("talk")) {
                    this.animationName = animation.getName();
                }
            }
        }
        // Replaces the default vector with the entity's own offset; it is added to the entity's
        // bounds when placing the bubble.
        this.offset = this.entity.getOffset();
    }

    /**
     * 设置动作的描述
     */
    private void setLabel(String description) {
        // Example: description "intro_01" gives the log name "voice action : intro_01".
        logName = VOICE_ACTION_NAME + " : " + description;
    }

    /**
     * 重载动画名称
     */
    public void setAnimationName(String animationName) {
        // Not checked against the entity's animations, unlike the constructor; update() re-checks
        // hasAnimation before playing.
        this.animationName = animationName;
    }

    /**
     * 隐藏文字框和指示箭头
     */
    public VoiceAction setHidePanel(boolean hidePanel) {
        // The bubble and text are still built and positioned in update(); only adding them to the
        // overlay is skipped.
        this.hidePanel = hidePanel;
        return this;
    }

    /**
     * 强制居中显示
     */
    public VoiceAction setCentered(boolean centered) {
        // A centered line also has animationName cleared at the start of update(), so it plays no
        // talk animation.
        this.centered = centered;
        return this;
    }

    public VoiceAction setStopOnEnd(boolean stopOnEnd) {
        this.stopOnEnd = stopOnEnd;
        return this;
    }

    @Override
    public void update() {
        super.update();

        // voiceId is set only by the voice-id constructor, so lines built from a SoundCue skip the
        // subtitle lookup and only show the content window.
        if (GameSetup.launchType == LaunchType.TV) {
            // TV 版使用统一台词
            if (voiceId != null) {
                String voiceText = TVVoiceData.getText(voiceId);
                if (voiceText != null) {
                    // 如果有替换的字幕，则锁定为提示模式和顺序播放模式
                    text = voiceText;
                    hidePanel = true;
                    centered = true;
                    sequential = true;
                }
            }

            // 显示内容窗口
            world.showContentWindow();
        }

        logStart();

        // 播放声音
        if (sequential) {
            // Zero delay: playback itself runs inside lockAndRun. Non-zero: the sound starts
            // immediately and lockAndRun is called after the delay through a cancellable task.
            if (delay == 0) {
                world.lockAndRun(new Runnable() {
                    @Override
                    public void run() {
                        world.playSounds(sound);
                    }
                });
            }
            else {
                world.playSounds(sound);

                delayedTask = world.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // 延时话筒同步
                        world.lockAndRun(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }, delay);
            }
        }
        else {
            world.playSounds(sound);
        }

        if (centered) {
            animationName = null;
        }

        // cpy() keeps the mirrored y negation below from changing the entity's own anchor offset.
        anchorOffset = this.entity.getAnchorOffset().cpy();
        mirrored = entity.isMirrored();

        // 播放动画
        if (entity != null && animationName != null && entity.getAnimationEntity().hasAnimation(animationName)) {
            // 自动说话
            if (autoTalk) {
                // 增加口型同步支持 - [start_playtime, end_playtime] => [start_duration, end_duration]
                if (sound != null && sound instanceof ManagedMusic && ((ManagedMusic) sound).getClipInfos() != null && !((ManagedMusic) sound).getClipInfos().isEmpty()) {
                    // Lip-sync path: for each clip region, the talk animation starts at the
                    // region's start and stops at its end, both via runLater from now. Example:
                    // regions [0.2, 1.0] and [1.5, 2.3] schedule four calls, animating during each
                    // span and idle between.
                    tracer.add(entity, animationName);
                    for (Region item : ((ManagedMusic) sound).getClipInfos()) {
                        world.runLater(new Runnable() {
                            @Override
                            public void run() {
                                entity.getAnimationEntity().playAnimationAction(animationName, true);
                            }
                        }, item.getStart());

                        world.runLater(new Runnable() {
                            @Override
                            public void run() {
                                entity.getAnimationEntity().stopAnimation(animationName);
                            }
                        }, item.getEnd());
                    }
                }
                else {
                    // Without clip data the animation loops until the listener stops it; the
                    // tracer check avoids restarting one already tracked for this entity.
                    if (!tracer.contains(entity, animationName)) {
                        tracer.add(entity, animationName);
                        entity.getAnimationEntity().playAnimationAction(animationName, true);
                    }
                }
            }
            else {
                SpineAnimationEntity animationEntity = entity.getAnimationEntity();
                // Manual mode: if a different animation is playing, remember it, set a two-way mix
                // so the later switch back also blends, and make the talk animation the only
                // tracked one.
                if (animationEntity.isPlaying() && animationEntity.getCurrentAnimation() != null) {
                    String currentName = animationEntity.getCurrentAnimationName();
                    if (currentName != null && !currentName.equals(animationName)) {
                        previousAnimation = currentName;
                        animationEntity.setMix(currentName, animationName, BLEND_TIME);
                        animationEntity.setMix(animationName, currentName, BLEND_TIME);
                        tracer.clear(entity);
                        tracer.add(entity, animationName);
                        animationEntity.setAnimation(animationName, true);
                    }
                    else {
                        animationEntity.pause();
                        animationEntity.play();
                    }
                }
                else {
                    // Nothing playing: start the talk animation from scratch; previousAnimation
                    // stays null, so the listener pauses at the end.
                    tracer.clear(entity);
                    tracer.add(entity, animationName);
                    animationEntity.setAnimation(animationName, true);
                    animationEntity.play();
                }
            }

        }

        // 文字对话框
        if (!text.isEmpty()) {
            // text must be non-null; an empty string skips building both entities, leaving
            // textEntity and bubbleEntity null for the listener.
            textEntity = new TextEntity(text, world.getAsset().textFont);
            textEntity.setFontSize(FONT_SIZE);
            textEntity.setColor(new Color(0x2d2d2dff));
            textEntity.setZOrder(1000);

            // 供提示使用
            if (DisplayConfig.hintMode) {
                // In hint mode, tapping the text stops the track early.
                textEntity.addTapListener(new TapDetector<Entity>() {
                    @Override
                    public void onTap(Entity entity) {
                        sound.stop();
                    }
                });
            }

            // 获取目标相对实体的左下角位置
            Rectangle targetBounds = entity.getBounds();
            targetBounds.set(new Rectangle(targetBounds.getX() + offset.x, targetBounds.getY() + offset.y, targetBounds.width, targetBounds.height));
            // When the skeleton has a "mouth" bone, the target becomes a 200x200 square around it.
            // Example: mouth at (50, 300) on an entity at (400, 100) gives bounds (350, 300, 200,
            // 200).
            if (entity.getAnimationEntity().getSkeleton().findBone("mouth") != null) {
                Bone mouth = entity.getAnimationEntity().getSkeleton().findBone("mouth");
                Vector2 mouthPosition = new Vector2();
                mouthPosition.x = mouth.getWorldX() + entity.getX();
                mouthPosition.y = mouth.getWorldY() + entity.getY();
                targetBounds.set(mouthPosition.x - 100, mouthPosition.y - 100, 200, 200);
            }

            // 获取中心点
            Vector2 center = focusPoint;
            if (center == null) {
                center = new Vector2(targetBounds.x + targetBounds.width / 2, targetBounds.y + targetBounds.height / 2);
            }

            // 左右定位
            if (entity != null && animationName != null) {
                // With an animation to play, the layout is side-anchored and centered is forced
                // false, which later turns on the anchorOffset shift.
                centered = false;

                // Speaker in the left half: text goes right of the target. Example: bounds x 350,
                // width 200 give bubbleX 350 + 200 + 30 = 580.
                if (center.x < world.getWorldWidth() / 2) {
                    // 左下角位置
                    float bubbleX = targetBounds.x + targetBounds.width + HORIZONTAL_MARGIN;
                    float bubbleY;
                    // 上下微调
                    if (center.y < world.getWorldHeight() / 2) {
                        // Lower half: mirrored entities use the up-pointing bubble and flip the
                        // anchor offset's y.
                        if (mirrored) {
                            bubbleEntity = new SpriteEntity(world.getAsset().leftBubbleUp);
                            anchorOffset.y = -anchorOffset.y;
                        }
                        else {
                            bubbleEntity = new SpriteEntity(world.getAsset().leftBubbleDown);
                        }
                        // Example: bounds y 300, width 200 and text height 80 give bubbleY 300 +
                        // 200 - 80 = 420.
                        bubbleY = targetBounds.y + targetBounds.width - textEntity.getHeight();
                    }
                    else {
                        if (mirrored) {
                            bubbleEntity = new SpriteEntity(world.getAsset().leftBubbleDown);
                        }
                        else {
                            bubbleEntity = new SpriteEntity(world.getAsset().leftBubbleUp);
                        }
                        // Upper half: the text's bottom aligns with the target's bottom edge.
                        bubbleY = targetBounds.y;
                    }

                    textEntity.setPosition(bubbleX, bubbleY);
                }
                else {
                    // 左下角位置
                    float bubbleX = targetBounds.x - textEntity.getWidth() - HORIZONTAL_MARGIN;
                    // Right half: text goes left of the target. Example: bounds x 900 and text
                    // width 400 give bubbleX 900 - 400 - 30 = 470.
                    float bubbleY;
                    // 上下微调
                    if (center.y < world.getWorldHeight() / 2) {
                        if (mirrored) {
                            bubbleEntity = new SpriteEntity(world.getAsset().rightBubbleUp);
                            anchorOffset.y = -anchorOffset.y;
                        }
                        else {
                            bubbleEntity = new SpriteEntity(world.getAsset().rightBubbleDown);
                        }
                        bubbleY = targetBounds.y + targetBounds.width - textEntity.getHeight();
                    }
                    else {
                        if (mirrored) {
                            bubbleEntity = new SpriteEntity(world.getAsset().rightBubbleDown);
                        }
                        else {
                            bubbleEntity = new SpriteEntity(world.getAsset().rightBubbleUp);
                        }
                        bubbleY = targetBounds.y;
                    }

                    textEntity.setPosition(bubbleX, bubbleY);
                }

                // The bubble sprite is padded 60 on every side of the text, so 400x80 text gets a
                // 520x200 bubble.
                placeEntity(bubbleEntity,
                        textEntity.getX() - 60,
                        textEntity.getY() - 60,
                        textEntity.getWidth() + 120,
                        textEntity.getHeight() + 120);
            }
            else {
                // No animation, which includes every centered line: text is centered horizontally
                // near the top. Example: world height 720 and text height 80 give y 720 - 80 - 40
                // = 600.
                centered = true;

                textEntity.setCenterX(world.getWorldWidth() / 2);
                textEntity.setY(world.getWorldHeight() - textEntity.getHeight() - BOTTOM_MARGIN);

                bubbleEntity = new SpriteEntity(world.getAsset().centerBubble);

                // The centered bubble uses 23 of padding per side.
                placeEntity(bubbleEntity,
                        textEntity.getX() - 23,
                        textEntity.getY() - 23,
                        textEntity.getWidth() + 46,
                        textEntity.getHeight() + 46);
            }

            if (!centered) {
                textEntity.setPosition(textEntity.getX() + anchorOffset.x, textEntity.getY() + anchorOffset.y);
                bubbleEntity.setPosition(bubbleEntity.getX() + anchorOffset.x, bubbleEntity.getY() + anchorOffset.y);
            }

            // 判断是否显示对话框
            if (!hidePanel) {
                // Bubble goes below the text in z order; with hidePanel neither is added.
                world.getOverlayLayer().addEntity(bubbleEntity);
                bubbleEntity.setZOrder(0);

                world.getOverlayLayer().addEntity(textEntity);
                textEntity.setZOrder(1);
            }
        }

        // 声音结束事件处理
        sound.addCompletionListener(new AudioListener() {
            // sound must be non-null here. The end-of-line cleanup runs in this listener's
            // onStart; onComplete and onStop do nothing.
            @Override
            public void onComplete(AudioTrack music) {
            }

            @Override
            public void onStop(AudioTrack music) {
            }

            @Override
            public void onStart(AudioTrack music) {
                // 播放说话动画的还原动画
                if (animationName != null) {
                    // autoTalk: stop and untrack the talk animation. Manual: restore
                    // previousAnimation as the only tracked one, or pause when none was recorded.
                    if (autoTalk) {
                        tracer.remove(entity, animationName);
                        entity.getAnimationEntity().stopAnimation(animationName);
                    }
                    else {
                        if (previousAnimation != null) {
                            tracer.clear(entity);
                            tracer.add(entity, previousAnimation);
                            entity.getAnimationEntity().setAnimation(previousAnimation, true);
                        }
                        else {
                            entity.getAnimationEntity().pause();
                        }
                    }
                }

                // 移除文字和面板
                if (textEntity != null) {
                    if (centered) {
                        world.getOverlayLayer().removeEntity(textEntity);
                    }
                    else {
                        world.getOverlayLayer().removeEntity(textEntity);
                    }
                }
                if (bubbleEntity != null) {
                    if (centered) {
                        world.getOverlayLayer().removeEntity(bubbleEntity);
                    }
                    else {
                        world.getOverlayLayer().removeEntity(bubbleEntity);
                    }

                }

                // 恢复操作
                if (sequential && world.isLocked() && waitForEnd) {
                    // Sequential waiting lines release the world lock here; otherwise a
                    // non-waiting line with stopOnEnd ends the world's voice through finishVoice.
                    world.unlock();
                }
                else if (!waitForEnd && stopOnEnd) {
                    world.finishVoice();
                }

                // 延时话筒同步
                if (delayedTask != null) {
                    // Cancelling stops the delayed lockAndRun from firing after this line has
                    // ended.
                    delayedTask.cancel();
                }

                logEnd();
                // logEnd runs first, so the end is logged before any completion callback.
                complete();
            }
        });
    }

    public void setAutoTalk(boolean autoTalk) {
        // Read both when update() starts the animation and when the listener restores it, so it
        // should not change between the two.
        this.autoTalk = autoTalk;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void initTypeName() {
        typeName = VOICE_ACTION_NAME;
    }

    /**
     * @return 获取对象
     */
    public BaseStoryEntity getEntity() {
        return entity;
    }

    /**
     * @return 动画名
     */
    public String getAnimationName() {
        return animationName;
    }

    /**
     * @return 返回文字
     */
    public String getText() {
        return text;
    }

    /**
     * @return 声音对象
     */
    public AudioTrack getSound() {
        return sound;
    }

    /**
     * @return 焦点位置
     */
    public Vector2 getFocusPoint() {
        return focusPoint;
    }

    /**
     * 设置焦点位置
     */
    public void setFocusPoint(Vector2 focusPoint) {
        this.focusPoint = focusPoint;
    }

    /**
     * 设置等待结束
     */
    public VoiceAction setWaitForEnd(boolean waitForEnd) {
        this.waitForEnd = waitForEnd;

        return this;
    }

    /**
     * 设置顺序执行
     */
    public VoiceAction setSequential(boolean sequential) {
        this.sequential = sequential;

        return this;
    }

    private void placeEntity(final Entity entity, final float x, final float y, final float width, final float height) {
        entity.setPosition(x, y);
        entity.setWidth(width);
        entity.setHeight(height);
    }

    /**
     * 设置延时
     *
     * @param delay 延时
     */
    public VoiceAction setDelay(float delay) {
        this.delay = delay;
        return this;
    }

    @Deprecated
    public VoiceAction(BaseStoryEntity entity, String animationName, String voiceId, String text) {
        // Sound is resolved after delegation through the world's asset voice lookup; voiceId is
        // stored only when that lookup runs, which enables TV subtitles in update().
        this(entity, animationName, (AudioTrack) null, text);
        this.setLabel(voiceId);

        if (entity != null && entity.getWorld() != null && entity.getWorld().getAsset() != null) {
            sound = entity.getWorld().getAsset().getVoice(voiceId);
            this.voiceId = voiceId;
        }
    }

    @Deprecated
    public VoiceAction(BaseStoryEntity entity, String voiceId, String text) {
        this(entity, null, voiceId, text);
    }

    @Deprecated
    public VoiceAction(BaseStoryEntity entity, AudioTrack sound, String text) {
        this(entity, null, sound, text);
    }

    /**
     * The cue supplies text and id. On TV the world's TV voice for the id is tried first; if none
     * is found, the track is loaded as <id>.mp3 from the story folder's voice/shared directory.
     */
    public VoiceAction(BaseStoryEntity entity, String animationName, SoundCue cue) {
        this(entity, animationName, (AudioTrack) null, cue.text);

        this.setLabel(cue.id);

        if (entity != null && entity.getWorld() != null && entity.getWorld().getAsset() != null) {
            if (GameSetup.launchType == LaunchType.TV) {
                // TV 版使用统一话筒
                sound = world.getTvVoice(cue.id);
            }
            if (sound == null) {
                sound = entity.getWorld().getAsset().loadMusic(world.getGame().getAssetPath() + "/" + StoryNavigator.getInstance().getFolderName() + "/voice/shared/" + cue.id + ".mp3");
            }
        }
    }

    public VoiceAction(BaseStoryEntity entity, String animationName, SoundCue cue, boolean centered) {
        this(entity, animationName, cue);
        // Set after delegation, overriding the default false.
        this.centered = centered;
    }

    public VoiceAction(BaseStoryEntity entity, SoundCue cue) {
        this(entity, null, cue);
    }

    public VoiceAction(BaseStoryEntity entity, SoundCue cue, boolean hidePanel) {
        this(entity, null, cue);
        this.hidePanel = hidePanel;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
