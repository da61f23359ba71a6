/*
 * Places, scales and rotates an entity from a Spine bone. apply checks the bone, then calls the
 * listener. The default listener fills a default key list once and runs applyKey for each key,
 * while a listener passed to the constructor replaces that loop. applyKey positions by bone world
 * position plus offset minus origin, or by center for the *_ABSOLUTE keys. It takes scale and
 * rotation from the root bone combined with this bone's local values.
 */
package com.obmebex.gdx.entity.action;

import app.util.functional.PairConsumer;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.Bone;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

public class SpineBoneAction implements EntityAction {

    public static final int ENTITY_X = 200;
    public static final int ENTITY_Y = 201;
    public static final int ENTITY_POSITION = 202;
    public static final int ENTITY_X_ABSOLUTE = 203;
    public static final int ENTITY_Y_ABSOLUTE = 204;
    public static final int ENTITY_POSITION_ABSOLUTE = 205;

    public static final int SCALE_X = 300;
    public static final int SCALE_Y = 301;
    public static final int SCALE_XY = 302;

    public static final int ROTATION = 100;

    protected Bone bone;

    protected int[] keys;

    /**
     * Zero counts as unset. While it is zero and an anchor is set, applyKey recomputes it from the
     * anchor on each key; once nonzero it is kept, even if anchors or the entity change.
     */
    protected float originX;
    protected float originY;

    /**
     * Zero means no anchor, so the origin stays at whatever setOrigin stored.
     */
    protected int anchorX;
    protected int anchorY;

    protected float offsetX;
    protected float offsetY;

    /**
     * The default listener uses this instance's keys field and applyKey, so setKeys affects it. A
     * custom listener gets only the bone and the entity.
     */
    protected PairConsumer<Bone, Entity> listener = new PairConsumer<Bone, Entity>() {
        @Override
        public void accept(Bone bone, Entity entity) {
            if(keys == null || keys.length == 0){
                keys = new int[] { ENTITY_POSITION, SCALE_XY, ROTATION };
            }

            for (int key : keys) {
                applyKey(entity, key);
            }
        }
    };

    public SpineBoneAction(Bone bone) {
        this.bone = bone;
    }

    /**
     * The custom listener replaces the default key loop, so keys are applied only if it calls
     * applyKey itself.
     */
    public SpineBoneAction(Bone bone, PairConsumer<Bone, Entity> listener) {
        this(bone);
        this.listener = listener;
    }

    public SpineBoneAction setKeys(int... keys) {
        this.keys = keys;
        return this;
    }

    public Vector2 getOrigin (){
        return new Vector2(originX, originY);
    }

    public Bone getBone() {
        return bone;
    }

    public Vector2 getOffset (){
        return new Vector2(offsetX, offsetY);
    }

    public int[] getKeys() {
        return keys;
    }

    public SpineBoneAction setOrigin (float x, float y){
        originX = x;
        originY = y;
        return this;
    }

    /**
     * 附加一个位置的偏差。
     */
    public SpineBoneAction withOffset(float x, float y) {
        setOffset(x, y);
        return this;
    }

    /**
     * 附加一个位置的偏差。
     */
    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * 附加一个位置的偏差。
     */
    public SpineBoneAction withOffset(Vector2 offset) {
        return withOffset(offset.x, offset.y);
    }

    /**
     * 设置原点。
     */
    public SpineBoneAction withOrigin(Vector2 origin) {
        return setOrigin(origin.x, origin.y);
    }

    /**
     * 获得对齐掩码
     */
    public int getAnchorMask() {
        return (anchorX | anchorY);
    }

    public SpineBoneAction setAnchor (int x, int y){
        anchorX = x;
        anchorY = y;
        return this;
    }
    /**
     * Stores the same mask in both anchor fields.
     */
    public SpineBoneAction setAnchor (int align){
        anchorX = align;
        anchorY = align;
        return this;
    }

    @Override
    public void apply(Entity source) {
        // A null bone is reported and the listener is not called.
        if (bone == null) {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Bone is null"));
            return;
        }

        listener.accept(bone, source);
    }

    public void applyKey (Entity source, int key){
        // Compared exactly against 0.0, so an origin deliberately set to zero is replaced by the
        // anchor-derived value whenever an anchor is set.
        if(originX == 0.0)
        {
            if(anchorX != 0){
                originX = source.getAlignOffsetX(anchorX);
            }
        }

        if(originY == 0.0)
        {
            if(anchorY != 0){
                originY = source.getAlignOffsetY(anchorY);
            }
        }

        if(key == ENTITY_X){
            source.setX(bone.getWorldX() + offsetX - originX);
        }
        else if(key == ENTITY_Y){
            source.setY(bone.getWorldY() + offsetY - originY);
        }
        else if(key == ENTITY_POSITION){
            // Example: bone world (50, 30), offset (2, 0) and origin (10, 10) place the entity at
            // (42, 20).
            source.setXY(bone.getWorldX() + offsetX - originX, bone.getWorldY() + offsetY - originY);
        }
        else if(key == ENTITY_X_ABSOLUTE){
            source.setDepth(bone.getWorldX() + offsetX);
        }
        else if(key == ENTITY_Y_ABSOLUTE){
            source.setCenterY(bone.getWorldY() + offsetY);
        }
        else if(key == ENTITY_POSITION_ABSOLUTE){
            // Absolute keys ignore the origin and place the entity's center.
            source.setCenter(bone.getWorldX() + offsetX, bone.getWorldY() + offsetY);
        }
        else if(key == SCALE_X){
            // These keys multiply values from the root bone by values from the bone itself.
            source.setScaleX(bone.getSkeleton().getRootBone().getScaleX() * bone.getScaleX());
        }
        else if(key == SCALE_Y){
            source.setScaleY(bone.getSkeleton().getRootBone().getScaleY() * bone.getScaleY());
        }
        else if(key == SCALE_XY){
            // Example: root scale 2 and bone scale 0.5 give the entity a scale of 1.
            source.setScaleX(bone.getSkeleton().getRootBone().getScaleX() * bone.getScaleX());
            source.setScaleY(bone.getSkeleton().getRootBone().getScaleY() * bone.getScaleY());
        }
        else if(key == ROTATION){
            // Example: root rotation 30 plus bone rotation 15 gives the entity 45.
            source.setRotation(bone.getSkeleton().getRootBone().getRotation() + bone.getRotation());
        }
    }

}
