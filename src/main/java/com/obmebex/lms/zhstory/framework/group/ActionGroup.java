/*
 * An entity task group whose entity and actions go unchanged to EntityTaskGroup; it shares its
 * simple name with phase.ActionGroup.
 */
package com.obmebex.lms.zhstory.framework.group;

import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

/**
 * Actions run when the entity is tapped: the entity's task group.
 */
public class ActionGroup extends EntityTaskGroup {

    public ActionGroup(BaseStoryEntity entity, Action... actions) {
        super(entity, actions);
    }
}
