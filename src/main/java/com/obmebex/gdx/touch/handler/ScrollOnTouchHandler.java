/*
 * Scrolls either the world camera or a scroll view by dragging, keeps scrolling after a fling with
 * a velocity that decays through tweens, and tweens the offset back into range when a drag ends
 * out of bounds. onTouch drives the drag from the tag2d and tag3d values of codes 1, 2 and 3. The
 * gesture listener records fling velocity while a drag is active, and the updater registered on
 * the world moves the offsets by that velocity every frame. offsetX and offsetY hold the current
 * scroll, and dragBaseX and dragBaseY hold the offset each drag is measured from; every path that
 * moves one of them outside a drag keeps the other equal.
 */
package com.obmebex.gdx.touch.handler;

import app.touch.game.EntityTouchListener;
import app.touch.game.InputHandler;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.ValueUpdater;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tween.target.FloatObject;
import com.obmebex.gdx.util.MathUtils;
import com.obmebex.gdx.widget.ScrollView;

/**
 * 拖动摄像头滚动场景，并且自动滚动
 */
public class ScrollOnTouchHandler implements EntityTouchListener<Entity> {

    /**
     * Default number of seconds for the fling velocity to decay to zero, since scale is used as
     * that tween's duration.
     */
    private static float DEFAULT_SCALE = 1f;

    /**
     * Default number of seconds for the tween that brings an out-of-range offset back to 0 or to
     * the maximum.
     */
    private static float DEFAULT_DURATION = 0.35f;

    /**
     * 触摸起始X
     */
    private float startX;

    /**
     * 触摸起始Y
     */
    private float startY;

    /**
     * Set on each press as the total size minus the visible size. Example: a width of 2000 and a
     * content width of 800 give 1200.
     */
    private float maxOffsetX;

    private float maxOffsetY;

    private ScrollMode mode;

    private boolean clamped = true;

    private float duration = DEFAULT_DURATION;

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    private boolean enabled = true;

    private float scale = DEFAULT_SCALE;

    private FloatObject offsetX = new FloatObject();

    private FloatObject offsetY = new FloatObject();

    /**
     * Offset at the start of the current drag; a move sets the offset to this base minus the
     * finger travel.
     */
    private FloatObject dragBaseX = new FloatObject();

    private FloatObject dragBaseY = new FloatObject();

    /**
     * True between press and release; flings are recorded only while it is set.
     */
    private boolean dragging = false;

    /**
     * Units per second from onFling; the updater subtracts velocity times delta from the offset
     * each frame.
     */
    private FloatObject velocityX = new FloatObject();

    private FloatObject velocityY = new FloatObject();

    private JadeWorld world;

    private ScrollBounds bounds;

    /**
     * Registered as the world's game listener only while the handler is enabled.
     */
    private InputHandler.Gesture touchListener;

    private ValueUpdater<GameWorld> updater;

    public ScrollOnTouchHandler(final JadeWorld world, final ScrollView view) {
        this(world, new ScrollBounds() {

            @Override
            public float getHeight() {
                return view.getContentHeight();
            }

            @Override
            public float getWidth() {
                return view.getContentWidth();
            }

            @Override
            public float getContentWidth() {
                return view.getWidth();
            }

            @Override
            public float getContentHeight() {
                return view.getHeight();
            }
        });

        // Set after delegating, because the shared constructor leaves mode unset.
        mode = ScrollMode.View;
    }

    public ScrollOnTouchHandler(final JadeWorld world) {
        this(world, new ScrollBounds() {
            @Override
            public float getWidth() {
                return world.getWorldWidth();
            }

            @Override
            public float getHeight() {
                return world.getWorldHeight();
            }

            @Override
            public float getContentWidth() {
                return world.getContent().getCamera().viewportWidth;
            }

            @Override
            public float getContentHeight() {
                return world.getContent().getCamera().viewportHeight;
            }
        });

        mode = ScrollMode.Camera;
    }

