/*
 * Wraps one entity and drives drag and drop for it, keeping a rest (normal) position, a drag
 * position and a status in the int tag. While the status is dragging, reverting or settling, getX,
 * getY, setX and setY use the drag position; otherwise they use the rest position. syncToEntity
 * copies the chosen position, transform and size onto the wrapped entity on every update and draw.
 * Touch phases reach onPointer, drag moves reach onCubicEnd and drag ends reach onCubicStart. A
 * press from idle starts the drag; after that, animateDropTo settles into the matched state, or
 * animateToNormal tweens back and returns to idle.
 */
package com.obmebex.lms.zhstory.framework.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Shape2D;
import com.obmebex.gdx.animation.EditableSkeleton;
import com.obmebex.gdx.animation.FrameAnimationDrawable;
import com.obmebex.gdx.animation.FrameAnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.drag.EntityDragHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;

import app.touch.game.EntityTouchListener;
import app.touch.game.PointerListener;
import app.touch.game.gesture.TapDetector;

/**
 * 对Entity进行实际拖放动作处理的容器
 */
public class DragAndDropEntityContainer<T extends Entity> extends Entity implements CurveListener, PointerListener {

    /**
     * Only an idle container starts a drag. Matched containers stay matched, because onPointer and
     * onRevertComplete both leave STATUS_MATCHED alone.
     */
    public static final int STATUS_DRAGGING = 1;
    public static final int STATUS_REVERTING = 3;
    public static final int STATUS_SETTLING = 2;
    public static final int STATUS_IDLE = 0;
    /**
     * Added to the z-order when a drag starts, and removed on revert or match only if the z-order
     * is at least this large: z 5 becomes 1005, then 5 again.
     */
    public static final int Z_ORDER_DRAG_EXTRA = 1000;
    public static final int STATUS_MATCHED = 4;
    /**
     * A drag end whose start offset has a vector length below this is also treated as a tap.
     */
    public static final float MAX_CLICK_DISTANCE = 10f;
    /**
     * Shift caused by the last sprite or frame-animation swap. onCubicEnd subtracts it from drag
     * coordinates, and it keeps its value until the next such swap.
     */
    protected float regionChangeOffsetX;
    protected float regionChangeOffsetY;
    /**
     * The normal attachment is built from the entity at construction, and the drag attachment
     * starts as the entity's name. Swaps happen only when both are non-null.
     */
    protected Object mNormalAttachment;
    protected Object mDragAttachment;
    protected Vector2 mNormalPosition;
    protected Vector2 mDragPosition;
    protected Vector2 mDestinationPosition;
    protected DragCallback mOnDragAndDropListener;
    protected String[] mEventArguments;
    protected T mEntity;
    private Vector2 mRelativePosition;
    /**
     * Read by subclasses when a drop ends; BaseStoryPropEntity checks it to decide whether the
     * prop was placed.
     */
    protected Entity mDestinationEntity;

    public DragAndDropEntityContainer(T entity) {
        mEntity = entity;
        mNormalAttachment = createAttachment(entity);
        mDragAttachment = null;
        // Independent copies, so writing one position never moves the other.
        mNormalPosition = mEntity.getPosition().cpy(); // 复制
        mDragPosition = mEntity.getPosition().cpy(); // 复制
        this.setDragAttachment(entity.getName());

        // 属性初始化
        setWidth(entity.getWidth());
        setHeight(entity.getHeight());
        setRotation(entity.getRotation());
        setScale(entity.getScale());
        setAlpha(entity.getAlpha());
        setOriginVector(entity.getOrigin());
        setMarginLeft(entity.getMarginLeft());
        setMarginRight(entity.getMarginRight());
        setMarginTop(entity.getMarginTop());
        setMarginBottom(entity.getMarginBottom());

        // Each touch phase runs the base handler, then calls onPointer with the pointer value as
        // its first argument, and onPointer acts only when that value is 1.
        addTouchHandler(new TouchHandler<Entity>() {
            @Override
            public void onPress(Entity entity, int pointer, float x, float y) {
                super.onPress(entity, pointer, x, y);
                onPointer(pointer, x, y);
            }

            @Override
            public void onMove(Entity entity, int pointer, float x, float y) {
                super.onMove(entity, pointer, x, y);
                onPointer(pointer, x, y);

            }

            @Override
            public void onRelease(Entity entity, int pointer, float x, float y) {
                super.onRelease(entity, pointer, x, y);
                onPointer(pointer, x, y);
            }
        });

        // Drag moves go to onCubicEnd and drag ends to onCubicStart, each passing the handler's
        // arguments in the same order.
        addDragHandler(new EntityDragHandler() {
            @Override
            public void onDrag(Entity entity, float offsetX, float offsetY, float velocityX, float velocityY, float startOffsetX, float startOffsetY) {
                super.onDrag(entity, offsetX, offsetY, velocityX, velocityY, startOffsetX, startOffsetY);
                onCubicEnd(offsetX, offsetY, velocityX, velocityY, startOffsetX, startOffsetY);
            }

            @Override
            public void onDragEnd(Entity entity, float offsetX, float offsetY, float velocityX, float velocityY, float startOffsetX, float startOffsetY) {
                super.onDragEnd(entity, offsetX, offsetY, velocityX, velocityY, startOffsetX, startOffsetY);
                onCubicStart(offsetX, offsetY, velocityX, velocityY, startOffsetX, startOffsetY);
            }
        });
    }

