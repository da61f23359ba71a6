/*
 * Subscribes to a single event type and hands each matching event to the typed abstract onEvent
 * overload, dropping anything else.
 */
package f.g.b.event.subscriber;

import com.obmebex.gdx.event.object.ProductMapEvent;

import f.g.b.event.Subscriber;

/**
 * ProductMap事件订阅者
 */
public abstract class StateEventSubscriber implements Subscriber {

    @Override
    public Class[] getEventTypes() {
        return new Class[]{ProductMapEvent.class};
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof ProductMapEvent) {
            // The cast selects the typed overload; without it this call would recurse.
            onEvent((ProductMapEvent) event);
        }
    }

    /**
     * 响应ProductMap事件
     *
     * @param event ProductMap事件类型对象
     */
    public abstract void onEvent(ProductMapEvent event);
}
