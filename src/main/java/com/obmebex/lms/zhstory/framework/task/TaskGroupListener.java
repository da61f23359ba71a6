/*
 * Callback that TaskGroup invokes once every action in the group has completed.
 */
package com.obmebex.lms.zhstory.framework.task;

public interface TaskGroupListener {

    void onComplete(TaskGroup group);
}
