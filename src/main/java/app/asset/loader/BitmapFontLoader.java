/*
 * Gives libGDX's bitmap font loader flipped glyphs whenever a font is requested without
 * parameters.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * libGDX's bitmap font loader, with fonts flipped by default: the game's cameras have y pointing
 * down (as FileFontFactory's fonts are).
 */
public class BitmapFontLoader extends com.badlogic.gdx.assets.loaders.BitmapFontLoader {

    public BitmapFontLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, BitmapFontParameter parameter) {
        // Only a missing parameter is replaced; a caller's own parameter is passed on as is, its
        // flip setting included.
        if (parameter == null) {
            parameter = new BitmapFontParameter();
            parameter.flip = true;
        }
        return super.getDependencies(fileName, file, parameter);
    }
}
