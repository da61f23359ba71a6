package com.obmebex.gdx.game.conditions;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tween.target.FloatObject;

import app.action.Action;
import app.action.TweenAction;
import f.g.b.a.condition.ConditionAction;
import app.render.util.CoordUtil;
import app.plugin.ServiceLocator;
import app.util.functional.ComposableTest;
import app.util.functional.TestOps;

/**
 * Moves the camera by feeding synthetic touch events at world positions converted to screen
 * points, all with pointer 0.
 */
public class EntityMover implements ConditionTag {
    private JadeWorld world;

    public EntityMover(JadeWorld world) {
        this.world = world;
    }

    /**
     * Sends a touch-down followed by a touch-up at the position in world coordinates.
     *
     * @param targetPosition
     */
    public void moveTo(Vector2 targetPosition) {
        // Sends a touch-down and then a touch-up at the same point.
        this.moveCameraTo(targetPosition.x, targetPosition.y);
    }

    /**
     * Sends a touch-down at the position in world coordinates.
     *
     * @param x x in world coordinates.
     * @param y y in world coordinates.
     */
    public void snapTo(float x, float y) {
        // World coordinates are converted to screen coordinates before the event is sent.
        Vector2 point = CoordUtil.toScreenPoint(world, x, y);
        ServiceLocator.inputHandler.touchDown(point.x, point.y, 0, 0);
    }

    /**
     * Sends a touch-down at the position in world coordinates.
     *
     * @param vec vector containing the x and y coordinates of the position.
     */
    public void snapTo(Vector2 vec) {
        this.snapTo(vec.x, vec.y);
    }

    /**
     * Sends a touch-drag to the position in world coordinates.
     *
     * @param x
     * @param y
     */
    public void cameraLookAt(float x, float y) {
        Vector2 point = CoordUtil.toScreenPoint(world, x, y);
        ServiceLocator.inputHandler.touchDragged(point.x, point.y, 0);
    }

    /**
     * Touches down at target, drags to follow, then touches up at follow, so one gesture covers
     * both points.
     */
    public void snapAndFollow(Vector2 target, Vector2 follow) {
        snapTo(target);
        cameraLookAt(follow);
        cameraFollow(follow);
    }

    public void snapAndFollow(Entity target, Entity follow) {
        snapAndFollow(target.getCenter(), follow.getCenter());
    }

    /**
     * Sends a touch-drag to the position in world coordinates.
     *
     * @param vector
     */
    public void cameraLookAt(Vector2 vector) {
        this.cameraLookAt(vector.x, vector.y);
    }

    /**
     * Sends a touch-up at the position in world coordinates.
     *
     * @param x x in world coordinates.
     * @param y y in world coordinates.
     */
    public void cameraFollow(float x, float y) {
        Vector2 point = CoordUtil.toScreenPoint(world, x, y);
        ServiceLocator.inputHandler.touchUp(point.x, point.y, 0, 0);
    }

    /**
     * Sends a touch-up at the position in world coordinates.
     *
     * @param position
     */
    public void cameraFollow(Vector2 position) {
        this.cameraFollow(position.x, position.y);
    }

    public void cameraFollowEntity(Entity entity) {
        // A null entity sends no event.
        if (entity != null) {
            this.cameraFollow(this.getPosition(entity));
        }
    }

    public void snapToEntity(Entity entity) {
        if (entity != null) {
            this.snapTo(this.getPosition(entity));
        }
    }

    public void moveCameraTo(float x, float y) {
        // Down must come before up for the two to pair as one gesture.
        this.snapTo(x, y);
        cameraFollow(x, y);
    }

    /**
     * Waits until the entity passes isReady; the test's combinators delegate to TestOps.
     */
    public void moveToEntity(Entity entity, Runnable onTargetSet) {
        moveToEntityWhen(entity, new ComposableTest<Entity>() {
            @Override
            public boolean test(Entity entity) {
                return isReady(entity);
            }

            @Override
            public ComposableTest<Entity> and(ComposableTest<Entity> other) {
                return TestOps.and(this, other);
            }

            @Override
            public ComposableTest<Entity> or(ComposableTest<Entity> other) {
                return TestOps.or(this, other);
            }

            @Override
            public ComposableTest<Entity> negate() {
                return TestOps.negate(this);
            }
        }, onTargetSet);
    }

    /**
     * Runs onTargetSet once the test passes for the entity; the pending action is
     * detached once this mover becomes idle.
     */
    public void moveToEntityWhen(Entity targetEntity, ComposableTest<Entity> on, Runnable onTargetSet) {
        // Two watchers: one runs onTargetSet when the test passes, the other detaches that first
        // action once the mover is idle, whether or not the test has passed yet.
        Condition entityCondition = new EntityCondition(on, targetEntity);
        Condition idleCondition = new StageCondition(this);

        ConditionAction action = world.runWhen(entityCondition, onTargetSet);
        world.runWhen(idleCondition, () -> {
            world.detachAction(action);
        });
    }

    /**
     * Idle means the world is not game-ready.
     */
    public boolean isIdle() {
        return !world.isGameReady();
    }

    public void moveToEntity(Entity targetEntity) {
        // A ready entity is moved to at once; otherwise the move waits until it becomes ready.
        if (isReady(targetEntity)) {
            moveTo(getPosition(targetEntity));
        }
        else {
            moveToEntity(targetEntity, new Runnable() {
                @Override
                public void run() {
                    moveTo(getPosition(targetEntity));
                }
            });
        }
    }

    public boolean isReady(Entity entity) {
        // Null, disabled, hidden, componentless or zero-scale entities are never ready.
        return entity != null && entity.isEnabled() && entity.isVisible() && entity.getComponents().size() > 0 && entity.getScale() > 0;
    }

    public void moveAndFollow(Entity target, Entity follow, float duration) {
        moveAndFollow(getPosition(target), getPosition(follow), duration);
    }

    public void moveAndFollow(Entity target, Entity follow, float duration, Runnable then) {
        moveAndFollow(getPosition(target), getPosition(follow), duration, then);
    }

    public void tweenCameraTo(Vector2 center, Vector2 target, float duration) {
        tweenCameraTo(center, target, duration, null);
    }

    public void tweenCameraTo(Vector2 center, Vector2 target, float duration, Runnable then) {
        // The offset from center to target, animated from 0 to 1 below.
        Vector2 diff = target.cpy().sub(center);

        FloatObject f = new FloatObject(0f);
        // Each tween step drags to center plus diff times the current value, so the look-at point
        // slides from center to target over duration seconds.
        Action action = new TweenAction(Tween.to(f.setListener((val) -> cameraLookAt(center.cpy().mulAdd(diff, val))), 2001, duration)
                .target(1f)).addTo(world);

        // then runs after the tween completes; a null then adds nothing.
        if (then != null) {
            action.then(then);
        }
    }


    public void moveAndFollow(Vector2 center, Vector2 target, float duration) {
        moveAndFollow(center, target, duration, null);
    }

    public void moveAndFollow(Vector2 center, Vector2 target, float duration, Runnable then) {
        // The touch-down comes first so the tween's drags belong to the same gesture.
        snapTo(center);
        tweenCameraTo(center, target, duration, then);

        // The touch-up at target is scheduled for the same duration as the tween.
        world.runAfter(() -> {
            cameraFollow(target);
        }, duration);
    }

    public Vector2 getPosition(Entity target) {
        return target.getCenter();
    }

}
