/*
 * Plays one named animation on a Spine entity and advances its track by hand each frame. In simple
 * mode (createSimple) onFinish starts the track, or updateDelay starts it once the delay runs out.
 * onUpdate then adds scaled time into duration until endTime, stepping backward when reversed. At
 * the end it applies the final pose, clears the track and marks the action finished. In timed mode
 * (createDelayed, createTimed) onFinish only plays the entry with a delay on the entry itself.
 * Setters pass through checkNotChanged. onStop drops every entity and track reference.
 */
package app.action.spine;

import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.obmebex.gdx.animation.AnimationTracker;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.log.ExceptionHandler;

import app.action.ActionHelper;
import app.action.ActionManager;
import app.action.Cancelable;
import app.action.Checkable;
import app.action.ObjectFilter;
import app.action.Pausable;
import app.action.RepeatableAction;

public class SpineAnimationAction extends RepeatableAction<SpineAnimationAction> implements Pausable, Cancelable, ObjectFilter, Checkable {

    private SpineAnimationEntity entity;
    /**
     * The entity's animation state, captured in the factories; every track update and clear goes
     * through it.
     */
    private AnimationTracker animationController;

    /**
     * 动作模式：0 跟踪播放 1 延时直接播放
     */
    private static final int MODE_SIMPLE = 0;
    private static final int MODE_TIMED = 1;
    /**
     * Fixed by the factory that built the action; the private constructor leaves no other way to
     * set it.
     */
    private int mode = MODE_SIMPLE;

    /**
     * track id of animation, for multi play support use different track index
     */
    public static final int UNSET_TRACK = -1;
    public static final float DEFAULT_FPS = 30;
    public static final int DEFAULT_TRACK = 0;
    /**
     * UNSET_TRACK here is replaced by a free track index in onFinish.
     */
    private int trackIndex = DEFAULT_TRACK;

    /**
     * 动画时长
     */
    private float duration2;

    /**
     * 延时播放模式下的延迟
     */
    private float delay2;

    private String animationName;

    /**
     * The entry that playAnimationEntryAt returned; the two modes set it in different places.
     */
    private AnimationState.TrackEntry trackEntry;
    /**
     * Set only in startTrack; isActive compares the state's current entry against it, to tell
     * whether another animation has taken the track.
     */
    private AnimationState.TrackEntry pose;
    private float speed = 1;
    /**
     * When above zero, a mix from the animation currently playing is requested before the new one
     * starts.
     */
    private float mixDuration;

    /**
     * 结束时间，-1 表示无限循环
     */
    private float endTime;

    /**
     * 播放动作，埋下追踪的钩子
     *
     * this is called in {@link #onFinish(ActionManager)}, or after the delay in {@link #onUpdate(ActionManager, float)}.
     */
    private void startTrack() {
        if (mixDuration > 0) {
            entity.setMixFromCurrent(animationName, mixDuration);
        }

        try {
            // On an IllegalArgumentException, pose is not set; on a first start it stays null,
            // isActive is false, and the next onUpdate stops the action.
            trackEntry = entity.playAnimationEntryAt(trackIndex, animationName, this.isRepeating(), true);
        } catch (IllegalArgumentException e) {
            ExceptionHandler.reportThrowableDebug(e);
            return;
        }

        pose = trackEntry;
        // Length of one cycle, the unit for endTime, reversing and snapToLoop.
        duration2 = trackEntry.getAnimation().getDuration();
    }

    /**
     * Runs on the first update that carries time (duration still 0), so speed, loop and end time
     * are applied only once playback has begun.
     */
    private void configureTrack() {
        trackEntry.setLoop(this.isRepeating());
        trackEntry.setTimeScale(speed);

        // Example: duration2 2, repeatDelay 0.5, repeatCount 2 gives (0.5 + 2) * 2 + 2 = 7;
        // repeatCount 0 gives 2; -1 or MAX_VALUE means never ending.
        if (repeatCount == -1 || repeatCount == Integer.MAX_VALUE) {
            endTime = -1;
        } else {
            if (repeatCount > 0) {
                endTime = (repeatDelay + duration2) * repeatCount + duration2;
            } else {
                endTime = duration2;
            }
        }

        // Reverse advances the track by one cycle up front (two when looping), so the negative
        // steps in onUpdate count down from there.
        if (reverse) {
            if (this.isRepeating()) {
                animationController.updateTrack(trackIndex, duration2 * 2);
            } else {
                animationController.updateTrack(trackIndex, duration2);
            }
        }
    }

    public boolean isReverse() {
        return this.reverse;
    }

    /**
     * False before a start, after onStop, and once another entry occupies the track.
     */
    public boolean isActive() {
        if (this.pose == null || this.animationController == null) {
            return false;
        }

        AnimationState.TrackEntry track = this.animationController.getCurrent(this.trackIndex);
        return track != null && track == pose;
    }

