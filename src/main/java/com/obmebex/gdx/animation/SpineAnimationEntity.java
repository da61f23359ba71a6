/*
 * Wraps a Spine skeleton as a scene entity. An AnimationTracker, the Spine animation state, drives
 * the EditableSkeleton drawable, and SpineAnimationAction objects added to the scene run named
 * animations on numbered tracks. setMainSpine adds each action it is given to the spines list, and
 * onUpdated, called every frame, copies the entity transform to the drawable, applies a changed
 * state and drops actions that stopped running. Bounds are computed lazily: setters and drawable
 * edits raise boundaryDirty, and every bounds query runs updateBoundary first. Repeat count,
 * repeat delay and start delay are stored here and read when a track-0 action is created, so they
 * must be set before play(); drawing splits the slot draw order into ranges, one per z layer.
 */
package com.obmebex.gdx.animation;

import app.action.spine.SpineActionGroup;
import app.action.spine.SpineAnimationAction;
import app.action.spine.SpineSequenceAction;
import app.scene.layout.Align;
import app.scene.layout.Node;
import app.plugin.ServiceLocator;
import app.tween.easing.Easings;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.attachments.Attachment;
import com.obmebex.gdx.config.FeatureFlags;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.TiledRenderable;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.shape.ShapeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 用于描述动画的实体 */
public class SpineAnimationEntity extends AnimationEntity<EditableSkeleton> implements TiledRenderable {

    /**
     * Log tag for the Gdx.app.log and ExceptionHandler.report calls in this class.
     */
    static String TAG = "SpineAnimationEntity";

    /** 用于查找视图区域的插槽名字 */
    public static String VIEW_BOUND_SLOT = "bb_view_bound";

    /**
     * The track-0 action last passed to setMainSpine. getSpineByIndex(0) and isPlaying read it,
     * and onUpdated sets it back to null once it stops running.
     */
    private SpineAnimationAction mainSpine;
    /**
     * Every action passed to setMainSpine, whatever its track. Because the list is copy-on-write,
     * the loops here iterate a snapshot, so actions can be added or removed while a loop runs;
     * onUpdated removes the ones no longer running.
     */
    private List<SpineAnimationAction> spines = new CopyOnWriteArrayList<>();

    /** 重复次数, 0表示只播放一次, -1表示无限循环播放 */
    private int repeatCount;

    /** 每次重复之间的等待时间 */
    private float repeatDelay;

    /** 监听器 */
    private transient AnimationEventListener listener;

    /**
     * Raised by setSkeleton, setBoneFlipX and the position, scale and rotation setters, and also
     * by updateBoundary when the drawable reports a modification. The rectangles below are
     * recomputed only while it is true, and updateBoundary then clears it.
     */
    private transient boolean boundaryDirty;

    /** 开始延时 */
    private float startDelay;

    /** 动画状态 */
    private AnimationTracker state;

    /** 为 true 时, 下一次 play() 只清除该标记 */
    private transient boolean playPending;

    /** 默认过渡时间 */
    private transient float defaultDuration = 0;

    /**
     * Outputs of Skeleton.getBounds in computeBounds. viewBoundRect is the single rectangle
     * computeBounds returns on every call, so callers copy it with set() rather than keep the
     * reference.
     */
    private transient Vector2 originOffset = new Vector2();
    private transient Vector2 skeletonSize = new Vector2();
    private transient Rectangle viewBoundRect = new Rectangle();

    /**
     * Polygons of the skeleton's bounding-box attachments, refreshed by updateBoundary. hasBounds
     * treats a width or height of 1 or less as no bounds at all.
     */
    private transient SkeletonBounds bounds = new SkeletonBounds();
    /**
     * Axis-aligned box around the bounding-box polygons. It is overwritten only while those
     * polygons exceed 1 by 1, so otherwise it keeps its last value.
     */
    private transient Rectangle boundsRect = new Rectangle();
    /**
     * visualRect holds the view bounds at the entity's current rotation; layoutRect holds them at
     * rotation 0 and feeds getWidth, getHeight and getBoundingRect.
     */
    private transient Rectangle visualRect = new Rectangle();
    private transient Rectangle layoutRect = new Rectangle();

    /**
     * Layout of a translate timeline's frames array. Each frame takes FRAME_LENGTH floats: the
     * time at offset FRAME_INDEX_TIME (0 by default), then x and y. Frame 2 therefore has its time
     * at index 6, x at 7 and y at 8.
     */
    public static int FRAME_INDEX_TIME;
    public static int FRAME_INDEX_X = 1;
    public static int FRAME_INDEX_Y = 2;
    public static int FRAME_LENGTH = 3;

    /**
     * 时间轴关键帧的原始数据，缓存键为 动画名称-骨骼名称-关键帧索引
     */
    public class TimelineKey {
        /**
         * Filled once per key, before the frame's first edit; flushTimelineCache writes these
         * values back.
         */
        String animationName;
        String boneName;
        int frameIndex;
        float time;
        float x;
        float y;
    }

    // 记录被修改过的关键帧的原始值，停止时恢复
    private transient HashMap<String, TimelineKey> timelineCache = new HashMap<>();

    // 图层数据
    private transient DrawOrderRange[] drawOrderRanges = {new DrawOrderRange(zOrder, 0, Integer.MAX_VALUE)};

    /**
     * state stays null until setSkeleton runs, and onUpdated and the track methods read it without
     * a null check.
     */
    public SpineAnimationEntity() {
    }

    /**
     * The skeleton goes both to the superclass and to setSkeleton, which builds a fresh
     * AnimationTracker with its event listener. setZOrder(0) returns at once when the default
     * range already holds z order 0.
     */
    public SpineAnimationEntity(float x, float y, EditableSkeleton skeleton) {
        super(x, y, skeleton);
        this.setSkeleton(skeleton);
        this.setZOrder(0);
    }

    public SpineAnimationEntity(EditableSkeleton skeleton) {
        this(0, 0, skeleton);
    }

    /**
     * Creates an entity on the other entity's drawable at the same position. setSkeleton builds a
     * new tracker for it, so tracks, the event listener and the repeat settings of the source
     * entity are not carried over.
     */
    public SpineAnimationEntity(SpineAnimationEntity entity) {
        this(entity.getX(), entity.getY(), entity.getAnimationDrawable());
    }

    public SpineAnimationEntity(SpineAnimationEntity entity, boolean copyComponents) {
        this(entity);
        if (copyComponents) {
            copyComponents(entity);
        }
    }

    public SpineAnimationEntity(float x, float y, SpineAnimationAsset asset) {
        this(x, y, new EditableSkeleton(asset));
    }

    public SpineAnimationEntity(SpineAnimationAsset asset) {
        this(0, 0, asset);
    }

    /**
     * The scene this entity was attached to comes first. Without one, the current game's world is
     * used, and when there is no current game or world, the default game's world.
     */
    @Override
    public JadeWorld getScene() {
        if (scene != null) {
            return (JadeWorld) scene;
        } else if (ServiceLocator.getCurrentGame() != null && ServiceLocator.getCurrentGame().getWorld() != null) {
            // 没有挂靠的看这边
            return ServiceLocator.getCurrentGame().getWorld();
        } else {
            // 没有调用到setScene传进来的默认的这边
            return ServiceLocator.getDefaultGame().getWorld();
        }
    }

    /**
     * A pending reset uses up this call: the flag is cleared and nothing plays, so it is the call
     * after that starts playback. Otherwise a track-0 action is built for the animation now on
     * track 0, carrying the stored repeat, delay and completion handler, and added to the scene.
     * With nothing on track 0 it does nothing.
     */
    @Override
    public void play() {
        if (isReset()) {
            clearPlayPending();
            return;
        }

        Animation animation = getCurrentAnimation();
        if (animation == null) {
            return;
        }
        createAnimationAction(animation.getName(), 0).addTo(getScene());
    }

    /**
     * Resets the drawable to its setup pose, removes the running actions from the scene and writes
     * back every translate-timeline frame edited through setTimelineDuration. On a disposed entity
     * it only logs.
     */
    @Override
    public void stop() {
        if (isDisposed()) {
            ExceptionHandler.logThrowable(new IllegalStateException("SpineAnimationEntity is already disposed"));
            return;
        }

        mAnimationDrawable.setToSetupPose();
        stopSpines();
        flushTimelineCache();
    }

