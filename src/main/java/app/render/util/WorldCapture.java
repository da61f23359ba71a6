/*
 * Captures game pixels in two ways: by reading the current framebuffer through
 * PixmapDecoder.readScreen, or by rendering a Drawable2, such as the world with its background or
 * a single entity, through PixmapDecoder.render. Pixmap results are added to the world texture
 * manager's pixmap list and returned. TextureRegion results are uploaded as a texture and flipped
 * vertically, and their pixmap is disposed at once. saveScreen instead hands the screen pixmap to
 * a background task that writes a PNG.
 */
package app.render.util;

import app.scene.layout.Drawable2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

/**
 * 工具函数类，用于截屏和屏幕截图
 */
public class WorldCapture {

    /**
     * 保存整个游戏屏幕。
     *
     * @param file
     *            保存的文件
     */
    public static void saveScreen(final FileHandle file) {
        saveScreen(file, null);
    }

    /**
     * 保存整个游戏屏幕，写入文件后执行回调函数。
     *
     * @param file
     *            保存的文件
     * @param callback
     *            回调函数，可为 null
     */
    public static void saveScreen(final FileHandle file, final Runnable callback) {
        // 记录截屏
        final Pixmap pixmap = new PixmapDecoder().readScreen(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // The pixel read happens on the calling thread before the task is queued. The task then
        // writes the PNG, disposes the pixmap and runs the callback, in that order.
        app.plugin.ServiceLocator.navigationManager.runInBackground(new Runnable() {

            @Override
            public void run() {
                PixmapIO.writePNG(file, pixmap);
                pixmap.dispose();

                if (callback != null) {
                    callback.run();
                }
            }

        });
    }

    /**
     * Reads the rectangle straight from the current framebuffer. The pixmap is not disposed here
     * but added to the texture manager's pixmap list.
     */
    public static Pixmap capturePixmap(JadeWorld world, int x, int y, int width, int height) {
        final Pixmap pixmap = new PixmapDecoder().readScreen(x, y, width, height);
        world.getTextureManager().getPixmaps().add(pixmap);
        return pixmap;
    }

    /**
     * Uses the window size, whereas captureWorldPixmap re-renders the world at its own width and
     * height with flip true.
     */
    public static Pixmap captureWorld(JadeWorld world) {
        return capturePixmap(world, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public static TextureRegion captureWorldTexture(final JadeWorld world) {
        return captureTexture(world, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public static TextureRegion captureFullWorldTexture(JadeWorld world) {
        return captureTexture(world, 0, 0, world.getWidth(), world.getHeight(), true);
    }

    public static Pixmap captureWorldPixmap(JadeWorld world) {
        return capturePixmap(world, 0, 0, world.getWidth(), world.getHeight(), true);
    }

    public static Pixmap capturePixmap(final JadeWorld world, int x, int y, int width, int height, boolean flip) {
        return capturePixmap(world, new Drawable2() {
            @Override
            public void draw(Batch sb) {
                // Blending is off while the background is drawn, so its pixels, alpha included,
                // replace whatever is in the target. Blending is restored before the world draws
                // on top.
                if (world.getBackground() != null) {
                    sb.disableBlending();
                    sb.draw(world.getBackground(), 0, 0, world.getWidth(), world.getHeight());
                    sb.enableBlending();
                }
                world.draw(sb);

            }
        }, x, y, width, height, flip);

    }

    public static TextureRegion captureTexture(final JadeWorld world, int x, int y, int width, int height, boolean flip) {
        return captureTexture(world, new Drawable2() {
            @Override
            public void draw(Batch sb) {
                if (world.getBackground() != null) {
                    sb.disableBlending();
                    sb.draw(world.getBackground(), 0, 0, world.getWidth(), world.getHeight());
                    sb.enableBlending();
                }
                world.draw(sb);

            }
        }, x, y, width, height, flip);

    }

    /**
     * Copies what is already in the framebuffer instead of rendering again, and disposes the
     * pixmap once it is uploaded.
     */
    public static TextureRegion captureTexture(final JadeWorld world, int x, int y, int width, int height) {
        final Pixmap pixmap = new PixmapDecoder().readScreen(x, y, width, height);
        Texture texture = world.getTextureManager().createTexture(pixmap);
        TextureRegion textureRegion = new TextureRegion(texture);
        textureRegion.flip(false, true);
        pixmap.dispose();
        return textureRegion;
    }

    /**
     * The int casts truncate the Rectangle fields, and flip is always true here.
     */
    public static Pixmap capturePixmap(final JadeWorld world, Drawable2 drawable, Rectangle region) {
        return capturePixmap(world, drawable, (int)region.x, (int)region.y, (int)region.width, (int)region.height, true);
    }

    /**
     * 将实体绘制到 Pixmap 中
     * 
     */
    public static Pixmap captureEntity(final Entity entity) {
        // The entity must belong to a scene, which is cast to JadeWorld. The entity is then
        // captured over its shape bounds.
        if (entity != null && entity.getScene() != null) {
            return capturePixmap((JadeWorld) entity.getScene(), new Drawable2() {
                @Override
                public void draw(Batch sb) {
                    entity.draw(sb);
                }
            }, entity.getShapeBounds());
        } else {
            // An entity that is null or has no scene is reported through the debug handler and
            // yields null.
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Fail to clip entity because entity is invalid"));
            return null;
        }
    }

    public static TextureRegion captureEntityTexture(final Entity entity) {
        if (entity != null && entity.getScene() != null) {
            Rectangle region = entity.getShapeBounds();

            boolean flip = true;
            // A flipped SpineAnimationEntity is rendered with flip false, the opposite of every
            // other entity.
            if (entity instanceof SpineAnimationEntity && ((SpineAnimationEntity)entity).isFlipped()) {
                flip = false;
            }

            return captureTexture((JadeWorld) entity.getScene(), new Drawable2() {
                @Override
                public void draw(Batch sb) {
                    entity.draw(sb);
                }
            }, (int)region.x, (int)region.y, (int)region.width, (int)region.height, flip);
        } else {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Fail to clip entity because entity is invalid"));
            return null;
        }
    }

    public static Pixmap capturePixmap(final JadeWorld world, Drawable2 drawable, int x, int y, int width, int height, boolean flip) {
        // The Pixmap-returning Drawable2 overloads all end here.
        final Pixmap pixmap = new PixmapDecoder().render(world, drawable, x, y, width, height, flip);
        world.getTextureManager().getPixmaps().add(pixmap);
        return pixmap;
    }

    public static TextureRegion captureTexture(final JadeWorld world, Drawable2 drawable, Rectangle region) {
        return captureTexture(world, drawable, (int)region.x, (int)region.y, (int)region.width, (int)region.height, true);
    }

    public static TextureRegion captureTexture(final JadeWorld world, Drawable2 drawable, int x, int y, int width, int height, boolean flip) {
        // Renders the same way as capturePixmap, but the pixmap is turned into a texture and
        // disposed instead of being registered.
        final Pixmap pixmap = new PixmapDecoder().render(world, drawable, x, y, width, height, flip);
        Texture texture = world.getTextureManager().createTexture(pixmap);
        TextureRegion textureRegion = new TextureRegion(texture);
        textureRegion.flip(false, true);
        pixmap.dispose();
        return textureRegion;
    }

}
