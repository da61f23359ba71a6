/*
 * setUp saves Gdx.files, Gdx.gl and ServiceLocator.navigationManager in static fields, then
 * installs the Files proxy, the given GL and a ThreadNavigationManager. tearDown writes the saved
 * values back and sets gl20 to the saved gl. Each setUp overwrites the saved fields, so setUp and
 * tearDown must alternate. AssetHandle keeps paths relative and resolves only Internal ones under
 * ASSETS.
 */
package com.obmebex.gdx;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import app.plugin.NavigationManager;
import app.plugin.ServiceLocator;
import app.plugin.ThreadNavigationManager;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * For tests that load the placeholder assets: Internal files resolve under src/main/assets (a
 * desktop backend resolves them under its working directory, the packaged app under its assets),
 * the given GL stands in for OpenGL, and the calling thread is the game thread, so the game's
 * asset managers load synchronously. Call after EngineTestSupport.setUpGdx; tearDown puts back
 * what was there.
 */
public final class AssetTestSupport {

    /**
     * A relative path, so it resolves against the JVM's working directory when files are read.
     */
    private static final File ASSETS = new File("src/main/assets");

    private static Files files;
    private static GL20 gl;
    private static NavigationManager navigationManager;

    private AssetTestSupport() {
    }

    public static void setUp(GL20 stand) {
        files = Gdx.files;
        gl = Gdx.gl;
        navigationManager = ServiceLocator.navigationManager;
        // Each factory keeps the path exactly as given and records only the file type. Mapping
        // into the assets folder happens later, in AssetHandle.file().
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getFileHandle":
                            return new AssetHandle(new File((String) args[0]), (Files.FileType) args[1]);
                        case "internal":
                            return new AssetHandle(new File((String) args[0]), Files.FileType.Internal);
                        case "local":
                            return new AssetHandle(new File((String) args[0]), Files.FileType.Local);
                        case "classpath":
                            return new AssetHandle(new File((String) args[0]), Files.FileType.Classpath);
                        case "absolute":
                            return new AssetHandle(new File((String) args[0]), Files.FileType.Absolute);
                        case "getLocalStoragePath":
                            // The working directory as an absolute path with a trailing slash.
                            return new File("").getAbsolutePath() + "/";
                        default:
                            // Any other method answers false if it returns boolean, and null
                            // otherwise.
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        // gl and gl20 both point to the given GL.
        Gdx.gl = Gdx.gl20 = stand;
        ServiceLocator.navigationManager = new ThreadNavigationManager();
        // The calling thread is registered as the game thread.
        ServiceLocator.navigationManager.setGameThread(Thread.currentThread());
    }

    public static void tearDown() {
        Gdx.files = files;
        Gdx.gl = Gdx.gl20 = gl;
        ServiceLocator.navigationManager = navigationManager;
    }

    /** Keeps the relative path (as names and dependencies use it) and reads Internal files from the assets folder. */
    private static final class AssetHandle extends FileHandle {

        AssetHandle(File file, Files.FileType type) {
            super(file, type);
        }

        @Override
        public File file() {
            // Only Internal files are moved under ASSETS. Internal "zhstory/hand.png" reads
            // src/main/assets/zhstory/hand.png, while the handle still keeps the relative path.
            return type == Files.FileType.Internal ? new File(ASSETS, file.getPath()) : file;
        }

        @Override
        public FileHandle child(String name) {
            // new File(File, String) with an empty parent path puts the child under the filesystem
            // root. A child of the empty path therefore starts a new relative path instead.
            return new AssetHandle(file.getPath().isEmpty() ? new File(name) : new File(file, name), type);
        }

        @Override
        public FileHandle sibling(String name) {
            // For a top-level name getParent is null, and new File(null, name) is just name, so
            // the sibling stays relative.
            return new AssetHandle(new File(file.getParent(), name), type);
        }

        @Override
        public FileHandle parent() {
            // The parent of a top-level path becomes the empty relative path instead of null, so
            // callers always get a handle.
            File parent = file.getParentFile();
            return new AssetHandle(parent != null ? parent : new File(""), type);
        }
    }
}
