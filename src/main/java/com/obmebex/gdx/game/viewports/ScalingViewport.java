package com.obmebex.gdx.game.viewports;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * Scales the minimum world size to the screen with the chosen scaling and extends
 * the world in one direction to fill the leftover space, up to the maximum world size.
 */
public class ScalingViewport extends ExtendViewport {
    /**
     * Passed to setMode to choose the orientation that re-applies the last extension.
     */
    public static final int PORTRAIT_MODE = 0;
    public static final int LANDSCAPE_MODE = 1;

    /**
     * Not read anywhere in this class.
     */
    public static final int ALIGN_START = 0;
    public static final int ALIGN_END = 1;

    /**
     * Selects when {@link #update(int, int, boolean)} re-applies the last extension
     * instead of the scaling: PORTRAIT_MODE for screens taller than wide,
     * LANDSCAPE_MODE for screens wider than tall.
     */
    private int mode = PORTRAIT_MODE;

    /**
     * World units added in the last extension, width or height as extendMode says.
     */
    private float extraWidth;

    /**
     * 0 if the last extension was to width, 1 if to height.
     */
    private float extendMode;

    private Scaling scaling = Scaling.fit;

    /**
     * Working world size, extended in place and then set on the viewport.
     */
    private float minWidth; // world width to set
    private float minHeight; // world height to set

    /**
     * Stored by applyScaling and updateExtendMin.
     */
    private float screenWidth;
    private float screenHeight;

    /**
     * On-screen size in pixels, truncated to whole numbers.
     */
    private float scaledWidth;
    private float scaledHeight;

    public ScalingViewport(float minWorldWidth, float minWorldHeight, Scaling scaling) {
        super(minWorldWidth, minWorldHeight, 0, 0, new OrthographicCamera());
        this.scaling = scaling;
    }

    public ScalingViewport(float minWorldWidth, float minWorldHeight, Scaling scaling, Camera camera) {
        super(minWorldWidth, minWorldHeight, 0, 0, camera);
        this.scaling = scaling;
    }

    public ScalingViewport(float minWorldWidth, float minWorldHeight, float maxWorldWidth, float maxWorldHeight, Scaling scaling) {
        super(minWorldWidth, minWorldHeight, maxWorldWidth, maxWorldHeight, new OrthographicCamera());
        this.scaling = scaling;
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        // A screen matching the mode keeps the last extension instead of recomputing; otherwise
        // the chosen scaling runs.
        if ((mode == PORTRAIT_MODE && screenHeight > screenWidth) || (mode == LANDSCAPE_MODE && screenWidth > screenHeight)) {
            updateExtendMin(screenWidth, screenHeight, centerCamera);
        }
        else if (scaling == Scaling.fillX) {
            updateFillX(screenWidth, screenHeight, centerCamera);
        }
        else if (scaling == Scaling.fillY) {
            updateFillY(screenWidth, screenHeight, centerCamera);
        }
        else {
            updateFit(screenWidth, screenHeight, centerCamera);
        }

    }

    private void applyScaling(int screenWidth, int screenHeight, Scaling scaling) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        // The working size restarts from the minimum world size on every rescale.
        minWidth = getMinWorldWidth();
        minHeight = getMinWorldHeight();

        Vector2 scaled = scaling.apply(minWidth, minHeight, screenWidth, screenHeight);

