/*
 * Routes four event types to four typed abstract handlers. A subclass registers once with
 * EventBus, which delivers only events whose exact class is in getEventTypes, and the Object
 * overload forwards each one to its handler.
 */
package f.g.b.event.subscriber;

import com.obmebex.gdx.event.object.AsrErrorEvent;
import com.obmebex.gdx.event.object.AsrPartialResultEvent;
import com.obmebex.gdx.event.object.AsrResultEvent;
import com.obmebex.gdx.event.object.DeltaEvent;

import f.g.b.event.Subscriber;

/**
 * AsrError、AsrResult、AsrPartialResult和Delta事件订阅者
 */
public abstract class GameEventSubscriber implements Subscriber {

    @Override
    public Class[] getEventTypes() {
        // EventBus reads this array both when registering and when unregistering, so the listed
        // types decide which per-type lists hold the subscriber.
        return new Class[]{DeltaEvent.class, AsrErrorEvent.class, AsrPartialResultEvent.class, AsrResultEvent.class};
    }

    @Override
    public void onEvent(Object event) {
        // Checks run in this order and the first match wins, so each event reaches at most one
        // handler; an event of any other type is dropped without error.
        if (event instanceof DeltaEvent) {
            onDeltaEvent((DeltaEvent) event);
        } else if (event instanceof AsrPartialResultEvent) {
            onGammaEvent((AsrPartialResultEvent) event);
        } else if (event instanceof AsrResultEvent) {
            onBetaEvent((AsrResultEvent) event);
        } else if (event instanceof AsrErrorEvent) {
            onAlphaEvent((AsrErrorEvent) event);
        }
    }

    /**
     * 响应AsrError事件
     *
     * @param event AsrError事件
     */
    public abstract void onAlphaEvent(AsrErrorEvent event);

    /**
     * 响应AsrResult事件
     *
     * @param event AsrResult事件
     */
    public abstract void onBetaEvent(AsrResultEvent event);

    /**
     * 响应AsrPartialResult事件
     *
     * @param event AsrPartialResult事件
     */
    public abstract void onGammaEvent(AsrPartialResultEvent event);

    /**
     * 响应Delta事件
     *
     * @param event Delta事件
     */
    public abstract void onDeltaEvent(DeltaEvent event);
}
