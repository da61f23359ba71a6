/*
 * Keeps one entity placed and styled relative to another, in either direction. Normally the source
 * passed to apply follows the fixed target; with MODE_TARGET_TO_RELATIVE the target copies from
 * the source. apply fills a default key list once and sends each key through applyKey, which picks
 * applyTargetKey or applyEntityKey by mode. Both paths first refresh the stored alignment offsets
 * from any nonzero align keys, so those fields are overwritten on every key. Zero keys leave
 * hand-set offsets in place.
 */
package com.obmebex.gdx.entity.action;

import app.scene.layout.Align;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

public class EntityRelativeAction implements EntityAction {

    /**
     * Both copy paths handle this key by copying the z-order.
     */
    public static final int TOUCHABLE = 603;

    /**
     * MODE_UNUSED, like any value other than the first two, makes applyKey do nothing.
     */
    public static final int MODE_RELATIVE_TO_TARGET = 0;
    public static final int MODE_TARGET_TO_RELATIVE = 1;
    public static final int MODE_UNUSED = 2;

    /**
     * The position keys combine offsets with alignment terms in applyTargetKey. The height and
     * size keys work on centers and add only offsetX and offsetY.
     */
    public static final int RELATIVE_X = 200;
    public static final int RELATIVE_Y = 201;
    public static final int RELATIVE_POSITION = 202;
    public static final int RELATIVE_WIDTH = 203;
    public static final int RELATIVE_HEIGHT = 204;
    public static final int RELATIVE_SIZE = 205;

    public static final int SCALE_X = 300;
    public static final int SCALE_Y = 301;
    public static final int SCALE_XY = 302;
    public static final int ALL_SCALE = 303;
    public static final int ROTATION = 100;
    public static final int ALPHA = 400;
    public static final int VISIBLE = 601;

    protected Entity target;

    protected int[] keys;

    /**
     * Alignment offset on the target. It is set by setTargetOffset, or recomputed from targetXKey
     * and targetYKey before each key when those are nonzero.
     */
    protected float targetX;
    protected float targetY;

    /**
     * Alignment offset on the source, kept or recomputed by the same rule as targetX and targetY.
     */
    protected float sourceX;
    protected float sourceY;

    /**
     * Zero means no alignment, so the matching offset field keeps whatever was set by hand.
     */
    protected int sourceXKey;
    protected int sourceYKey;

    protected int targetXKey;
    protected int targetYKey;

    /**
     * Extra displacement. Only applyTargetKey adds it, to its position and center results.
     */
    protected float offsetX;
    protected float offsetY;

    protected int mode = MODE_RELATIVE_TO_TARGET;

    /**
     * mode starts as MODE_RELATIVE_TO_TARGET, so by default the entity passed to apply is moved
     * onto this target.
     */
    public EntityRelativeAction(Entity target) {
        this.target = target;
    }

    public void setKeys(int... keys) {
        this.keys = keys;
    }

    public EntityRelativeAction withKeys(int... keys) {
        this.keys = keys;
        return this;
    }

    /**
     * These values last only while sourceXKey and sourceYKey are zero; a nonzero key overwrites
     * them on the next apply.
     */
    public void setSourceOffset(float x, float y) {
        sourceX = x;
        sourceY = y;
    }

    public void setSourceKeys(int keyX, int keyY) {
        sourceXKey = keyX;
        sourceYKey = keyY;
    }

    /**
     * 获得源实体的对齐掩码
     */
    public int prepare() {
        // ORs the two stored source align parts back into one mask and changes no state.
        return (sourceXKey | sourceYKey);
    }

    /**
     * 获得目标实体的对齐掩码
     */
    public int getTargetKeysMask() {
        return (targetXKey | targetYKey);
    }

    public Entity getTarget() {
        return this.target;
    }

    public void setTargetOffset(float x, float y) {
        targetX = x;
        targetY = y;
    }