    private ScrollOnTouchHandler(JadeWorld world, ScrollBounds bounds) {
        this.world = world;
        this.bounds = bounds;
        touchListener = new InputHandler.GestureAdapter() {
            @Override
            public boolean onFling(float velocityX, float velocityY, int button) {

                // A fling outside a drag is ignored, and an axis that cannot scroll keeps its
                // previous velocity.
                if (ScrollOnTouchHandler.this.dragging) {
                    if (canScrollHorizontally()) {
                        ScrollOnTouchHandler.this.velocityX.value = velocityX;
                    }

                    if (canScrollVertically()) {
                        ScrollOnTouchHandler.this.velocityY.value = velocityY;
                    }
                }

                return false;
            }
        };
        // Runs on every world update once registered. Example: a velocity of 200 and a delta of
        // 0.016 move the offset back by 3.2; the result is clamped to 0..max and copied into the
        // drag base, so the next drag starts where the fling left off.
        updater = (world1, delta) -> {
            if (enabled) {

                if (canScrollHorizontally() && velocityX.value != 0) {
                    offsetX.value += velocityX.value * -1f * delta;
                    offsetX.value = MathUtils.clamp(offsetX.value, 0f, maxOffsetX);
                    dragBaseX.value = offsetX.value;
                }

                if (canScrollVertically() && velocityY.value != 0) {
                    offsetY.value += velocityY.value * -1f * delta;
                    offsetY.value = MathUtils.clamp(offsetY.value, 0f, maxOffsetY);
                    dragBaseY.value = offsetY.value;
                }
            }

            // Camera mode runs even when the handler is disabled, so offsets set through
            // setOffsetX or the tweens still move the camera. Example: a viewport width of 800 and
            // an offset of 300 put the camera center at 700.
            if (mode == ScrollMode.Camera) {
                com.badlogic.gdx.graphics.OrthographicCamera camera = world.getWorldCamera();
                camera.position.x = bounds.getContentWidth() / 2 + offsetX.value;
                camera.position.y = bounds.getContentHeight() / 2 + offsetY.value;
                camera.update();
            }
        };
        world.addEntityUpdater(this.updater);
        // Registers the fling listener right away.
        setEnabled(true);
    }

    /**
     * 设置X偏移并停止当前滚动
     *
     * @param offsetX
     */
    public void setOffsetX(float offsetX) {
        // Stopping first kills any running tween that would overwrite the new value on its next
        // step.
        this.stopX();
        this.offsetX.value = offsetX;
        this.dragBaseX.value = offsetX;
    }

    /**
     * 设置Y偏移并停止当前滚动
     *
     * @param offsetY
     */
    public void setOffsetY(float offsetY) {
        this.stopY();
        this.offsetY.value = offsetY;
        this.dragBaseY.value = offsetY;
    }

    public float getOffsetX() {
        return offsetX.value;
    }

    public float getOffsetY() {
        return offsetY.value;
    }

    public float getContentWidth() {
        return bounds.getContentWidth();
    }

    public float getContentHeight() {
        return bounds.getContentHeight();
    }

    public boolean isClamped() {
        return clamped;
    }

    public void setClamped(boolean clamped) {
        this.clamped = clamped;
    }

    /**
     * 可否水平移动
     *
     * @return
     */
    private boolean canScrollHorizontally() {
        // When this is false the content fits, and drags, flings and release handling all ignore
        // this axis.
        return bounds.getWidth() > bounds.getContentWidth();
    }

    /**
     * 可否垂直移动
     *
     * @return
     */
    private boolean canScrollVertically() {
        return bounds.getHeight() > bounds.getContentHeight();
    }

    private void stopAll() {
        stopX();
        stopY();
    }

    private void stopX() {
        world.killTweens(offsetX);
        world.killTweens(dragBaseX);
        world.killTweens(velocityX);
        velocityX.value = 0;
    }

    private void stopY() {
        world.killTweens(offsetY);
        world.killTweens(dragBaseY);
        world.killTweens(velocityY);
        velocityY.value = 0;
    }

    public void tweenOffsetX(float offsetX, float duration) {
        this.stopX();
        // Offset and drag base move together, so a later drag starts from the tweened value.
        Timeline.createParallel()
                .push(Tween.to(this.offsetX, 2001, duration).target(offsetX))
                .push(Tween.to(dragBaseX, 2001, duration).target(offsetX))
                .start(world);
    }

