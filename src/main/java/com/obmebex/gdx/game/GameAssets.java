/*
 * Central store for a game's assets, built on one GameAssetManager. Blocking loads all go through
 * loadAssetWithLoader, which loads a missing path on the spot, reads it back by type, and returns
 * null after reporting any failure. The typed helpers for textures, atlases, regions, fonts and
 * frame animations then share one fallback rule: in windowed or strict mode they return a lazily
 * built placeholder (a black 64×64 texture, its one-region atlas, or a default font), and
 * otherwise they return null. Regions taken from loaded images and atlases are flipped on Y before
 * they are returned. Textures, pixmaps and shaders made at run time are registered with the same
 * manager, and dispose clears the manager and the local pixmaps before disposing the manager.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.GameAssetManager;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.obmebex.gdx.animation.FrameSequence;
import com.obmebex.gdx.animation.SpineAnimationAsset;
import com.obmebex.gdx.config.DebugConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.data.DataTable;
import com.obmebex.gdx.game.callback.AssetCallback;
import com.obmebex.gdx.game.callback.ResultCallback;
import com.obmebex.gdx.jade.AssetFile;
import com.obmebex.gdx.jade.AssetPaths;
import com.obmebex.gdx.jade.JadePaths;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.FreeTypeFont;
import com.obmebex.lib.gdx.core.FontConfig;

import app.audio.ManagedMusic;
import app.audio.ManagedSound;
import app.plugin.ServiceLocator;
import app.preload.AssetLoadListener;
import app.render.util.PixmapDecoder;
import app.render.util.TextureFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 所有资源的管理器，包括 Textures, TextureAtlas, Sounds, Music 等
 */
public abstract class GameAssets {

    /**
     * Name under which the black placeholder texture is registered with the asset manager;
     * createNullTexture passes it to addSolidTexture.
     */
    public static String NULL_TEXTURE_ID = "virtual:texture/null";

    /**
     * Name under which the 1×1 clear texture built by createTransparentTexture is registered with
     * the asset manager.
     */
    public static String TRANSPARENT_TEXTURE_ID = "virtual:texture/transparent";

    static final String TAG = "GameAsset";

    /**
     * Built on the first call to getTransparentTexture or getTransparentRegion, then reused by
     * both.
     */
    private Texture transparentTexture;

    // Lazy loading, used around the framework as fall back when a texture fails to load
    private Texture nullTexture;

    // Lazy loading, used around the framework as fall back when image fails to load
    private TextureAtlas nullAtlas;

    // Lazy loading, used around the framework as fall back when image fails to load
    private TextureAtlas.AtlasRegion nullRegion;

    // Callbacks waiting for an asynchronously loaded asset, keyed by path
    protected Map<String, List<AssetCallback>> loadCallbacks = new ConcurrentHashMap<>();

    /**
     * Created in the constructor from the game state's asset manager; every load, lookup, count
     * and disposal in this class goes through this one instance.
     */
    protected GameAssetManager assetManager;

    /**
     * Disposed and emptied by clearAssets.
     */
    private final List<Pixmap> pixmaps = new ArrayList<>();

    public GameAssets(Files.FileType fileType) {
        // The manager receives Internal as its first file type and the caller's type as its
        // second; the no-argument constructor passes Internal for both.
        assetManager = new GameAssetManager(ServiceLocator.gameState.getAssetManager(), Files.FileType.Internal, fileType);
    }

    public GameAssets() {
        this(Files.FileType.Internal);
    }

    public abstract void load(ResultCallback callback);

    public abstract void preload(AssetLoadListener callback);

    public abstract void postRunnable(Runnable runnable);

    public abstract List<AssetFile> getEntities();

    public boolean isAvailable(String name) {
        // Asks the manager whether a file exists under the name, without loading it;
        // exists(String) and hasFile both delegate here.
        return assetManager.exists(name);
    }

    public boolean exists(FileHandle fileHandle) { return assetManager.exists(fileHandle); }


    public boolean isLoaded(String name) {
        return assetManager.isLoaded(name);
    }

    public abstract boolean isReady();

    public abstract void onReset();

    public <T> T getAsset(String path) {
        // The result type is inferred from the caller's assignment, so a path holding a different
        // class fails only where the result is used.
        return this.assetManager.get(path);
    }