        // Truncated so the screen bounds stay on whole pixels.
        scaledWidth = (int) scaled.x;
        scaledHeight = (int) scaled.y;
    }

    /**
     * Decide whether to extend the world width or world height
     *
     * @param screenWidth
     * @param screenHeight
     * @param centerCamera
     */
    public void updateFit(int screenWidth, int screenHeight, boolean centerCamera) {
        // Lets ExtendViewport run first; its result is overwritten by updateViewport.
        super.update(screenWidth, screenHeight, centerCamera);
        applyScaling(screenWidth, screenHeight, Scaling.fit);

        // scaled is smaller than screen, we must have leftover pixels
        if (scaledWidth < this.screenWidth) {
            extendWorldWidth();
        }
        else if (scaledHeight < this.screenHeight) {
            extendWorldHeight();
        }

        updateViewport(centerCamera);
    }

    /**
     * Extend the world width only
     *
     * @param screenWidth
     * @param screenHeight
     * @param centerCamera
     */
    public void updateFillY(int screenWidth, int screenHeight, boolean centerCamera) {
        super.update(screenWidth, screenHeight, centerCamera);
        applyScaling(screenWidth, screenHeight, Scaling.fillY);

        extendWorldWidth();
        updateViewport(centerCamera);
    }


    /**
     * Extend the world height only
     *
     * @param screenWidth
     * @param screenHeight
     * @param centerCamera
     */
    public void updateFillX(int screenWidth, int screenHeight, boolean centerCamera) {
        super.update(screenWidth, screenHeight, centerCamera);
        applyScaling(screenWidth, screenHeight, Scaling.fillX);

        extendWorldHeight();
        updateViewport(centerCamera);
    }

    /**
     * Re-applies the last extension with fit scaling; the stored screen size is refreshed.
     */
    public void updateExtendMin(int screenWidth, int screenHeight, boolean centerCamera) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        minWidth = (int) getMinWorldWidth();
        minHeight = (int) getMinWorldHeight();

        // Adds the stored extra to whichever axis was extended last.
        if (extendMode == 0) {
            minWidth += extraWidth;
        }
        else {
            minHeight += extraWidth;
        }

        Vector2 scaledSize = Scaling.fit.apply(minWidth, minHeight, screenWidth, screenHeight);
        scaledWidth = (int) scaledSize.x;
        scaledHeight = (int) scaledSize.y;

        updateViewport(centerCamera);
    }

    private void updateViewport(boolean centerCamera) {
        setWorldWidth(minWidth);
        setWorldHeight(minHeight);

        // Centers the scaled area; for example a 1280 wide screen with 1000 scaled pixels gives x
        // = 140.
        setScreenBounds((int) ((screenWidth - scaledWidth) / 2), (int) ((screenHeight - scaledHeight) / 2), (int) (scaledWidth),
                (int) (scaledHeight));

        // Applies the new bounds and world size to the camera.
        apply(centerCamera);
    }


    /**
     * Turns the leftover screen width into world units at the height scale; for example minHeight
     * 600 scaled to 720 gives 1.2, so 240 leftover pixels add 200 world units.
     */
    public void extendWorldWidth() {
        // content is scaled by the scaling method so that the height equation should
        // give us a matching extra width we can add
        float scaleUp = scaledHeight / minHeight;
        extraWidth = (screenWidth - scaledWidth) / scaleUp;

        // if we can't extend more than a certain length, then it should take as
        // much as the max amount that it needs to

        if (this.getMaxWorldWidth() > 0) {
            extraWidth = Math.min(extraWidth, (float) (this.getMaxWorldWidth() - this.getMinWorldWidth()));
        }

        // Both values are truncated, so the scaled width can fall a pixel short of the screen.
        minWidth += (int) (extraWidth);
        scaledWidth += (int) (extraWidth * scaleUp);
        extendMode = 0;
    }

    /**
     * Same as extendWorldWidth on the other axis; extraWidth holds the added height here.
     */
    private void extendWorldHeight() {
        float scaleUp = scaledWidth / minWidth;
        extraWidth = (screenHeight - scaledHeight) / scaleUp;

        // if we can't extend more than a certain length, then it should take as
        // much as the max amount that it needs to

        if (this.getMaxWorldHeight() > 0) {
            extraWidth = Math.min(extraWidth, (float) (this.getMaxWorldHeight() - this.getMinWorldHeight()));
        }

        minHeight += (int) (extraWidth);
        scaledHeight += (int) (extraWidth * scaleUp);
        extendMode = 1;
    }

    /**
     * Sets which screen orientation makes the viewport re-apply the last extension.
     *
     * @param mode {PORTRAIT_MODE} or {LANDSCAPE_MODE}
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns 0 for width and 1 for height.
     */
    public float getLastExtend() {
        return this.extendMode;
    }

    /**
     * Holds the last extra amount in world units, width or height alike.
     */
    public float getExtraAmount() {
        return this.extraWidth;
    }

    public int getMode() {
        return mode;
    }

    public Scaling getScaling() {
        return this.scaling;
    }

    public void setScaling(Scaling scaling) {
        this.scaling = scaling;
    }
}
