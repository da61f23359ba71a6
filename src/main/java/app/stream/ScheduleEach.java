/*
 * Drains a stream and schedules the same task on the world once per element, at staggered delays,
 * then returns a stream of the collected elements.
 */
package app.stream;

import com.obmebex.gdx.jade.JadeWorld;

import com.annimon.stream.Stream;
import com.annimon.stream.function.UnaryOperator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 延迟执行
 */
public class ScheduleEach<T> implements UnaryOperator<Stream<T>>  {

    private JadeWorld world;
    private Runnable task;
    private float delay;

    public ScheduleEach(JadeWorld world, Runnable task, float delay) {
        this.world = world;
        this.task = task;
        this.delay = delay;
    }

    @Override
    public Stream<T> apply(Stream<T> s) {

        Iterator<? extends T> itr = s.iterator();
        List<T> items = new ArrayList<>();

        int i = 0;

        while (itr.hasNext()) {

            // Element i is scheduled at i times delay: with a delay of 0.5, three elements run at
            // 0, 0.5 and 1.0. The task never receives the element.
            world.runAfter(task, i * delay);

            items.add(itr.next());

            i++;
        }

        // Returns a new stream over the items gathered by the loop above.
        return Stream.of(items);
    }
}
