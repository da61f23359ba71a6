/*
 * Binds PreferencesStore to the running libGDX application. It must be constructed only after
 * Gdx.app is set.
 */
package app.plugin;

import com.badlogic.gdx.Gdx;

import app.store.PreferencesStore;

/**
 * The app's data store (ServiceLocator.mediaManager): usage and progress data in the app's
 * preferences. Needs Gdx.app.
 */
public class MediaPlayerManager extends PreferencesStore {

    public MediaPlayerManager() {
        // Gdx.app is read at construction time, so a null here reaches PreferencesStore unchanged.
        super(Gdx.app);
    }
}
