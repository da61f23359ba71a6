/*
 * Contract for a selection controller that is also a component with pause, update and
 * managed-resource lifecycles. It exposes checks on whether moves and steps are allowed, hover,
 * move and timeout timings, the focused entity and cursor, neighbor lookup with or without a
 * direction, and handlers for back, confirm and key presses. It also declares startSelectLoop,
 * which starts the automatic selection cycle.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.component.Component;

import app.action.ManagedResource;
import app.action.Pausable;
import app.action.Updatable;

public interface TVSelectionControl extends Component, Pausable, Updatable, ManagedResource {
    boolean canMoveDirection(int direction);

    boolean canStep(int direction);

    float getHoverTime();

    float getMoveDuration();

    TVIMCallback getLayout();

    Entity getFocusedEntity();

    IndexListener getCursor();

    float getRadius();

    float getTimeout();

    boolean isAnimating();

    boolean isAutoLoop();

    boolean isSelectionEnabled();

    boolean isLocked();

    boolean isEnabled();

    @Override
    boolean isPaused();

    @Override
    void pause();

    @Override
    void resume();

    boolean onBack();

    boolean onConfirm();

    boolean onKeyPress(int keycode);

    Entity getNeighbor(Entity entity, int direction);

    Entity getNeighborOf(Entity entity);

    boolean isBusy();

    void startSelectLoop();
}
