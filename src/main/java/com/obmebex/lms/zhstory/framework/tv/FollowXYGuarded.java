/*
 * Per-update action that keeps the navigator's indicator on the selected entity's center,
 * subtracting the scroll view's X and Y scroll so the indicator follows scrolled content.
 */
package com.obmebex.lms.zhstory.framework.tv;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.action.EntityRelativeAction;

class FollowXYGuarded extends EntityRelativeAction {
    final FocusNavigator owner;

    FollowXYGuarded(FocusNavigator focusNavigator, Entity entity) {
        super(entity);
        owner = focusNavigator;
    }

    @Override
    public void apply(Entity target) {
        // With no selection the indicator stays where it was.
        if (owner.selectedEntity != null) {
            owner.indicator.setX(owner.selectedEntity.getCenterX() - owner.scrollView.getScrollX());
            owner.indicator.setY(owner.selectedEntity.getCenterY() - owner.scrollView.getScrollY());
        }
    }
}
