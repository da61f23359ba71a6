/*
 * Queues the configured Action objects on the touched entity's scene action manager, one on press
 * and optionally one on release, with the timing and disable rules inherited from TouchHandler.
 */
package com.obmebex.gdx.touch.handler;

import app.action.Action;
import com.obmebex.gdx.entity.Entity;

/**
 * 播放Action
 */
public class ActionTouchHandler extends TouchHandler<Entity> {

    private Action pressAction;

    private Action releaseAction;

    /**
     * With this constructor nothing happens on release.
     */
    public ActionTouchHandler(Action pressAction) {
        this.pressAction = pressAction;
    }

    public ActionTouchHandler(Action pressAction, Action releaseAction) {
        this.pressAction = pressAction;
        this.releaseAction = releaseAction;
    }

    @Override
    public void onPress(Entity entity, int action, float screenX, float screenY) {
        if (pressAction != null) {
            // The press action is run through addTo with the scene context.
            pressAction.addTo(entity.getScene().getActionManager());
        }
    }

    @Override
    public void onRelease(Entity entity, int action, float screenX, float screenY) {
        if (releaseAction != null) {
            // The scene is looked up again at release time, so the action goes to the entity's
            // current scene.
            releaseAction.addTo(entity.getScene().getActionManager());
        }
    }
}
