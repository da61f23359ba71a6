/*
 * Extends libGDX's AssetManager and lives in its package, so it can read the package-private
 * loadQueue and tasks stack. It lists every asset name, whether already loaded, queued or being
 * loaded. clear also marks in-progress tasks as cancelled.
 */
package com.badlogic.gdx.assets;

import com.badlogic.gdx.utils.Array;

import java.util.Stack;

public class AssetStore extends AssetManager {

    public AssetStore() {
    }

    public AssetStore(com.badlogic.gdx.assets.loaders.FileHandleResolver resolver) {
        super(resolver);
    }

    public AssetStore(com.badlogic.gdx.assets.loaders.FileHandleResolver resolver, boolean async) {
        super(resolver, async);
    }

    public Array<String> getLoadedAssetNames() {
        return getAssetNames();
    }

    /**
     * Includes both queued tasks and those currently on the loading stack.
     */
    public Array<String> getAllAssetNames() {
        // A fresh Array each call, so callers may change it without touching the manager.
        Array<String> names = new Array<String>();

        // Queued descriptors come first, then tasks being loaded. The same name can appear in
        // both, so the list may hold duplicates.
        for (AssetDescriptor task : loadQueue) {
            names.add(task.fileName);
        }
        for (AssetLoadingTask task : tasks) {
            names.add(task.assetDesc.fileName);
        }
        return names;
    }

    protected Array<AssetDescriptor> getTasks() {
        return loadQueue;
    }

    protected Stack<AssetLoadingTask> getLoadingStack() {
        return tasks;
    }

    @Override
    public synchronized void clear() {
        // Each task on the loading stack is flagged cancelled first, so tasks still running on the
        // loader thread stop before AssetManager.clear empties the queues and unloads assets.
        for (AssetLoadingTask task : tasks) {
            task.cancel = true;
        }
        super.clear();
    }
}