    /**
     * 将容器当前的位置与其它属性同步到Entity上
     */
    private void syncToEntity() {
        // Uses the same status test as getX and getY, so the entity sits at whichever position the
        // container reports.
        if (getIntTag() == STATUS_DRAGGING || getIntTag() == STATUS_REVERTING || getIntTag() == STATUS_SETTLING) {
            mEntity.setPosition(getDragX(), getDragY());
        } else {
            mEntity.setPosition(getNormalX(), getNormalY());
        }
        mEntity.setRotation(this.getRotation());
        mEntity.setScale(getScale());
        mEntity.setAlpha(getAlpha());
        mEntity.setOrigin(getOrigin().x, getOrigin().y);

        // 属性变更
        if (getWidth() != mEntity.getWidth() || getHeight() != mEntity.getHeight()) {
            // When sizes differ, a sprite that adjusts its own bounds sets the container's size;
            // any other entity is resized to match the container.
            if (mEntity instanceof SpriteEntity && ((SpriteEntity) mEntity).isAdjustBound()) {
                setWidth(mEntity.getWidth());
                setHeight(mEntity.getHeight());
            } else {
                mEntity.setWidth(getWidth());
                mEntity.setHeight(getHeight());
            }
        }
    }

    public Object getDragAttachment() {
        return mDragAttachment;
    }

    public float getDragCenterX() {
        // Centers are computed from the stored position plus half the container size: x 100 and
        // width 80 give 140.
        return mDragPosition.x + getWidth() / 2f;
    }

    public float getDragCenterY() {
        return mDragPosition.y + getHeight() / 2f;
    }

    public Vector2 getDragPosition() {
        return mDragPosition;
    }

    public float getDragX() {
        return mDragPosition.x;
    }

    @Override
    public void setTouchPaddingAll(float padding) {
        // Padding, bounds and hit tests are delegated, so touch and collision use the wrapped
        // entity's shapes.
        mEntity.setTouchPaddingAll(padding);
    }

    public float getDragY() {
        return mDragPosition.y;
    }

    @Override
    public Shape2D getCollisionBounds() {
        return mEntity.getCollisionBounds();
    }

    public T getEntity() {
        return mEntity;
    }

    public String[] getEventArguments() {
        return mEventArguments;
    }

    public void revertToNormal(float duration) {
        // Tweens back with no extra callback; onRevertComplete still runs when the tween
        // completes.
        animateToNormal(duration, null);
    }

    public Object getNormalAttachment() {
        return mNormalAttachment;
    }

    public void setDragX(float x) {
        mDragPosition.x = x;
    }

    public float getNormalCenterX() {
        return mNormalPosition.x + getWidth() / 2f;
    }

    public void setDragY(float y) {
        mDragPosition.y = y;
    }

    public float getNormalCenterY() {
        return mNormalPosition.y + getHeight() / 2f;
    }

    public void setNormalX(float x) {
        mNormalPosition.x = x;
    }

    public Vector2 getNormalPosition() {
        return mNormalPosition;
    }

    public void setNormalY(float y) {
        mNormalPosition.y = y;
    }

    public float getNormalX() {
        return mNormalPosition.x;
    }

    public float getNormalY() {
        return mNormalPosition.y;
    }

    public DragCallback getOnDragAndDropListener() {
        return mOnDragAndDropListener;
    }

