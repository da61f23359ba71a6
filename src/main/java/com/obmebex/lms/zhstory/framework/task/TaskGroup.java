/*
 * Runs a fixed set of actions together and reports once, when all of them have completed. start
 * installs a completion callback on each action, updates it, and counts down until the listener
 * receives onComplete.
 */
package com.obmebex.lms.zhstory.framework.task;

import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback;

/**
 * 一组Action组成的任务
 */
public class TaskGroup {

    private Action[] tasks;
    private int pendingCount;
    private TaskGroupListener listener;

    public TaskGroup(Action... actions) {
        this.tasks = actions;
    }

    private void onTaskFinished() {
        pendingCount--;
        if (pendingCount == 0 && getListener() != null) {
            getListener().onComplete(this);
        }
    }

    public void start() {
        // The count is set before any action runs, so an action that completes during its own
        // update cannot reach zero early. With no actions, the listener is never called.
        pendingCount = tasks.length;
        for (int i = 0; i < tasks.length; i++) {
            tasks[i].setListener(new ActionCallback() {
                @Override
                public void onComplete(Action action) {
                    onTaskFinished();
                }
            });
            tasks[i].update();
        }
    }

    public TaskGroupListener getListener() {
        return listener;
    }

    public void setListener(TaskGroupListener listener) {
        this.listener = listener;
    }
}
