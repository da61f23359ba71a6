/*
 * Wraps up to two asset stores, one per file type, plus an optional parent manager, and answers
 * every lookup by asking the parent first, then the primary store, then the fallback store.
 * Loading resolves the name through AssetPaths, checks which file type actually holds the file and
 * queues it on that store; font types go to the parent whenever the parent can see the file.
 * Queued work advances through update on the GL thread or through finishLoading. Four extra maps
 * hold hand-registered or generated textures, pixmaps, bitmap fonts and shaders until clearAll
 * disposes them, with ResourceAllocation's bitmap font count kept in step.
 */
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.obmebex.gdx.animation.SpineAnimationAsset;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.data.DataTable;
import com.obmebex.gdx.jade.AssetPaths;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.text.FreeTypeFont;
import com.obmebex.gdx.text.font.FontFactory;
import com.obmebex.gdx.util.Stopwatch;

import app.file.FileUtils;
import app.asset.loader.BitmapFontLoader;
import app.asset.loader.DataTableLoader;
import app.asset.loader.FreeTypeFontGeneratorLoader;
import app.asset.loader.FreeTypeFontLoader;
import app.asset.loader.ManagedObjectLoader;
import app.asset.loader.ManagedSoundLoader;
import com.badlogic.gdx.assets.loaders.ShaderProgramLoader;
import app.asset.loader.SpineAnimationLoader;
import app.asset.loader.TextLoader;
import app.audio.ManagedMusic;
import app.audio.ManagedSound;
import app.plugin.ServiceLocator;
import app.profile.ResourceAllocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * 游戏资源管理器 <br>
 * <br>
 * 提供资源的管理加载，同时适用于同步加载和异步加载
 *
 */
public class GameAssetManager {

    static final String TAG = "GameAssetManager";

    /**
     * Passed to update to take a single loading step instead of spending a millisecond budget.
     */
    public final static int NO_TIME_LIMIT = 0;

    public static final int DEFAULT_CAPACITY = 16;

    /**
     * 额外登记的资源，由 clearAll 统一释放
     */
    private HashMap<String, Pixmap> pixmaps = new HashMap<String, Pixmap>();
    /**
     * Keyed by path through addTexture(path, texture) or by a random UUID otherwise; getTexture
     * finds only the path-keyed entries in practice, since random keys are never returned to
     * callers.
     */
    private HashMap<String, Texture> textures = new HashMap<String, Texture>();
    /**
     * Also serves as the cache for generateBitmapFont, keyed by the FreeType font's cacheKey, so
     * hand-added and generated fonts share one key space.
     */
    private HashMap<String, BitmapFont> bitmapFonts = new HashMap<String, BitmapFont>();
    private HashMap<String, ShaderProgram> shaders = new HashMap<String, ShaderProgram>();

    /**
     * Equal primary and fallback types mean only one store is built.
     */
    private Files.FileType primaryType;
    private Files.FileType fallbackType;

    /**
     * Consulted before this manager's own stores by every lookup and advanced before them by
     * update and finishLoading; null for a top-level manager.
     */
    private GameAssetManager parent;

    /**
     * Always built; fallbackStore is the one that may be null.
     */
    private AssetStore primaryStore;
    private AssetStore fallbackStore;

    /**
     * Single-type form: primary and fallback are equal, so no fallback store is created.
     */
    public GameAssetManager(GameAssetManager parentManager, Files.FileType type) {
        this(parentManager, type, type);
    }

    public GameAssetManager(GameAssetManager parentManager, Files.FileType primaryType, Files.FileType fallbackType) {
        this.primaryType = primaryType;
        this.fallbackType = fallbackType;
        // Stored before the stores are built; every lookup, load and update consults it first.
        this.parent = parentManager;

        // The fallback store exists only when the two file types differ, so every fallbackStore
        // use below must stay null-guarded.
        this.primaryStore = createStore(primaryType);
        if (fallbackType != primaryType) {
            this.fallbackStore = createStore(fallbackType);
        }
        // Registration here is undone only by dispose(), so a manager that is never disposed stays
        // registered.
        ResourceAllocation.registerAssetManager(this);
    }