    public void tweenOffsetY(float offsetY, float duration) {
        this.stopY();
        Timeline.createParallel()
                .push(Tween.to(this.offsetY, 2001, duration).target(offsetY))
                .push(Tween.to(dragBaseY, 2001, duration).target(offsetY))
                .start(world);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;

        if (enabled) {
            world.setGameListener(touchListener);
        } else {
            // Clears the world's game listener; with enabled false the updater also stops applying
            // velocity.
            world.setGameListener((InputHandler.Gesture) null);
        }
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void onTouch(Entity entity, int action, float screenX, float screenY, float tag2d, float tag3d) {
        if (action == 1) {
            dragging = true;
            // Recomputed on each press, so size changes between drags are picked up.
            maxOffsetX = bounds.getWidth() - bounds.getContentWidth();
            maxOffsetY = bounds.getHeight() - bounds.getContentHeight();

            this.startX = tag2d;
            this.startY = tag3d;
            // A new press kills running bounce or fling tweens and zeroes the velocity, so the
            // content stops under the finger.
            this.stopAll();
        } else if (action == 2) {
            if (canScrollHorizontally()) {
                float deltaX = tag2d - this.startX;
                // Content moves opposite to the finger. Example: a base of 100, a start of 50 and
                // the finger at 80 give an offset of 70.
                offsetX.value = dragBaseX.value + deltaX * -1;
                if (!clamped) {
                    offsetX.value = MathUtils.clamp(offsetX.value, 0, maxOffsetX);
                }
            }

            if (canScrollVertically()) {
                float deltaY = tag3d - this.startY;
                offsetY.value = dragBaseY.value + deltaY * -1;
                if (!clamped) {
                    offsetY.value = MathUtils.clamp(offsetY.value, 0, maxOffsetY);
                }
            }
        } else if (action == 3) {
            dragging = false;

            if (canScrollHorizontally()) {
                float deltaX = tag2d - this.startX;
                offsetX.value = dragBaseX.value + deltaX * -1;
                if (!clamped) {
                    offsetX.value = MathUtils.clamp(offsetX.value, 0, maxOffsetX);
                }
                // The drag base becomes the released offset, so the next drag or fling continues
                // from it.
                dragBaseX.value = offsetX.value;

                // 超出边界，带回边界
                if (offsetX.value < 0 || offsetX.value > maxOffsetX) {
                    this.stopX();
                    // Only one bound is chosen: an offset below 0 goes to 0, and one above the
                    // maximum goes to the maximum.
                    float targetX = offsetX.value < 0 ? 0 : maxOffsetX;
                    Tween.to(this.offsetX, 2001, duration).target(targetX).start(world);
                    Tween.to(this.dragBaseX, 2001, duration).target(targetX).start(world);
                } else if (velocityX.value != 0) {
                    world.killTweens(velocityX);
                    // The velocity is tweened to zero over scale seconds while the updater keeps
                    // applying it, so scrolling slows down instead of stopping at once.
                    Tween.to(this.velocityX, 2001, scale).target(0f).start(world);
                }
            }

            if (canScrollVertically()) {
                float deltaY = tag3d - this.startY;
                offsetY.value = dragBaseY.value + deltaY * -1;
                if (!clamped) {
                    offsetY.value = MathUtils.clamp(offsetY.value, 0, maxOffsetY);
                }
                dragBaseY.value = offsetY.value;

                // 超出边界，带回边界
                if (offsetY.value < 0 || offsetY.value > maxOffsetY) {
                    this.stopY();
                    float targetY = offsetY.value < 0 ? 0 : maxOffsetY;
                    Tween.to(this.offsetY, 2001, duration).target(targetY).start(world);
                    Tween.to(this.dragBaseY, 2001, duration).target(targetY).start(world);
                } else if (velocityY.value != 0) {
                    world.killTweens(velocityY);
                    Tween.to(this.velocityY, 2001, scale).target(0f).start(world);
                }
            }

        }
    }

    private enum ScrollMode {
        Camera,
        View
    }

    /**
     * Supplies the scrollable sizes: width and height are the full extent, content width and
     * height are the visible part, and their difference is the maximum offset.
     */
    public interface ScrollBounds {

        public float getWidth();

        public float getHeight();

        public float getContentWidth();

        public float getContentHeight();
    }
}