    public <T> List<T> getAssets(Class<T> type) {
        return assetManager.getAll(type);
    }

    /**
     * 手动加载资源
     */
    public synchronized <T> T loadAsset(String path, Class<T> type) {
        // Uses the manager's default loader parameters; the result is null on failure, and the
        // typed helpers below decide what to return in its place.
        return loadAssetWithLoader(path, type, null);
    }

    /**
     * 异步加载资源，加载完成后通知回调
     */
    public void loadAssetAsync(String path, Class type, AssetCallback... callbacks) {
        // Only an unloaded path is queued; for a path that is already loaded, the callbacks run at
        // once on the calling thread, each receiving the path.
        if (!assetManager.isLoaded(path)) {
            if (GameConfig.debugAssets) {
                Gdx.app.log(TAG, "Async load asset, path:" + path);
            }
            // Callbacks are stored in loadCallbacks under the path. Repeated calls for one path
            // append to the same list, so a callback passed twice is stored twice; with no
            // callbacks the asset is still queued.
            if (callbacks.length > 0) {
                List<AssetCallback> list;
                if (loadCallbacks.containsKey(path)) {
                    list = loadCallbacks.get(path);
                } else {
                    list = new ArrayList<>();
                    loadCallbacks.put(path, list);
                }
                list.addAll(Arrays.asList(callbacks));
            }
            // Only queues the load; this method neither waits for it nor calls the stored
            // callbacks for a queued path.
            assetManager.load(path, type);
        } else {
            if (GameConfig.debugAssets) {
                Gdx.app.log(TAG, "Asset is already loaded, path:" + path);
            }
            for (AssetCallback callback : callbacks) {
                callback.onLoaded(path);
            }
        }
    }

    /**
     * 加载字体资源
     */
    public FreeTypeFont loadFont(FontInfo fontInfo) {
        // Only the font's name is used, as the asset path.
        return loadFreeTypeFont(fontInfo.getName());
    }

    /**
     * 加载字体资源
     */
    public FreeTypeFont loadFreeTypeFont(String path) {
        FreeTypeFont font = loadAsset(path, FreeTypeFont.class);

        if (font != null) {
            return font;
        }

        GdxRuntimeException exception = new GdxRuntimeException("Failed to load free type font, path:" + path);
        ExceptionHandler.reportUncaughtWithSource(this, exception);

        // 全屏且非严格模式，或者为默认字体的时候，直接返回 null
        if (!DisplayConfig.fullscreen || DebugConfig.strictFonts) {
            // Windowed or strict-fonts mode retries with the default font, except when the failing
            // path is the default font itself, which keeps the retry from recursing. Example:
            // windowed, "a.ttf" fails, so the default font is loaded once; if it fails too, this
            // branch returns null.
            if (path.equals(FontConfig.defaultFont.getName())) {
                return null;
            }
        } else {
            // Fullscreen without strict fonts returns null, and the caller has to handle the
            // missing font.
            return null;
        }

        // Uses FontConfig.defaultFont directly, so an override of getDefaultFontConfig does not
        // change this fallback.
        return loadFont(FontConfig.defaultFont);
    }

    /**
     * 加载位图字体
     */
    public BitmapFont loadBitmapFont(String path) {
        BitmapFont font = loadAsset(path, BitmapFont.class);

        if (font != null) {
            return font;
        }

        GdxRuntimeException exception = new GdxRuntimeException("Failed to load bitmap font, path:" + path);
        ExceptionHandler.reportUncaughtWithSource(this, exception);

        if (!DisplayConfig.fullscreen || DebugConfig.strictFonts) {
            // Windowed or strict-fonts mode returns a new Y-flipped BitmapFont built from libGDX's
            // bundled default font; fullscreen without strict fonts returns null.
            return new BitmapFont(true);
        }

        return null;
    }

    public TextureRegion loadTextureRegion(String path) {
        Texture texture = loadTexture(path);
        if (texture != null) {
            // A new region covering the whole texture is made on each call, so flipping it does
            // not affect other callers' regions.
            TextureRegion textureRegion = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());

            // Jade is fliped on Y axis from how Gdx handles it
            if (!textureRegion.isFlipY()) {
                textureRegion.flip(false, true);
            }

            return textureRegion;
        }