    /**
     * Returns a new Vector2 on each call, so editing it does not change this action.
     */
    public Vector2 getTargetOffset() {
        return new Vector2(targetX, targetY);
    }

    public int[] getKeys() {
        return keys;
    }

    /**
     * 附加A自身的相对坐标的偏差。
     */
    public EntityRelativeAction withSourceOffset(float x, float y) {
        setSourceOffset(x, y);
        return this;
    }

    /**
     * 附加A自身的相对坐标的偏差。
     */
    public EntityRelativeAction withSourceOffset(Vector2 offset) {
        return withSourceOffset(offset.x, offset.y);
    }

    public Vector2 getSourceOffset() {
        return new Vector2(sourceX, sourceY);
    }

    public EntityRelativeAction withTargetOffset(float x, float y) {
        setTargetOffset(x, y);
        return this;
    }

    public EntityRelativeAction withTargetOffset(Vector2 offset) {
        return withTargetOffset(offset.x, offset.y);
    }

    /**
     * Splits one Align mask into horizontal and vertical parts, so a single value sets both source
     * keys.
     */
    public void setSourceKeysFromInt(int alignment) {
        sourceXKey = Align.horizontalPart(alignment);
        sourceYKey = Align.verticalPart(alignment);
    }

    public EntityRelativeAction withSourceKeysFromInt(int keys) {
        setSourceKeysFromInt(keys);
        return this;
    }

    public void setTargetKeysFromInt(int alignment) {
        targetXKey = Align.horizontalPart(alignment);
        targetYKey = Align.verticalPart(alignment);
    }

    public EntityRelativeAction withSourceKeys(int keyX, int keyY) {
        this.sourceXKey = keyX;
        this.sourceYKey = keyY;
        return this;
    }

    public EntityRelativeAction withTargetKeysFromInt(int keys) {
        setTargetKeysFromInt(keys);
        return this;
    }

    public void setTargetKeys(int keyX, int keyY) {
        targetXKey = keyX;
        targetYKey = keyY;
    }

    /**
     * 设置附加的位置偏差。
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public EntityRelativeAction withTargetKeys(int keyX, int keyY) {
        this.targetXKey = keyX;
        this.targetYKey = keyY;
        return this;
    }

    /**
     * 设置附加的位置偏差。
     */
    public EntityRelativeAction withOffset(float x, float y) {
        setOffset(x, y);
        return this;
    }

    @Override
    public void apply(Entity source) {
        // Defaults are stored back into keys and stay there until keys is cleared again.
        if (keys == null || keys.length == 0) {
            keys = new int[] { RELATIVE_POSITION, SCALE_XY , ROTATION, ALPHA };
        }

        for (int key : keys) {
            applyKey(source, key);
        }
    }

    /**
     * 设置附加的位置偏差。
     */
    public EntityRelativeAction withOffset(Vector2 offset) {
        return withOffset(offset.x, offset.y);
    }

    public Vector2 getOffset() {
        return new Vector2(offsetX, offsetY);
    }

