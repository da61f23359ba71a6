/*
 * Clips the drawing and hit testing of a single child to this view's bounds while shifting the
 * child by a scroll offset kept in a ScrollOnTouchHandler. draw swaps the batch transform for a
 * translation by the summed scroll of this view and every enclosing ScrollView. It then pushes a
 * scissor rectangle for the view area, draws the children and restores the earlier transform.
 * getEntitiesAt applies the same scroll to touch points before testing children, and the scroll
 * methods pass through to the handler.
 */
package com.obmebex.gdx.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.obmebex.gdx.entity.ContainerEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.touch.handler.ScrollOnTouchHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滚动的区域，支持一个直接子节点
 */
public class ScrollView extends FrameLayout {

    // 世界矩阵
    private final Affine2 mWorldTransform = new Affine2();
    /**
     * Scratch objects reused on each draw; mOldMatrixTransform holds the batch transform between
     * applyMatrix and restoreMatrix.
     */
    private final Matrix4 mComputedMatrixTransform = new Matrix4();
    private final Matrix4 mOldMatrixTransform = new Matrix4();

    private Rectangle mAreaBound = new Rectangle();
    private Rectangle mScissorBounds = new Rectangle();

    private ScrollOnTouchHandler scrollOnTouchHandler;

    public ScrollView(JadeWorld world) {
        // The handler holds the scroll offsets, and registering it as a touch handler lets touches
        // on this view move them.
        this.scrollOnTouchHandler = new ScrollOnTouchHandler(world, this);
        this.addTouchHandler(this.scrollOnTouchHandler);
    }

    @Override
    public boolean addChild(Entity entity) {
        // Throws on a second child; the content size methods read only child 0.
        if (this.getChildren().size() > 0) {
            throw new IllegalStateException("ScrollView can host only one direct child");
        }

        return super.addChild(entity);
    }

    private Matrix4 computeTransformMatrix() {
        // Offsets add up through nested ScrollViews, and the result replaces the batch transform
        // rather than being multiplied into it. Example: an own scrollY of 30 inside a ScrollView
        // at scrollY 20 translates by -50 on Y.
        float offsetX = this.getScrollX();
        float offsetY = this.getScrollY();
        Entity ancestor = this.getParent();
        while (ancestor != null) {
            if (ancestor instanceof ScrollView) {
                ScrollView ancestorSV = (ScrollView) ancestor;
                offsetX += ancestorSV.getScrollX();
                offsetY += ancestorSV.getScrollY();
            }

            ancestor = ancestor.getParent();
        }

        this.mWorldTransform.setToTrnRotScl(-offsetX, -offsetY, 0, 1, 1);
        this.mComputedMatrixTransform.set(this.mWorldTransform);
        return this.mComputedMatrixTransform;
    }

    @Override
    public List<Entity> getEntitiesAt(float x, float y) {
        // Returns an empty list, not null, when the view is hidden (visibility not 0), disabled or
        // missed.
        if (this.getVisibility() != 0 || (!this.isEnabled()) || !this.containsPoint(x, y)) {
            return new ArrayList<Entity>();
        }

        List<Entity> ret = new ArrayList<Entity>();
        ret.add(this);

        // Children are tested in scroll-shifted coordinates and visited from last to first, and
        // containers are searched recursively. Example: a touch at y 100 with scrollY 40 is tested
        // at y 140.
        float dx = x + this.getScrollX();
        float dy = y + this.getScrollY();
        for (int i = this.children.size() - 1; i >= 0; i--) {
            Entity child = this.children.get(i);
            if (child.getVisibility() == 0 && child.isEnabled() && child.containsPoint(dx, dy)) {
                if (child instanceof ContainerEntity) {
                    ret.addAll(((ContainerEntity) child).getEntitiesAt(dx, dy));
                } else {
                    ret.add(child);
                }
            }
        }

        return ret;
    }

    public void startScroll(float velocityX, float velocityY) {
        this.scrollOnTouchHandler.tweenOffsetX(velocityX, velocityY);
    }

    public void updateScroll(float velocityX, float velocityY) {
        this.scrollOnTouchHandler.tweenOffsetY(velocityX, velocityY);
    }

    public void setScrollX(float offset) {
        this.scrollOnTouchHandler.setOffsetX(offset);
    }

    public void setScrollY(float offset) {
        this.scrollOnTouchHandler.setOffsetY(offset);
    }

    public float getContentHeight() {
        Entity child = this.getChildAt(0);
        // Content size is the child's size plus its margins on that axis, or 0 with no child.
        if (child != null) {
            return child.getHeight() + child.getMarginTop() + child.getMarginBottom();
        }
        return 0;
    }

    public float getContentWidth() {
        Entity child = this.getChildAt(0);
        if (child != null) {
            return child.getWidth() + child.getMarginLeft() + child.getMarginRight();
        }
        return 0;
    }

    public float getScrollX() {
        return this.scrollOnTouchHandler.getOffsetX();
    }

    public float getScrollY() {
        return this.scrollOnTouchHandler.getOffsetY();
    }

    public boolean isScrolling() {
        return this.scrollOnTouchHandler.isClamped();
    }

    @Override
    public void draw(Batch batch) {
        // applyMatrix saves the batch transform before replacing it, and restoreMatrix at the end
        // puts it back, so these two calls must stay paired.
        this.applyMatrix(batch, this.computeTransformMatrix());
        // Flushing first renders sprites queued under the old state before the scissor changes, so
        // they are not clipped.
        batch.flush();
        this.mAreaBound.set(this.getX() + this.getScrollX(), this.getY() + this.getScrollY(), this.getWidth(), this.getHeight());
        this.getScene().getCurrentViewport().calculateScissors(batch.getTransformMatrix(), this.mAreaBound, this.mScissorBounds);
        // pushScissors returns false for an empty area, and then nothing is drawn. The flush
        // before popping makes the children render while the scissor is still active.
        if (ScissorStack.pushScissors(this.mScissorBounds)) {
            super.draw(batch);
            batch.flush();
            ScissorStack.popScissors();
        }

        this.restoreMatrix(batch);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollOnTouchHandler.setClamped(enabled);
    }

    private void restoreMatrix(Batch batch) {
        batch.setTransformMatrix(this.mOldMatrixTransform);
    }

    private void applyMatrix(Batch batch, Matrix4 transformMatrix) {
        this.mOldMatrixTransform.set(batch.getTransformMatrix());
        batch.setTransformMatrix(transformMatrix);
    }

}