    public void onRevertComplete() {
        // Switches back to the normal attachment and copies the rest position's values into the
        // drag position. Only from an active status does it remove the z boost and return to idle;
        // a matched container keeps its status.
        removeNormalAttachment();
        mDragPosition.set(getNormalPosition());
        if (getIntTag() != STATUS_IDLE && getIntTag() != STATUS_MATCHED) {
            if (getZOrder() >= Z_ORDER_DRAG_EXTRA) {
                setZOrder(getZOrder() - Z_ORDER_DRAG_EXTRA);
            }
            setTag(STATUS_IDLE);
        }
    }

    protected void restoreNormalAttachment() {
        // Attaches the drag attachment, and only when both attachments are set.
        if (mNormalAttachment != null && mDragAttachment != null) {
            attachAttachment(mDragAttachment);
        }
    }

    protected void removeNormalAttachment() {
        // Attaches the normal attachment, under the same condition that both are set.
        if (mNormalAttachment != null && mDragAttachment != null) {
            attachAttachment(mNormalAttachment);
        }
    }

    public void addToWorld() {
        // Requires the container to already be in a scene, since getScene() is used directly.
        getScene().adjustEntityToViewport(this);
    }

    @Override
    public void onCubicStart(float startX, float startY, float velocityX, float velocityY, float startOffsetX, float startOffsetY) {
        // 有可能是点击
        if (Vector2.len(startOffsetX, startOffsetY) < MAX_CLICK_DISTANCE) {
            // Taps go to every TapDetector among the wrapped entity's components, not this
            // container's.
            for (EntityTouchListener touchListener : getEntity().getComponents()) {
                if (touchListener instanceof TapDetector) {
                    ((TapDetector) touchListener).onTap(getEntity());
                }
            }
        }

        // The listener hears every drag end, whether or not it was a tap.
        if (this.mOnDragAndDropListener != null) {
            mOnDragAndDropListener.onDragFinish(this, startX, startY, velocityX, velocityY, startOffsetX, startOffsetY);
        }
    }

    @Override
    public Shape2D getTouchBounds() {
        return mEntity.getTouchBounds();
    }

    @Override
    public void onCubicEnd(float x, float y, float velocityX, float velocityY, float offsetX, float offsetY) {
        // Moves the drag point only while dragging; settling and reverting are left to their
        // tweens.
        if (getIntTag() == STATUS_DRAGGING) {
            // 由于相对坐标系统的变更，在进行拖放操作时，坐标需要根据大小差异进行修正。
            setDragX(velocityX + offsetX - regionChangeOffsetX);
            setDragY(velocityY + offsetY - regionChangeOffsetY);
        }

        // Called on every drag move, whatever the status.
        if (mOnDragAndDropListener != null) {
            mOnDragAndDropListener.onDragMove(this, x, y, velocityX, velocityY, offsetX, offsetY);
        }
    }

    @Override
    public void setX(float scaleX) {
        // Writes go to the vector that getX reads for the current status, so reads and writes
        // always refer to the same position.
        if (getIntTag() == STATUS_DRAGGING || getIntTag() == STATUS_REVERTING || getIntTag() == STATUS_SETTLING) {
            mDragPosition.x = scaleX;
        } else {
            mNormalPosition.x = scaleX;
        }
    }

    @Override
    public Shape2D getDefaultBounds() {
        return mEntity.getDefaultBounds();
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return mEntity.containsPoint(x, y);
    }