    /**
     * Every loader shares the one resolver built for this file type, so all asset kinds in a store
     * are read from the same location. FontFactory is served by the generator loader and
     * ManagedMusic by the generic managed-object loader.
     */
    private static AssetStore createStore(Files.FileType type) {
        com.badlogic.gdx.assets.loaders.FileHandleResolver resolver = FileUtils.createResolver(type);
        // The resolver given to the store is the same instance every loader below receives.
        AssetStore store = new AssetStore(resolver);
        store.setLoader(Texture.class, new com.badlogic.gdx.assets.loaders.TextureLoader(resolver));
        store.setLoader(SpineAnimationAsset.class, new SpineAnimationLoader(resolver));
        store.setLoader(FreeTypeFont.class, new FreeTypeFontLoader(resolver));
        store.setLoader(FontFactory.class, new FreeTypeFontGeneratorLoader(resolver));
        store.setLoader(String.class, new TextLoader(resolver));
        store.setLoader(DataTable.class, new DataTableLoader(resolver));
        store.setLoader(ShaderProgram.class, new ShaderProgramLoader(resolver));
        store.setLoader(ManagedSound.class, new ManagedSoundLoader(resolver));
        store.setLoader(ManagedMusic.class, new ManagedObjectLoader(resolver));
        store.setLoader(BitmapFont.class, new BitmapFontLoader(resolver));
        return store;
    }

    /**
     * Returns from the first level whose contains check matches, in parent, primary, fallback
     * order, with no type check; null when no level knows the name. The result is cast unchecked
     * to T, so a wrong T surfaces as a ClassCastException where the caller uses it.
     */
    public synchronized <T> T get(String fileName) {
        // Resolving maps the caller's name to the key the stores use; every store call in this
        // class uses the resolved form.
        String path = AssetPaths.resolvePath(fileName);
        // The parent is asked with the unresolved name, because it resolves the path itself.
        if (parent != null && parent.contains(fileName)) {
            return parent.get(fileName);
        }
        if (primaryStore.contains(path)) {
            return primaryStore.get(path);
        }
        if (fallbackStore != null && fallbackStore.contains(path)) {
            return fallbackStore.get(path);
        }
        return null;
    }

    /**
     * Unlike get(String), each level must report the asset loaded as this type, so a queued or
     * differently typed entry is passed over and the next level is tried; null when none matches.
     */
    public synchronized <T> T get(String fileName, Class<T> type) {
        String path = AssetPaths.resolvePath(fileName);
        if (parent != null && parent.isLoaded(path, type)) {
            return parent.get(path, type);
        }
        if (primaryStore.isLoaded(path, type)) {
            return primaryStore.get(path, type);
        }
        if (fallbackStore != null && fallbackStore.isLoaded(path, type)) {
            return fallbackStore.get(path, type);
        }
        return null;
    }


    /**
     * Reverse lookup by instance; the first non-null name wins, parent first, and null means no
     * level holds the asset.
     */
    public <T> String getFileName(T asset) {
        String fileName = null;
        if (parent != null) {
            fileName = parent.getFileName(asset);
        }
        if (fileName == null) {
            fileName = primaryStore.getAssetFileName(asset);
        }
        if (fileName == null && fallbackStore != null) {
            fileName = fallbackStore.getAssetFileName(asset);
        }
        return fileName;
    }

    /**
     * True as soon as any level reports the asset loaded with this type.
     */
    public boolean isLoaded(String fileName, Class<?> type) {
        String path = AssetPaths.resolvePath(fileName);
        if (parent != null && parent.isLoaded(fileName, type)) {
            return true;
        }
        if (primaryStore.isLoaded(path, type)) {
            return true;
        }
        if (fallbackStore != null && fallbackStore.isLoaded(path, type)) {
            return true;
        }
        return false;
    }

    public boolean isLoaded(String fileName) {
        String path = AssetPaths.resolvePath(fileName);
        // Short-circuits in parent, primary, fallback order.
        return (parent != null && parent.isLoaded(fileName)) || primaryStore.isLoaded(path)
                || (fallbackStore != null && fallbackStore.isLoaded(path));
    }

