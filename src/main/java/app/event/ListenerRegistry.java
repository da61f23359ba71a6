/*
 * Keeps one shared list of ActivityListener objects and passes each Activity event to them.
 * getInstance creates the single registry on first use, addListener appends to the list, and both
 * dispatch methods call every listener in the order it was added.
 */
package app.event;

import android.app.Activity;

import app.event.listener.ActivityListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例注册表：保存监听器，并将 Activity 事件转发给所有已注册的监听器
 */
public class ListenerRegistry {
    private static ListenerRegistry instance;
    private List<ActivityListener> listeners = new ArrayList<ActivityListener>();

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void addListener(ActivityListener listener) {
        // Duplicates are not checked: a listener added twice receives each event twice.
        listeners.add(listener);
    }

    public void dispatchActivity(Activity activity) {
        // Iterates the ArrayList directly, so adding a listener from inside a callback makes the
        // iterator throw ConcurrentModificationException.
        for (ActivityListener l:listeners) {
            l.onActivity(activity);
        }
    }

    public void dispatchActivityMessage(Activity activity, String message) {
        for (ActivityListener l:listeners) {
            l.onActivityMessage(activity, message);
        }
    }
}
