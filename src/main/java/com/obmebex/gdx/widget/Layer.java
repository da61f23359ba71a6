/*
 * A container rendered through a libGDX Viewport, whose world size is kept as the container's
 * layout size; getWidth and getHeight return that size. resize updates the viewport for the real
 * screen and copies its world size into the layout size. For a ScalingViewport, resize also
 * derives padding and a scale from the extra world space on one axis. update runs each direct
 * child's update and then prepares child containers. layoutChildren and measureChildren do
 * nothing, so children keep the positions they set. The remaining members are alternate names for
 * child management and viewport accessors.
 */
package com.obmebex.gdx.widget;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.obmebex.gdx.entity.ContainerEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.viewports.ScalingViewport;
import com.obmebex.gdx.game.viewports.ViewportFactory;

/**
 * 在 {@link Viewport} 中渲染的图层
 */
public class Layer extends ContainerEntity {

    /** 视窗，可看作分辨率 */
    protected Viewport viewport;

    /** 屏幕 x 边距 */
    protected float paddingX = 0f;

    /** 屏幕 y 边距 */
    protected float paddingY = 0f;
    
    /**
     * Where the content sits in the extra screen space: 0 left or top, 1 centre, 2 right or
     * bottom (GameWorld's TYPE_ values).
     */
    protected int alignX = 1;

    /**
     * Takes the same values as alignX, for the vertical axis.
     */
    protected int alignY = 1;

    /** 屏幕 x 缩放比例 */
    protected float scaleX = 1f;

    /** 屏幕 y 缩放比例 */
    protected float scaleY = 1f;

    public Layer(int width, int height, int scalingPolicy) {
        super();

        // The layout size is not set here; until resize, setWorldWidth or setWorldHeight runs,
        // getWidth and getHeight report the container's initial layout size.
        this.viewport = ViewportFactory.create(width, height, scalingPolicy);
    }
    
    public Layer(Viewport viewport) {
        this.viewport = viewport;
    }

    @Override
    public void layoutChildren() {

    }

    @Override
    public void measureChildren() {

    }

    /**
     * Returns the layout size taken from the viewport rather than a measured height.
     */
    @Override
    public float getHeight() {
        return getLayoutHeight();
    }

    @Override
    public float getWidth() {
        return getLayoutWidth();
    }

    public int getScreenHeight() {
        return viewport.getScreenHeight();
    }

    public int getScreenWidth() {
        return viewport.getScreenWidth();
    }

    public Viewport getViewport() {
        return viewport;
    }

    public float getPaddingX() {
        return paddingX;
    }

    public float getPaddingY() {
        return paddingY;
    }

    /**
     * Returns the screen scale computed in resize (1 until then), not an entity scale.
     */
    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    /**
     * Gives the camera's viewport height, which is a size rather than a position.
     */
    public float getCameraY() {
        return viewport.getCamera().viewportHeight;
    }

    public float getCameraX() {
        return viewport.getCamera().viewportWidth;
    }

    public int getWorldHeightInt() {
        return (int)viewport.getWorldHeight();
    }

    public int getWorldWidthInt() {
        return (int)viewport.getWorldWidth();
    }

    /**
     * Updates the children and prepares nested containers
     */
    @Override
    public void update(float delta) {
        // super.update is not called; each container is prepared right after its own update.
        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);
            currentChild.update(delta);
            if (currentChild instanceof ContainerEntity) {
                ((ContainerEntity) currentChild).prepare();
            }
        }
    }

    /**
     * Updates the viewport for the given screen size
     * @param width of actual screen
     * @param height of actual screen
     */
    public void resize(int width, int height) {
        // The last argument centres the camera on the world.
        viewport.update(width, height, true);

        // The casts truncate, so a world width of 480.7 becomes 480.
        this.setLayoutWidth((int)viewport.getWorldWidth());
        this.setLayoutHeight((int)viewport.getWorldHeight());

        if (viewport instanceof ScalingViewport) {
            ScalingViewport scalingViewport = (ScalingViewport) viewport;
            // Extra world space goes to the width when lastExtend is 0, otherwise to the height;
            // by default half of it becomes padding on each side (the align picks the share).
            if (scalingViewport.getLastExtend() == 0) {
                // With 100 extra units, alignX 1 gives padding 50, 0 gives 0 and 2 gives 100; with
                // world width 900 the scale is 900 / 800 = 1.125.
                paddingX = scalingViewport.getExtraAmount() * alignX / 2f;
                paddingY = 0;
                scaleX = scalingViewport.getWorldWidth() / (scalingViewport.getWorldWidth() - scalingViewport.getExtraAmount());
                scaleY = 1f;
            } else {
                paddingX = 0;
                paddingY = scalingViewport.getExtraAmount() * alignY / 2f;
                scaleX = 1f;
                scaleY = scalingViewport.getWorldHeight() / (scalingViewport.getWorldHeight() - scalingViewport.getExtraAmount());
            }
        }
    }

    public void setWorldWidth(int width) {
        this.viewport.setWorldWidth(width);
        this.setLayoutWidth(width);
    }

    public void setWorldHeight(int height) {
        this.viewport.setWorldHeight(height);
        this.setLayoutHeight(height);
    }

    // Names the game's callers use for the members above.

    public boolean addEntity(Entity entity) {
        return addChild(entity);
    }

    public boolean add(Entity entity) {
        return addChild(entity);
    }

    public boolean removeEntity(Entity entity) {
        return removeChild(entity);
    }

    public <T extends Entity> T findEntity(String name) {
        return getChild(name);
    }

    public <T extends Entity> T findByName(String name) {
        return getChild(name);
    }

    public java.util.List<Entity> getEntities() {
        return getChildren();
    }

    /**
     * Replaces all children with those in the list.
     */
    public void setEntities(java.util.List<Entity> entities) {
        clearChildren();
        addAll(entities);
    }

    public void reset() {
        clearChildren();
    }

    /**
     * Throws ClassCastException if the viewport's camera is not orthographic.
     */
    public com.badlogic.gdx.graphics.OrthographicCamera getCamera() {
        return (com.badlogic.gdx.graphics.OrthographicCamera) viewport.getCamera();
    }

    public void setAlignX(int alignX) {
        this.alignX = alignX;
    }

    public void setAlignY(int alignY) {
        this.alignY = alignY;
    }

    /**
     * Equals the padding from the last resize.
     */
    public float getContentOffsetX() {
        return getPaddingX();
    }

    public float getContentOffsetY() {
        return getPaddingY();
    }
}
