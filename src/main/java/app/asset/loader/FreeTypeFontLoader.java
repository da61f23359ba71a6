/*
 * Builds a FreeTypeFont from a font file in two stages: getDependencies asks the asset manager for
 * the file's generator under the suffixed name, and load fetches that generator and wraps it
 * together with the file name.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.FreeTypeFont;
import com.obmebex.gdx.text.font.FontFactory;

/**
 * Loads a FreeTypeFont from a font file ("shared/font/x.ttf"). Its glyph generator is a dependency
 * loaded by {@link FreeTypeFontGeneratorLoader} under the file name plus ".gen", so the asset
 * manager disposes the generator when the font is unloaded.
 */
public class FreeTypeFontLoader extends SynchronousAssetLoader<FreeTypeFont, AssetLoaderParameters<FreeTypeFont>> {

    public FreeTypeFontLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<FreeTypeFont> parameter) {
        Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
        // The descriptor's name must match the one FreeTypeFontGeneratorLoader strips, so both
        // sides use the same SUFFIX constant.
        dependencies.add(new AssetDescriptor<FontFactory>(fileName + FreeTypeFontGeneratorLoader.SUFFIX, FontFactory.class));
        return dependencies;
    }

    @Override
    public FreeTypeFont load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<FreeTypeFont> parameter) {
        // The asset manager loads dependencies before it calls load, so the generator is already
        // available here.
        FontFactory generator = manager.get(fileName + FreeTypeFontGeneratorLoader.SUFFIX, FontFactory.class);
        // The file name serves as both values of the FontInfo.
        return new FreeTypeFont(new FontInfo(fileName, fileName), generator);
    }
}
