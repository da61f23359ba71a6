package app.action.spine;

import app.action.Action;
import app.action2.SequenceAction;

import java.util.List;

/**
 * Sequence of Spine actions. queueAnimation appends a looping simple action that uses the entity
 * and track of the last Spine child. A null name, or a sequence with no Spine child, leaves it
 * unchanged. setTrackIndex changes every Spine child already added.
 */
public class SpineSequenceAction extends SequenceAction<SpineSequenceAction> {

    private SpineAnimationAction findLastSpineAction() {
        List<Action> children = children();
        // Scans from the end, so non-Spine children after the last animation are skipped.
        for (int i = children.size() - 1; i >= 0; i--) {
            Action action = children.get(i);
            if (action instanceof SpineAnimationAction) {
                return (SpineAnimationAction)action;
            }
        }

        return null;
    }

    public SpineSequenceAction queueAnimation(String animationName) {
        if (animationName != null) {
            SpineAnimationAction lastAction = findLastSpineAction();

            if (lastAction != null) {
                addWrapped((Action) SpineAnimationAction.createSimple(lastAction.getEntity(), animationName)
                    .setTrackIndex(lastAction.getTrackIndex()).loop());
            }
        }

        return this;
    }

    public SpineSequenceAction setTrackIndex(int trackIndex) {
        for (Action action : children()) {
            if (action instanceof SpineAnimationAction) {
                ((SpineAnimationAction)action).setTrackIndex(trackIndex);
            }
        }

        return this;
    }

}
