/*
 * Builds new textures from a TextureRegion by copying, scaling, padding or mirroring the region
 * into a fresh Pixmap and uploading it through the world's texture manager. Methods that read
 * pixels back load the whole texture into a Pixmap first. For a vertically flipped source, they
 * subtract the region height from getRegionY to find its top row. Every result is a TextureRegion
 * over the whole new texture, flipped vertically, and each intermediate Pixmap is disposed before
 * returning.
 */
package app.render.util;

import app.scene.layout.Drawable2;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.jade.JadeWorld;

import java.util.UUID;

/**
 * 纹理编辑，裁剪，等形状的改变
 * 
 */
public class TextureEditor {

    /**
     * Scales the region uniformly to fit inside width by height and centers it. For a 100x50
     * region in 64x64, scale is min(0.64, 1.28) = 0.64, so a 64x32 image lands at (0, 16).
     */
    public static TextureRegion fitTexture(JadeWorld world, TextureRegion textureRegion, int width, int height) {
        Pixmap pixmap = new PixmapDecoder().fromTexture(textureRegion.getTexture());

        // Get Source Texture Information
        int regWidth = textureRegion.getRegionWidth();
        int regHeight = textureRegion.getRegionHeight();
        int regX = textureRegion.getRegionX();
        int regY = textureRegion.isFlipY() ? textureRegion.getRegionY() - regHeight : textureRegion.getRegionY();

        float scale = Math.min(width / (float) regWidth, height / (float) regHeight);
        float intWidth = regWidth * scale;
        float intHeight = regHeight * scale;
        
        Pixmap newPixmap = new PixmapDecoder().create(width, height, Pixmap.Format.RGBA8888);
        // The cast happens before the halving, so each centering offset is an integer division
        // that rounds down.
        newPixmap.drawPixmap(pixmap, regX, regY, regWidth, regHeight, (int)(width - intWidth) / 2, (int)(height - intHeight) / 2, (int)intWidth, (int)intHeight);
        
        Texture texture = world.getTextureManager().createTexture(newPixmap);
        
        TextureRegion result = new TextureRegion(texture);
        result.flip(false, true);
        
        pixmap.dispose();
        newPixmap.dispose();

        return result;
    }

    /**
     * Copies the region's pixels at their own size into a texture of exactly that size, so the
     * result covers the whole texture with no offset.
     */
    public static TextureRegion transformTexture(JadeWorld world, TextureRegion textureRegion) {
        Pixmap pixmap = new PixmapDecoder().fromTexture(textureRegion.getTexture());

        Pixmap newPixmap = new PixmapDecoder().create(textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), Pixmap.Format.RGBA8888);
        newPixmap.drawPixmap(pixmap, 0, 0, textureRegion.getRegionX(),
                (textureRegion.isFlipY() ? textureRegion.getRegionY() - textureRegion.getRegionHeight() : textureRegion.getRegionY()),
                textureRegion.getRegionWidth(), textureRegion.getRegionHeight());

        Texture texture = world.getTextureManager().createTexture(newPixmap);
        TextureRegion result = new TextureRegion(texture);
        result.flip(false, true);
        
        pixmap.dispose();
        newPixmap.dispose();
        
