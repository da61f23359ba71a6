/*
 * Collects child tween factories and, on each createTween, asks every child in insertion order for
 * a new tween on the same entity. All of them go into one parallel timeline, which lasts as long
 * as its longest child. ofList and ofActions create an instance and fill it; addActions and
 * addActionList append and return this for chaining.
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

public class ParallelAction extends TweenBuilder<ParallelAction, Entity> {

    private List<TweenFactory<Entity>> children = new ArrayList<>();

    public static <T extends TweenFactory<Entity>> ParallelAction ofList(List<T> list) {
        ParallelAction pa = new ParallelAction();
        pa.addActionList(list);
        return pa;
    }

    @SafeVarargs
    public final ParallelAction addActions(TweenFactory<Entity>... actions) {
        children.addAll(Arrays.asList(actions));
        return this;
    }

    @SafeVarargs
    public static ParallelAction ofActions(TweenFactory<Entity>... actions) {
        return ofList(Arrays.asList(actions));
    }

    public <T extends TweenFactory<Entity>> ParallelAction addActionList(List<T> list) {
        children.addAll(list);
        return this;
    }

    @Override
    public BaseTween<Timeline> createTween(Entity target) {
        Timeline timeline = Timeline.createParallel();
        for (TweenFactory<Entity> factory : children) {
            // Timeline.push has separate overloads for Tween and Timeline, so the child is cast to
            // match; anything that is not a Tween is treated as a Timeline.
            BaseTween<?> child = factory.createTween(target); if (child instanceof Tween) timeline.push((Tween) child); else timeline.push((Timeline) child);
        }
        return apply(timeline);
    }
}
