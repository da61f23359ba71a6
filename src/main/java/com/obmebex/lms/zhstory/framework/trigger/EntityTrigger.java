/*
 * An entity task group that passes its entity and actions unchanged to EntityTaskGroup, like
 * group.ActionGroup under another name.
 */
package com.obmebex.lms.zhstory.framework.trigger;

import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

/**
 * Actions triggered by a tap on the entity: the entity's task group.
 */
public class EntityTrigger extends EntityTaskGroup {

    public EntityTrigger(BaseStoryEntity entity, Action... actions) {
        super(entity, actions);
    }
}
