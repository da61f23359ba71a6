/*
 * Subscribes to three event types and routes each to its own typed abstract onEvent overload,
 * which a subclass implements after registering once with EventBus.
 */
package f.g.b.event.subscriber;

import com.obmebex.gdx.event.object.DoneEvent;
import com.obmebex.gdx.event.object.UserInfoEvent;
import com.obmebex.gdx.event.object.UserLoginEvent;

import f.g.b.event.Subscriber;

/**
 * UserLogin、Done和UserInfo事件订阅者
 */
public abstract class TripleEventSubscriber implements Subscriber {

    @Override
    public Class[] getEventTypes() {
        // EventBus matches these by exact class, so an instance of a subclass of one of these
        // types is not delivered here.
        return new Class[]{UserLoginEvent.class, DoneEvent.class, UserInfoEvent.class};
    }

    @Override
    public void onEvent(Object event) {
        // The first matching check wins and the casts select the typed overloads; any other object
        // is ignored.
        if (event instanceof UserLoginEvent) {
            onEvent((UserLoginEvent) event);
        } else if (event instanceof DoneEvent) {
            onEvent((DoneEvent) event);
        } else if (event instanceof UserInfoEvent) {
            onEvent((UserInfoEvent) event);
        }
    }


    /**
     * 响应UserLoginEvent事件
     *
     * @param event UserLoginEvent事件类型对象
     */
    public abstract void onEvent(UserLoginEvent event);

    /**
     * 响应DoneEvent事件
     *
     * @param event DoneEvent事件类型对象
     */
    public abstract void onEvent(DoneEvent event);

    /**
     * 响应UserInfoEvent事件
     *
     * @param event UserInfoEvent事件类型对象
     */
    public abstract void onEvent(UserInfoEvent event);
}
