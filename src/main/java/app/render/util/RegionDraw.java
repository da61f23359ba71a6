/*
 * Draws all or part of a TextureRegion through Batch.draw with flipY set, rebuilding the source
 * rectangle from the region's pixel coordinates. The Rectangle overloads truncate each field to
 * int and call the int overloads.
 */
package app.render.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * 
 *         渲染辅助类
 *
 */
public class RegionDraw {

    /** 渲染 */
    public static void drawRegion(Batch batch, TextureRegion region, int x, int y, int width, int height) {

        // For a Y-flipped region, such as getGlyphRegion returns, getRegionY() gives the bottom
        // edge, so subtracting the height yields the top row; e.g. a glyph at y 32 with height 16
        // reports 48 and is read from row 32.
        batch.draw(region.getTexture(), // texture,
                x, // destX,
                y, // destY,
                width, // destWidth,
                height, // destHeight,
                region.getRegionX(), // srcX,
                region.getRegionY() - region.getRegionHeight(), // srcY,
                region.getRegionWidth(), // srcWidth,
                region.getRegionHeight(), // srcHeight,
                false, // flipX,
                true); // flipY
    }

    /** 渲染 */
    public static void drawRegion(Batch batch, TextureRegion region, Rectangle dstRect) {

        // Casting truncates, so an x of 10.7 draws at 10.
        drawRegion(batch, region, (int) dstRect.x, (int) dstRect.y, (int) dstRect.width, (int) dstRect.height);
    }

    /** 渲染 */
    public static void drawRegion(
            Batch batch,
            TextureRegion region,
            int destX,
            int destY,
            int destWidth,
            int destHeight,
            int srcX,
            int srcY,
            int srcWidth,
            int srcHeight) {

        // destX..destHeight fill the drawn rectangle, and src values offset the texture area.
        batch.draw(region.getTexture(), // texture,
                destX, // x,
                destY, // y,
                destWidth, // width,
                destHeight, // height,
                region.getRegionX() + srcX, // srcX,
                (region.getRegionY() + srcY - srcHeight), // srcY,
                srcWidth, // srcWidth,
                srcHeight, // srcHeight,
                false, // flipX,
                true); // flipY
    }

    /** 渲染 */
    public static void drawRegion(Batch batch, TextureRegion region, Rectangle dstRect, Rectangle srcRect) {

        // srcRect is an offset inside the region, not a texture position; e.g. srcRect y 4 and
        // height 8 in a flipped region reporting y 48 read from row 44.
        drawRegion(batch, region,
                (int) dstRect.x,
                (int) dstRect.y,
                (int) dstRect.width,
                (int) dstRect.height,
                (int) srcRect.x,
                (int) srcRect.y,
                (int) srcRect.width,
                (int) srcRect.height);
    }

}
