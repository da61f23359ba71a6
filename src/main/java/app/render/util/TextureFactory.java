/*
 * Forwards each overload to the libGDX Texture constructor with the same parameters. The returned
 * Texture holds GPU memory that the caller must dispose.
 */
package app.render.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * Each method wraps a Texture constructor with the same arguments.
 */
@Deprecated
public class TextureFactory {
    /**
     * libGDX resolves a plain path string as an internal file.
     */
    public Texture createTexture(String fileName){
        return new Texture(fileName);
    }
    public Texture createTexture(FileHandle file){
        return new Texture(file);
    }
    /**
     * useMipMaps asks libGDX to generate mipmaps when the image is uploaded.
     */
    public Texture createTexture(FileHandle file, boolean useMipMaps){
        return new Texture(file, useMipMaps);
    }
    public Texture createTexture(FileHandle file, Pixmap.Format format, boolean useMipMaps){
        return new Texture(file, format, useMipMaps);
    }
    public Texture createTexture(Pixmap pixmap) {
        return new Texture(pixmap);
    }
    public Texture createTexture(Pixmap pixmap, boolean useMipMaps){
        return new Texture(pixmap, useMipMaps);
    }
    public Texture createTexture(Pixmap pixmap, Pixmap.Format format, boolean useMipMaps)
    {
        return new Texture(pixmap, format, useMipMaps);
    }
    /**
     * Allocates a texture of the given size and format without loading any image.
     */
    public Texture createTexture(int width, int height, Pixmap.Format format){
        return new Texture(width, height, format);
    }
    public Texture createTexture(TextureData data){
        return new Texture(data);
    }
}
