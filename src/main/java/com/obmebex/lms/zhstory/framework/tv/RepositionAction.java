/*
 * Modifier that puts the navigator's indicator on the center of the navigator's current selection
 * each time it applies, reading selectedEntity rather than the entity it was built with.
 */
package com.obmebex.lms.zhstory.framework.tv;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.action.EntityRelativeAction;

/**
 * 定位焦点
 */
class RepositionAction extends EntityRelativeAction {

    final FocusNavigator owner;

    RepositionAction(FocusNavigator owner, Entity entity) {
        super(entity);
        this.owner = owner;
    }

    @Override
    public void apply(Entity entity) {
        owner.indicator.setX(owner.selectedEntity.getCenterX());
        owner.indicator.setY(owner.selectedEntity.getCenterY());
    }
}