    private boolean reverse;

    public SpineAnimationAction reverse() {
        return setReverse(true);
    }

    public SpineAnimationAction setSpeed(float speed) {
        checkNotChanged("speed", true);

        this.speed = speed;

        return this;
    }

    @Override
    public void cancel() {
        // Clears the track only while this action owns it, so another action's animation on the
        // same index is left alone.
        if (this.isActive()) {
            animationController.clearTrack(trackIndex);
        }
        running = false;
    }

    public SpineAnimationAction setTrackIndex(int trackIndex) {
        checkNotChanged("track index", false);

        this.trackIndex = trackIndex;

        return this;
    }

    private boolean running;
    private boolean finished;

    /**
     * After this, isActive returns false and toString falls back to the superclass form.
     */
    @Override
    public void onStop(ActionManager am) {
        entity = null;
        animationController = null;
        trackEntry = null;
        pose = null;
    }

    private boolean paused;

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public SpineAnimationAction setNoTrack() {
        return setTrackIndex(UNSET_TRACK);
    }

    /**
     * Sets the end to the end of the current loop. Example: duration 5.3 and duration2 2 give i =
     * 2 and endTime 6. Called before the first update, configureTrack overwrites this value.
     */
    public void snapToLoop() {
        if (this.isRepeating()) {
            int i = (int)(duration / duration2);
            this.endTime = duration2 * (i + 1);
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    /**
     * Returns the entry's Animation, or null when there is no entry.
     */
    public Animation getTrackEntry() {
        return trackEntry != null ? trackEntry.getAnimation() : null;
    }

    /**
     * Returns the animation's length, or 0 without an entry.
     */
    public float getTrackTime() {
        Animation trackEntry = getTrackEntry();
        return trackEntry != null ? trackEntry.getDuration() : 0;
    }

    @Override
    public String toString() {
        // Uses the "entity->animation" form only when no name was set and both parts are known.
        if (getName() == null) {
            if (entity != null && animationName != null) {
                return entity + "->" + animationName;
            }
        }

        return super.toString();
    }

    public String getAnimationName() {
        return animationName;
    }

    public SpineAnimationEntity getEntity() {
        return entity;
    }

    public float getMixDuration() {
        return mixDuration;
    }

    public float getSpeed() {
        return speed;
    }

    public AnimationState.TrackEntry getTrack() {
        return trackEntry;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    private SpineAnimationAction() {
    }

    /**
     * Calls entity.getState() right away, so the entity cannot be null.
     */
    public static SpineAnimationAction createSimple(SpineAnimationEntity entity, String animationName) {
        SpineAnimationAction action = new SpineAnimationAction();
        action.entity = entity;
        action.mode = MODE_SIMPLE;
        action.animationName = animationName;
        action.animationController = entity.getState();

        return action;
    }

    public static SpineAnimationAction createTimed(SpineAnimationEntity entity, String animationName) {
        return createDelayed(entity, animationName, 0);
    }

    /**
     * Each name becomes a simple action on the default track, added to the sequence in argument
     * order.
     */
    public static SpineSequenceAction createSequence(SpineAnimationEntity entity, String... animationName) {
        SpineSequenceAction action = new SpineSequenceAction();
        for (String name : animationName) {
            action.addAction(SpineAnimationAction.createSimple(entity, name));
        }

        return action;
    }

    @Override
    public boolean check() {
        // True only after onUpdate reached endTime; cancel and entity disposal leave it false.
        return finished;
    }

    @Override
    public void onFinish(ActionManager am) {
        // Skips a second start while the action is still running.
        if (isRunning()) {
            return;
        }

        if (trackIndex == UNSET_TRACK) {
            // The scan starts at 1, so track 0 is never chosen automatically. Example: tracks [a,
            // b, null] gives 2, [a, b] gives 2, empty gives 1.
            synchronized (animationController.getTracks()) {
                // 从轨道1开始查找空闲轨道
                for (int i = 1; i < animationController.getTracks().size; i++) {
                    if (animationController.getTracks().get(i) == null) {
                        trackIndex = i;
                        break;
                    }
                }

                if (trackIndex == UNSET_TRACK) {
                    trackIndex = Math.max(animationController.getTracks().size, 1);
                }
            }
        }

        if (mode == MODE_SIMPLE) {
            // add listener to track for auto animation updating
            if (delay == 0) {
                startTrack();
            }

            this.entity.setMainSpine(this);
            running = true;
        } else if (mode == MODE_TIMED) {
            if (mixDuration > 0) {
                this.entity.setMixFromCurrent(animationName, mixDuration);
            }

            try {
                trackEntry = entity.playAnimationEntryAt(trackIndex, animationName, this.isRepeating());
            } catch (IllegalArgumentException e) {
                // Unlike startTrack, this failure is not reported; trackEntry keeps its old value.
                return;
            }

            if (delay2 > 0) {
                trackEntry.setDelay(delay2);
                animationController.updateTrack(trackIndex, 0);
            }
        }
    }

    public SpineAnimationAction onComplete(Runnable runnable) {
        // The runnable runs after the action only if it completed normally, as check() reports.
        then(() -> {
            if (check() && runnable != null) {
                runnable.run();
            }
        });

        return this;
    }

    public SpineAnimationAction setMixDuration(float mixDuration) {
        checkNotChanged("mix duration", false);

        this.mixDuration = mixDuration;

        return this;
    }

    public static SpineAnimationAction createDelayed(SpineAnimationEntity entity, String animationName, float delay) {
        SpineAnimationAction action = new SpineAnimationAction();
        action.entity = entity;
        action.mode = MODE_TIMED;
        action.animationName = animationName;
        action.animationController = entity.getState();
        action.delay2 = delay;

        return action;
    }

    public SpineAnimationAction setReverse(boolean reverse) {
        checkNotChanged("reverse", true);

        this.reverse = reverse;

        return this;
    }

    @Override
    public SpineAnimationAction addTo(ActionManager am) {
        ActionHelper.addToManager(this, am);
        return this;
    }

    public static SpineActionGroup createParallel(SpineAnimationEntity entity, String... animationName) {
        SpineActionGroup action = new SpineActionGroup();
        for (String name : animationName) {
            // Track -1 lets each parallel child pick its own free track.
            action.addAction(SpineAnimationAction.createSimple(entity, name).setTrackIndex(-1));
        }

        return action;
    }

    @Override
    public SpineAnimationAction delay(float delay) {
        checkNotChanged("delay", false);
        return super.delay(delay);
    }

    @Override
    public void onUpdate(ActionManager am, float delta) {
        // The checks run in order: disposal ends the action, a reset entity skips the frame, and
        // pausing also skips it without consuming the delay.
        if (entity.isDisposed()) {
            this.running = false;
            return;
        }

        if (entity.isReset()) {
            return;
        }

        if (isPaused()) {
            return;
        }
        // updateDelay takes the remaining delay out of delta and calls startTrack when the delay
        // ends.
        delta = updateDelay(delta, this::startTrack);

        // on delaying
        if (delta == -1) {
            return;
        }

        // the track is no longer playing this animation
        if (!isActive()) {
            running = false;
            return;
        }

        // already finished, stop updating
        if (finished) {
            animationController.updateTrack(trackIndex, 0);
            running = false;
            return;
        }

        if (delta == 0) {
            return;
        }

        if (duration == 0) {
            configureTrack();
        }

        // Example: entry time scale 2, state time scale 1 and delta 0.016 add 0.032 to duration,
        // which is compared with endTime.
        float incr = trackEntry.getTimeScale() * delta * animationController.getTimeScale();
        duration += incr;

        boolean complete = endTime == -1 ? false : (duration >= endTime);
        // 还没播放完毕，将动画时间更新到entity
        if (!complete) {
            // applyInterval may reduce the step; only a positive result moves the track.
            delta = applyInterval(delta, incr, duration2);

            if (delta > 0) {
                if (reverse) {
                    if (trackEntry.getTrackTime() < duration2) {
                        // While looping forever, or with more than one cycle still left, stepping
                        // back from below duration2 adds a cycle back so the track time wraps.
                        if (endTime == -1 || endTime - duration > duration2) {
                            animationController.updateTrack(trackIndex, -delta + duration2);
                        } else {
                            animationController.updateTrack(trackIndex, -delta);
                        }
                    } else {
                        animationController.updateTrack(trackIndex, -delta);
                    }
                } else {
                    animationController.updateTrack(trackIndex, delta);
                }
            }
        } else {
            if (reverse) {
                animationController.updateTrack(trackIndex, -trackEntry.getTrackTime());
            } else {
                // 多推进一点时间，确保到达动画末尾
                animationController.updateTrack(trackIndex, delta + 0.0001f);
                trackEntry.setLoop(false);
            }
            // Applies the final pose before the track is cleared.
            entity.getAnimationDrawable().applyTo(animationController);

            animationController.clearTrack(trackIndex);
            running = false;
            finished = true;
        }
    }

    @Override
    public void onAdded(ActionManager am) {
        // Adding first cancels, which clears any track this instance still owns and resets
        // running.
        cancel();
    }

    @Override
    public boolean accepts(Object o) {
        // Lets managers filter actions by their target entity through identity comparison.
        return entity == o;
    }
}