        return result;
    }

    public static TextureRegion padTexture(JadeWorld world, TextureRegion textureRegion, int width, int height, int paddingX, int paddingY, boolean filter) {
        // A random UUID serves as the cache name, so each call passes a distinct name.
        return padTexture(world, textureRegion, width, height, paddingX, paddingY, filter, UUID.randomUUID().toString());
    }

    /**
     * Fits the texture into width by height while keeping its aspect ratio, centers it on the axis
     * that does not fill, and adds paddingX and paddingY on every side. It renders through a Batch
     * rather than copying pixmaps.
     */
    public static TextureRegion padTexture(JadeWorld world, TextureRegion textureRegion, int width, int height, int paddingX, int paddingY, boolean filter, String cacheName) {
        int texWidth = textureRegion.getRegionWidth();
        int texHeight = textureRegion.getRegionHeight();

        // fitRatio is the share of the box used along the axis that does not fill. For a 200x100
        // texture in a 100x100 box, 2 > 1, so fitRatio = 1 * 0.5 = 0.5.
        float fitRatio = (texWidth / (float)width) > (texHeight / (float)height) ? 
                (width / (float)height) * (texHeight / (float)texWidth) :
                (height / (float)width) * (texWidth / (float)texHeight); 
        
        float offsetWidth = (texWidth / (float)width) > (texHeight / (float)height) ? 
                0 :
                (1 - fitRatio) * width / 2;
        // In that example offsetHeight = 0.5 * 100 / 2 = 25 and offsetWidth stays 0, which centers
        // a 100x50 image vertically.
        float offsetHeight = (texWidth / (float)width) > (texHeight / (float)height) ? 
                (1 - fitRatio) * height / 2 :
                0;
        // The scales apply about origin (0, 0), so the drawn size is width*scaleWidth by
        // height*scaleHeight.
        float scaleWidth = (texWidth / (float)width) > (texHeight / (float)height) ? 
                1 :
                fitRatio;
        float scaleHeight =  (texWidth / (float)width) > (texHeight / (float)height) ? 
                fitRatio :
                1;
        
        // The capture area grows by twice each padding, which leaves the image paddingX and
        // paddingY in from the edges.
        Pixmap pixmap = new PixmapDecoder().render(world, new Drawable2() {
            @Override
            public void draw(Batch sb) {
                sb.draw(
                        textureRegion.getTexture(), 
                        offsetWidth + paddingX, 
                        offsetHeight +  paddingY, 
                        0, 
                        0, 
                        width, 
                        height, 
                        scaleWidth, 
                        scaleHeight, 
                        0, 
                        0, 
                        0, 
                        texWidth, 
                        texHeight, 
                        false,
                        true);
            }
        }, 0, 0, width + paddingX * 2, height + paddingY * 2, filter);
        
        Texture texture = world.getTextureManager().createTexture(cacheName, pixmap);
        TextureRegion result = new TextureRegion(texture);
        result.flip(false, true);
        
        pixmap.dispose();

        return result;
    }
    
    /**
     * Mirrors the region top to bottom one pixel row at a time. With filter false, blending is
     * off, so each copied row replaces the destination pixels, alpha included.
     */
    public static TextureRegion flipVertically(JadeWorld world, TextureRegion textureRegion, boolean filter) {
        Pixmap pixmap = new PixmapDecoder().fromTexture(textureRegion.getTexture());
        int texWidth = textureRegion.getRegionWidth();
        int texHeight = textureRegion.getRegionHeight();
        int texX = textureRegion.getRegionX();
        int texY = textureRegion.isFlipY() ? textureRegion.getRegionY() - texHeight : textureRegion.getRegionY();

        // The result matches the region size. Source row i goes to row texHeight - 1 - i, so with
        // height 4, rows 0 to 3 land on rows 3 to 0.
        Pixmap result = new PixmapDecoder().create(texWidth, texHeight, Pixmap.Format.RGBA8888);
        result.setBlending(filter ? Pixmap.Blending.SourceOver : Pixmap.Blending.None);
        result.setFilter(Pixmap.Filter.BiLinear);
        
        // The loop is bounded by result.getHeight(), so it walks over every row of the region.
        for (int i = 0; i < result.getHeight(); i++) {
            // crop a single pixel row and bring it to the bottom
            result.drawPixmap(pixmap, texX, texY + i, texWidth, 1, 0, texHeight - 1 - i, texWidth, 1);
        }
        
        Texture texture = world.getTextureManager().createTexture(result);
        TextureRegion textureRegionResult = new TextureRegion(texture);
        textureRegionResult.flip(false, true);
        
        pixmap.dispose();
        result.dispose();

        return textureRegionResult;
    }
    
    /**
     * Stretches the region to width by height, using the same blending choice as flipVertically.
     */
    private static TextureRegion copyTexture(JadeWorld world, TextureRegion textureRegion, int width, int height, boolean filter) {
        
        Pixmap pixmap = new PixmapDecoder().fromTexture(textureRegion.getTexture());

        Pixmap newPixmap = new PixmapDecoder().create(width, height, Pixmap.Format.RGBA8888);
        newPixmap.setBlending(filter ? Pixmap.Blending.SourceOver : Pixmap.Blending.None);
        newPixmap.setFilter(Pixmap.Filter.BiLinear);
        newPixmap.drawPixmap(pixmap, 
                textureRegion.getRegionX(), 
                (textureRegion.isFlipY() ? textureRegion.getRegionY() - textureRegion.getRegionHeight() : textureRegion.getRegionY()), 
                textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(), 
                0,
                0,
                width,
                height);

        Texture texture = world.getTextureManager().createTexture(newPixmap);
        TextureRegion result = new TextureRegion(texture);
        result.flip(false, true);
        
        pixmap.dispose();
        newPixmap.dispose();
        
        return result;
    }

}
