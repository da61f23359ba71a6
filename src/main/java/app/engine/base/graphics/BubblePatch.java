/*
 * The Sprite only holds position, size, origin, scale, rotation and colour. draw ignores the
 * Sprite's own vertices and passes those values to the NinePatch on every frame.
 */
package app.engine.base.graphics;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A dialog bubble: a sprite that draws its region as a nine-patch, so that the corners keep
 * their size while the edges and the middle stretch to the sprite's bounds.
 */
public class BubblePatch extends Sprite {

    private final NinePatch patch;

    /**
     * left, right, top and bottom are the fixed borders in pixels; width and height the size the
     * sprite starts with.
     */
    public BubblePatch(TextureRegion region, int left, int right, int top, int bottom, float width, float height) {
        super(region);
        patch = new NinePatch(region, left, right, top, bottom);
        // Sprite(region) takes the region's size, so the requested size is applied afterwards.
        setSize(width, height);
    }

    @Override
    public void draw(Batch batch) {
        // Copied on every draw, so a tint or alpha set on the sprite reaches the patch.
        patch.setColor(getColor());
        patch.draw(batch, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
    }
}