    /**
     * Same parent, primary, fallback order as get(String).
     */
    public boolean contains(String fileName) {
        String path = AssetPaths.resolvePath(fileName);
        if (parent != null && parent.contains(fileName)) {
            return true;
        }
        if (primaryStore.contains(path)) {
            return true;
        }
        if (fallbackStore != null && fallbackStore.contains(path)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the lookups, removal does not stop at the first match: every level holding the name
     * unloads it, so an asset in both the parent and a store is removed from both, and the
     * parent's removal is seen by every manager sharing that parent.
     */
    public synchronized void remove(String fileName) {
        String path = AssetPaths.resolvePath(fileName);
        if (parent != null && parent.contains(fileName)) {
            parent.remove(fileName);
        }
        if (primaryStore.contains(path)) {
            primaryStore.unload(path);
        }
        if (fallbackStore != null && fallbackStore.contains(path)) {
            fallbackStore.unload(path);
        }
    }

    /**
     * Loading must run on the GL thread; from any other thread the work is posted there and the
     * caller blocks until it completes. An interrupt ends the wait early without loading finishing
     * or the interrupt flag being restored.
     */
    public void finishLoading() {
        // On the GL thread the parent finishes first, then primary, then fallback, mirroring
        // lookup order.
        if (ServiceLocator.isGlThread()) {
            if (parent != null) {
                parent.finishLoading();
            }
            primaryStore.finishLoading();
            if (fallbackStore != null) {
                fallbackStore.finishLoading();
            }
        } else {
            // A count of one lets the posted runnable release the waiting caller once the nested
            // finishLoading returns on the GL thread.
            final CountDownLatch latch = new CountDownLatch(1);
            ServiceLocator.postRunnable(() -> {
                finishLoading();
                latch.countDown();
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                // do nothing
            }
        }
    }

    public Files.FileType[] getFileTypes() {
        // When both types are the same, the array holds that type twice.
        return new Files.FileType[]{primaryType, fallbackType};
    }

    public String[] getLoadedAssetNames() {
        // Names from the parent are appended without removing duplicates, so a path known to both
        // levels can appear twice.
        Array<String> names = primaryStore.getLoadedAssetNames();
        if (fallbackStore != null) {
            names.addAll(fallbackStore.getLoadedAssetNames());
        }
        if (parent != null) {
            names.addAll(parent.getLoadedAssetNames());
        }
        int count = names.size;
        // Copied into a plain array so callers get no access to the merged Array.
        String[] arr = new String[count];
        for (int i = 0; i < count; i++) {
            arr[i] = names.get(i);
        }
        return arr;
    }

    /**
     * Same merge order and possible duplicates as getLoadedAssetNames, but built from each store's
     * getAllAssetNames.
     */
    public String[] getAllAssetNames() {
        Array<String> names = primaryStore.getAllAssetNames();
        if (fallbackStore != null) {
            names.addAll(fallbackStore.getAllAssetNames());
        }
        if (parent != null) {
            names.addAll(parent.getAllAssetNames());
        }
        int count = names.size;
        String[] arr = new String[count];
        for (int i = 0; i < count; i++) {
            arr[i] = names.get(i);
        }
        return arr;
    }

    public Files.FileType getPrimaryType() {
        return primaryType;
    }

    public FileHandle resolve(String fileName) {
        String path = AssetPaths.resolvePath(fileName);
        // The primary resolver is always tried first, whether or not a fallback store exists.
        FileHandle primaryHandle = primaryStore.getFileHandleResolver().resolve(path);
        // Falls back to the second store's handle only when the primary file is missing; if both
        // are missing, the fallback handle is returned.
        return (fallbackStore == null) ? primaryHandle : (!exists(primaryHandle) ? fallbackStore.getFileHandleResolver().resolve(path) : primaryHandle);
    }

    public Files.FileType getFallbackType() {
        return fallbackType;
    }

    /**
     * Sums the parent chain's loaded count with both stores' counts.
     */
    public int getLoadedCount() {
        int count = (parent != null) ? parent.getLoadedCount() : 0;
        count += primaryStore.getLoadedAssets() + (fallbackStore != null ? fallbackStore.getLoadedAssets() : 0);
        return count;
    }

    public int getLoadedUnits() {
        int units = (parent != null) ? parent.getLoadedUnits() : 0;
        // Each store's loaded count is divided by getProgress() and truncated per store before summing, so
        // fractions from different stores never combine into a whole unit.
        units += (int) (primaryStore.getLoadedAssets() / primaryStore.getProgress());
        if (fallbackStore != null) {
            units += (int) (fallbackStore.getLoadedAssets() / fallbackStore.getProgress());
        }
        return units;
    }

    /**
     * update relies on this total both to decide whether the parent still has work and to compute
     * its return value.
     */
    public int getQueuedCount() {
        int count = (parent != null) ? parent.getQueuedCount() : 0;
        count += primaryStore.getQueuedAssets() + (fallbackStore != null ? fallbackStore.getQueuedAssets() : 0);
        return count;
    }

    public synchronized <T> void load(String fileName, Class<T> type) {
        load(fileName, type, null);
    }

    public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> callback) {
        String path = AssetPaths.resolvePath(fileName);

        // 字体资源优先交给父管理器加载
        if (parent != null && (type == BitmapFont.class || type == FreeTypeFont.class || type == FreeTypeFontGenerator.class)) {
            // exists here is the parent's own check, using its resolve and file types; when the
            // parent cannot find the file the font falls through to this manager's stores.
            if (parent.exists(fileName)) {
                parent.load(fileName, type, callback);
                return;
            }
        }

        // Existence decides which store queues the asset; a missing file is logged, not thrown, so
        // callers get no signal beyond the log.
        if (exists(primaryStore.getFileHandleResolver().resolve(path))) {
            // If the file exists under both types, the primary store wins and the fallback never
            // sees it.
            primaryStore.load(path, type, callback);
        } else if (fallbackStore != null && exists(fallbackStore.getFileHandleResolver().resolve(path))) {
            fallbackStore.load(path, type, callback);
        } else {
            ExceptionHandler.logThrowable(new AppRuntimeException("Fail to enqueue asset because it does not exist, path:" + fileName));
        }
    }

    /**
     * An existing entry under this path is moved to a random key, not disposed, so it is still
     * released by clearAll.
     */
    public void addTexture(String path, Texture asset) {
        put(textures, path, asset);
    }

    /**
     * A random key means the texture can only be released by clearAll, never fetched by
     * getTexture.
     */
    public void addTexture(Texture texture) {
        putWithRandomKey(textures, texture);
    }

    public Texture getTexture(String path) {
        return textures.get(path);
    }

    /**
     * Same displacement rule as addTexture(path, ...): an earlier font under this path moves to a
     * random key rather than being disposed.
     */
    public void addBitmapFont(String path, BitmapFont bitmapFont) {
        put(bitmapFonts, path, bitmapFont);
    }

    public void addBitmapFont(BitmapFont bitmapFont) {
        putWithRandomKey(bitmapFonts, bitmapFont);
    }

    /**
     * Pixmaps are only ever added under random keys, so getPixmap finds nothing by a file path.
     */
    public void addPixmap(Pixmap pixmap) {
        putWithRandomKey(pixmaps, pixmap);
    }

    public Pixmap getPixmap(String path) {
        return pixmaps.get(path);
    }

    public BitmapFont getBitmapFont(String path) {
        return bitmapFonts.get(path);
    }

    /**
     * Matches by identity; only the first matching entry is disposed, so a font stored under
     * several keys keeps its other entries.
     */
    public void removeBitmapFont(BitmapFont bitmapFont) {
        // Linear scan over every entry; cost grows with the number of cached and hand-added fonts.
        Iterator<Map.Entry<String, BitmapFont>> iterator = bitmapFonts.entrySet().iterator();
        String key = null;
        while (iterator.hasNext()) {
            Map.Entry<String, BitmapFont> entry = iterator.next();
            BitmapFont value = entry.getValue();
            if (value == bitmapFont) {
                key = entry.getKey();
                break;
            }
        }
        if (key != null) {
            disposeBitmapFont(key);
        }
    }

    /**
     * Takes the exact map key, a path or a cache key; an absent key is a no-op.
     */
    public void disposeBitmapFont(String path) {
        BitmapFont bitmapFont = bitmapFonts.get(path);
        if (bitmapFont != null) {
            bitmapFonts.remove(path);
            bitmapFont.dispose();
            // The global count is decremented only when an entry was actually present.
            ResourceAllocation.bitmapFontCount--;
        }
    }

    /**
     * Returns the live map, so entries removed or added through it bypass disposal and the
     * bitmapFontCount bookkeeping.
     */
    public Map<String, BitmapFont> getBitmapFonts() {
        return bitmapFonts;
    }

    /**
     * Shaders are only added under random keys, so getShader finds them only by a key that is
     * never returned.
     */
    public void addShader(ShaderProgram shader) {
        putWithRandomKey(shaders, shader);
    }

    public ShaderProgram getShader(String path) {
        return shaders.get(path);
    }


    /**
     * Same parent, primary, fallback order as get(String); null when no level contains the name.
     */
    public Class getType(String fileName) {
        String path = AssetPaths.resolvePath(fileName);
        if (parent != null && parent.contains(fileName)) {
            return parent.getType(fileName);
        }
        if (primaryStore.contains(path)) {
            return primaryStore.getAssetType(path);
        }
        if (fallbackStore != null && fallbackStore.contains(path)) {
            return fallbackStore.getAssetType(path);
        }
        return null;
    }

    private <T> void putWithRandomKey(java.util.Map<String, T> map, T asset) {
        put(map, UUID.randomUUID().toString(), asset);
    }

    /**
     * Example: putting B under "a" while A is there moves A to a fresh UUID key and stores B under
     * "a", so the map grows by one and both are later disposed.
     */
    private <T> void put(Map<String, T> map, String path, T asset) {
        // Displacing rather than overwriting keeps a replaced asset reachable for disposal;
        // putting the same instance again changes nothing.
        if (map.containsKey(path)) {
            T oldAsset = map.get(path);
            if (oldAsset != asset) {
                // The displaced value gets a fresh key, so a later put of the same path never
                // overwrites it.
                map.put(UUID.randomUUID().toString(), map.get(path));
            }
        }
        map.put(path, asset);
    }

    /**
     * 清除附加的
     */
    public void clearAll() {
        // Order is textures, pixmaps, bitmap fonts, shaders; only these hand-registered maps are
        // emptied, never the stores.
        if (GameConfig.debugEnabled) {
            Gdx.app.log(TAG, "clear extra texture assets, size:" + textures.size());
        }
        disposeValues(textures);
        if (GameConfig.debugEnabled) {
            Gdx.app.log(TAG, "clear extra pixmap assets, size:" + pixmaps.size());
        }
        disposeValues(pixmaps);
        if (GameConfig.debugEnabled) {
            Gdx.app.log(TAG, "clear extra bitmap font assets, size:" + bitmapFonts.size());
        }
        // The count is reduced before the map is emptied because disposeValues leaves the size at
        // zero.
        ResourceAllocation.bitmapFontCount -= bitmapFonts.size();
        disposeValues(bitmapFonts);
        if (GameConfig.debugEnabled) {
            Gdx.app.log(TAG, "clear extra shader assets, size:" + shaders.size());
        }
        disposeValues(shaders);
    }

    /**
     * Stores are cleared before the extra maps; the manager stays registered until dispose().
     */
    public void disposeAll() {
        primaryStore.clear();
        if (fallbackStore != null) {
            fallbackStore.clear();
        }
        clearAll();
    }


    /**
     * Each value is disposed, then removed through the iterator, so the map ends empty without a
     * concurrent modification error.
     */
    private <T extends Disposable> void disposeValues(HashMap<String, T> map) {
        Iterator<T> iter = map.values().iterator();
        while (iter.hasNext()) {
            iter.next().dispose();
            iter.remove();
        }
    }

    /**
     * Disposes both stores and unregisters, but leaves the four extra maps alone; their contents
     * are released only by clearAll, which disposeAll calls.
     */
    public void dispose() {
        primaryStore.dispose();
        if (fallbackStore != null) {
            fallbackStore.dispose();
        }
        ResourceAllocation.unregisterAssetManager(this);
    }


    /**
     * The String overload checks the handle chosen by resolve, so it is true when either store's
     * file type holds the file.
     */
    public boolean exists(FileHandle fileHandle) {
        return FileUtils.exists(fileHandle);
    }

    public boolean exists(String path) {
        return exists(resolve(path));
    }

    /**
     * With NO_TIME_LIMIT, one step is taken on the first source with queued work; otherwise steps
     * repeat until the budget runs out or the queue is empty. Returns true when nothing is queued
     * anywhere.
     */
    public boolean update(int time) {
        // Off the GL thread nothing is loaded and false is returned, even when the queue is
        // already empty.
        if (!ServiceLocator.isGlThread()) {
            ExceptionHandler.logThrowable(new AppRuntimeException("Cannot load asset on non-GL thread"));
            return false;
        }
        if (GameConfig.debugEnabled) {
            Stopwatch.start();
        }
        if (time == NO_TIME_LIMIT) {
            if (parent != null && parent.getQueuedCount() > 0) {
                // The parent gets the same zero, so it too takes a single step.
                parent.update(time);
            } else if (primaryStore.getQueuedAssets() > 0) {
                primaryStore.update();
            } else if (fallbackStore != null && fallbackStore.getQueuedAssets() > 0) {
                fallbackStore.update();
            }
        } else {
            // The budget remaining after each step is passed on, so a 100 ms limit with 30 ms used
            // gives the next step 70.
            int remain = time;
            // Wall-clock start, so elapsed time includes every nested parent step.
            long start = System.currentTimeMillis();
            while (remain > 0) {
                // Parent work is drained before this manager's own queues are touched.
                if (parent != null && parent.getQueuedCount() > 0) {
                    parent.update(remain);
                } else if (primaryStore.getQueuedAssets() > 0) {
                    primaryStore.update(remain);
                } else if (fallbackStore != null && fallbackStore.getQueuedAssets() > 0) {
                    fallbackStore.update(remain);
                } else {
                    break;
                }
                // One step can overrun the budget; remain then becomes zero or negative and the
                // loop ends.
                remain = time - (int) (System.currentTimeMillis() - start);
            }
        }

        if (GameConfig.debugEnabled) {
            Gdx.app.log(TAG, "async load asset" +
                    ", loaded assets:" + getLoadedCount() +
                    ", queued assets:" + getQueuedCount() +
                    ", time limit:" + time + ", actual duration:" + Stopwatch.stop());
        }
        // True only when the parent chain and both stores have nothing queued.
        return getQueuedCount() == 0;
    }

    /**
     * Result order is parent assets, then primary, then fallback, with no deduplication; a fresh
     * list on each call.
     */
    public synchronized <T> List<T> getAll(Class<T> type) {
        List<T> list = new ArrayList<T>();
        if (parent != null) {
            list.addAll(parent.getAll(type));
        }

        Array<T> primaryAssets = new Array<T>();
        primaryStore.getAll(type, primaryAssets);
        for (T asset : primaryAssets) {
            list.add(asset);
        }
        if (fallbackStore != null) {
            Array<T> fallbackAssets = new Array<T>();
            fallbackStore.getAll(type, fallbackAssets);
            for (T asset : fallbackAssets) {
                list.add(asset);
            }
        }
        return list;
    }

    /**
     * Builds the generator parameter from the FreeType font, then takes the cached path below.
     */
    public BitmapFont generateBitmapFont(FreeTypeFont font, String content, int size, com.badlogic.gdx.graphics.Color color) {
        return generateBitmapFont(font, font.createGeneratorParameter(content, size, color));
    }


    public BitmapFont generateBitmapFont(final FreeTypeFont font, FreeTypeFontGenerator.FreeTypeFontParameter parameter) {
        // An empty or null character set becomes "?" so generation always has at least one glyph.
        if (parameter.characters == null || parameter.characters.equals("")) {
            parameter.characters = "?";
        }
        // The key is built from the set getCharacters returns, not the caller's raw string, and
        // the parameter keeps that set for generation.
        parameter.characters = font.getCharacters(parameter.characters);

        // The cache key covers characters, size and color, so fonts differing in any of these are
        // generated separately.
        String bitmapFontKey = font.cacheKey(parameter.characters, parameter.size, parameter.color);
        if (bitmapFonts.containsKey(bitmapFontKey)) {
            BitmapFont existedFont = bitmapFonts.get(bitmapFontKey);

            // A cached font is reused only while its texture is still loaded; otherwise a new one
            // is generated and displaces the old under the same key.
            if (font.isTextureLoaded(existedFont)) {
                // The parameter is left modified with the resolved character set even on a cache
                // hit.
                return existedFont;
            }
        }

        // Timing and logging run only when debugging is enabled; the generation itself runs either
        // way.
        if (GameConfig.debugEnabled) {
            Stopwatch.start();
        }
        // Reached only on a cache miss or when the cached font's texture is no longer loaded.
        BitmapFont bitmapFont = font.getGenerator().generateFont(parameter);
        if (GameConfig.debugEnabled) {
            Gdx.app.log(TAG, "generate bitmap font" +
                    ", path:" + font.getFontInfo().getPath() +
                    ", characters:" + parameter.characters +
                    ", size:" + parameter.size +
                    ", color:" + parameter.color +
                    ", duration:" + Stopwatch.stop()
            );
        }
        // The count is raised before the texture check, so a failed generation that throws still
        // leaves the count incremented.
        ResourceAllocation.bitmapFontCount++;

        if (font.isTextureLoaded(bitmapFont) == false) {
            // The message carries the font path and parameters that produced the unusable font.
            throw new GdxRuntimeException("Failed to create bitmap font, font:" + font.getFontInfo().getPath() +
                    ", size:" + parameter.size +
                    ", color:" + parameter.color +
                    ", characters:" + parameter.characters);
        }

        // Cache the generated font under its key.
        addBitmapFont(bitmapFontKey, bitmapFont);
        return bitmapFont;
    }

    private <T extends Disposable> void disposeList(List<T> list) {
        Iterator<T> iter = list.iterator();
        while (iter.hasNext()) {
            iter.next().dispose();
            iter.remove();
        }
    }
}
