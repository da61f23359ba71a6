/*
 * Moves the navigator's indicator to the selected entity's center, subtracting only the vertical
 * scroll, e.g. center (120, 300) with scrollY 100 puts it at (120, 200).
 */
package com.obmebex.lms.zhstory.framework.tv;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.action.EntityRelativeAction;

class FollowXYWithOffset extends EntityRelativeAction {
    final FocusNavigator owner;

    FollowXYWithOffset(FocusNavigator focusNavigator, Entity entity) {
        super(entity);
        owner = focusNavigator;
    }

    @Override
    public void apply(Entity entity) {
        if (owner.selectedEntity != null) {
            owner.indicator.setX(owner.selectedEntity.getCenterX());
            owner.indicator.setY(owner.selectedEntity.getCenterY() - owner.scrollView.getScrollY());
        }
    }
}
