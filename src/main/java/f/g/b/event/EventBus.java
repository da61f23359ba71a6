package f.g.b.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 事件处理总线
 */
public class EventBus {

    /**
     * 所有事件订阅者集合
     */
    private List<Subscriber> listeners = new ArrayList<>();

    /**
     * 以不同事件类型标签分别存放的相应事件订阅者集合
     */
    private HashMap<Class, List<Subscriber>> listenersByType = new HashMap<>();

    /**
     * 判断某个订阅者是否已经加入了订阅者列表中
     *
     * @param subscriber 订阅者
     * @return 是否已注册
     */
    public boolean isRegistered(Subscriber subscriber) {
        // Identity here is whatever the subscriber's equals says, the same test register uses to
        // refuse duplicates.
        if (listeners.contains(subscriber)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 注册订阅者到总线
     *
     * @param subscriber 订阅者
     */
    public void register(Subscriber subscriber) {
        // 重复注册不接受
        if (listeners.contains(subscriber)) {
            return;
        }
        // 加入列表
        listeners.add(subscriber);
        // getEventTypes is read again in unregister, so a subscriber must return the same types
        // each time or stale entries stay in the per-type lists.
        Class[] types = subscriber.getEventTypes();
        for (Class type : types) {
            // 如果字典中不存在当前事件类型标签，创建新数组
            List<Subscriber> list;
            if (!listenersByType.containsKey(type)) {
                list = new ArrayList<>();
                listenersByType.put(type, list);
            } else {
                list = listenersByType.get(type);
            }
            // 加入该数组（不接受重复加入）
            if (!list.contains(subscriber)) {
                list.add(subscriber);
            }
        }
    }

    /**
     * 卸载订阅者
     *
     * @param subscriber 订阅者
     */
    public void unregister(Subscriber subscriber) {
        // 从列表中移除
        listeners.remove(subscriber);
        // Only lists for the types reported now are cleaned; emptied lists stay in the map.
        Class[] types = subscriber.getEventTypes();
        for (Class type : types) {
            if (listenersByType.containsKey(type) && listenersByType.get(type).contains(subscriber)) {
                // 从相应类型标签事件列表中移除
                listenersByType.get(type).remove(subscriber);
            }
        }
    }

    /**
     * 发送一个事件
     *
     * @param event 要发送的事件
     */
    public void post(Event event) {
        if (event == null) {
            return;
        }
        // Lookup uses the exact runtime class, so a subscriber to a supertype or interface never
        // receives subclass events.
        if (listenersByType.containsKey(event.getClass())) {
            // The loop runs over a copy, so a subscriber may register or unregister for this same
            // type inside onEvent; such changes take effect from the next post.
            for (Subscriber subscriber : new ArrayList<>(listenersByType.get(event.getClass()))) {
                // 调用订阅类的响应方法
                subscriber.onEvent(event);
            }
        }
    }

    public void dispatch(Event event) {
        post(event);
    }
}
