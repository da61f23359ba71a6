/*
 * Routes the two event types listed by getEventTypes to typed abstract handlers, so a subclass
 * implements one onEvent overload per type and registers once with EventBus.
 */
package f.g.b.event.subscriber;

import com.obmebex.gdx.event.object.DLCInstallEvent;
import com.obmebex.gdx.event.object.ProgressEvent;

import f.g.b.event.Subscriber;

/**
 * DLCInstall和Progress事件订阅者
 */
public abstract class DualEventSubscriber implements Subscriber {

    @Override
    public Class[] getEventTypes() {
        return new Class[]{DLCInstallEvent.class, ProgressEvent.class};
    }

    @Override
    public void onEvent(Object event) {
        // The cast makes the compiler pick the typed abstract overload instead of calling back
        // into this Object version; any other object is ignored.
        if (event instanceof DLCInstallEvent) {
            onEvent((DLCInstallEvent) event);
        } else if (event instanceof ProgressEvent) {
            onEvent((ProgressEvent) event);
        }
    }

    /**
     * 响应DLCInstall事件
     *
     * @param event DLCInstall事件类型对象
     */
    public abstract void onEvent(DLCInstallEvent event);

    /**
     * 响应Progress事件
     *
     * @param event Progress事件类型对象
     */
    public abstract void onEvent(ProgressEvent event);
}