    /**
     * The tracks are cleared before stop() resets the pose, so no state entry is left to be
     * applied on the next update.
     */
    public void stopAll() {
        state.clearTracks();
        stop();
    }

    /**
     * Only running actions are removed from the scene; they leave the spines list later, when
     * onUpdated finds them stopped.
     */
    public void stopSpines() {
        for (SpineAnimationAction spine : spines) {
            if (spine == null || !spine.isRunning()) {
                continue;
            }

            getScene().removeAction(spine);
        }
    }

    /**
     * Removes only the first running action found on that track.
     */
    public void stopSpine(int trackIndex) {
        for (SpineAnimationAction spine : spines) {
            if (spine == null || !spine.isRunning()) {
                continue;
            }

            if (spine.getTrackIndex() == trackIndex) {
                getScene().removeAction(spine);
                break;
            }
        }
    }

    /**
     * Every action except the main one is removed, running or not. Before removal, an active one
     * has its animation applied once at time 0 with full alpha (its track time is passed only as
     * the last time), so its bones take the animation's first pose instead of keeping a
     * mid-animation pose.
     */
    public void stopSubSpines() {
        for (SpineAnimationAction spine : spines) {
            if (spine == mainSpine) {
                continue;
            }
            if (spine.isActive()) {
                AnimationState.TrackEntry trackEntry = spine.getTrack();
                trackEntry.getAnimation().apply(getAnimationDrawable(), trackEntry.getTrackTime(), 0.0F, false, null, 1, Animation.MixPose.current, Animation.MixDirection.in);
            }
            getScene().removeAction(spine);
        }
    }

    public void resetDrawable() {
        mAnimationDrawable.setToSetupPose();
    }

    /**
     * Only sets the flag; the next play() clears it and returns without playing.
     */
    @Override
    public void reset() {
        playPending = true;
    }

    @Override
    public boolean isReset() {
        return playPending;
    }

    public void clearPlayPending() {
        playPending = false;
    }

    /**
     * Order of precedence: an explicit touch override, then the box around the skeleton's
     * bounding-box attachments when those exceed 1 by 1, then the superclass bounds.
     */
    @Override
    public Shape2D getTouchBounds() {
        if (touchOverride != null) {
            return touchOverride;
        }
        if (hasBounds()) {
            return boundsRect;
        }
        return super.getTouchBounds();
    }

    /**
     * Same precedence as getTouchBounds, except that with skeleton bounds the point is tested
     * against the attachment polygons themselves: SkeletonBounds.containsPoint returns the hit
     * attachment or null. It is not tested against the rectangle around them.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        if (touchOverride != null) {
            return touchOverride.contains(x, y);
        }
        if (hasBounds()) {
            return bounds.containsPoint(x, y) != null;
        }
        return super.containsPoint(x, y);
    }

    /**
     * Swaps in a new EditableSkeleton built from the same asset; setSkeleton then gives it a new
     * tracker, which drops current tracks and mixes.
     */
    public void resetSkeleton() {
        setSkeleton(new EditableSkeleton(mAnimationDrawable.getAsset(), true));
    }

    /**
     * Runs each frame. The transform is synced first, so a changed state is applied to the
     * drawable at its current position. Finished actions are pruned after that.
     */
    @Override
    public void onUpdated(float deltaTime) {
        updateDrawable();
        // When the state has changed, it is applied to the drawable and its flag is reset.
        if (state.isChanged()) {
            mAnimationDrawable.applyTo(state);
            state.clearChanged();
        }

        if (mainSpine != null && !mainSpine.isRunning()) {
            mainSpine = null;
        }

        // Finished actions are collected first and removed with one removeAll call, so the list is
        // changed once per update.
        List<SpineAnimationAction> finishedSpines = new ArrayList<SpineAnimationAction>();
        for (SpineAnimationAction spine : spines) {
            if (!spine.isRunning()) {
                finishedSpines.add(spine);
            }
        }
        spines.removeAll(finishedSpines);
    }

    /**
     * Gives "name->dataName", or only the skeleton data name when the entity has no name; without
     * a drawable or data it falls back to the superclass text.
     */
    @Override
    public String toString() {
        if (mAnimationDrawable != null && mAnimationDrawable.getData() != null) {
            String name = getName();
            String dataName = mAnimationDrawable.getData().getName();
            if (name == null) {
                return dataName;
            }
            return name + "->" + dataName;
        }
        return super.toString();
    }

    /**
     * With state and drawable set to null, getAnimation returns null, stop() logs, and
     * updateBoundary logs and returns.
     */
    @Override
    public void dispose() {
        super.dispose();
        mAnimationDrawable = null;
        state = null;
    }

    public String getAnimationName(int trackIndex) {
        Animation animation = getAnimation(trackIndex);
        return animation != null ? animation.getName() : null;
    }

    public String getCurrentAnimationName() {
        return getAnimationName(0);
    }

    /**
     * Null when the state is gone after dispose, when the track has no entry, or when the entry
     * has no animation.
     */
    public Animation getAnimation(int trackIndex) {
        return (state != null && state.getCurrent(trackIndex) != null && state.getCurrent(trackIndex).getAnimation() != null) ? state.getCurrent(trackIndex).getAnimation() : null;
    }

    public Animation getCurrentAnimation() {
        return getAnimation(0);
    }

    /**
     * Length of one pass in animation seconds, with no time scale applied; 0 when the track is
     * empty.
     */
    public float getAnimationDuration(int trackIndex) {
        Animation animation = getAnimation(trackIndex);
        return animation != null ? animation.getDuration() : 0;
    }

    public float getCurrentDuration() {
        return getAnimationDuration(0);
    }

    /**
     * Gives wall time for the whole playback. For example, an animation of 2 s at state time scale
     * 1 and track time scale 0.5 lasts 4 s; with loop count 2 and frame spacing 0.5 the result is
     * (0.5 + 4) * 2 + 4 = 13 s. Loop count -1 or Integer.MAX_VALUE counts as endless and gives
     * Float.MAX_VALUE; a zero duration gives 0.
     */
    public float getAnimationTimeLength(int trackIndex) {
        float duration = getAnimationDuration(trackIndex);
        if (duration == 0) {
            return 0;
        }

        int loopCount = getLoopCount();
        float frameSpacing = getFrameSpacing();
        boolean isContinuous = (loopCount == -1 || loopCount == Integer.MAX_VALUE);

        if (!isContinuous) {
            float timeScale = state.getTimeScale();
            // A track entry exists here, because an empty track has zero duration and has already
            // returned.
            AnimationState.TrackEntry trackEntry = getTrackEntry(trackIndex);
            float trackScale = trackEntry.getTimeScale();
            duration /= (timeScale * trackScale);
            if (loopCount > 0) {
                return (frameSpacing + duration) * loopCount + duration;
            }

            return duration;
        }

        return Float.MAX_VALUE;
    }

    public float getTotalDuration() {
        return getAnimationTimeLength(0);
    }

    public AnimationState.TrackEntry getTrackEntry(int trackIndex) {
        return state.getCurrent(trackIndex);
    }

    public void clearTrack(int trackIndex) {
        state.clearTrack(trackIndex);
    }

    /**
     * true maps to loop count -1 (endless) and false to 0 (once); the animation always goes on
     * track 0.
     */
    public AnimationState.TrackEntry playAnimationEntry(String animationName, boolean isContinuous) {
        if (isContinuous) {
            return playAnimationAt(animationName, -1, 0);
        }
        return playAnimationAt(animationName, 0, 0);
    }

    public void playAnimationAtTime(String animationName, float time) {
        playAnimation(animationName, time, true);
    }

    /**
     * The loop count and spacing are stored after the entry is set, so setLoopCount also sets the
     * loop flag on this new track-0 entry, and the values apply to the next track-0 action.
     */
    public AnimationState.TrackEntry playAnimationAt(String animationName, int loopCount, float loopFraction) {
        // The loop flag is set for a positive loopCount or -1 (endless). 0 passes false here.
        AnimationState.TrackEntry trackEntry = playAnimationEntryAt(0, animationName, loopCount > 0 || loopCount == -1);
        setLoopCount(loopCount);
        setFrameSpacing(loopFraction);
        return trackEntry;
    }

