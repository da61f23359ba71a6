package f.g.b.event;

/**
 * 订阅者
 */
public interface Subscriber {

    /**
     * 获取订阅的事件类型标签（每个事件类一个Class值）
     *
     * @return 订阅的事件类型
     */
    Class[] getEventTypes();

    /**
     * 接受事件
     *
     * @param event 所收到的事件（参数可能是任意类型，需要灵活检查类型进行安好）
     */
    void onEvent(Object event);

}
