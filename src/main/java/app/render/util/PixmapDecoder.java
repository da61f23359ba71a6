/*
 * Builds Pixmaps from several sources: blank allocations, texture and region copies, encoded
 * bytes, the current screen, and off-screen renders. Region copies go through fromTexture. render
 * draws into a temporary FrameBuffer and reads it back like the screen. Every path hands the
 * caller a new Pixmap to dispose. GL work (textures, screen reads, render) must run on the GL
 * thread.
 */
package app.render.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.ScreenUtils;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.game.ShapeBatch;

import app.scene.layout.Drawable2;

/**
 * Makes pixmaps: blank ones, copies of textures, reads of the screen and off-screen renders. The
 * caller owns and disposes every pixmap returned.
 */
public class PixmapDecoder {

    public Pixmap create(int width, int height, Pixmap.Format format) {
        return new Pixmap(width, height, format);
    }

    public Pixmap create(Texture texture) {
        return fromTexture(texture);
    }

    /**
     * Copies only the region's part of its texture.
     */
    public Pixmap create(TextureRegion region) {
        // The whole texture is copied first, then only the region is cut out, and the full copy is
        // freed.
        Pixmap source = fromTexture(region.getTexture());
        Pixmap pixmap = new Pixmap(region.getRegionWidth(), region.getRegionHeight(), source.getFormat());
        // Example: for a 32x16 region at (64, 0), the copy takes source pixels x 64..95, y 0..15
        // into a 32x16 pixmap at (0, 0).
        pixmap.drawPixmap(source, 0, 0, region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
        source.dispose();
        return pixmap;
    }

    /**
     * A copy of the texture's pixels, so the texture's own data stays untouched.
     */
    public Pixmap fromTexture(Texture texture) {
        TextureData data = texture.getTextureData();
        // consumePixmap requires prepared data, so unprepared data is prepared first.
        if (!data.isPrepared()) {
            data.prepare();
        }
        Pixmap source = data.consumePixmap();
        Pixmap pixmap = new Pixmap(source.getWidth(), source.getHeight(), source.getFormat());
        pixmap.drawPixmap(source, 0, 0);
        // disposePixmap reports whether the consumed pixmap belongs to the caller. When it is
        // false the pixmap stays owned by the TextureData and must not be disposed here.
        if (data.disposePixmap()) {
            source.dispose();
        }
        return pixmap;
    }

    public Pixmap decode(byte[] bytes, int offset, int length) {
        return new Pixmap(bytes, offset, length);
    }

    /**
     * Reads pixels already drawn to the screen; rows come bottom first, as GL gives them.
     */
    public Pixmap readScreen(int x, int y, int width, int height) {
        return ScreenUtils.getFrameBufferPixmap(x, y, width, height);
    }

    /**
     * Draws the drawable off screen with the world area (x, y, width, height) in view and reads
     * the result back. With flip the rows are turned top first.
     */
    public Pixmap render(GameWorld world, Drawable2 drawable, int x, int y, int width, int height, boolean flip) {
        // The buffer is exactly the output size, so one world unit maps to one pixel when the view
        // is width by height.
        FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
        ShapeBatch batch = new ShapeBatch();
        Pixmap pixmap;
        try {
            frameBuffer.begin();
            // Clearing to transparent zero makes undrawn pixels fully transparent in the result.
            Gdx.gl.glClearColor(0, 0, 0, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // Maps the world rectangle starting at (x, y) onto the whole buffer, so drawable
            // coordinates are world coordinates.
            batch.getProjectionMatrix().setToOrtho2D(x, y, width, height);
            batch.begin();
            drawable.draw(batch);
            batch.end();
            // Read while the buffer is still bound, so the pixels come from it and not from the
            // screen.
            pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, width, height);
            frameBuffer.end();
        } finally {
            batch.dispose();
            frameBuffer.dispose();
        }

        if (flip) {
            Pixmap flipped = new Pixmap(width, height, pixmap.getFormat());
            for (int row = 0; row < height; row++) {
                // Source row height-row-1 goes to row row. Example with height 4: rows 3, 2, 1, 0
                // fill rows 0, 1, 2, 3.
                flipped.drawPixmap(pixmap, 0, row, 0, height - row - 1, width, 1);
            }
            pixmap.dispose();
            pixmap = flipped;
        }
        return pixmap;
    }
}
