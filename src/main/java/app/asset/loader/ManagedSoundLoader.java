/*
 * Loads a ManagedSound in two steps: loadAsync creates it and forces its native sound to load, and
 * loadSync returns it on the GL thread and clears the handover field.
 */
package app.asset.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.audio.ManagedSound;
import app.audio.ManagedSoundFactory;

/**
 * Loads a sound effect as a ManagedSound whose native sound is made at once, off the GL thread.
 */
public class ManagedSoundLoader extends AsynchronousAssetLoader<ManagedSound, AssetLoaderParameters<ManagedSound>> {

    private ManagedSound sound;

    public ManagedSoundLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<ManagedSound> parameter) {
        return null;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ManagedSound> parameter) {
        sound = ManagedSoundFactory.create(null, file, null);
        // Loading here, rather than on first play, moves the loading cost into the asset manager's
        // background step.
        sound.ensureLoaded();
    }

    @Override
    public ManagedSound loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ManagedSound> parameter) {
        ManagedSound result = sound;
        // The field is cleared so the next asset starts from null and the loader keeps no
        // reference to the returned sound.
        sound = null;
        return result;
    }
}
