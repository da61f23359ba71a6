/*
 * Routes reset and clear events to two typed abstract onEvent overloads, so a subclass registered
 * with EventBus receives both types its getEventTypes lists.
 */
package f.g.b.event.subscriber;

import com.obmebex.gdx.event.object.ClearEvent;
import com.obmebex.gdx.event.object.ResetEvent;

import f.g.b.event.Subscriber;

/**
 * Reset和Clear事件订阅者
 */
public abstract class PairEventSubscriber implements Subscriber {

    @Override
    public Class[] getEventTypes() {
        return new Class[]{ResetEvent.class, ClearEvent.class};
    }

    @Override
    public void onEvent(Object event) {
        // Casting selects the typed overload rather than calling this method again; other objects
        // are ignored.
        if (event instanceof ResetEvent) {
            onEvent((ResetEvent) event);
        } else if (event instanceof ClearEvent) {
            onEvent((ClearEvent) event);
        }
    }

    /**
     * 响应Reset事件
     *
     * @param event Reset事件类型对象
     */
    public abstract void onEvent(ResetEvent event);

    /**
     * 响应Clear事件
     *
     * @param event Clear事件类型对象
     */
    public abstract void onEvent(ClearEvent event);
}