    /**
     * Mix time between two animations, falling back to defaultDuration when no mix is set. For
     * example, with no mix from idle to run and a default of 0.2, it returns 0.2.
     */
    public float getEventTime(String animationName0, String animationName1) {
        float duration = state.getData().getMix(findAnimation(animationName0), findAnimation(animationName1));
        if (duration == 0 && defaultDuration > 0) {
            duration = defaultDuration;
        }

        return duration;
    }

    public AnimationState.TrackEntry playAnimationEntryAt(int trackIndex, String animationName, boolean onLoop) {
        return playAnimationEntryAt(trackIndex, animationName, onLoop, false);
    }

    /**
     * Before switching, a missing mix from the animation now on track 0 to the new one is
     * registered with defaultDuration. For example, with default 0.2 and no idle→run mix, the
     * state data gains idle→run = 0.2. The check always uses the track-0 animation, even when
     * another track index is passed.
     */
    public AnimationState.TrackEntry playAnimationEntryAt(int trackIndex, String animationName, boolean loop, boolean reverse) {
        String currentAnimationName = getCurrentAnimationName();
        if (defaultDuration > 0 && currentAnimationName != null && state.getData().getMix(findAnimation(currentAnimationName), findAnimation(animationName)) == 0) {
            setDefaultMix(currentAnimationName, animationName, defaultDuration);
        }
        // The new entry is applied to the drawable at once, so the pose changes before the next
        // onUpdated.
        AnimationState.TrackEntry trackEntry = state.setAnimation(trackIndex, animationName, loop);
        // The runtime plays forward only; SpineAnimationAction plays backwards by stepping back.
        mAnimationDrawable.applyTo(state);
        return trackEntry;
    }

    /**
     * Walks the state's track entries while holding the tracks array's monitor and returns the
     * first entry whose animation has that name. Empty tracks are skipped, and null is returned
     * when no entry matches.
     */
    public AnimationState.TrackEntry findTrackEntry(String animationName) {
        synchronized (state.getTracks()) {
            Iterator iterator = state.getTracks().iterator();
            while (iterator.hasNext()) {
                AnimationState.TrackEntry trackEntry = (AnimationState.TrackEntry) iterator.next();
                if (trackEntry == null || trackEntry.getAnimation() == null) {
                    continue;
                }
                if (trackEntry.getAnimation().getName().equals(animationName)) {
                    return trackEntry;
                }
            }
        }
        return null;
    }

    /**
     * All animations in the skeleton data, not only those on tracks.
     */
    public Array<Animation> getAnimations() {
        return mAnimationDrawable.getSkeleton().getData().getAnimations();
    }

    public boolean hasAnimation(String animationName) {
        return mAnimationDrawable.findAnimation(animationName) != null;
    }

    /**
     * Speed is given in frames per second at 30 fps, so the track-0 time scale becomes speed / 30:
     * 30 plays at normal speed and 15 at half speed. With no track-0 entry nothing changes.
     */
    public void setAnimationSpeed(float speed) {
        AnimationState.TrackEntry trackEntry = getTrackEntry(0);
        if (trackEntry == null) {
            return;
        }
        trackEntry.setTimeScale(speed / 30.0F);
        mAnimationDrawable.applyTo(state);
    }

    public void setDefaultDuration(float duration) {
        this.defaultDuration = duration;
    }

    /**
     * Runs after a track-0 action and acts only when action.check() passes. The loop listener is
     * called first; if it switched the track-0 animation, play() starts the new one and the
     * complete listener is skipped. Otherwise the complete listener is told the animation
     * finished.
     */
    private Runnable createCompletionRunnable(final SpineAnimationAction action) {
        return new Runnable() {
            @Override
            public void run() {
                if (action.check()) {
                    AnimationLoopListener loopListener = getLoopListener();
                    if (loopListener != null) {
                        Animation beforeOnLoop = getCurrentAnimation();
                        loopListener.onLoop(SpineAnimationEntity.this);
                        if (beforeOnLoop != getCurrentAnimation()) {
                            play();
                            return;
                        }
                    }
                    AnimationCompleteListener completeListener = getCompleteListener();
                    if (completeListener != null) {
                        completeListener.onComplete(SpineAnimationEntity.this);
                    }
                }
            }
        };
    }

    /**
     * Only track 0 receives the stored repeat count, repeat delay, start delay and completion
     * handler; an action on any other track just plays the animation.
     */
    private SpineAnimationAction createAnimationAction(String animationName, int trackIndex) {
        SpineAnimationAction action = SpineAnimationAction.createSimple(this, animationName);
        action.setTrackIndex(trackIndex);
        if (trackIndex == 0) {
            action.repeat(repeatCount, repeatDelay);
            action.delay(startDelay);
            action.then(createCompletionRunnable(action));
        }
        return action;
    }

    /**
     * Removes only the first running action with that animation name, the main action included.
     */
    public void stopSpineNamed(String animationName) {
        for (SpineAnimationAction spine : spines) {
            if (spine == null || !spine.isRunning()) {
                continue;
            }

            if (spine.getAnimationName().equals(animationName)) {
                getScene().removeAction(spine);
                break;
            }
        }
    }

    /**
     * Track 0 returns mainSpine even after it stops, until onUpdated clears it. Other tracks give
     * the first running action on that index, or null.
     */
    public SpineAnimationAction getSpineByIndex(int trackIndex) {
        if (trackIndex == 0) {
            return mainSpine;
        }

        for (SpineAnimationAction spine : spines) {
            if (spine.getTrackIndex() == trackIndex && spine.isRunning()) {
                return spine;
            }
        }

        return null;
    }

    /**
     * Passes track index -1 through playAnimationOnTrack, so the action gets no repeat settings or
     * completion handler.
     */
    public SpineAnimationAction playSpineWithoutTrack(String animationName) {
        return playAnimationOnTrack(animationName, -1);
    }

    /**
     * Starts a new track-0 action; the stored repeat settings and complete listener are reset
     * first.
     */
    public SpineAnimationAction getSpine(String animationName) {
        return playAnimationOnTrack(animationName, 0);
    }

    public boolean isSpineRunning(int trackIndex) {
        SpineAnimationAction spineAnimationAction = getSpineByIndex(trackIndex);
        return spineAnimationAction != null && spineAnimationAction.isRunning() && spineAnimationAction.getTrack().getAnimation() != null;
    }

