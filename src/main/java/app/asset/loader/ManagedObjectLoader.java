/*
 * Turns a music file into a ManagedMusic on the GL thread in one synchronous step, with no
 * dependencies on other assets.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.audio.ManagedMusic;
import app.audio.ManagedMusicFactory;

/**
 * Loads music (an mp3 or its label file) as a ManagedMusic; the native music is made when it
 * plays.
 */
public class ManagedObjectLoader extends SynchronousAssetLoader<ManagedMusic, AssetLoaderParameters<ManagedMusic>> {

    public ManagedObjectLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<ManagedMusic> parameter) {
        // Null tells the asset manager there is nothing to load first.
        return null;
    }

    @Override
    public ManagedMusic load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ManagedMusic> parameter) {
        // The ManagedMusic is built from the file handle alone; the first factory argument is
        // passed as null and the loader parameters are ignored.
        return ManagedMusicFactory.create(null, file);
    }
}