    public void attachAttachment(Object attachment) {
        // Syncs first, so the entity starts from the container's current position and size before
        // it is realigned.
        syncToEntity();
        if (mEntity instanceof SpriteEntity && attachment instanceof TextureRegion) {
            TextureRegion region = (TextureRegion) attachment;
            // Half the region width, using integer division, minus half the container width: a
            // 121-wide region on an 80-wide container gives 60 − 40 = 20.
            regionChangeOffsetX = (float) (region.getRegionWidth() / 2) - getWidth() / 2f;
            regionChangeOffsetY = (float) (region.getRegionHeight() / 2) - getHeight() / 2f;
            SpriteEntity.alignRegion((SpriteEntity) mEntity, region, 1, 1);
            setPosition(mEntity.getPosition()); // 世界坐标系统尺寸发生变更
            // Adopts the realigned entity's size so that later syncToEntity calls find no
            // mismatch.
            setWidth(mEntity.getWidth());
            setHeight(mEntity.getHeight());
        } else if (mEntity instanceof FrameAnimationEntity && attachment instanceof FrameAnimationDrawable) {
            FrameAnimationDrawable drawable = (FrameAnimationDrawable) attachment;
            regionChangeOffsetX = drawable.getWidth() / 2 - getWidth() / 2f;
            regionChangeOffsetY = drawable.getHeight() / 2 - getHeight() / 2f;
            FrameAnimationDrawable prevDrawable = ((FrameAnimationEntity) mEntity).getAnimationDrawable();
            // The new drawable takes frame duration, play mode and loop count from the current one
            // and is started before it is applied.
            drawable.setFrameDuration(prevDrawable.getFrameDuration());
            drawable.setPlayMode(prevDrawable.getPlayMode());
            drawable.setLoopCount(prevDrawable.getLoopCount());
            drawable.start();

            FrameAnimationEntity.applyAnimation((FrameAnimationEntity) mEntity, drawable, 1, 1);
            setPosition(mEntity.getPosition()); // 世界坐标系统尺寸发生变更
            setWidth(mEntity.getWidth());
            setHeight(mEntity.getHeight());
        } else if (mEntity instanceof SpineAnimationEntity && attachment instanceof EditableSkeleton) {
            ((SpineAnimationEntity) mEntity).setSkeleton((EditableSkeleton) attachment);
        }
    }

    public void setDragAttachment(Object dragAttachment) {
        this.mDragAttachment = dragAttachment;
    }

    public void setNormalAttachment(Object normalAttachment) {
        this.mNormalAttachment = normalAttachment;
    }

    @Override
    public float getX() {

        // The status selects the vector. After onRevertComplete both vectors hold the same values,
        // so returning to idle causes no jump.
        if (getIntTag() == STATUS_DRAGGING || getIntTag() == STATUS_REVERTING || getIntTag() == STATUS_SETTLING) {
            return mDragPosition.x;
        } else {
            return mNormalPosition.x;
        }
    }

    @Override
    public float getY() {
        if (getIntTag() == STATUS_DRAGGING || getIntTag() == STATUS_REVERTING || getIntTag() == STATUS_SETTLING) {
            return mDragPosition.y;
        } else {
            return mNormalPosition.y;
        }
    }

    public void setDragPosition(Vector2 position) {
        // Copies the values in; the caller's vector is not kept.
        mDragPosition.set(position);
    }

    public void setNormalPosition(Vector2 position) {
        mNormalPosition.set(position);
    }

    public void setRelativePosition(Vector2 mRelativePosition) {
        this.mRelativePosition = mRelativePosition;
    }

    public void moveToPosition(Vector2 position) {
        // Settles with zero duration along the same path, so the container still ends up matched.
        animateDropTo(position, 0f, null);
    }

    @Override
    public void onUpdated(float delta) {
        // Keeps the wrapped entity in step with the container's current state.
        syncToEntity();
    }

    public void onMatched() {
        setTag(STATUS_MATCHED); // 正确匹配
        // The drop point becomes the new rest position; the z-order boost is removed only when
        // present.
        setNormalPosition(getDragPosition());
        if (getZOrder() >= Z_ORDER_DRAG_EXTRA) {
            setZOrder(getZOrder() - Z_ORDER_DRAG_EXTRA);
        }
    }

    public Entity getDestinationEntity() {
        return mDestinationEntity;
    }

    @Override
    public void setBoundsPaddingAll(float padding) {
        mEntity.setBoundsPaddingAll(padding);
    }

    public Vector2 getDestinationPosition() {
        return mDestinationPosition;
    }

    private Object createAttachment(T entity) {
        // The normal attachment depends on the entity kind: a new region over the sprite, or the
        // current animation drawable. Other kinds give null, which turns off attachment swaps.
        if (entity instanceof SpriteEntity) {
            return new TextureRegion(((SpriteEntity) entity).getSprite());
        } else if (entity instanceof FrameAnimationEntity) {
            return ((FrameAnimationEntity) entity).getAnimationDrawable();
        } else if (entity instanceof SpineAnimationEntity) {
            return ((SpineAnimationEntity) entity).getAnimationDrawable();
        } else {
            return null;
        }
    }

    public void setDestinationPosition(Vector2 mDestinationPosition) {
        this.mDestinationPosition = mDestinationPosition;
    }