    /**
     * Only non-main actions are checked, running or not, until onUpdated prunes the stopped ones.
     */
    public boolean hasSpineNamed(String animationName) {
        for (SpineAnimationAction spine : spines) {
            if (spine == mainSpine) {
                continue;
            }
            if (spine.getAnimationName().equals(animationName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * playSpine creates an action with no track, and setLooping's result is cast back to the
     * action type.
     */
    public SpineAnimationAction playAnimationAction(String animationName, boolean isContinuous) {
        SpineAnimationAction action = playSpine(animationName);
        action = (SpineAnimationAction) action.setLooping(isContinuous);
        return action;
    }

    public SpineAnimationAction playSpineThen(String animationName, Runnable onComplete) {
        SpineAnimationAction action = getSpine(animationName);
        return action.onComplete(onComplete);
    }

    public SpineAnimationAction playAnimationOnTrack(String animationName, int trackIndex) {
        return playAnimationOnTrackWithDelay(animationName, trackIndex, 0);
    }

    public SpineAnimationAction playAnimationWithDelay(String animationName, float startDelay) {
        return playAnimationOnTrackWithDelay(animationName, 0, startDelay);
    }

    /**
     * Track 0 resets the repeat count, repeat delay, start delay and complete listener before the
     * action is created, so createAnimationAction reads zeros. A positive startDelay is then set
     * directly on the action.
     */
    private SpineAnimationAction playAnimationOnTrackWithDelay(String animationName, int trackIndex, float startDelay) {
        if (trackIndex == 0) {
            resetPlayback();
        }
        final SpineAnimationAction action = createAnimationAction(animationName, trackIndex);
        if (startDelay > 0) {
            action.delay(startDelay);
        }

        action.addTo(getScene());
        return action;
    }

    public SpineAnimationAction playMainSpine(String animationName, boolean isContinuous) {
        SpineAnimationAction action = getSpine(animationName);
        action = (SpineAnimationAction) action.setLooping(isContinuous);
        return action;
    }

    /**
     * Every action is kept in spines, and a track-0 action also becomes the main one, replacing
     * the previous reference.
     */
    public void setMainSpine(SpineAnimationAction value) {
        if (value.getTrackIndex() == 0) {
            mainSpine = value;
        }
        spines.add(value);
    }

    public Slot[] getSpineSlots() {
        return getSkeleton().getSlots().toArray(Slot.class);
    }

    /**
     * The state time scale multiplies the speed of every track; getAnimationTimeLength divides
     * durations by it.
     */
    @Override
    public void setFrameRate(float frameRate) {
        state.setTimeScale(frameRate);
    }

    @Override
    public float getFrameRate() {
        return state.getTimeScale();
    }

    /**
     * Duration of the track-0 animation at 30 frames per second (a 2 s animation is 60 frames), or
     * -1 when track 0 is empty.
     */
    public float getDurationFrames() {
        AnimationState.TrackEntry trackEntry = getTrackEntry(0);
        return trackEntry == null ? -1 : trackEntry.getAnimation().getDuration() * 30;
    }

    /**
     * Position within the current loop, in frames at 30 fps: a track time of 2.5 s in a 1 s
     * animation gives (2.5 % 1) * 30 = 15. It is -1 when track 0 is empty.
     */
    public float getCurrentFrame() {
        AnimationState.TrackEntry trackEntry = getTrackEntry(0);
        return trackEntry == null ? -1 : trackEntry.getTrackTime() % trackEntry.getAnimation().getDuration() * 30;
    }

    /**
     * Calls snapToLoop on each running action.
     */
    @Override
    public void updateLoops() {
        for (SpineAnimationAction spine : spines) {
            if (spine == null || !spine.isRunning()) {
                continue;
            }

            spine.snapToLoop();
        }
    }

    @Override
    public void setStartTime(float startTime) {
        startDelay = startTime;
    }

    @Override
    public void setLoopCount(int loopCount) {
        // Read by createAnimationAction when the next track-0 action is built, and by
        // getAnimationTimeLength.
        repeatCount = loopCount;

        AnimationState.TrackEntry trackEntry = state.getCurrent(0);
        if (trackEntry != null) {
            // The track 0 entry loops for a positive count or -1. 0 turns looping off, and
            // when there is no entry only repeatCount is stored.
            if (loopCount > 0 || loopCount == -1) {
                trackEntry.setLoop(true);
            }
            else {
                trackEntry.setLoop(false);
            }
        }
    }

    @Override
    public int getLoopCount() {
        return repeatCount;
    }

    @Override
    public float getStartTime() {
        return startDelay;
    }

    @Override
    public void setFrameSpacing(float frameSpacing) {
        repeatDelay = frameSpacing;
    }

    @Override
    public float getFrameSpacing() {
        return repeatDelay;
    }

    /**
     * Each skeleton gets new AnimationStateData and a new tracker, so mixes set with setDefaultMix
     * for the previous skeleton are gone afterwards. boundaryDirty is set even for a null
     * skeleton.
     */
    public void setSkeleton(EditableSkeleton skeleton) {
        super.setAnimationDrawable(skeleton);

        if (skeleton != null) {
            AnimationStateData stateData = new AnimationStateData(skeleton.getData());
            state = new AnimationTracker(stateData);
            state.addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void event(AnimationState.TrackEntry entry, Event event) {
                    if (listener != null) {
                        // Events from an entry that is no longer current on its track, such as one
                        // being mixed out, are dropped, so the listener only hears the current
                        // animation.
                        if (getTrackEntry(entry.getTrackIndex()) != entry) {
                            return;
                        }
                        String animationName = entry.getAnimation().getName();
                        String eventName = event.getData().getName();
                        listener.onEvent(SpineAnimationEntity.this, animationName, eventName);
                    }
                }

                @Override
                public void start(AnimationState.TrackEntry entry) {

                }

                @Override
                public void complete(AnimationState.TrackEntry entry) {

                }

                @Override
                public void end(AnimationState.TrackEntry entry) {

                }
            });
            // Copies the entity transform onto the new drawable right away.
            updateDrawable();
        }

        boundaryDirty = true;
    }

    /**
     * Copies position, rotation, scale and alpha from the entity to the drawable, writing only
     * values that differ. The state is re-applied only when position, rotation or scale changed; a
     * change in alpha alone does not re-apply it.
     */
    @Override
    public void updateDrawable() {
        boolean isBoundaryDirty = false;

        if (mAnimationDrawable.getX() != getX() || mAnimationDrawable.getY() != getY()) {
            mAnimationDrawable.setX(getX());
            mAnimationDrawable.setY(getY());
            isBoundaryDirty = true;
        }

        // 同步旋转
        if (mAnimationDrawable.getRotation() != getRotation()) {
            mAnimationDrawable.setRotation(getRotation());
            isBoundaryDirty = true;
        }

        // 同步缩放
        if (mAnimationDrawable.getScaleX() != getScaleX() || mAnimationDrawable.getScaleY() != getScaleY()) {
            mAnimationDrawable.setScale(getScaleX(), getScaleY());
            isBoundaryDirty = true;
        }

        // 同步透明度
        if (mAnimationDrawable.getAlpha() != getAlpha()) {
            mAnimationDrawable.setAlpha(getAlpha());
        }

        if (isBoundaryDirty) {
            mAnimationDrawable.applyTo(state);
        }
    }

    public void clearTracks() {
        state.clearTracks();
    }

    public void resetState() {
        clearTracks();
    }

    public com.esotericsoftware.spine.Bone findBone(String boneName) {
        return mAnimationDrawable.findBone(boneName);
    }

    /**
     * Mirrors a bone horizontally. The runtime has no bone flip: the root bone flips the whole
     * skeleton, any other bone takes a negative x scale.
     */
    public void setBoneFlipX(String boneName, boolean flipX) {
        com.esotericsoftware.spine.Bone bone = findBone(boneName);
        if (bone == getSkeleton().getRootBone()) {
            getSkeleton().setFlipX(flipX);
        } else {
            // Math.abs makes repeated calls consistent: a scale of 1.5 becomes -1.5 for true,
            // stays -1.5 on another true, and returns to 1.5 for false.
            bone.setScaleX(flipX ? -Math.abs(bone.getScaleX()) : Math.abs(bone.getScaleX()));
        }
        boundaryDirty = true;
    }

    public Slot findSlot(String slotName) {
        return mAnimationDrawable.findSlot(slotName);
    }

    /**
     * Collects slots named prefix+index, prefix+(index+1) and so on, stopping at the first missing
     * name. With "leg", 1 and slots leg1, leg2 and leg4, it returns leg1 and leg2.
     */
    public List<Slot> getSlotsFrom(String animationName, int index) {
        List<Slot> slots = new ArrayList<Slot>();
        int offset = 0;
        Slot slot = mAnimationDrawable.findSlot(animationName + (index + offset));
        while (slot != null) {
            slots.add(slot);
            slot = mAnimationDrawable.findSlot(animationName + (index + ++offset));
        }
        return slots;
    }

    /**
     * Both ends are inclusive and a missing name adds null, so the list always has to - from + 1
     * entries; from greater than to gives an empty list.
     */
    public List<Slot> getSlotsInRange(String animationName, int from, int to) {
        List<Slot> slots = new ArrayList<Slot>();
        for (int index = from; index <= to; index++) {
            Slot slot = mAnimationDrawable.findSlot(animationName + index);
            slots.add(slot);
        }
        return slots;
    }

    public SkeletonData getSkeletonData() {
        return mAnimationDrawable.getData();
    }

    /**
     * Builds a new asset on the current texture with the given data and swaps in a new skeleton,
     * which also replaces the tracker.
     */
    public void setSkeletonData(SkeletonData skeletonData) {
        setSkeleton(new EditableSkeleton(new SpineAnimationAsset(null, mAnimationDrawable.getAsset().getTexture(), skeletonData)));
    }

    public com.esotericsoftware.spine.Skin findSkin(String skinName) {
        return mAnimationDrawable.getData().findSkin(skinName);
    }

    public void setSkin(String skinName) {
        mAnimationDrawable.setSkin(skinName);
    }

    public Animation findAnimation(String animationName) {
        return mAnimationDrawable.findAnimation(animationName);
    }

    public Animation.TranslateTimeline findTimeline(String animationName, String boneName) {
        return mAnimationDrawable.findTimeline(animationName, boneName);
    }

    public Animation.AttachmentTimeline getTimeline(String animationName, String name) {
        return mAnimationDrawable.findAttachmentTimeline(animationName, name);
    }

    public Animation findAnimationEntry(String animationName) {
        return mAnimationDrawable.findAnimation(animationName);
    }

    /**
     * Looks the animation up by identity in the data's animation list; -1 when the name is
     * unknown.
     */
    public int getAnimationIndex(String animationName) {
        return mAnimationDrawable.getData().getAnimations().indexOf(findAnimation(animationName), true);
    }

    /**
     * The keys are copied to an array before the loop. Each cached frame is written back with its
     * original time, x and y, timelines that can no longer be found are skipped, and the cache is
     * emptied.
     */
    public void flushTimelineCache() {
        String[] keys = timelineCache.keySet().toArray(new String[0]);
        for (int index = 0; index < keys.length; index++) {
            TimelineKey key = timelineCache.get(keys[index]);
            Animation.TranslateTimeline timeline = findTimeline(key.animationName, key.boneName);
            if (timeline == null) {
                continue;
            }
            timeline.setFrame(key.frameIndex, key.time, key.x, key.y);
        }
        timelineCache.clear();
    }

    /**
     * Offsets a translate keyframe from its original values. The original is cached only on the
     * first edit of each key, so edits made later are computed from the current frame and add up;
     * stop() restores the cached original. When the timeline is missing, the call only logs, and
     * only with timelineDebug on.
     */
    public void setTimelineDuration(String animationName, String boneName, int frameIndex, float deltaX, float deltaY) {
        Animation.TranslateTimeline timeline = findTimeline(animationName, boneName);
        if (timeline != null) {
            float time = timeline.getFrames()[SpineAnimationEntity.FRAME_INDEX_TIME + frameIndex * SpineAnimationEntity.FRAME_LENGTH];
            float dx = timeline.getFrames()[SpineAnimationEntity.FRAME_INDEX_X + frameIndex * SpineAnimationEntity.FRAME_LENGTH];
            float dy = timeline.getFrames()[SpineAnimationEntity.FRAME_INDEX_Y + frameIndex * SpineAnimationEntity.FRAME_LENGTH];

            String key = animationName + "-" + boneName + "-" + frameIndex;
            if (!timelineCache.containsKey(key)) {
                TimelineKey timeLineKey = new TimelineKey();
                timeLineKey.animationName = animationName;
                timeLineKey.boneName = boneName;
                timeLineKey.frameIndex = frameIndex;
                timeLineKey.time = time;
                timeLineKey.x = dx;
                timeLineKey.y = dy;
                timelineCache.put(key, timeLineKey);
            }

            // x gains deltaX while y gains -deltaY: deltas of (5, 5) on a frame at (10, 20) give
            // (15, 15).
            timeline.setFrame(frameIndex, time, dx + deltaX, dy + deltaY * -1);
        } else if (GameConfig.timelineDebug) {
            Gdx.app.log(TAG, "cannot find timeline, animation: " + animationName + ", bone:" + boneName);
        }
    }

    /**
     * Linear search by slot data name over getSkeleton().getSlots(); -1 when no slot matches.
     */
    public int indexOfSlot(String slotName) {
        Array<Slot> slots = getSkeleton().getSlots();
        for (int index = 0, length = slots.size; index < length; index++) {
            if (slots.get(index).getData().getName().equals(slotName)) {
                return index;
            }
        }
        return -1;
    }

    public int getSlotIndex(String slotName) {
        return mAnimationDrawable.indexOfSlot(slotName);
    }

    public Attachment getAttachment(String slotName) {
        return mAnimationDrawable.getSlotAttachment(slotName);
    }

    /**
     * A missing slot is reported through ExceptionHandler and counts as no hit.
     */
    public boolean containsPointInSlotNamed(String slotName, float x, float y) {
        Slot slot = getSkeleton().findSlot(slotName);
        if (slot != null)
            return containsPointInSlot(slot, x, y);
        ExceptionHandler.report(TAG, new AppRuntimeException("Fail to find slot, name:" + slotName));
        return false;
    }

    /**
     * The first getSlotPolygon call only checks that the slot holds a bounding box. onUpdated(0)
     * then syncs the transform and applies any state change, and the polygon is rebuilt from the
     * updated world vertices before the test.
     */
    public boolean containsPointInSlot(Slot slot, float x, float y) {
        if (getSlotPolygon(slot) != null) {
            onUpdated(0);
            return getSlotPolygon(slot).contains(x, y);
        }
        return false;
    }

    /** The world outline of the slot's bounding box, or null when its attachment is no bounding box. */
    public static com.badlogic.gdx.math.Polygon getSlotPolygon(Slot slot) {
        if (!(slot.getAttachment() instanceof BoundingBoxAttachment)) {
            return null;
        }
        BoundingBoxAttachment box = (BoundingBoxAttachment) slot.getAttachment();
        // The world vertices are flat x,y pairs with stride 2, so a four-corner box fills 8
        // floats.
        float[] vertices = new float[box.getWorldVerticesLength()];
        box.computeWorldVertices(slot, 0, vertices.length, vertices, 0, 2);
        return new com.badlogic.gdx.math.Polygon(vertices);
    }

    public Attachment getAttachmentFromSlot(String slotName, String attachmentName) {
        return mAnimationDrawable.getAttachment(slotName, attachmentName);
    }

    public void setAttachment(String slotName, String attachmentName) {
        mAnimationDrawable.setAttachment(slotName, attachmentName);
    }

    /**
     * Sets the drawable's rotation to the requested value and applies the state, so the skeleton
     * bounds are measured at that rotation; the original rotation is put back before returning.
     * The returned rectangle is the shared viewBoundRect, which the next call overwrites.
     */
    private Rectangle computeBounds(float rotation) {
        float originRotation = mAnimationDrawable.getRotation();
        mAnimationDrawable.setRotation(rotation);
        mAnimationDrawable.applyTo(state);

        // The FloatArray is only scratch for getBounds and is created anew on each call.
        getSkeleton().getBounds(originOffset, skeletonSize, new com.badlogic.gdx.utils.FloatArray());

        // A slot named VIEW_BOUND_SLOT, when present with a bounding box attachment, defines the
        // view area. Otherwise the skeleton's own offset and size are used.
        Slot viewBoundSlot = findSlot(VIEW_BOUND_SLOT);
        com.badlogic.gdx.math.Polygon viewBoundPolygon = viewBoundSlot != null ? getSlotPolygon(viewBoundSlot) : null;
        if (viewBoundPolygon != null) {
            viewBoundRect.set(viewBoundPolygon.getBoundingRectangle());
        }
        else {
            viewBoundRect.x = originOffset.x;
            viewBoundRect.y = originOffset.y;
            viewBoundRect.width = skeletonSize.x;
            viewBoundRect.height = skeletonSize.y;
        }

        mAnimationDrawable.setRotation(originRotation);
        return viewBoundRect;
    }

    @Override
    public Shape2D getDefaultBounds() {
        // Returns the view bounds at the current rotation.
        updateBoundary();
        return visualRect;
    }

    /**
     * True when the bounding-box polygons exceed 1 by 1 after a refresh; touch and collision
     * queries then use them.
     */
    public boolean hasBounds() {
        updateBoundary();
        return bounds.getWidth() > 1 && bounds.getHeight() > 1;
    }

    public SkeletonBounds getSkeletonBounds() {
        updateBoundary();
        return bounds;
    }

    @Override
    public Shape2D getBoundingRect() {
        // Returns the view bounds measured at rotation 0.
        updateBoundary();
        return layoutRect;
    }

    /**
     * Same precedence as getTouchBounds, but led by the collision override.
     */
    @Override
    public Shape2D getCollisionBounds() {
        if (boundsOverride != null) {
            return boundsOverride;
        }

        if (hasBounds()) {
            return boundsRect;
        }

        return super.getCollisionBounds();
    }

    /**
     * Recomputes only when dirty or when the drawable reports a modification, whose flag is
     * cleared here. The drawable first takes the entity transform; layoutRect is then measured at
     * rotation 0 and visualRect at the real rotation (copied from layoutRect when the rotation is
     * 0), and finally the bounding-box polygons are refreshed.
     */
    public void updateBoundary() {
        if (mAnimationDrawable == null) {
            ExceptionHandler.logThrowable(new AppRuntimeException("Animation drawable is null"));
            return;
        }

        if (mAnimationDrawable.isModified()) {
            boundaryDirty = true;
            mAnimationDrawable.clearModified();
        }

        if (boundaryDirty) {
            if (GameConfig.debugMode && GameConfig.verbose) {
                Gdx.app.log(TAG, "updateBoundary: " + getName());
            }

            mAnimationDrawable.setX(getX());
            mAnimationDrawable.setY(getY());
            mAnimationDrawable.setScaleX(getScaleX());
            mAnimationDrawable.setScaleY(getScaleY());
            mAnimationDrawable.setRotation(getRotation());
            // 这边取的是没有旋转时候的
            layoutRect.set(computeBounds(0));

            if (this.getRotation() == 0) { // 如果没旋转， 不用再次计算
                visualRect.set(layoutRect);
            }
            else {
                visualRect.set(computeBounds(getRotation()));
            }

            // When the polygon update throws, bounds and boundsRect keep their previous values,
            // and the dirty flag is still cleared below.
            try {
                bounds.update(mAnimationDrawable, true);
            } catch (Exception e) {
                // 计算失败时保留上一次的边界
            }

            // Bounds of 1 by 1 or less leave boundsRect unchanged.
            if (bounds.getWidth() > 1 && bounds.getHeight() > 1) {
                boundsRect.x = bounds.getMinX();
                boundsRect.y = bounds.getMinY();
                boundsRect.width = bounds.getWidth();
                boundsRect.height = bounds.getHeight();
            }
            boundaryDirty = false;
        }
    }

    /**
     * Both width and height come from the rotation-0 layout rectangle, so rotating the entity does
     * not change them.
     */
    @Override
    public float getWidth() {
        updateBoundary();
        return layoutRect.width;
    }

    @Override
    public float getHeight() {
        updateBoundary();
        return layoutRect.height;
    }

    /**
     * The entity position relative to the corner of its shape bounds: bounds at (4, 6) with the
     * entity at (10, 10) give (6, 4).
     */
    @Override
    public Vector2 getOrigin() {
        Rectangle rectangle = getShapeBounds();
        return new Vector2(getX() - rectangle.x, getY() - rectangle.y);
    }

    /** 按对齐方式返回边界相对于实体 x 坐标的偏移 */
    @Override
    public float getAlignOffsetX(int align) {
        if (FeatureFlags.useBoundsAlign) {
            Rectangle rectangle = ShapeUtils.getBounds(getBoundingRect());
            // Value 1 selects the horizontal centre, 3 the left edge rectangle.x and 5 the right
            // edge; any other value gives 0. For a rectangle at x 10 with width 40 and the entity
            // at x 20, centre alignment gives 30 - 20 = 10.
            int horizontal = Align.horizontalPart(align);
            float edge;
            if (horizontal == 1) {
                edge = rectangle.x + rectangle.getWidth() / 2.0F;
            } else if (horizontal == 3) {
                edge = rectangle.x;
            } else if (horizontal == 5) {
                edge = rectangle.x + rectangle.getWidth();
            } else {
                return 0.0F;
            }
            return edge - getX();
        }
        return super.getAlignOffsetX(align);
    }

    /** 按对齐方式返回边界相对于实体 y 坐标的偏移 */
    @Override
    public float getAlignOffsetY(int align) {
        if (FeatureFlags.useBoundsAlign) {
            Rectangle rectangle = ShapeUtils.getBounds(getBoundingRect());
            // Value 16 selects the vertical centre, 48 the edge at rectangle.y and 80 the edge at
            // rectangle.y + height; any other value gives 0. For a rectangle at y 0 with height 50
            // and the entity at y 10, value 80 gives 50 - 10 = 40.
            int vertical = Align.verticalPart(align);
            float edge;
            if (vertical == 16) {
                edge = rectangle.y + rectangle.getHeight() / 2.0F;
            } else if (vertical == 48) {
                edge = rectangle.y;
            } else if (vertical == 80) {
                edge = rectangle.y + rectangle.getHeight();
            } else {
                return 0.0F;
            }
            return edge - getY();
        }
        return super.getAlignOffsetY(align);
    }

    /**
     * Stored in the tracker's state data, so a later setSkeleton discards it.
     */
    public void setDefaultMix(String currentAnimationName, String animationName, float value) {
        state.getData().setMix(currentAnimationName, animationName, value);
    }

    /**
     * Does nothing when track 0 has no animation.
     */
    public void setMixFromCurrent(String animationName, float duration) {
        Animation animation = state.getTrackAnimation(0);
        if (animation != null) {
            setDefaultMix(animation.getName(), animationName, duration);
        }
    }

    @Deprecated
    public void setDebug(boolean debug) {
    }

    @Override
    public void setFlipped(boolean flipped) {
        mAnimationDrawable.setPremultipliedAlpha(flipped);
    }

    @Override
    public boolean isFlipped() {
        return mAnimationDrawable.isAnimating();
    }

    public void setFlipX(boolean flipX) {
        mAnimationDrawable.setFlipX(flipX);
    }

    public void setFlipY(boolean flipY) {
        mAnimationDrawable.setFlipY(flipY);
    }

    public void setFlipXY(boolean flipX, boolean flipY) {
        mAnimationDrawable.setFlip(flipX, flipY);
    }

    public boolean getFlipX() {
        return mAnimationDrawable.getFlipX();
    }

    public boolean getFlipY() {
        return mAnimationDrawable.getFlipY();
    }

    /**
     * True only while the track-0 action runs and its track still has an animation.
     */
    @Override
    public boolean isPlaying() {
        return isSpineRunning(0);
    }

    public Skeleton getSkeleton() {
        return mAnimationDrawable.getSkeleton();
    }

    public AnimationTracker getState() {
        return state;
    }

    public SpineAnimationAction getMainSpine() {
        return mainSpine;
    }

    public List<SpineAnimationAction> getSpines() {
        return spines;
    }

    public AnimationEventListener getListener() {
        return listener;
    }

    public void setListener(AnimationEventListener listener) {
        this.listener = listener;
    }

    /**
     * True only between the main action stopping and the next onUpdated, which clears the
     * reference.
     */
    public boolean isMainSpineFinished() {
        return mainSpine != null && !mainSpine.isRunning();
    }

    /**
     * Like a track-0 play, it first resets the repeat settings and complete listener, then adds a
     * sequence action that plays the names in order.
     */
    public SpineSequenceAction playSequence(String... customAnimations) {
        resetPlayback();
        return (SpineSequenceAction) SpineAnimationAction.createSequence(this, customAnimations).addTo(getScene());
    }

    /**
     * The parallel group calls resetTracks before it is added to the scene.
     */
    public SpineActionGroup playParallel(String... customAnimations) {
        return (SpineActionGroup) SpineAnimationAction.createParallel(this, customAnimations).resetTracks().addTo(getScene());
    }

    /**
     * The action is marked trackless; it gets neither repeat settings nor a completion handler.
     */
    public SpineAnimationAction playSpine(String animationName) {
        return SpineAnimationAction.createSimple(this, animationName).setNoTrack().addTo(getScene());
    }

    /**
     * Only the first non-main action with that name is removed, whether or not it is running.
     */
    public void removeSpine(String animationName) {
        for (SpineAnimationAction spine : spines) {
            if (spine == mainSpine) {
                continue;
            }
            if (spine.getAnimationName().equals(animationName)) {
                if (spine.isActive()) {
                    AnimationState.TrackEntry trackEntry = spine.getTrack();
                    // An active track is applied once at time 0 before its action is removed.
                    trackEntry.getAnimation().apply(getAnimationDrawable(), trackEntry.getTrackTime(), 0.0F, false, null, 1, Animation.MixPose.current, Animation.MixDirection.in);
                }
                getScene().removeAction(spine);
                break;
            }
        }
    }

    public void playAnimation(String animationName, float time, boolean onLoop) {
        mAnimationDrawable.playAnimation(animationName, time, onLoop);
    }

    /**
     * Bounds are marked dirty only when the value really changes, so setting the same value keeps
     * the cached rectangles.
     */
    @Override
    public void setX(float x) {
        if (getX() != x) {
            super.setX(x);
            boundaryDirty = true;
        }
    }

    @Override
    public void setY(float y) {
        if (getY() != y) {
            super.setY(y);
            boundaryDirty = true;
        }
    }

    @Override
    public void setScaleX(float scaleX) {
        if (getScaleX() != scaleX) {
            super.setScaleX(scaleX);
            boundaryDirty = true;
        }
    }

    @Override
    public void setScaleY(float scaleY) {
        if (getScaleY() != scaleY) {
            super.setScaleY(scaleY);
            boundaryDirty = true;
        }
    }

    @Override
    public void setRotation(float rotation) {
        if (this.getRotation() != rotation) {
            super.setRotation(rotation);
            boundaryDirty = true;
        }
    }

    /**
     * Builds a region attachment from the texture. When newSlotName names a region attachment in
     * the slot, that attachment and the new one go to copyAttachment; any other kind is ignored.
     * The result becomes the slot's attachment.
     */
    public void setAttachmentRegion(String slotName, String newSlotName, String attachmentName, TextureRegion texture, boolean fixAlpha) {
        com.esotericsoftware.spine.attachments.RegionAttachment regionAttachment = mAnimationDrawable.createRegionAttachment(attachmentName, texture);
        if (newSlotName != null) {
            Attachment attachment = this.mAnimationDrawable.getAttachment(slotName, newSlotName);
            if (attachment instanceof com.esotericsoftware.spine.attachments.RegionAttachment) {
                com.esotericsoftware.spine.attachments.RegionAttachment region = (com.esotericsoftware.spine.attachments.RegionAttachment) attachment;
                this.mAnimationDrawable.copyAttachment(region, regionAttachment);
            }
        }

        // fixAlpha turns off premultiplied alpha for the skeleton before the new region is set.
        if (fixAlpha) {
            Slot slot = findSlot(slotName);
            mAnimationDrawable.setPremultipliedAlpha(false);
        }

        mAnimationDrawable.setSlotAttachment(slotName, regionAttachment);
    }

    public void setAttachmentRegion(String slotName, String attachmentName, TextureRegion texture) {
        setAttachmentRegion(slotName, null, attachmentName, texture, false);
    }

    public void setAttachmentRegion(String slotName, String attachmentName, TextureRegion texture, boolean fixAlpha) {
        setAttachmentRegion(slotName, null, attachmentName, texture, fixAlpha);
    }

    /**
     * The attachment takes the slot's own name.
     */
    public void setAttachmentRegion(String slotName, TextureRegion texture) {
        setAttachmentRegion(slotName, null, slotName, texture, false);
    }

    public void setAttachmentRegion(String slotName, TextureRegion texture, boolean fixAlpha) {
        setAttachmentRegion(slotName, null, slotName, texture, fixAlpha);
    }

    public void setAttachmentRegion(String slotName, String tag, String attachmentName, TextureRegion texture) {
        setAttachmentRegion(slotName, tag, attachmentName, texture, false);
    }

    public void setAttachmentTexture(String slotName, TextureRegion texture, boolean fixAlpha) {
        if (fixAlpha) {
            Slot slot = findSlot(slotName);
            mAnimationDrawable.setPremultipliedAlpha(false);
        }

        setAttachmentTexture(getAttachment(slotName), texture);
    }

    public void setAttachmentTexture(String slotName, TextureRegion texture) {
        setAttachmentTexture(slotName, texture, false);
    }

    public void setAttachmentTexture(String slotName, String attachmentName, TextureRegion texture, boolean fixAlpha) {
        if (fixAlpha) {
            Slot slot = findSlot(slotName);
            mAnimationDrawable.setPremultipliedAlpha(false);
        }
        setAttachmentTexture(getAttachmentFromSlot(slotName, attachmentName), texture);
    }

    public void setAttachmentTexture(String slotName, String attachmentName, TextureRegion texture) {
        setAttachmentTexture(slotName, attachmentName, texture, false);
    }

    /**
     * Gives the existing attachment a new texture region instead of replacing it.
     */
    public void setAttachmentTexture(Attachment attachment, TextureRegion texture) {
        mAnimationDrawable.setAttachmentRegion(attachment, texture);
    }

    /**
     * Replaces the slot's attachment with a clipping attachment built from the node.
     */
    public void setAttachmentFilter(String slotName, String attachmentName, Node clipData) {
        mAnimationDrawable.setSlotAttachment(slotName, mAnimationDrawable.createClippingAttachment(attachmentName, clipData));
    }

    public void setAttachmentBoundingBox(String slotName, String attachmentName, Skeleton skeleton) {
        setAttachmentBoundingBox(slotName, null, attachmentName, skeleton);
    }

    public void setAttachmentBoundingBox(String slotName, Skeleton skeleton) {
        setAttachmentBoundingBox(slotName, null, slotName, skeleton);
    }

    /**
     * Builds a bounding box attachment for the given skeleton. When followSlotName names a region
     * attachment in the host slot, it is passed to copyAttachmentRegion with the new box; the box
     * then becomes the host slot's attachment.
     */
    public void setAttachmentBoundingBox(String hostSlotName, String followSlotName, String boxSlotName, Skeleton skeleton) {
        BoundingBoxAttachment attachment = mAnimationDrawable.createBoundingBoxAttachment(boxSlotName, skeleton);

        if (followSlotName != null) {
            Attachment original = this.mAnimationDrawable.getAttachment(hostSlotName, followSlotName);
            if (original instanceof com.esotericsoftware.spine.attachments.RegionAttachment) {
                com.esotericsoftware.spine.attachments.RegionAttachment region = (com.esotericsoftware.spine.attachments.RegionAttachment) original;
                this.mAnimationDrawable.copyAttachmentRegion(region, attachment);
            }
        }

        mAnimationDrawable.setSlotAttachment(hostSlotName, attachment);
    }

    /**
     * Starts a Tween.to on this entity toward the alpha value, with the default easing, on the
     * scene's tween manager.
     */
    public Tween fadeTo(float alpha, float duration) {
        return (Tween) Tween.to(this, 400, duration).target(alpha).ease(Easings.DEFAULT)
                .start(getScene().getTweenManager());
    }

    /**
     * Tween.from runs from the given value back to the current one.
     */
    public Tween fadeFrom(float alpha, float duration) {
        return (Tween) Tween.from(this, 400, duration).target(alpha).ease(Easings.DEFAULT)
                .start(getScene().getTweenManager());
    }

    /**
     * Moves the position so the anchor stays put while scaling: with the anchor at (0, 0), the
     * entity at (10, 20), scale 1 and target scale 2, the target is (20, 40). The position goes to
     * tweenTo202, and the scale goes to tweenTo303, whose Tween is returned.
     */
    public Tween moveAlignedTo(float scale, Vector2 anchor, float duration) {
        tweenTo202(anchor.x + (getX() - anchor.x) * scale / getScale(), anchor.y + (getY() - anchor.y) * scale / getScale(), duration);
        return tweenTo303(scale, duration);
    }

    /**
     * The first draw-order range carries the entity's z order.
     */
    @Override
    public int getZOrder() {
        return drawOrderRanges[0].zOrder;
    }

    /**
     * Replaces every range with one range covering all slots at the new z order. The entity is
     * removed from and re-added to its parent's children, and zOrderChanged is raised.
     */
    @Override
    public void setZOrder(int zOrder) {
        if (getZOrder() == zOrder)
            return;

        drawOrderRanges = new DrawOrderRange[]{new DrawOrderRange(zOrder, 0, Integer.MAX_VALUE)};
        if (getParent() != null) {
            getParent().getChildren().remove(this);
            getParent().getChildren().add(this);
        }

        zOrderChanged = true;
    }

    /**
     * The array is stored as given, and the first range becomes the entity's z order.
     */
    public void setDrawOrderRanges(DrawOrderRange... drawOrderRanges) {
        this.drawOrderRanges = drawOrderRanges;

        zOrderChanged = true;
    }

    public DrawOrderRange[] getDrawOrderRanges() {
        return drawOrderRanges;
    }

    /**
     * Draws every range whose z order equals this layer. The transform is synced only when the
     * first range matches, so the other ranges use that layer's sync.
     */
    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, int layerIndex) {
        for (int index = 0; index < drawOrderRanges.length; index++) {
            if (drawOrderRanges[index].zOrder == layerIndex) {
                if (index == 0) {
                    updateDrawable();
                }
                if (GameConfig.verbose && GameConfig.drawDebug) {
                    Gdx.app.log(TAG, "spine draw layer, z order:" + drawOrderRanges[index].zOrder);
                }
                drawPartial(batch, drawOrderRanges[index].start, drawOrderRanges[index].end);
            }
        }
    }

    /**
     * Smallest z order among the ranges; an empty array gives Integer.MAX_VALUE.
     */
    @Override
    public int getMinZOrder() {
        int zOrder = Integer.MAX_VALUE;
        for (DrawOrderRange drawOrderRange : drawOrderRanges) {
            if (drawOrderRange.zOrder < zOrder)
                zOrder = drawOrderRange.zOrder;
        }
        return zOrder;
    }

    /**
     * Largest z order among the ranges; an empty array gives Integer.MIN_VALUE.
     */
    @Override
    public int getMaxZOrder() {
        int zOrder = Integer.MIN_VALUE;
        for (DrawOrderRange drawOrderRange : drawOrderRanges) {
            if (drawOrderRange.zOrder > zOrder)
                zOrder = drawOrderRange.zOrder;
        }
        return zOrder;
    }

    @Override
    public int[] getZOrders() {
        int[] result = new int[drawOrderRanges.length];
        for (int index = 0; index < drawOrderRanges.length; index++) {
            result[index] = drawOrderRanges[index].zOrder;
        }

        return result;
    }

    /**
     * end is clamped to the slot count, so the default range ending at Integer.MAX_VALUE draws
     * every slot from start on.
     */
    private void drawPartial(com.badlogic.gdx.graphics.g2d.Batch batch, int start, int end) {
        if (end > getSkeleton().getSlots().size) {
            end = getSkeleton().getSlots().size;
        }
        if (GameConfig.verbose && GameConfig.drawDebug) {
            Gdx.app.log(TAG, "spine draw partial, draw order start:" + start + ", draw order end:" + end);
        }
        mAnimationDrawable.draw(batch, start, end);
    }

    /**
     * Clears the settings that createAnimationAction reads for track 0, so the next action plays
     * once, without delay or completion callback.
     */
    private void resetPlayback() {
        clearCompleteListener();
        repeatCount = 0;
        repeatDelay = 0;
        startDelay = 0;
    }

    /**
     * Snaps the running actions to their loops, then lets the scene run the callback once the
     * SpineAnimationCondition for this entity holds.
     */
    public void runAfter(Runnable callback) {
        updateLoops();
        getScene().runWhen(new com.obmebex.gdx.animation.SpineAnimationCondition(this), callback);
    }

    // Names the game's callers use for the members above. Setting an animation puts it on track 0
    // (looping or not) with the stored repeat settings; play() then runs it.

    public AnimationState.TrackEntry setAnimation(String animationName, boolean loop) {
        return playAnimationEntry(animationName, loop);
    }

    public AnimationState.TrackEntry setAnimation(String animationName) {
        return playAnimationEntry(animationName, false);
    }

    public AnimationState.TrackEntry playAnimation(String animationName, boolean loop) {
        return playAnimationEntry(animationName, loop);
    }

    public AnimationState.TrackEntry selectAnimation(String animationName, boolean loop) {
        return playAnimationEntry(animationName, loop);
    }

    public AnimationState.TrackEntry selectAnimation(String animationName) {
        return playAnimationEntry(animationName, false);
    }

    public AnimationState.TrackEntry playLooped(String animationName, boolean loop) {
        return playAnimationEntry(animationName, loop);
    }

    public AnimationState.TrackEntry setAnimationName(String animationName) {
        return playAnimationEntry(animationName, false);
    }

    public void stopAnimation(String animationName) {
        stopSpineNamed(animationName);
    }

    public void setEventListener(AnimationEventListener listener) {
        setListener(listener);
    }

    public void setAnimationListener(AnimationCompleteListener completeListener) {
        setCompleteListener(completeListener);
    }

    public void setAnimationListener(AnimationLoopListener loopListener) {
        setLoopListener(loopListener);
    }

    public void setMix(String currentAnimationName, String animationName, float value) {
        setDefaultMix(currentAnimationName, animationName, value);
    }

    /** Time scale 1 is normal speed (30 frames per second). */
    public void setTimeScale(float timeScale) {
        // Converts to the 30 fps speed setAnimationSpeed expects, which divides it back: 0.5
        // becomes 15 and a track-0 time scale of 0.5.
        setAnimationSpeed(timeScale * 30.0F);
    }

    public boolean hitTest(String slotName, float x, float y) {
        return containsPointInSlotNamed(slotName, x, y);
    }

    public boolean isInBoundingBox(String slotName, float x, float y) {
        return containsPointInSlotNamed(slotName, x, y);
    }

    public boolean hitBoundingBox(String slotName, float x, float y) {
        return containsPointInSlotNamed(slotName, x, y);
    }

    public boolean containsPoint(String slotName, float x, float y) {
        return containsPointInSlotNamed(slotName, x, y);
    }

    public void setSlotRegion(String slotName, String attachmentName, com.badlogic.gdx.graphics.g2d.TextureRegion texture) {
        setAttachmentRegion(slotName, attachmentName, texture);
    }

    public void setAttachment(String slotName, String attachmentName, com.badlogic.gdx.graphics.g2d.TextureRegion texture) {
        setAttachmentRegion(slotName, attachmentName, texture);
    }

    public void setRegionAttachment(String slotName, String attachmentName, com.badlogic.gdx.graphics.g2d.TextureRegion texture) {
        setAttachmentRegion(slotName, attachmentName, texture);
    }

    public void replaceAttachment(String slotName, String attachmentName, com.badlogic.gdx.graphics.g2d.TextureRegion texture) {
        setAttachmentRegion(slotName, attachmentName, texture);
    }

    public void setAnimationWithRegion(String slotName, String attachmentName, com.badlogic.gdx.graphics.g2d.TextureRegion texture) {
        setAttachmentRegion(slotName, attachmentName, texture);
    }

    /**
     * Queues the animation on track 0 to start when the current one ends.
     */
    public AnimationState.TrackEntry addAnimation(String animationName, boolean loop) {
        return state.addAnimation(0, animationName, loop, 0);
    }

    public AnimationState.TrackEntry playState(String animationName, boolean loop) {
        return playAnimationEntry(animationName, loop);
    }

    public void setSpeed(float speed) {
        setAnimationSpeed(speed);
    }

    public boolean isPointInSlot(String slotName, float x, float y) {
        return containsPointInSlotNamed(slotName, x, y);
    }

    /**
     * Loops the animation without end, or plays it once.
     */
    public void setLooping(boolean loop) {
        // true stores Integer.MAX_VALUE, which sets the loop flag on the track-0 entry and makes
        // getAnimationTimeLength return Float.MAX_VALUE; false stores 0, so the animation plays
        // once.
        setLoopCount(loop ? Integer.MAX_VALUE : 0);
    }
}
