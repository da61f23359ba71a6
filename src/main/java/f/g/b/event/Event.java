package f.g.b.event;

/**
 * 事件
 */
public interface Event {

}
