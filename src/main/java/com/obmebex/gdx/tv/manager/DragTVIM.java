/*
 * Base for managers that move a drag entity with directional input inside a bounding rectangle.
 * After startDrag sets an offset, each isLocked call nudges the entity by it and bounces
 * horizontally at the bounds. canMoveDirection clamps the subclass's target position to getBounds,
 * and step reselects the drag entity and hides the indicator once it stops being a valid target.
 */
package com.obmebex.gdx.tv.manager;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;

import app.plugin.ServiceLocator;

public abstract class DragTVIM extends SequenceTVIM {

    private static final float DEFAULT_DRAG_SCALE = 10f;
    protected Entity dragEntity;
    protected Vector2 dragOffset;
    protected boolean dragging;
    protected float dragScale = DEFAULT_DRAG_SCALE;

    public DragTVIM(JadeWorld world, Entity dragEntity) {
        super(world);

        this.dragEntity = dragEntity;
        setIndicatorEnabled(false);
    }

    @Override
    public boolean onBack() {
        if (dragging) {
            world.removeEntityManaged(dragEntity);
            return true;
        }
        return super.onBack();
    }

    public Entity getDragEntity() {
        return dragEntity;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isNotDraggable() {
        return !isValidTarget(dragEntity);
    }

    @Override
    public boolean onConfirm() {
        if (dragging) {
            world.addEntityManaged(dragEntity);
            return true;
        }
        return super.onConfirm();
    }

    @Override
    public boolean isLocked() {
        if (dragging) {
            // Tries the offset first, then its horizontal mirror. Example: offset (5, 2), position
            // (98, 50), bounds x 0..100: (103, 52) is outside, (93, 52) is inside, so the offset
            // becomes (-5, 2). If both fail the entity stays put, yet input is still locked.
            Vector2 newPos = null;
            Rectangle bound = getBounds();
            if (bound.contains(dragEntity.getPosition().add(dragOffset))) {
                newPos = dragEntity.getPosition().add(dragOffset);
            } else if (bound.contains(dragEntity.getPosition().add(-dragOffset.x, dragOffset.y))) {
                dragOffset.x *= -1;
                newPos = dragEntity.getPosition().add(dragOffset);
            }
            if (newPos != null) {
                world.moveEntitiesTo(newPos);
            }
            return true;
        }
        return super.isLocked();
    }

    public void startDrag(Vector2 offset) {
        // Kept by reference, so the caller's vector changes when isLocked mirrors it.
        dragging = true;
        dragOffset = offset;
    }

    @Override
    public boolean onKeyPress(int direction) {
        // Every key press adds the selected entity to the managed set and is consumed.
        world.addEntityManaged(selectedEntity);
        return true;
    }

    @Override
    public boolean canStep(int direction) {
        world.removeEntityManaged(selectedEntity);
        return true;
    }

    @Override
    public boolean isValidTarget(Entity entity) {
        // A touched entity still counts while disabled; null or hidden entities never do.
        return entity != null && entity.isVisible() && (entity.isEnabled() || ServiceLocator.inputHandler.isTouchingEntity(entity));
    }

    @Override
    public void step() {
        super.step();
        // Registers a trigger named hideSelectTrigger that hides the indicator once
        // DragTVIMCondition holds, meaning the drag entity is no longer a valid target.
        selectEntity(dragEntity);
        world.runWhen(new DragTVIMCondition(this), this::hideIndicator).setName("hideSelectTrigger");
    }

    @Override
    public void startSelectLoop() {
        if (config == null) {
            config = new DragConfig();
        }
        super.startSelectLoop();
    }

    public void stopDrag() {
        dragging = false;
        dragOffset = null;
    }

    @Override
    public boolean canMoveDirection(int direction) {
        // 限制在边界范围内
        Vector2 newPos = getTargetPosition(selectedEntity, direction);
        Rectangle bound = getBounds();
        // Clamps the subclass's vector in place; null bounds leave it as is. Example: bounds x 0,
        // width 100 and a target x of 120 give x 100.
        if (bound != null) {
            if (newPos.x < bound.x) {
                newPos.x = bound.x;
            } else if (newPos.x > bound.x + bound.width) {
                newPos.x = bound.x + bound.width;
            }
            if (newPos.y < bound.y) {
                newPos.y = bound.y;
            } else if (newPos.y > bound.y + bound.height) {
                newPos.y = bound.y + bound.height;
            }
        }
        world.moveEntitiesTo(newPos);
        return true;
    }

    /**
     * Must return a vector the caller may modify, since canMoveDirection clamps it in place.
     */
    public abstract Vector2 getTargetPosition(Entity entity, int direction);

    public void setDragScale(float dragScale) {
        this.dragScale = dragScale;
    }

    public static class DragConfig extends SequenceConfig {
        public DragConfig() {
            focusIndices = new int[]{102, 101};
            stepDelay = 1.5f;
            tailDelay = 3f;
        }
    }
}
