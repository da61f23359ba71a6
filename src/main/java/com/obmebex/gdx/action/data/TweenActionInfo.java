/*
 * Describes a tween by an entity name plus a tween factory, and turns that description into an
 * action when run. createAction looks the entity up by name in the action manager's world. If the
 * entity is absent, it reports a debug error and returns null. Otherwise it builds a tween for
 * that entity and wraps it in a TweenAction.
 */
package com.obmebex.gdx.action.data;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import app.action.Action;
import app.action.ActionManager;
import app.action.TweenAction;
import app.effect.builder.TweenFactory;

/**
 * 补间Action
 */
public class TweenActionInfo extends ActionInfo<TweenActionInfo> {

    public String entityName;

    public TweenFactory<Entity> entityTween;

    public TweenActionInfo() {
        this.type = ActionType.typeTween;
    }

    @Override
    public Action createAction(ActionManager actionManager) {
        Entity entity = actionManager.getWorld().getEntity2(this.entityName);
        if (entity == null) {
            // 未找到entity
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Fail to find entity, name:" + this.entityName));
            // Callers get null, not an exception, when no entity has this name.
            return null;
        }

        // entityTween must be set; the factory is called again on every createAction.
        return new TweenAction(this.entityTween.createTween(entity));
    }

    public TweenActionInfo(String entityName, TweenFactory<Entity> entityTween) {
        // Chains to the no-argument constructor so type is still set to typeTween.
        this();
        this.entityName = entityName;
        this.entityTween = entityTween;
    }
}
