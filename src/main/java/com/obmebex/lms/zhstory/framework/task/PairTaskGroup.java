/*
 * A task group tied to two story entities plus an optional label, all returned by getters to
 * whoever handles the group's completion.
 */
package com.obmebex.lms.zhstory.framework.task;

import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.Action;

/**
 * 一组Action组成的任务
 */
public class PairTaskGroup extends TaskGroup {

    private BaseStoryEntity firstEntity;
    private BaseStoryEntity secondEntity;
    private String label;

    public PairTaskGroup(BaseStoryEntity firstEntity, BaseStoryEntity secondEntity, Action... actions) {
        // Delegates with a null label, so getLabel returns null for groups built this way.
        this(firstEntity, secondEntity, null, actions);
    }

    public PairTaskGroup(BaseStoryEntity firstEntity, BaseStoryEntity secondEntity, String label, Action... actions) {
        super(actions);
        this.firstEntity = firstEntity;
        this.secondEntity = secondEntity;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public BaseStoryEntity getFirstEntity() {
        return firstEntity;
    }

    public BaseStoryEntity getSecondEntity() {
        return secondEntity;
    }
}