    /**
     * Copies the source's values onto the target unchanged. Neither the alignment offsets nor
     * offsetX and offsetY enter what is written, though the refresh at the top still updates the
     * stored alignment fields.
     */
    private void applyEntityKey(Entity source, Entity target, int key) {
        if (sourceXKey != 0) {
            sourceX = source.getAlignOffsetX(sourceXKey);
        }

        if (sourceYKey != 0) {
            sourceY = source.getAlignOffsetY(sourceYKey);
        }

        if (targetXKey != 0) {
            targetX = target.getAlignOffsetX(targetXKey);
        }

        if (targetYKey != 0) {
            targetY = target.getAlignOffsetY(targetYKey);
        }

        if (key == RELATIVE_X) {
            target.setX(source.getX());
        } else if (key == RELATIVE_Y) {
            target.setY(source.getY());
        } else if (key == RELATIVE_POSITION) {
            target.setPosition(source.getPosition());
        } else if (key == RELATIVE_WIDTH) {
            target.setDepth(source.getCenterX());
        } else if (key == RELATIVE_HEIGHT) {
            target.setCenterY(source.getCenterY());
        } else if (key == RELATIVE_SIZE) {
            target.setCenter(source.getCenter());
        } else if (key == SCALE_X) {
            target.setScaleX(source.getScaleX());
        } else if (key == SCALE_Y) {
            target.setScaleY(source.getScaleY());
        } else if (key == SCALE_XY) {
            target.setScaleX(source.getScaleX());
            target.setScaleY(source.getScaleY());
        } else if (key == ROTATION) {
            target.setRotation(source.getRotation());
        } else if (key == ALPHA) {
            target.setAlpha(source.getAlpha());
        } else if (key == VISIBLE) {
            target.setVisible(source.isVisible());
        } else if (key == TOUCHABLE) {
            target.setZOrder(source.getZOrder());
        }
    }

    /**
     * MODE_RELATIVE_TO_TARGET moves the source and MODE_TARGET_TO_RELATIVE moves the target.
     */
    public void applyKey (Entity source, int key){
        if(mode == MODE_RELATIVE_TO_TARGET){
            applyTargetKey(source, target, key);
        }
        else if(mode == MODE_TARGET_TO_RELATIVE){
            applyEntityKey(source, target, key);
        }
    }

    /**
     * Moves the source so that its aligned point lands on the target's aligned point plus offset.
     * Scale, rotation, alpha, visibility and z-order are copied from the target as they are.
     */
    private void applyTargetKey(Entity source, Entity target, int key) {
        // The refresh runs on every key, before the key is checked, so the offsets reflect the
        // entities' state at the moment each key is applied.
        if (sourceXKey != 0) {
            sourceX = source.getAlignOffsetX(sourceXKey);
        }

        if (sourceYKey != 0) {
            sourceY = source.getAlignOffsetY(sourceYKey);
        }

        if (targetXKey != 0) {
            targetX = target.getAlignOffsetX(targetXKey);
        }

        if (targetYKey != 0) {
            targetY = target.getAlignOffsetY(targetYKey);
        }

        if (key == RELATIVE_X) {
            // Example: target x 100, offsetX 5, targetX 20 and sourceX 8 put the source at x 117.
            source.setX(target.getX() + offsetX + targetX - sourceX);
        } else if (key == RELATIVE_Y) {
            source.setY(target.getY() + offsetY + targetY - sourceY);
        } else if (key == RELATIVE_POSITION) {
            // Sets both axes in one setXY call, using the same formula as RELATIVE_X and
            // RELATIVE_Y.
            source.setXY(target.getX() + offsetX + targetX - sourceX, target.getY() + offsetY + targetY - sourceY);
        } else if (key == RELATIVE_WIDTH) {
            source.setDepth(target.getCenterX() + offsetX);
        } else if (key == RELATIVE_HEIGHT) {
            // Center keys skip the alignment terms and add only the plain offset.
            source.setCenterY(target.getCenterY() + offsetY);
        } else if (key == RELATIVE_SIZE) {
            source.setCenter(target.getCenterX() + offsetX, target.getCenterY() + offsetY);
        } else if (key == SCALE_X) {
            source.setScaleX(target.getScaleX());
        } else if (key == SCALE_Y) {
            source.setScaleY(target.getScaleY());
        } else if (key == SCALE_XY) {
            source.setScaleX(target.getScaleX());
            source.setScaleY(target.getScaleY());
        } else if (key == ROTATION) {
            source.setRotation(target.getRotation());
        } else if (key == ALPHA) {
            source.setAlpha(target.getAlpha());
        } else if (key == VISIBLE) {
            source.setVisible(target.isVisible());
        } else if (key == TOUCHABLE) {
            source.setZOrder(target.getZOrder());
        }
    }
}
