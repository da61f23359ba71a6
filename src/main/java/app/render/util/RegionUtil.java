/*
 * Draws or crops a sub-rectangle of a TextureRegion, with the rectangle's coordinates given in
 * texture pixels relative to the region.
 */
package app.render.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;

public class RegionUtil {

    /**
     * Subtracting the region height turns a vertically flipped region's y into its top row. The
     * source part is then drawn with flipY true.
     */
    public static void drawRegion(Batch batch, TextureRegion region, Rectangle srcRegion, Rectangle dstRegion) {
        batch.draw(region.getTexture(), (int) dstRegion.x, (int) dstRegion.y, (int) dstRegion.width, (int) dstRegion.height,
                region.getRegionX() + (int) srcRegion.x, region.getRegionY() - region.getRegionHeight() + (int) srcRegion.y, (int) srcRegion.width, (int) srcRegion.height, false, true);
    }

    public static TextureRegion cropRegion(TextureRegion region, int x, int y, int width, int height) {
        // A crop does not carry over the source's flip, so a crop of a flipped source is flipped
        // again to match it.
        TextureRegion result = new TextureRegion(region, x, y - region.getRegionHeight(), width, height);
        if (region.isFlipY()) {
            result.flip(false, true);
        }
        return result;
    }

    public static TextureRegion cropRegion(TextureRegion region, Rectangle shape) {
        return cropRegion(region, (int) shape.x, (int) shape.y, (int) shape.width, (int) shape.height);
    }

}
