/*
 * Collects child tween factories and, on each createTween, builds a new tween from every child in
 * insertion order for the same entity. They go into one sequence timeline, so each child starts
 * after the previous one ends and the total is the sum of their durations. ofList and ofActions
 * create and fill an instance; the add methods append and return this.
 */
package f.g.b.i0.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.effect.builder.TweenBuilder;
import app.effect.builder.TweenFactory;

import com.obmebex.gdx.entity.Entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SequenceAction extends TweenBuilder<SequenceAction, Entity> {

    private List<TweenFactory<Entity>> children = new ArrayList<>();

    public static <T extends TweenFactory<Entity>> SequenceAction ofList(List<T> list) {
        SequenceAction sa = new SequenceAction();
        sa.addActionList(list);
        return sa;
    }

    @SafeVarargs
    public final SequenceAction addActions(TweenFactory<Entity>... actions) {
        children.addAll(Arrays.asList(actions));
        return this;
    }

    @SafeVarargs
    public static SequenceAction ofActions(TweenFactory<Entity>... actions) {
        return ofList(Arrays.asList(actions));
    }

    public <T extends TweenFactory<Entity>> SequenceAction addActionList(List<T> list) {
        children.addAll(list);
        return this;
    }

    @Override
    public BaseTween<Timeline> createTween(Entity target) {
        Timeline timeline = Timeline.createSequence();
        for (TweenFactory<Entity> factory : children) {
            // Timeline.push has separate overloads, so the child is cast; anything that is not a
            // Tween is taken as a Timeline.
            BaseTween<?> child = factory.createTween(target); if (child instanceof Tween) timeline.push((Tween) child); else timeline.push((Timeline) child);
        }
        return apply(timeline);
    }
}
