/*
 * Reads a whole text file in the asset manager's background step and hands the string over in
 * loadSync, leaving the field cleared.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * Loads a text file (UTF-8) as a String.
 */
public class TextLoader extends AsynchronousAssetLoader<String, AssetLoaderParameters<String>> {

    private String text;

    public TextLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<String> parameter) {
        return null;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<String> parameter) {
        // The charset is fixed to UTF-8 and the loader parameters are ignored.
        text = file.readString("UTF-8");
    }

    @Override
    public String loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<String> parameter) {
        String result = text;
        // Cleared so the loader no longer holds a finished file's contents after the manager takes
        // them.
        text = null;
        return result;
    }
}