    // 有相对位置时优先使用相对位置
    @Override
    public float getAlignOffsetY(int margin) {
        if (mRelativePosition != null) {
            return mRelativePosition.y;
        } else if (isHandlingEnabled()) {
            // isHandlingEnabled is false here, so a plain container without a relative position
            // gets offset 0; BaseStoryPropEntity returns true and gets the base alignment.
            return super.getAlignOffsetY(margin);
        } else {
            return 0;
        }
    }

    @Override
    public void setTouchOverride(Shape2D touchOverride) {
        mEntity.setTouchOverride(touchOverride);
    }

    @Override
    public void setY(float scale) {
        // Routed like setX.
        if (getIntTag() == STATUS_DRAGGING || getIntTag() == STATUS_REVERTING || getIntTag() == STATUS_SETTLING) {
            mDragPosition.y = scale;
        } else {
            mNormalPosition.y = scale;
        }
    }

    public void setOnDragAndDropListener(DragCallback onDragAndDropListener) {
        this.mOnDragAndDropListener = onDragAndDropListener;
    }

    public void setDragCallback(DragCallback callback) {
        // setDragCallback, setDragListener and setOnDragAndDropListener all write one field, so
        // the last call wins.
        setOnDragAndDropListener(callback);
    }

    public void setDragListener(DragCallback listener) {
        setOnDragAndDropListener(listener);
    }

    @Override
    public boolean collidesWith(Entity collidable) {
        return mEntity.collidesWith(collidable);
    }

    @Override
    public void update(float delta) {
        // Runs the base update, then the wrapped entity's own update so its animations advance.
        super.update(delta);
        mEntity.update(delta);
    }

    @Override
    public void setCollisionOverride(Shape2D collisionOverride) {
        mEntity.setCollisionOverride(collisionOverride);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // Syncs again before drawing, so changes made after the last update, such as a drag move,
        // show in this frame.
        syncToEntity();
        mEntity.draw(batch);
    }

    @Override
    public void onPointer(int type, float x, float y) {
        if (type == 1) {
            // Starting a drag sets the status to dragging, raises z by 1000, starts the drag point
            // at the rest point and shows the drag attachment.
            if (getIntTag() == STATUS_IDLE) {
                setTag(STATUS_DRAGGING);
                setZOrder(getZOrder() + Z_ORDER_DRAG_EXTRA);
                // A new vector replaces the old one, so references taken earlier from
                // getDragPosition, including tweens started on it, no longer move the container.
                mDragPosition = mNormalPosition.cpy(); // 需要进行克隆，否则Normal的值会错误
                restoreNormalAttachment();
            }
        }
    }

    public void animateDropTo(Vector2 to, float duration, final TweenCallback callback) {
        // The settling status makes getX/getY read the drag vector while a type-3 tween moves it
        // toward the target. On completion, onMatched makes the target the new rest position, and
        // then the caller's callback runs.
        setTag(STATUS_SETTLING);
        Tween.to(getDragPosition(), 3, duration)
                .target(to.x, to.y)
                .start(getScene().getActionManager())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> baseTween) {
                        onMatched();
                        if (callback != null) {
                            callback.onEvent(type, baseTween);
                        }
                    }
                });
    }

    public void animateToNormal(float duration, final TweenCallback callback) {
        // Tweens the drag vector linearly toward the rest position and leaves the status as it is.
        // On completion, onRevertComplete runs before the caller's callback. Needs a scene for its
        // action manager.
        Tween.to(mDragPosition, 3, duration)
                .target(getNormalX(), getNormalY())
                .ease(aurelienribon.tweenengine.easing.Linear.INOUT)
                .start(getScene().getActionManager())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> baseTween) {
                        onRevertComplete();
                        if (callback != null) {
                            callback.onEvent(type, baseTween);
                        }
                    }
                });
    }

    public void moveTo(Vector2 pos, float duration) {
        animateDropTo(pos, duration, null);
    }

    public void setEventArguments(String... arguments) {
        this.mEventArguments = arguments;
    }

    public void setDestinationEntity(Entity destinationEntity) {
        this.mDestinationEntity = destinationEntity;
    }

    @Override
    public float getAlignOffsetX(int margin) {
        if (mRelativePosition != null) {
            return mRelativePosition.x;
        } else if (isHandlingEnabled()) {
            return super.getAlignOffsetX(margin);
        } else {
            return 0;
        }
    }

    protected boolean isHandlingEnabled() {
        return false;
    }

    public boolean isDraggable() {
        return true;
    }
}
