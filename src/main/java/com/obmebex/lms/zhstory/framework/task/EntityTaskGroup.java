/*
 * A task group that also carries the story entity its actions belong to, returned by getEntity to
 * whoever handles the group's completion.
 */
package com.obmebex.lms.zhstory.framework.task;

import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.Action;

public class EntityTaskGroup extends TaskGroup {

    private BaseStoryEntity entity;

    public EntityTaskGroup(BaseStoryEntity entity, Action... actions) {
        super(actions);
        this.entity = entity;
    }

    public BaseStoryEntity getEntity() {
        return entity;
    }
}
