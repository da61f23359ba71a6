package com.obmebex.lms.zhstory.framework.tv;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.action.EntityRelativeAction;

class FollowXOnlyAlt extends EntityRelativeAction {
    final FocusNavigator owner;

    FollowXOnlyAlt(FocusNavigator focusNavigator, Entity entity) {
        super(entity);
        owner = focusNavigator;
    }

    @Override
    public void apply(Entity entity) {
        // There is no null check here, so selectedEntity must be set before this runs or it throws
        // NullPointerException.
        owner.indicator.setX(owner.selectedEntity.getCenterX() - owner.scrollView.getScrollX());
        owner.indicator.setY(owner.selectedEntity.getCenterY());
    }
}
