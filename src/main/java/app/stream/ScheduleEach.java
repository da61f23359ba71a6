package app.stream;

import com.obmebex.gdx.jade.JadeWorld;

import f.b.a.p;
import f.b.a.q.v1;

import java.util.Iterator;

/**
 * 延迟执行
 */
public class ScheduleEach<T> implements v1<p<T>>  {

    private JadeWorld world;
    private Runnable task;
    private float delay;

    public ScheduleEach(JadeWorld world, Runnable task, float delay) {
        this.world = world;
        this.task = task;
        this.delay = delay;
    }

    @Override
    public p<T> apply(p<T> s) {

        // Schedules one run of task per item: with delay 0.5 and 3 items, at 0, 0.5 and 1.0. The
        // items themselves are never passed to task.
        Iterator<? extends T> itr = s.i();

        int i = 0;

        while (itr.hasNext()) {

            world.runAfter(task, i * delay);

            itr.next();

            i++;
        }

        // Returns the same stream, already consumed by the loop above.
        return s;
    }
}
