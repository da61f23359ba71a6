/*
 * Gives game code one fixed KeyValueStore object that forwards every call to
 * ServiceLocator.inputManager, so the backing service can be installed or swapped without callers
 * changing their reference.
 */
package engine.gdx.core.storage;

import app.plugin.KeyValueStore;
import app.plugin.ServiceLocator;

/**
 * Where the game keeps small values between runs.
 */
public final class Storage {

    /**
     * The app's key-value store: the KeyValueStore service installed in ServiceLocator, looked up
     * on each call.
     */
    public static final KeyValueStore preferences = new KeyValueStore() {
        @Override
        public <T> T get(String name, Class<T> clazz) {
            // The field is read on each call, so it must be set before the first use; while it is
            // null every method here throws NullPointerException.
            return ServiceLocator.inputManager.get(name, clazz);
        }

        @Override
        public boolean put(String name, Object val) {
            return ServiceLocator.inputManager.put(name, val);
        }

        @Override
        public boolean remove(String name) {
            return ServiceLocator.inputManager.remove(name);
        }

        @Override
        public boolean contains(String name) {
            return ServiceLocator.inputManager.contains(name);
        }
    };

    /**
     * Private, since Storage only holds the static field.
     */
    private Storage() {
    }
}
