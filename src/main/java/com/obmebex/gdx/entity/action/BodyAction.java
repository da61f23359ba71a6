/*
 * Copies position and rotation between a PhysicsBody and an Entity, in the direction chosen by
 * mode. apply checks the body, fills in a default key list the first time it has none, then passes
 * each key to applyKey. applyKey sends the key to writeBodyToEntity or writeEntityToBody. Keys and
 * mode are plain mutable fields, so changing them between apply calls changes what the next call
 * copies.
 */
package com.obmebex.gdx.entity.action;

import app.physics.PhysicsBody;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

/**
 * {@link PhysicsBody} 与 {@link Entity} 的动作绑定。
 */
public class BodyAction implements EntityAction {

    /**
     * Key codes for withKeys and setKeys. The ENTITY_* keys work on the entity's position through
     * its scaled anchor, the BODY_* keys work on centers, and ROTATION copies the angle.
     */
    public static final int ENTITY_X = 200;
    public static final int ENTITY_Y = 201;
    public static final int ENTITY_POSITION = 202;
    public static final int BODY_X = 203;
    public static final int BODY_Y = 204;
    public static final int BODY_POSITION = 205;
    public static final int ROTATION = 100;

    /** 将 {@link PhysicsBody} 的信息写入 {@link Entity} */
    public static final int MODE_BODY_TO_ENTITY = 0;

    /** 将 {@link Entity} 的值写入 {@link PhysicsBody} */
    public static final int MODE_ENTITY_TO_BODY = 0x01;

    /**
     * applyKey handles only the two modes above, so with this value apply walks the keys but
     * writes nothing.
     */
    public static final int MODE_CUSTOM = 0x02;

    protected PhysicsBody body;

    /**
     * Null or empty means apply picks defaults from the entity's origin on its next call and
     * stores them here.
     */
    protected int[] keys;

    protected int mode = MODE_BODY_TO_ENTITY;


    /**
     * mode stays MODE_BODY_TO_ENTITY. A null body is accepted here and only reported later by
     * apply.
     */
    public BodyAction(PhysicsBody body) {
        this.body = body;
    }

    public PhysicsBody getBody() {
        return this.body;
    }

    /**
     * Stores the caller's array itself rather than a copy, and returns this for chaining.
     */
    public BodyAction withKeys(int... keys) {
        this.keys = keys;
        return this;
    }

    public int[] getKeys() {
        return keys;
    }

    /**
     * For position keys, the entity's anchor is negated by its scale and converted into the body's
     * local frame. The result is subtracted from the entity position and added to the body's
     * current position. BODY_* keys set the body's center from the entity's center, and ROTATION
     * copies degrees.
     */
    private void writeEntityToBody(Entity entity, int key) {
        if (key == ENTITY_X || key == ENTITY_Y || key == ENTITY_POSITION) {
            Vector2 center = entity.getAnchor(3, 80);
            // Example: anchor (10, 5) with scale (2, 1) becomes (-20, -5).
            center.scl(entity.getScaleX() * -1.0f, entity.getScaleY() * -1.0f);
            Vector2 offset = body.toLocalPoint(center);
            Vector2 position = entity.getPosition().sub(offset);
            // The target is the body's current position plus the entity position minus the local
            // offset.
            Vector2 setPosition = body.getPosition().add(position);
            if (key == ENTITY_X) {
                body.setX(setPosition.x);
            } else if (key == ENTITY_Y) {
                body.setY(setPosition.y);
            } else {
                body.setPosition(setPosition);
            }
            return;
        }
        if (key == BODY_X || key == BODY_Y || key == BODY_POSITION) {
            Vector2 center = entity.getCenter();
            if (key == BODY_X) {
                body.setCenterX(center.x);
            } else if (key == BODY_Y) {
                body.setCenterY(center.y);
            } else {
                body.setCenterVector(center);
            }
        }
        // 直接设置角度
        if (key == ROTATION) {
            body.setRotationDegrees(entity.getRotation());
        }
    }

    public void setKeys(int... keys) {
        this.keys = keys;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public BodyAction withMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Same as the one-argument constructor, but also picks the copy direction up front.
     */
    public BodyAction(PhysicsBody body, int mode) {
        this.body = body;
        this.mode = mode;
    }

    /**
     * Position keys place the entity at the body-local form of its scaled, negated anchor. BODY_Y
     * and BODY_POSITION move the entity's center to the body's center. The early returns stop a
     * position key from reaching the later checks.
     */
    private void writeBodyToEntity(Entity entity, int key) {
        if (key == ENTITY_X || key == ENTITY_Y || key == ENTITY_POSITION) {
            Vector2 center = entity.getAnchor(3, 80);
            center.scl(entity.getScaleX() * -1.0f, entity.getScaleY() * -1.0f);
            Vector2 local = body.toLocalPoint(center);
            if (key == ENTITY_X) {
                entity.setX(local.x);
            } else if (key == ENTITY_Y) {
                entity.setY(local.y);
            } else {
                entity.setPosition(local);
            }
            return;
        }
        if (key == BODY_X || key == BODY_Y || key == BODY_POSITION) {
            Vector2 centerTo = body.getCenter();
            if (key == BODY_X) {
                entity.setDepth(centerTo.x);
            } else if (key == BODY_Y) {
                entity.setCenterY(centerTo.y);
            } else {
                entity.setCenter(centerTo);
            }
            return;
        }
        // 设置角度
        if (key == ROTATION) {
            entity.setRotation(body.getX());
        }
    }

    @Override
    public void apply(Entity source) {
        // A null body is reported through the debug handler and the call does nothing, so default
        // keys are not filled in either.
        if (body == null) {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Body is null"));
            return;
        }

        // Defaults are written back into keys, so they are chosen once. A later change to the
        // origin does not switch them until keys is reset to null or empty.
        if (keys == null || keys.length == 0) {
            // 原点为(0, 0)时同步位置，否则同步中心
            if (source.getOrigin().x == 0 && source.getOrigin().y == 0) {
                // Example: origin (0, 0) gives {ENTITY_POSITION, ROTATION}, while origin (16, 0)
                // gives {BODY_POSITION, ROTATION}.
                keys = new int[] { ENTITY_POSITION, ROTATION };
            } else {
                keys = new int[] { BODY_POSITION, ROTATION };
            }
        }

        // Keys run in array order, so a later key can overwrite what an earlier one wrote.
        for (int key : keys) {
            applyKey(source, key);
        }
    }

    /**
     * Public, so one key can be applied without the defaults step or the null-body check in apply.
     * Mode values other than the two constants do nothing.
     */
    public void applyKey(Entity source, int key) {
        if (mode == MODE_BODY_TO_ENTITY) {
            writeBodyToEntity(source, key);
        } else if (mode == MODE_ENTITY_TO_BODY) {
            writeEntityToBody(source, key);
        }
    }
}
