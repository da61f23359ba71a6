/*
 * Parallel group whose setters reach each SpineAnimationAction child and skip other children. Only
 * children already added are changed, so these calls belong after the children have been added.
 */
package app.action.spine;

import app.action.Action;
import app.action2.ParallelAction;

/**
 * Spine动画的并行组
 */
public class SpineActionGroup extends ParallelAction<SpineActionGroup> {

    public SpineActionGroup setLoop(boolean loop) {
        for (Action action : children()) {
            if (action instanceof SpineAnimationAction) {
                ((SpineAnimationAction)action).setLooping(loop);
            }
        }

        return this;
    }

    public SpineActionGroup setSpeed(float speed) {
        for (Action action : children()) {
            if (action instanceof SpineAnimationAction) {
                ((SpineAnimationAction)action).setSpeed(speed);
            }
        }

        return this;
    }

    /**
     * Track -1 makes each child look for a free track when it starts, so parallel animations do
     * not share a track.
     */
    public SpineActionGroup resetTracks() {
        for (Action action : children()) {
            if (action instanceof SpineAnimationAction) {
                ((SpineAnimationAction)action).setTrackIndex(-1);
            }
        }

        return this;
    }

    public SpineActionGroup loop() {
        return setLoop(true);
    }

}
