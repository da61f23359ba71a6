/*
 * Makes a DefaultFontFactory for a font file that is requested under the file's name with the .gen
 * suffix added; FreeTypeFontLoader asks for it as a dependency.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.obmebex.gdx.text.font.DefaultFontFactory;
import com.obmebex.gdx.text.font.FontFactory;

/**
 * Loads the glyph generator of a font file. The asset name is the font file's name plus
 * {@link #SUFFIX}, so it never clashes with the FreeTypeFont loaded under the file name itself.
 */
public class FreeTypeFontGeneratorLoader extends SynchronousAssetLoader<FontFactory, AssetLoaderParameters<FontFactory>> {

    public static final String SUFFIX = ".gen";

    public FreeTypeFontGeneratorLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<FontFactory> parameter) {
        return null;
    }

    @Override
    public FontFactory load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<FontFactory> parameter) {
        // Strips the suffix to find the real file: "shared/font/x.ttf.gen" gives
        // "shared/font/x.ttf", and a name without the suffix is used unchanged.
        String fontPath = fileName.endsWith(SUFFIX) ? fileName.substring(0, fileName.length() - SUFFIX.length()) : fileName;
        // The path goes through this loader's resolver, not the file handle the manager passed for
        // the suffixed name.
        return new DefaultFontFactory(resolve(fontPath));
    }
}