        AppRuntimeException exception = new AppRuntimeException("Failed to load texture region. Path:" + path);
        ExceptionHandler.reportUncaughtWithSource(this, exception);

        // 非全屏或严格模式时返回空图片，否则直接返回 null
        if (!DisplayConfig.fullscreen || DebugConfig.strictMode) {
            return getNullRegion();
        }

        return null;
    }

    /**
     * 将一张图片按行列切分，返回前 frameCount 帧组成的动画
     */
    @Deprecated
    public FrameSequence createFrameAnimation(String path, int rows, int columns, int frameCount) {
        Texture runSheet = loadTexture(path);
        TextureRegion[][] tmp =
                TextureRegion.split(runSheet, runSheet.getWidth() / columns, runSheet.getHeight() / rows);
        TextureRegion[] runFrames = new TextureRegion[frameCount];
        for (int i = 0; i < frameCount; i++) {
            // Frames are read row by row: frame i is in row i / columns and column i % columns, so
            // frameCount must not exceed rows × columns. Example: columns 4, i 6 gives row 1,
            // column 2.
            int currentRow = i / columns;
            runFrames[i] = tmp[currentRow][i - (currentRow * columns)];
            // Regions from split are new objects, so each one is flipped exactly once.
            runFrames[i].flip(false, true);
        }
        return new FrameSequence(.06f, runFrames);
    }

    /**
     * @param path 目录路径
     * @param name 图片名称
     */
    public FrameSequence loadFrameAnimation(String path, String name) {
        TextureAtlas textureAtlas = loadAtlas(path);
        List<TextureAtlas.AtlasRegion> regions = new ArrayList<TextureAtlas.AtlasRegion>();
        TextureAtlas.AtlasRegion region;
        // loadAtlas can return null in fullscreen non-strict mode; the loop then scans nothing and
        // the empty result is handled below.
        for (int i = 0; textureAtlas != null && i < textureAtlas.getRegions().size; i++) {
            region = (TextureAtlas.AtlasRegion) textureAtlas.getRegions().get(i);
            // A region belongs to the animation when its name equals name or starts with name +
            // "/", so "run" matches "run" and "run/01" but not "running".
            if (region.name.startsWith(name + "/")) {
                regions.add(region);
            } else if (region.name.equals(name)) {
                regions.add(region);
            }
        }
        // With no matching region, windowed or strict mode produces a one-frame animation of the
        // null region; fullscreen non-strict mode returns null.
        if (regions.size() == 0) {
            AppRuntimeException exception = new AppRuntimeException("Failed to load frame animation. Path:" + path + ", Name:" + name);
            ExceptionHandler.reportUncaughtWithSource(this, exception);
            if (!DisplayConfig.fullscreen || DebugConfig.strictMode) {
                regions.add(getNullRegion());
            } else {
                return null;
            }
        }

        // Sorts by region name, then by atlas index for equal names, so frames "walk" with indexes
        // 2, 0, 1 play as 0, 1, 2, and "walk/a" comes before "walk/b".
        Collections.sort(regions, new Comparator<TextureAtlas.AtlasRegion>() {
            @Override
            public int compare(TextureAtlas.AtlasRegion o1, TextureAtlas.AtlasRegion o2) {
                if (!o1.name.equals(o2.name)) {
                    return o1.name.compareTo(o2.name);
                }

                return o1.index - o2.index;
            }
        });

        // Jade is flipped on Y axis from how Gdx handles it
        for (int i = 0; i < regions.size(); i++) {
            // Atlas regions are shared objects returned by every lookup, so the isFlipY check
            // keeps a second call from flipping them back.
            if (!regions.get(i).isFlipY()) {
                regions.get(i).flip(false, true);
            }
        }

        return new FrameSequence(.06f, regions);
    }

    /**
     * 加载 spine 动画
     *
     * @param path 动画文件路径
     */
    public SpineAnimationAsset loadAnimation(String path) {
        // The skeleton extension from JadePaths is added to the path before loading.
        return this.loadAsset(JadePaths.withSkelExtension(path), SpineAnimationAsset.class);
    }

    public void unload(String path) {
        this.assetManager.remove(path);
    }

    public FileHandle resolve(String fileName) {
        return assetManager.resolve(fileName);
    }

    public void dispose() {
        if (GameConfig.debugAssets) {
            Gdx.app.log(TAG, "dispose, asset:" + this.toString());
        }
        // clearAssets runs first because it calls into the manager, which must still be usable.
        clearAssets();
        assetManager.dispose();
    }

    public Class getAssetType(String path) {
        return assetManager.getType(path);
    }

    public GameAssetManager getAssetManager() {
        return assetManager;
    }

    public String[] getAssetNames() {
        return assetManager.getAllAssetNames();
    }

    public int getAssetCount() {
        return assetManager.getLoadedUnits();
    }

    public int getLoadedAssetCount() {
        return assetManager.getLoadedCount();
    }

    public int getQueuedAssetCount() {
        return assetManager.getQueuedCount();
    }

    public List<ManagedSound> getSounds() {
        return assetManager.getAll(ManagedSound.class);
    }

    public List<ManagedMusic> getMusics() {
        return assetManager.getAll(ManagedMusic.class);
    }

    /**
     * Returns the default font, can be overiden if a different default font is needed
     */
    public FontInfo getDefaultFontConfig() {
        return FontConfig.defaultFont;
    }

    // ---- Null assets ----
    public TextureAtlas.AtlasRegion getNullRegion() {
        // The placeholders are built as a chain on first use: the region is looked up in the null
        // atlas, and that atlas wraps the null texture. Later calls reuse all three objects.
        if (null == nullRegion) {
            nullRegion = createNullRegion();
        }
        return nullRegion;
    }

    public TextureAtlas getNullAtlas() {
        if (null == nullAtlas) {
            nullAtlas = createNullAtlas();
        }
        return nullAtlas;
    }

    public Texture getTransparentTexture() {
        if (null == transparentTexture) {
            transparentTexture = createTransparentTexture();
        }
        return transparentTexture;
    }

    public TextureRegion getTransparentRegion() {
        if (null == transparentTexture) {
            transparentTexture = createTransparentTexture();
        }

        // Each call returns a new region over the one shared 1×1 texture.
        return new TextureRegion(transparentTexture);
    }

    /**
     * 直接加载纹理图片
     */
    public Texture loadTexture(String path) {
        Texture texture = loadAsset(path, Texture.class);
        if (texture != null) {
            return texture;
        }

        AppRuntimeException exception = new AppRuntimeException("Failed to load texture, path:" + path);
        ExceptionHandler.reportUncaughtWithSource(this, exception);

        // Fallback rule shared with loadAtlas and loadAtlasRegion: windowed or strict mode returns
        // the 64×64 black null texture, and fullscreen non-strict mode returns null.
        if (!DisplayConfig.fullscreen || DebugConfig.strictMode) {
            return getNullTexture();
        }

        return null;
    }

    public synchronized <T> T loadAssetWithLoader(String path, Class<T> type, AssetLoaderParameters<T> loader) {
        // An already loaded path is read straight from the manager, and the loader parameters are
        // then ignored.
        if (!assetManager.isLoaded(path)) {
            // A blocking load while a game is current is reported but still performed.
            if (ServiceLocator.gameState.getCurrentGame() != null) {
                reportBlockedLoad(type, path);
            }

            assetManager.load(path, type, loader);
            // Blocks the calling thread until the manager finishes loading; because the method is
            // synchronized, concurrent callers wait their turn.
            assetManager.finishLoading();
        }

        T result = assetManager.get(path, type);

        if (result != null) {
            return result;
        }

        // A null result while the manager still knows a type for the path means the path is held
        // under another class, for example loaded as Texture and now requested as Pixmap; that
        // conflict gets its own report.
        if (assetManager.getType(path) != null) {
            GdxRuntimeException exception = new GdxRuntimeException("Failed to load asset due to conflict asset type, path:" + path +
                    ", type:" + type.getSimpleName() + ", conflict type:" + assetManager.getType(path).getSimpleName());
            ExceptionHandler.reportUncaughtWithSource(this, exception);
            return null;
        }

        GdxRuntimeException exception = new GdxRuntimeException("Failed to load asset, path:" + path + ", type:" + type.getSimpleName());
        ExceptionHandler.reportUncaughtWithSource(this, exception);
        return null;
    }

    /**
     * 报告同步加载的资源，音乐和字符串除外
     */
    private void reportBlockedLoad(Class type, String path) {
        if (type == ManagedMusic.class || type == String.class) {
            return;
        }

        // The report is only logged, never thrown; verboseErrors chooses the tagged log form.
        AppRuntimeException exception = new AppRuntimeException("Blocked " + type.getSimpleName() + " loading, path:" + path);

        if (!DebugConfig.verboseErrors) {
            ExceptionHandler.logThrowable(exception);
        } else {
            ExceptionHandler.logThrowableTagged(exception);
        }
    }

    /**
     * 获取已加载资源
     */
    public <T> T getLoadedAsset(String path, Class<T> type) {
        // Unlike loadAsset, this never starts a load.
        return assetManager.get(path, type);
    }

    public String[] getLoadedNames() {
        return assetManager.getLoadedAssetNames();
    }

    @Deprecated
    public Music loadMusicUnsupported(ManagedMusic mManagedMusic) {
        // 不推荐使用 无缓存管理的 的加载方式
        ExceptionHandler.logThrowable(new UnsupportedOperationException());
        return null;
    }

    /**
     * 加载音乐
     */
    public synchronized ManagedMusic loadMusic(String path) {
        // The nested loadAsset call takes the same object lock again, which Java monitors allow.
        return loadAsset(path, ManagedMusic.class);
    }

    /**
     * 加载音效
     */
    public synchronized ManagedSound loadSound(String path) {
        return loadAsset(path, ManagedSound.class);
    }

    @Deprecated
    public Sound loadSoundUnsupported(ManagedSound mManagedSound) {
        // 不推荐使用 无缓存管理的 的加载方式
        ExceptionHandler.logThrowable(new UnsupportedOperationException());
        return null;
    }

    /**
     * 加载 TextureAtlas 格式的图片集
     *
     * @param path 包含图集的目录路径
     */
    public TextureAtlas loadAtlas(String path) {
        TextureAtlas atlas = loadAsset(path, TextureAtlas.class);
        if (atlas != null) {
            return atlas;
        }

        // The resolved path is used only in the error message, and is included only when it
        // differs from the given path.
        String encodedPath = AssetPaths.resolvePath(path);

        String errorDescription;
        if (path.equals(encodedPath)) {
            errorDescription = "Failed to load texture atlas. Path:" + path;
        } else {
            errorDescription = "Failed to load texture atlas. Path:" + path + " Encoded:" + encodedPath;
        }

        AppRuntimeException exception = new AppRuntimeException(errorDescription);
        ExceptionHandler.reportUncaughtWithSource(this, exception);

        if (!DisplayConfig.fullscreen || DebugConfig.strictMode) {
            return getNullAtlas();
        }

        return null;
    }

    /**
     * 加载 TextureRegion 图片。
     * 如果 name 的最后部分为数字, e.g. "foxo_02", 则推断 index 为 2，name 为 "foxo"
     *
     * @param path 包含图集的目录路径
     * @param name 图集中图片的名称
     */
    public TextureRegion findAtlasRegion(String path, String name) {
        // Passing -1 lets loadAtlasRegion take a trailing number in the name as the index.
        return loadAtlasRegion(path, name, -1);
    }

    /**
     * 加载 TextureRegion 图片
     *
     * @param path 包含图集的目录路径
     * @param name 图集中图片的名称
     */
    public TextureRegion loadAtlasRegion(String path, String name, int index) {
        TextureAtlas textureAtlas = loadAtlas(path);

        // Parsing happens only when index is -1 and the whole name ends in "_" followed by digits.
        // The split is at the last underscore, so "a_b_10" gives name "a_b" and index 10, and an
        // explicit index leaves the name unchanged.
        if (index == -1 && name.matches(".+_\\d+")) {
            int i = name.lastIndexOf('_');
            index = Integer.parseInt(name.substring(i + 1));
            name = name.substring(0, i);
        }

        // If loadAtlas returned null (fullscreen with non-strict mode), the fallback below is used.
        TextureAtlas.AtlasRegion textureRegion = textureAtlas == null ? null : textureAtlas.findRegion(name, index);

        if (textureRegion != null) {
            // Jade is flipped on Y axis from how Gdx handles it
            if (!textureRegion.isFlipY()) {
                // Same reasoning as in loadFrameAnimation: the shared atlas region is flipped only
                // once, so a repeated lookup does not undo the flip.
                textureRegion.flip(false, true);
            }
            return textureRegion;
        }

        // The message shows the name and index after parsing, not the string the caller passed.
        String errorDescription = "Failed to load texture region. Path:" + path + ", Name:" + name + ", Index:" + index;
        AppRuntimeException exception = new AppRuntimeException(errorDescription);
        ExceptionHandler.reportUncaughtWithSource(this, exception);

        if (!DisplayConfig.fullscreen || DebugConfig.strictMode) {
            return getNullRegion();
        }

        return null;
    }

    public ShaderProgram loadShaderProgram(String path) {
        return loadAsset(path, ShaderProgram.class);
    }

    public ParticleEffect loadParticle(String path) {
        return loadAsset(path, ParticleEffect.class);
    }

    public Pixmap loadPixmap(String path) {
        return loadAsset(path, Pixmap.class);
    }

    public String loadString(String path) {
        return loadAsset(path, String.class);
    }

    public DataTable loadDataTable(String path) {
        return loadAsset(path, DataTable.class);
    }

    public void clearAssets() {
        if (GameConfig.debugAssets) {
            Gdx.app.log(TAG, "clear assets allocated outside of asset manager, asset class:" + getClass());
        }
        // Clears the manager first, then disposes the pixmaps in the local list and empties it, so
        // a second call finds nothing left to dispose.
        assetManager.clearAll();
        for (Pixmap pixmap : pixmaps) {
            pixmap.dispose();
        }
        pixmaps.clear();
    }

    public Texture addTexture(Pixmap pixmap) {
        // A random UUID name gives each call its own entry in the manager.
        return addTexture(UUID.randomUUID().toString(), pixmap);
    }

    public Texture addTexture(Pixmap pixmap, boolean mipMaps) {
        return addTexture(UUID.randomUUID().toString(), pixmap, mipMaps);
    }

    public Texture addTexture(String name, Pixmap pixmap) {
        return addTexture(name, pixmap, false);
    }

    /**
     * 由 pixmap 创建纹理并交给资源管理器托管
     */
    public Texture addTexture(String name, Pixmap pixmap, boolean mipMaps) {
        Texture texture = new TextureFactory().createTexture(pixmap, mipMaps);
        // Mipmapped textures use MipMap for both the min and mag filters; other textures use
        // Linear for both.
        if (mipMaps) {
            Texture.TextureFilter filter = Texture.TextureFilter.MipMap;
            texture.setFilter(filter, filter);
        } else {
            Texture.TextureFilter filter = Texture.TextureFilter.Linear;
            texture.setFilter(filter, filter);
        }
        // Registered with the manager under the name; reusing a name passes the same key again.
        assetManager.addTexture(name, texture);
        return texture;
    }

    public Texture addSolidTexture(int width, int height, Color color) {
        return addSolidTexture(UUID.randomUUID().toString(), width, height, color);
    }

    /**
     * 创建纯色纹理
     */
    public Texture addSolidTexture(String name, int width, int height, Color color) {
        Pixmap pixmap = new PixmapDecoder().create(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        Texture texture = addTexture(name, pixmap);
        // The pixmap is temporary and is disposed here, after the texture has been created and
        // registered.
        pixmap.dispose();
        return texture;
    }

    public Pixmap createPixmap(int width, int height) {
        return createPixmap(width, height, Pixmap.Format.RGBA8888);
    }

    public Pixmap createPixmap(int width, int height, Pixmap.Format format) {
        Pixmap pixmap = new PixmapDecoder().create(width, height, format);
        // Handed to the manager through addPixmap rather than added to the local pixmaps list.
        assetManager.addPixmap(pixmap);
        return pixmap;
    }

    public Pixmap createPixmap(Texture texture) {
        Pixmap pixmap = new PixmapDecoder().create(texture);
        assetManager.addPixmap(pixmap);
        return pixmap;
    }

    public Pixmap createPixmap(TextureRegion textureRegion) {
        Pixmap pixmap = new PixmapDecoder().create(textureRegion);
        assetManager.addPixmap(pixmap);
        return pixmap;
    }

    public BitmapFont generateFont(FreeTypeFont font, FreeTypeFontGenerator.FreeTypeFontParameter parameter) {
        return assetManager.generateBitmapFont(font, parameter);
    }

    public BitmapFont generateFont(FreeTypeFont font, String characters, int size, Color color) {
        // The generator parameters come from the font's own createGeneratorParameter, using the
        // given characters, size and color.
        return assetManager.generateBitmapFont(font, font.createGeneratorParameter(characters, size, color));
    }

    public ShaderProgram createShaderProgram(String vertexShader, String fragmentShader) {
        ShaderProgram shaderProgram = new ShaderProgram(vertexShader, fragmentShader);
        // Registered with the manager right after construction.
        assetManager.addShader(shaderProgram);
        return shaderProgram;
    }

    private Texture createNullTexture() {
        return addSolidTexture(NULL_TEXTURE_ID, 64, 64, Color.BLACK);
    }

    private TextureAtlas createNullAtlas() {
        Texture texture = getNullTexture();
        TextureAtlas textureAtlas = new TextureAtlas();

        // One region named "null" covering the whole texture; createNullRegion finds it by that
        // name.
        textureAtlas.addRegion("null", texture, 0, 0, texture.getWidth(), texture.getHeight());

        return textureAtlas;
    }

    private Texture createTransparentTexture() {
        return addSolidTexture(TRANSPARENT_TEXTURE_ID, 1, 1, Color.CLEAR);
    }

    private TextureAtlas.AtlasRegion createNullRegion() {
        return getNullAtlas().findRegion("null");
    }

    public Texture getNullTexture() {
        if (null == this.nullTexture) {
            this.nullTexture = createNullTexture();
        }

        return this.nullTexture;
    }

    // Names the game's callers use for the members above.

    public SpineAnimationAsset loadSkeleton(String path) {
        return loadAnimation(path);
    }

    public SpineAnimationAsset loadSpine(String path) {
        return loadAnimation(path);
    }

    public ManagedSound sound(String path) {
        return loadSound(path);
    }

    public ManagedMusic music(String path) {
        return loadMusic(path);
    }

    public FrameSequence loadFrames(String path, String name) {
        return loadFrameAnimation(path, name);
    }

    public ShaderProgram loadShader(String path) {
        return loadShaderProgram(path);
    }

    public ShaderProgram createShader(String vertexShader, String fragmentShader) {
        return createShaderProgram(vertexShader, fragmentShader);
    }

    public String loadDocument(String path) {
        return loadString(path);
    }

    public TextureRegion loadAtlasRegion(String path, String name) {
        // This two-argument overload goes through findAtlasRegion, so unlike the three-argument
        // form it takes a trailing "_number" in the name as the index.
        return findAtlasRegion(path, name);
    }

    public TextureRegion getTextureRegion(String path, String name) {
        return findAtlasRegion(path, name);
    }

    public boolean exists(String path) {
        // Same check as isAvailable: it tests whether the file exists, not whether it is loaded.
        return isAvailable(path);
    }

    public String readText(String path) {
        return loadString(path);
    }

    public String readString(String path) {
        return loadString(path);
    }

    public TextureRegion getAtlasRegion(String path, String name) {
        return findAtlasRegion(path, name);
    }

    /**
     * Pixmaps made at run time for this game; clearAssets disposes them.
     */
    public List<Pixmap> getPixmaps() {
        return pixmaps;
    }

    public TextureRegion loadRegion(String path) {
        return loadTextureRegion(path);
    }

    public TextureRegion getRegion(String path, String name) {
        return findAtlasRegion(path, name);
    }

    public TextureRegion loadRegionFrom(String path, String name) {
        return findAtlasRegion(path, name);
    }

    public boolean hasFile(String path) {
        return isAvailable(path);
    }

    public int getQueueCount() {
        return getQueuedAssetCount();
    }

    public int getLoadedCount() {
        return getLoadedAssetCount();
    }

    public Texture createTexture(Pixmap pixmap) {
        return addTexture(pixmap);
    }

    public Texture createTexture(String name, Pixmap pixmap) {
        return addTexture(name, pixmap);
    }
}
