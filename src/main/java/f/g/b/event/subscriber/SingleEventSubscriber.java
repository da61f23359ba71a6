/*
 * Forwards its single subscribed event type to a typed abstract onEvent overload and ignores any
 * other object.
 */
package f.g.b.event.subscriber;

import com.obmebex.gdx.event.object.CdkeyListEvent;

import f.g.b.event.Subscriber;

/**
 * CdkeyList事件订阅者
 */
public abstract class SingleEventSubscriber implements Subscriber {

    @Override
    public Class[] getEventTypes() {
        return new Class[]{CdkeyListEvent.class};
    }

    @Override
    public void onEvent(Object event) {
        // Without the cast this call would resolve to this same method and recurse.
        if (event instanceof CdkeyListEvent) {
            onEvent((CdkeyListEvent) event);
        }
    }

    /**
     * 响应CdkeyList事件
     *
     * @param event CdkeyList事件类型对象
     */
    public abstract void onEvent(CdkeyListEvent event);
}
