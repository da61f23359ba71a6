/*
 * Loads a game's declared assets and serves them by name. Each JadeAssetInfo is resolved to a path
 * and queued for asynchronous loading in load(), which update(millis) then advances. Once nothing
 * is queued, loadResource turns each info into a live object and files it into a per-type map
 * under the info's Name. The info list is built lazily in getAssetInfos from the game factory's
 * list merged with getLocalAssetInfos, and is rebuilt when the game's argument array changes.
 * onReset and postRunnable drain the queue, clear the maps and rerun loadResource over every info,
 * while audio names missing from the maps are resolved on demand against an ordered list of search
 * folders.
 */
package com.obmebex.gdx.jade;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.obmebex.gdx.animation.EditableSkeleton;
import com.obmebex.gdx.animation.FrameSequence;
import com.obmebex.gdx.animation.SpineAnimationAsset;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.data.DataTable;
import com.obmebex.gdx.entity.ContainerEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.game.callback.AssetCallback;
import com.obmebex.gdx.game.callback.ResultCallback;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.proguard.ReflectionKeep;
import com.obmebex.gdx.text.FreeTypeFont;
import com.obmebex.gdx.text.TextAttributes;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.util.Rand;
import com.obmebex.gdx.util.Stopwatch;
import com.obmebex.gdx.util.StringUtils;
import com.obmebex.gdx.widget.ButtonEntity;

import app.audio.AudioClip;
import app.audio.AudioTrack;
import app.audio.ManagedMusic;
import app.audio.ManagedSound;
import app.audio.MusicSequence;
import app.file.FileUtils;
import app.drawable.FreeTypeTextDrawable;
import f.g.b.locale.LanguageManager;
import f.g.b.locale.LocaleKeys;
import f.g.b.locale.TextUtil;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.preload.AssetLoadListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

/**
 * Asset manager of a Jade game: loads the assets described by {@link JadeAssetInfo} lists
 * and gives access to them by name.
 */
public class JadeAsset extends GameAssets implements ReflectionKeep {

    static final String TAG2 = "JadeAsset";

    /**
     * Type names compared with JadeAssetInfo.Type: in loadResource ANIMATION, LIST and BUTTON all
     * go to the frame-sequence map, and load skips POSITION, VALUE and FILE when queueing.
     */
    public static final String SPINE = "SPINE";
    public static final String ATLAS = "ATLAS";
    public static final String ANIMATION = "ANIMATION";

    public static final String SOUND = "SOUND";
    public static final String MUSIC = "MUSIC";

    public static final String SHADER = "SHADER";
    public static final String IMAGE = "IMAGE";
    public static final String FONT = "FONT";
    public static final String PARTICLE = "PARTICLE";
    public static final String BITMAP = "BITMAP";
    public static final String VALUE = "VALUE";
    public static final String POSITION = "POSITION";
    public static final String BUTTON = "BUTTON";
    public static final String TEXT = "TEXT";

    public static final String FILE = "FILE";
    public static final String LIST = "LIST";
    public static final String TABLE = "TABLE";
    public static final String DOCUMENT = "DOCUMENT";

    public static final int ACTION_LOAD = 0;
    public static final int ACTION_REFRESH = 1;


    /**
     * Either the game package or empty; the game-specific folders below are prefixed with it, the
     * shared and core folders are not.
     */
    public final String basePath;

    /** 游戏 Spine 资源 */
    public final String spinePath;

    /** 游戏音效资源 */
    public final String sfxPath;

    /** 游戏基础特效资源 */
    public final String effectPath;

    /** 游戏语音资源 */
    public final String voicePath;

    /** 游戏 UI 基础资源 */
    public final String uiBasePath;

    /** 共享图形文件夹 */
    public final String sharedImagePath;

    /** 共享 Spine 文件夹 */
    public final String sharedSpinePath;

    /** 共享字体文件夹 */
    public final String sharedFontPath;

    /** 共享特效文件夹 */
    public final String sharedEffectPath;

    /** 共享语音文件夹 */
    public final String sharedVoicePath;

    /** 共享 UI 文件夹 */
    public final String sharedUiBasePath;

    /** 核心 UI 文件夹 */
    public final String coreUiBasePath;
    /**
     * Name-keyed stores filled by loadResource under the JadeAssetInfo Name; the TEXT branch
     * instead keys freeTypeFonts by the font named inside its attributes, and a later info with
     * the same name replaces an earlier entry.
     */
    private HashMap<String, TextureRegion> regions = new HashMap<>();
    private HashMap<String, TextureAtlas> atlases = new HashMap<>();
    private HashMap<String, SpineAnimationAsset> spines = new HashMap<>();
    private HashMap<String, FrameSequence> animations = new HashMap<>();
    private HashMap<String, ParticleEffect> particleEffects = new HashMap<>();

    private HashMap<String, ShaderProgram> shaders = new HashMap<>();
    private HashMap<String, FreeTypeFont> freeTypeFonts = new HashMap<>();
    private HashMap<String, BitmapFont> bitmapFonts = new HashMap<>();

    private HashMap<String, ManagedMusic> musics = new HashMap<>();
    private HashMap<String, ManagedSound> sounds = new HashMap<>();

    private HashMap<String, String> documents = new HashMap<>();
    private HashMap<String, String> values = new HashMap<>();
    private HashMap<String, DataTable> dataTables = new HashMap<>();
    private HashMap<String, FileHandle> files = new HashMap<>();
    /**
     * Cached merged list; getAssetInfos rebuilds it when it is null or when the game's argument
     * array is not the same object as cachedKeys.
     */
    private List<JadeAssetInfo> assetInfos;
    /**
     * Set by load and dropped by update right after it reports success; while it is non-null,
     * isLoading stays true.
     */
    private ResultCallback resultCallback;
    /**
     * Compared by reference, so a new argument array with equal contents still triggers a rebuild
     * of the asset infos.
     */
    private String[] cachedKeys;
    protected JadeGame<?, ?> game;
    /**
     * Asset name to the path loadResource resolved for it, recorded even when loading that asset
     * fails; emptied by clearLoadedAssets.
     */
    protected HashMap<String, String> resolvedPaths = new HashMap<>();
    /**
     * Folders tried in order by resolveAssetPath after the bare name; initSearchPaths seeds it and
     * addSearchPath appends without duplicates.
     */
    private List<String> searchPaths = new ArrayList<>();
    /**
     * Built on first use by getVoiceInfos and kept for the life of this object.
     */
    private Map<String, JadeVoiceInfo> voiceInfos;
    
    public JadeAsset(JadeGame<?, ?> game) {
        this(game, Files.FileType.Local);
    }

    public JadeAsset(JadeGame<?, ?> game, Files.FileType fileType) {
        // On WebGL the file type is forced to Internal whatever the caller passes.
        super(Gdx.app.getType() == Application.ApplicationType.WebGL ? Files.FileType.Internal : fileType);
        this.game = game;

        // getGamePath reads game, so game must be assigned first; an empty package gives bare
        // relative folders such as "spine" instead of a leading slash.
        if (!getGamePath().equals("")) {
            this.basePath = getGamePath();
            this.spinePath = getGamePath() + "/spine";
            this.sfxPath = getGamePath() + "/sfx";
            this.effectPath = getGamePath() + "/effect";
            this.voicePath = getGamePath() + "/voice";
            this.uiBasePath = getGamePath() + "/ui/base";
        } else {
            this.basePath = "";
            this.spinePath = "spine";
            this.sfxPath = "sfx";
            this.effectPath = "effect";
            this.voicePath = "voice";
            this.uiBasePath = "ui/base";
        }

        this.sharedImagePath = "shared/image";
        this.sharedSpinePath = "shared/spine";
        this.sharedFontPath = "shared/font";
        this.sharedEffectPath = "shared/effect";
        this.sharedVoicePath = "shared/voice";
        this.sharedUiBasePath = "shared/ui/base";
        this.coreUiBasePath = "core/ui/base";
        // Runs last because it reads effectPath and sfxPath, which are only assigned above, and
        // getGameFolder, which needs game.
        this.initSearchPaths();
    }

    /**
     * First call fetches every voice info and indexes it by Name; a later info with the same Name
     * replaces an earlier one.
     */
    private Map<String, JadeVoiceInfo> getVoiceInfos() {
        if (voiceInfos != null) {
            return voiceInfos;
        }

        JadeVoiceInfo[] infos = JadeAssetLoader.getVoiceInfos(this.game, null);
        voiceInfos = new HashMap<>();
        for (JadeVoiceInfo info : infos) {
            voiceInfos.put(info.Name, info);
        }
        return voiceInfos;
    }

    /**
     * Gets the asset infos for the given arguments merged with the local asset infos
     *
     * @param arguments the game arguments
     * @return the merged asset infos
     */
    private final List<JadeAssetInfo> loadAssetInfos(String[] arguments) {
        List<JadeAssetInfo> dynamicAssets;
        // Seeding and building the local list happen under the lock on the shared Rand instance,
        // so random picks made in getLocalAssetInfos follow the start-time seed without another
        // thread that locks the same instance reseeding midway; a start time of 0 keeps the
        // current seed.
        synchronized (Rand.instance()) {
            if (game.getStartTime() != 0) {
                Rand.setSeed(game.getStartTime());
            }
            dynamicAssets = getLocalAssetInfos();
        }
        // The factory's infos for these arguments are merged with the local list built above.
        return JadeAssetLoader.mergeAssetInfoLists(Arrays.asList(ServiceLocator.gameFactory.getAssetInfos(game, arguments)), dynamicAssets);
    }

    /**
     * Splits an asset file path into the container file and the rest; without a container the last slash is used
     *
     * @param file the full file path
     * @return a string array containing the prefix path element and the rest
     */
    private String[] splitAssetPath(String file) {
        // The pivot is the slash right after the container extension (its index plus the
        // extension's length), so the prefix keeps the extension and the slash is dropped. Without
        // a container the last slash splits, for example "ui/base/icon.png" into "ui/base" and
        // "icon.png". Input needs at least one slash; callers check this first.
        int pivot;
        if (file.contains(AssetPaths.TXT_EXTENSION + "/")) {
            pivot = file.indexOf(AssetPaths.TXT_EXTENSION + "/") + AssetPaths.TXT_EXTENSION.length();
        } else if (file.contains(AssetPaths.ATLAS_EXTENSION + "/")) {
            pivot = file.indexOf(AssetPaths.ATLAS_EXTENSION + "/") + AssetPaths.ATLAS_EXTENSION.length();
        } else {
            pivot = file.lastIndexOf("/");
        }
        return new String[]{file.substring(0, pivot), file.substring(pivot + 1)};
    }

    /**
     * Empty by default; getEntities appends whatever an override returns before removing
     * duplicates.
     */
    public List<AssetFile> getExtraAssets() {
        return new ArrayList<>();
    }


    public final JadeGame<?, ?> getGame() {
        return game;
    }

    public final String getGamePath() {
        return this.game.getGamePackage();
    }


    public Collection<SpineAnimationAsset> getSpines() {
        return spines.values();
    }

    public Collection<TextureRegion> getTextures() {
        return regions.values();
    }

    public boolean isLoading() {
        // True while the manager has queued work, per-asset callbacks are still waiting, or a
        // load() result callback has not yet been told of success.
        return getQueueCount() > 0 || loadCallbacks.size() > 0 || resultCallback != null;
    }

    public ShaderProgram getShader(String name) {
        if (shaders.containsKey(name)) {
            return shaders.get(name);
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "shader " + name + " doesn't exist");
            }
        }

        return null;
    }

    public ManagedSound getSound(String name) {
        if (sounds.containsKey(name)) {
            return sounds.get(name);
        }

        // Names not registered as SOUND assets are looked up in the search folders; the object
        // sound() returns is handed back but not stored in the sounds map here.
        String resolved = resolveAssetPath(name, searchPaths);
        if (resolved != null) {
            return sound(resolved);
        }

        if (GameConfig.debug) {
            Gdx.app.error(TAG2, "sound " + name + " doesn't exist");
        }
        return null;
    }

    public SpineAnimationAsset getSpine(String name) {

        if (spines.containsKey(name)) {
            return spines.get(name);
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "spine " + name + " doesn't exist");
            }

        }


        return null;
    }

    public TextureAtlas getTextureAtlas(String name) {
        if (atlases.containsKey(name)) {
            return this.atlases.get(name);
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "texture atlas " + name + " doesn't exist");
            }
        }

        return null;
    }

    public TextureRegion getTextureRegion(String name) {
        if (regions.containsKey(name)) {
            return this.regions.get(name);
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "texture region " + name + " doesn't exist");
            }
        }

        return null;
    }

    public String getValue(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "value " + name + " doesn't exist");
            }
        }

        return null;
    }

    /**
     * Null when no voice info carries that name.
     */
    public JadeVoiceInfo getVoiceInfo(String name) {
        return getVoiceInfos().get(name);
    }

    /**
     * Whether a resource is loaded or loadable
     *
     * @param name the resource name
     * @return Whether the resource exists
     */
    public boolean hasAsset(String name) {
        // Goes through getAudioClip, so it only answers for audio and may call music() on a path
        // found in the search folders.
        return getAudioClip(name) != null;
    }

    /**
     * Whether a bitmap font is loaded
     *
     * @param name the resource name
     * @return Whether the resource exists
     */
    public boolean hasBitmapFont(String name) {
        return this.bitmapFonts.containsKey(name);
    }

    /**
     * Whether a data table is loaded
     *
     * @param name the resource name
     * @return Whether the resource exists
     */
    public boolean hasDataTable(String name) {
        return this.dataTables.containsKey(name);
    }

    /**
     * Whether a document is loaded
     *
     * @param name the resource name
     * @return Whether the resource exists
     */
    public boolean hasDocument(String name) {
        return this.documents.containsKey(name);
    }

    /**
     * Whether an animation is loaded
     *
     * @param name the resource name
     * @return Whether the resource exists
     */
    public boolean hasAnimation(String name) {
        return this.animations.containsKey(name);
    }

    /**
     * Whether a free type font is loaded
     *
     * @param name the resource name
     * @return Whether the resource exists
     */
    public boolean hasFreeTypeFont(String name) {
        return this.freeTypeFonts.containsKey(name);
    }

    /**
     * Whether a particle effect is loaded
     *
     * @param name the resource name
     * @return Whether the resource exists
     */
    public boolean hasParticleEffect(String name) {
        return this.particleEffects.containsKey(name);
    }

    /**
     * Whether a spine animation is loaded
     *
     * @param name the resource name
     * @return Whether the resource exists
     */
    public boolean hasSpine(String name) {
        return this.spines.containsKey(name);
    }

    /**
     * Whether a texture atlas is loaded
     *
     * @param name the resource name
     * @return Whether the resource exists
     */
    public boolean hasAtlas(String name) {
        return this.atlases.containsKey(name);
    }

    /**
     * Whether a texture region is loaded
     *
     * @param name the resource name
     * @return Whether the resource exists
     */
    public boolean hasTextureRegion(String name) {
        return this.regions.containsKey(name);
    }

    /**
     * Whether voice info exists for the name
     *
     * @param name the resource name
     * @return Whether the resource exists
     */
    public boolean hasVoice(String name) {
        return getVoiceInfos().containsKey(name);
    }

    public void removeSearchPath(String path) {
        if (searchPaths.contains(path)) {
            searchPaths.remove(path);
        }
    }

    /**
     * Replaces the cached list; getAssetInfos still rebuilds it if the argument array is no longer
     * the one in cachedKeys.
     */
    public void setAssetInfos(List<JadeAssetInfo> assetInfos) {
        this.assetInfos = assetInfos;
    }

    @Override
    public final List<AssetFile> getEntities() {
        // Each info expands into its child files and extra assets are appended; duplicates are
        // dropped again because the extras may repeat collected entries.
        List<AssetFile> files = this.collectAssets(getAssetInfos());
        files.addAll(this.getExtraAssets());
        files = AssetResolver.removeDuplicates(files);

        // Paths not reachable from the game path are rewritten in place to sit under the game
        // folder, so the returned AssetFile objects themselves are modified.
        for (AssetFile file : files) {
            if (!AssetPaths.isAccessibleFrom(this.getGamePath(), file.path)) {
                file.path = this.getGameFolder() + "/" + file.path;
            }
        }

        return files;
    }

    @Override
    public FileHandle resolve(String fileName) {
        // If the name doesn't exist as given, the same name under the game folder is tried; when
        // neither exists the first, non-existing handle is returned.
        FileHandle resolve = super.resolve(fileName);
        if (!resolve.exists()) {
            FileHandle backup = super.resolve(getGameFolder() + "/" + fileName);
            if (backup.exists()) {
                return backup;
            }
        }

        return resolve;
    }

    @Override
    public final void onReset() {
        // Pending async work is finished first; the recursive call then finds nothing queued and
        // takes the rebuild branch.
        if (assetManager.getQueuedCount() > 0) {
            assetManager.finishLoading();

            // LOG: 游戏资源加载完成
            if (GameConfig.logGameLaunch) {
                Gdx.app.log("GAME_LAUNCH", "finish game assets, interval:" + Stopwatch.lap("GAME_LAUNCH"));
            }

            this.onReset();
        } else {
            // The maps are emptied before loadResource runs over every info, so names dropped from
            // the list leave no entries in the cleared maps.
            this.clearLoadedAssets();

            for (JadeAssetInfo entry : this.getAssetInfos()) {
                loadResource(entry);
            }

            if (GameConfig.logGameLaunch) {
                Gdx.app.log("GAME_LAUNCH", "load game assets, game:" + getGame().getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
            }
        }
    }

    /**
     * Voice infos and the cached asset info list survive this, so a rebuild reuses them.
     */
    protected void clearLoadedAssets() {
        this.resolvedPaths.clear();
        this.regions.clear();
        this.spines.clear();
        this.animations.clear();
        this.particleEffects.clear();
        this.atlases.clear();
        this.musics.clear();
        this.sounds.clear();
        this.freeTypeFonts.clear();
        this.values.clear();
        this.bitmapFonts.clear();

    }

    protected void initSearchPaths() {
        // Order sets lookup priority: game folder first, then effect, then sfx; addSearchPath
        // appends after these.
        this.searchPaths.add(getGameFolder());
        this.searchPaths.add(this.effectPath);
        this.searchPaths.add(this.sfxPath);
    }

    /**
     * 获取资源列表
     *
     * @return 当前资源的关联列表
     */
    public final List<JadeAssetInfo> getAssetInfos() {
        // Lazily builds the merged list and caches it together with the argument array it was
        // built for.
        String[] arguments = this.game.getArguments();

        if (assetInfos == null || cachedKeys != arguments) {
            assetInfos = loadAssetInfos(game.getArguments());
            cachedKeys = arguments;
        }

        return assetInfos;
    }

    public String getAssetListPath() {
        // Uses the asset variant when one is set.
        return buildAssetListPath(false);
    }

    public final String getGameFolder() {
        return this.getGame().getFullPath();
    }

    public DataTable getDataTable(String name) {
        if (dataTables.containsKey(name)) {
            return dataTables.get(name);
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "data table " + name + " doesn't exist");
            }
        }

        return null;
    }

    /**
     * Empty by default; loadAssetInfos merges whatever an override returns, built under the Rand
     * lock and seed.
     */
    public List<JadeAssetInfo> getLocalAssetInfos() {
        return new ArrayList<>();
    }

    public Float getFloat(String name) {
        if (values.containsKey(name)) {
            try {
                // A value that doesn't parse, such as "abc", is logged in debug builds and yields
                // null instead of an exception.
                return Float.parseFloat(values.get(name));
            } catch (Exception e) {
                if (GameConfig.debug) {
                    Gdx.app.error(TAG2, "value " + name + " is not a valid float");
                }
            }
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "value " + name + " doesn't exist");
            }
        }

        return null;
    }

    public FrameSequence getAnimation(String name) {
        if (animations.containsKey(name)) {
            return this.animations.get(name);
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "animation " + name + " doesn't exist");
            }
        }

        return null;
    }

    public FreeTypeFont getFreeTypeFont(String name) {
        if (freeTypeFonts.containsKey(name)) {
            return this.freeTypeFonts.get(name);
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "free type font " + name + " doesn't exist");
            }
        }

        return null;
    }

    public Integer getInt(String name) {
        if (values.containsKey(name)) {
            try {
                // Integer.parseInt rejects decimals, so "3.5" yields null here while getFloat
                // accepts it.
                return Integer.parseInt(values.get(name));
            } catch (Exception e) {
                if (GameConfig.debug) {
                    Gdx.app.error(TAG2, "value " + name + " is not a valid integer");
                }
            }
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "value " + name + " doesn't exist");
            }
        }

        return null;
    }

    public ManagedMusic getVoice(String name) {
        // MUSIC assets registered under this name come first, then the default search folders.
        return findVoice(name, this.searchPaths);
    }

    public ParticleEffect getParticleEffect(String name) {
        if (particleEffects.containsKey(name)) {
            return this.particleEffects.get(name);
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "particle effect " + name + " doesn't exist");
            }
        }


        return null;
    }

    public Boolean getBoolean(String name) {
        if (values.containsKey(name)) {
            try {
                // Boolean.parseBoolean doesn't throw; any text other than "true" in any letter
                // case, such as "yes", gives false.
                return Boolean.parseBoolean(values.get(name));
            } catch (Exception e) {
                if (GameConfig.debug) {
                    Gdx.app.error(TAG2, "value " + name + " is not a valid boolean");
                }
            }
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "value " + name + " doesn't exist");
            }
        }

        return null;
    }

    public Color getColor(String name) {
        if (values.containsKey(name)) {
            try {
                // Parsing as long lets eight hex digits above 7fffffff through, and the int cast
                // keeps the bit pattern for libGDX's RGBA8888 constructor: "ff0000ff" becomes
                // 4278190335, then the int -16776961, which is opaque red.
                return new Color((int) Long.parseLong(values.get(name), 16));
            } catch (Exception e) {
                if (GameConfig.debug) {
                    Gdx.app.error(TAG2, "value " + name + " is not a valid color");
                }
            }
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "value " + name + " doesn't exist");
            }
        }

        return null;
    }

    public String getDocument(String name) {
        if (documents.containsKey(name)) {
            return this.documents.get(name);
        } else {
            if (GameConfig.debug) {
                Gdx.app.error(TAG2, "document " + name + " doesn't exist");
            }
        }
        return null;
    }

    /**
     * Gets a sound or music by name, loading it from the search paths if needed.
     *
     * @param name A Gdx compatible file name or an asset name
     * @return an {@link AudioClip} object or null if the resource is not found
     */
    public AudioClip getAudioClip(String name) {
        // Registered SOUND names win, then MUSIC names through getVoice; only after both is the
        // name resolved against the search folders.
        if (sounds.containsKey(name)) {
            return getSound(name);
        } else if (musics.containsKey(name)) {
            return getVoice(name);
        }

        String resolved = resolveAssetPath(name, getSearchPaths());
        if (resolved != null) {
            // A resolved path the manager already holds is returned as loaded, whatever its type;
            // otherwise it is opened through music(), so unregistered files come back as music.
            if (this.isLoaded(resolved)) {
                return this.getAsset(resolved);
            }
            return music(resolved);
        }
        return null;
    }


    @Override
    public boolean isReady() {
        // False before anything has been added, since the asset count is then 0.
        return getAssetCount() > 0 && getQueueCount() == 0;
    }

    public BitmapFont getBitmapFont(String name) {
        if (bitmapFonts.containsKey(name)) {
            return bitmapFonts.get(name);
        } else if (GameConfig.debug) {
            Gdx.app.error(TAG2, "bitmap font " + name + " doesn't exist");
        }

        return null;
    }

    /**
     * Search paths for sound and music effects
     *
     * @return a list of folder path relative to local or internal root
     */
    public List<String> getSearchPaths() {
        // The live list is returned, so a caller's changes affect later lookups.
        return searchPaths;
    }

    public ManagedMusic getVoiceFromDefaults(String name) {
        // Uses the locale LanguageManager currently reports.
        return getLocalizedVoice(name, LanguageManager.getLocale());
    }

    public void unloadAsset(JadeAssetInfo assetInfo) {
        // Removes the file only from the asset manager; the name maps keep any entry loadResource
        // stored for this info.
        String modifiedPath = JadePaths.resolveAsset(assetInfo, this.game.getArguments(), this.getGamePath(), this.game.getGameName());
        assetManager.remove(modifiedPath);
    }

    /**
     * Collects a list of load-able asset files from the provided {@link JadeAssetInfo} list.
     *
     * @param assetInfos the input {@link JadeAssetInfo} list
     * @return an {@link AssetFile} list
     */
    protected List<AssetFile> collectAssets(List<JadeAssetInfo> assetInfos) {
        List<AssetFile> results = new ArrayList<AssetFile>();
        for (final JadeAssetInfo assetInfo : assetInfos) {
            results.addAll(assetInfo.parseChildren(game));
        }

        // Removes duplicates across infos; getEntities repeats this after adding extras.
        return AssetResolver.removeDuplicates(results);
    }

    /**
     * Adds a folder to the search path
     *
     * @param path The path to search for assets
     */
    public void addSearchPath(String path) {
        if (!searchPaths.contains(path)) {
            searchPaths.add(path);
        }
    }

    public AudioTrack buildVoice(String name, AudioTrack... args) {
        // Wraps the varargs in a queue that bracketed parts of the voice format consume in order.
        return loadVoiceParts(name, new LinkedList(Arrays.asList(args)));
    }

    protected AudioTrack getVoiceIfExists(String name, Queue<AudioTrack> args) {
        // Only names with a voice info are expanded; null lets loadVoiceParts fall back to the
        // next queued track.
        if (hasVoice(name)) {
            return loadVoiceParts(name, args);
        }
        return null;
    }

    @Override
    public void preload(AssetLoadListener listener) {
        // When the preload plugin isn't ready, or there is nothing to preload, the listener
        // succeeds at once.
        if (ServiceLocator.preloadPlugin.isReady()) {
            AssetFile[] assetFiles = this.getEntities().toArray(new AssetFile[0]);
            if (assetFiles.length > 0) {
                ServiceLocator.preloadPlugin.preloadAssets(assetFiles, listener);
            } else {
                listener.onSuccess();
            }
        } else {
            listener.onSuccess();
        }
    }

    /**
     * Loads a single asset and stores it under the asset's name
     *
     * @param assetInfo the asset to load
     * @return the loaded asset, or null if nothing was loaded
     */
    @SuppressWarnings("unchecked")
    public <T> T loadResource(JadeAssetInfo assetInfo) {
        // Returns the stored object, or null for failures and for types that store nothing under
        // the asset name (TEXT, POSITION and any unlisted type). The unchecked cast means a wrong
        // T only fails where the caller assigns the result.
        long startTime = System.currentTimeMillis();
        String path = assetInfo.resolveString(this.getGame());
        // Recorded before dispatch, so the path is kept even when loading fails or the type is not
        // handled.
        this.resolvedPaths.put(assetInfo.Name, path);
        Object asset = null;
        if (assetInfo.Type.equals(IMAGE)) {
            // Plain image files become standalone regions; a path through a container file is
            // split so the prefix names the container and the rest names the region inside it.
            if (!path.contains(AssetPaths.TXT_EXTENSION + "/") && !path.contains(AssetPaths.ATLAS_EXTENSION + "/")) {
                asset = loadTextureRegion(path);
            } else if (path.split("/").length >= 2) {
                String[] parts = splitAssetPath(path);
                asset = loadAtlasRegion(parts[0], parts[1]);
            }
            if (asset != null) {
                this.regions.put(assetInfo.Name, (TextureRegion) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load image, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(SPINE)) {
            asset = loadSpine(path);
            if (asset != null) {
                this.spines.put(assetInfo.Name, (SpineAnimationAsset) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load spine, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(ANIMATION) || assetInfo.Type.equals(LIST) || assetInfo.Type.equals(BUTTON)) {
            // ANIMATION, LIST and BUTTON share the frame map, so a later info with the same name
            // replaces an earlier one whatever its type.
            if (path.split("/").length >= 2) {
                String[] parts = splitAssetPath(path);
                asset = loadFrames(parts[0], parts[1]);
            }
            if (asset != null) {
                this.animations.put(assetInfo.Name, (FrameSequence) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load frame, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(PARTICLE)) {
            asset = loadParticle(path);
            if (asset != null) {
                this.particleEffects.put(assetInfo.Name, (ParticleEffect) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load particle, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(ATLAS)) {
            asset = loadAtlas(path);
            if (asset != null) {
                this.atlases.put(assetInfo.Name, (TextureAtlas) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load atlas texture, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(MUSIC)) {
            asset = music(path);
            if (asset != null) {
                this.musics.put(assetInfo.Name, (ManagedMusic) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load music, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(SOUND)) {
            asset = sound(path);
            if (asset != null) {
                this.sounds.put(assetInfo.Name, (ManagedSound) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load sound, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(TEXT)) {
            // inline text attributes in JSON form name the font to load
            if (assetInfo.Path.startsWith("{") && assetInfo.Path.endsWith("}")) {
                try {
                    // Uses the raw Path, not the resolved one; the font is loaded from the shared
                    // font folder and stored under its own font name, and asset stays null, so
                    // this branch returns null. Any exception, including a parse error, is only
                    // logged.
                    TextAttributes attributes = Services.objectLookup.load(TextAttributes.class, assetInfo.Path);
                    FreeTypeFont font = loadFreeTypeFont(this.sharedFontPath + "/" + attributes.font);
                    this.freeTypeFonts.put(attributes.font, font);
                } catch (Exception e) {
                    if (GameConfig.debug) {
                        Gdx.app.error(TAG2, "Failed to load text, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
                    }
                }
            }
        } else if (assetInfo.Type.equals(FONT)) {
            asset = loadFreeTypeFont(path);
            if (asset != null) {
                this.freeTypeFonts.put(assetInfo.Name, (FreeTypeFont) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load free type font, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(BITMAP)) {
            asset = loadBitmapFont(path);
            if (asset != null) {
                this.bitmapFonts.put(assetInfo.Name, (BitmapFont) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load bitmap font, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(SHADER)) {
            // Uses the raw Path rather than the resolved path.
            if (!assetInfo.Path.equals("")) {
                asset = loadShader(assetInfo.Path);
            } else {
                // without a path the attributes hold the vertex and fragment shader
                String[] attributes = assetInfo.Attributes;
                // Exactly two non-empty attributes are needed; any other shape leaves asset null
                // and is logged in debug builds.
                if (attributes.length == 2 && !StringUtils.isEmpty(attributes[0])
                        && !StringUtils.isEmpty(assetInfo.Attributes[1])) {
                    asset = createShader(attributes[0], attributes[1]);
                }
            }
            if (asset != null) {
                this.shaders.put(assetInfo.Name, (ShaderProgram) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load shader, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(TABLE)) {
            asset = loadDataTable(path);
            if (asset != null) {
                this.dataTables.put(assetInfo.Name, (DataTable) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load data table, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(DOCUMENT)) {
            asset = loadDocument(path);
            if (asset != null) {
                this.documents.put(assetInfo.Name, (String) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to load document, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(VALUE)) {
            // Placeholders in the Path text are filled from the game arguments; no file is read.
            asset = JadePaths.formatPlaceholders(assetInfo.Path, this.getGame().getArguments());
            if (asset != null) {
                this.values.put(assetInfo.Name, (String) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to resolve value, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        } else if (assetInfo.Type.equals(FILE)) {
            // Goes through the overridden resolve, with its game-folder fallback.
            asset = resolve(path);
            if (asset != null) {
                this.files.put(assetInfo.Name, (FileHandle) asset);
            } else if (GameConfig.debug) {
                Gdx.app.error(TAG2, "Failed to resolve file handle, name:" + assetInfo.Name + ", path:" + assetInfo.Path);
            }
        }

        // The duration covers path resolution and loading of this single info, in wall-clock
        // milliseconds.
        if (GameConfig.logAssetTiming) {
            long duration = System.currentTimeMillis() - startTime;
            Gdx.app.error(TAG2, "Load asset info, name:" + assetInfo.Name + ", type:" + assetInfo.Type + ", path:" + assetInfo.Path + ", duration:" + duration);
        }

        return (T) asset;
    }

    public String buildAssetListPath(boolean ignoreVariant) {
        JadeGame<?, ?> game = this.getGame();
        // With package "p", game name "a.b" and variant "hd" this gives "p/a/b/assets_hd.txt";
        // with ignoreVariant or an empty variant, "p/a/b/assets.txt".
        String fileName = !ignoreVariant && game.getAssetVariant().length() > 0 ? "assets_" + game.getAssetVariant() + ".txt" : "assets.txt";
        return game.getGamePackage() + "/" + game.getGameName().replace(".", "/") + "/" + fileName;
    }

    @Override
    public void load(ResultCallback callback) {
        // Only queues work; progress and success come later from update, and the name maps are
        // filled only when loadResource runs, as in onReset or postRunnable.
        this.resultCallback = callback;
        for (JadeAssetInfo assetInfo : this.getAssetInfos()) {
            // VALUE and FILE are handled without the manager in loadResource, and POSITION is not
            // loaded at all.
            if (!assetInfo.Type.equals(POSITION) && !assetInfo.Type.equals(VALUE) && !assetInfo.Type.equals(FILE)) {
                loadAsset(assetInfo);
            }
        }
    }

    /**
     * Continues queued loading and notifies the waiting callbacks
     *
     * @param millis the time to spend loading
     * @return whether loading is finished
     */
    public boolean update(int millis) {
        // While work is queued the manager runs for up to millis; the result callback gets
        // progress counts or, when finished, a single onSuccess after which it is dropped.
        if (assetManager.getQueuedCount() > 0) {
            boolean finished = assetManager.update(millis);
            if (finished) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                    resultCallback = null;
                }
            } else {
                if (resultCallback != null) {
                    resultCallback.onProgress(getLoadedCount(), getAssetCount());
                }
            }

            // Keys whose file has finished get onLoaded and their entry is removed; the rest keep
            // waiting for a later call.
            for (Map.Entry<String, List<AssetCallback>> entry : loadCallbacks.entrySet()) {
                String key = entry.getKey();
                if (assetManager.isLoaded(key)) {
                    for (AssetCallback listener : entry.getValue()) {
                        listener.onLoaded(key);
                    }
                    loadCallbacks.remove(key);
                }
            }
            return finished;
        }

        // With nothing queued, success is reported and every waiting key is settled, onLoaded if
        // the manager holds it and onFailed otherwise; then all callbacks are cleared and true is
        // returned.
        if (resultCallback != null) {
            resultCallback.onSuccess();
            resultCallback = null;
        }

        for (String key : loadCallbacks.keySet()) {
            List<AssetCallback> listeners = loadCallbacks.get(key);
            if (assetManager.isLoaded(key)) {
                for (AssetCallback listener : listeners) {
                    listener.onLoaded(key);
                }
                continue;
            }
            for (AssetCallback listener : listeners) {
                listener.onFailed(key);
            }
        }
        loadCallbacks.clear();
        return true;
    }

    /**
     * Finishes pending loading, reloads all assets and then runs the runnable.
     *
     * @param runnable the task to run afterwards, may be null
     */
    @Override
    public final void postRunnable(final Runnable runnable) {
        // Draining happens in a task posted to the navigation manager, which calls this method
        // again; that pass finds an empty queue and rebuilds.
        if (assetManager.getQueuedCount() > 0) {
            ServiceLocator.navigationManager.post(() -> {
                assetManager.finishLoading();
                // LOG: 游戏资源加载完成
                if (GameConfig.logGameLaunch) {
                    Gdx.app.log("GAME_LAUNCH", "finish game assets, interval:" + Stopwatch.lap("GAME_LAUNCH"));
                }
                postRunnable(runnable);
            });
        } else {
            // Same rebuild as onReset; the runnable runs only after every info has gone through
            // loadResource, on whatever thread reached this branch.
            this.clearLoadedAssets();

            for (JadeAssetInfo entry : this.getAssetInfos()) {
                loadResource(entry);
            }

            if (GameConfig.logGameLaunch) {
                Gdx.app.log("GAME_LAUNCH", "load game assets, game:" + getGame().getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override
    public void clearAssets() {
        // This class's maps are cleared before the base class drops its own assets.
        this.clearLoadedAssets();
        super.clearAssets();
    }

    public void loadAsset(JadeAssetInfo assetInfo) {
        // Infos without an asset class are skipped.
        Class type = assetInfo.getAssetClass();
        if (type != null) {
            String path = assetInfo.resolveString(this.game);

            // For paths through a container only the container file is queued; loadResource later
            // takes the region or frames from it.
            if (path.contains(AssetPaths.TXT_EXTENSION + "/") || path.contains(AssetPaths.ATLAS_EXTENSION + "/")) {
                path = splitAssetPath(path)[0];
            }

            super.loadAssetAsync(path, type);
        }
    }

    public void bindEntity(Entity entity) {
        // Containers are walked recursively but not bound themselves; each named leaf is matched
        // to the asset that shares its name.
        if (entity instanceof ContainerEntity) {
            for (Entity child : ((ContainerEntity) entity).getChildren()) {
                this.bindEntity(child);
            }
        } else if (entity.getName() != null) {
            if (entity instanceof ButtonEntity) {
                if (this.getAnimation(entity.getName()) != null) {
                    TextureRegion[] regions = this.getAnimation(entity.getName()).getRegions();
                    // The first frame is the normal look and the second the pressed one; fewer
                    // than two frames leaves the button unchanged.
                    if (regions.length >= 2) {
                        ((ButtonEntity) entity).setNormalRegion(regions[0]);
                        ((ButtonEntity) entity).setPressedRegion(regions[1]);
                    }
                }
            } else if (entity instanceof SpriteEntity) {
                // Each sprite entity gets its own Sprite built from the shared region.
                TextureRegion region = this.getTextureRegion(entity.getName());
                if (region != null) {
                    ((SpriteEntity) entity).setRegion((TextureRegion) new Sprite(region));
                }
            } else if (entity instanceof TextEntity) {
                FreeTypeFont font = this.getFreeTypeFont(entity.getName());
                // Only FreeType drawables take the font; other drawables are left as they are.
                if (font != null && ((TextEntity) entity).getTextDrawable() instanceof FreeTypeTextDrawable) {
                    ((FreeTypeTextDrawable) ((TextEntity) entity).getTextDrawable()).setFontSource(font);
                }
            } else if (entity instanceof SpineAnimationEntity) {
                SpineAnimationAsset spine = this.getSpine(entity.getName());
                // Each entity gets a new EditableSkeleton built from the shared spine asset.
                if (spine != null) {
                    ((SpineAnimationEntity) entity).setSkeleton(new EditableSkeleton(spine));
                }
            }
        }
    }

    public ManagedMusic getVoiceByCandidates(String path, String... candidates) {
        // After the MUSIC names, only the given candidate folders are searched, not the default
        // search paths.
        return findVoice(path, Arrays.asList(candidates));
    }

    private String resolveAssetPath(String name, List<String> searchPaths) {
        // Tries the normalized name as given, then each folder in list order; the first path
        // isAvailable accepts wins, and null means none matched. With the default list the order
        // is bare name, game folder, effect folder, sfx folder.
        String path = JadePaths.normalizeExtension(name);
        if (isAvailable(path)) {
            return path;
        }

        for (String scanPath : searchPaths) {
            String part = scanPath + "/" + path;
            if (isAvailable(part)) {
                return part;
            }
        }

        return null;
    }

    public ManagedMusic getGapSound(float gap) {
        String effectPath;
        // The folder comes from the launcher's current game rather than this object's game, or
        // bare "effect/" when there is none.
        if (GameLauncher.getInstance().getCurrentGame() != null) {
            effectPath = GameLauncher.getInstance().getCurrentGame().getGamePackage() + "/effect/";
        } else {
            effectPath = "effect/";
        }
        // A gap maps to the next clip length up: 0.3 gives gap_0.5, 0.75 gives gap_1.0, anything
        // above 1.0 gives gap_1.5. At 0.2 or less, gap_0.2 is used only if it exists as a local
        // file, else gap_0.5.
        if (gap <= 0.2f) {
            if (Gdx.files.local(effectPath + "gap_0.2.mp3").exists()) {
                return getVoice(effectPath + "gap_0.2.mp3");
            } else {
                return getVoice(effectPath + "gap_0.5.mp3");
            }
        } else if (gap <= 0.5f) {
            return getVoice(effectPath + "gap_0.5.mp3");
        } else if (gap <= 1.0f) {
            return getVoice(effectPath + "gap_1.0.mp3");
        } else {
            return getVoice(effectPath + "gap_1.5.mp3");
        }
    }

    public ManagedMusic getLocalizedVoice(String filename, Locale locale) {
        // Locales are compared by reference, so only the Locale.ENGLISH and Locale.CHINESE
        // constants reach these branches; any other locale keeps the file name unchanged.
        if (locale == Locale.ENGLISH) {
            filename = LocaleKeys.capitalizeMarked(filename);
            filename = filename.toLowerCase();
        } else if (locale == Locale.CHINESE) {
            filename = TextUtil.encodeHashes(filename);
            filename = LocaleKeys.capitalizeMarked(filename);
            filename = filename.toLowerCase();
        }

        // Locale's toString names the folder, so Locale.ENGLISH gives voicePath + "/en/" +
        // filename + ".ogg".
        return this.getVoice(voicePath + "/" + locale + "/" + filename + ".ogg");
    }

    private ManagedMusic findVoice(String name, List<String> scanPaths) {
        // MUSIC assets registered by name come first; otherwise the name is resolved against
        // scanPaths and opened as music.
        if (musics.containsKey(name)) {
            return musics.get(name);
        }

        String path = resolveAssetPath(name, scanPaths);

        if (path != null) {
            return music(path);
        }
        return null;
    }

    private AudioTrack loadVoiceParts(String name, Queue<AudioTrack> args) {
        // Needs a voice info for name; getVoiceIfExists checks this with hasVoice before calling.
        JadeVoiceInfo info = getVoiceInfo(name);
        // A format without brackets is a single clip named after the voice itself.
        if (info.Format.contains("[")) {
            // The pattern matches runs free of brackets and parentheses, or single bracketed
            // tokens, so "intro[score]end" yields "intro", "[score]" and "end".
            String[] parts = StringUtils.findAll(info.Format, "[^(\\[\\])]+|\\[[^(\\[\\])]+\\]");
            MusicSequence track = new MusicSequence();
            for (String part : parts) {
                if (part.startsWith("[")) {
                    // A bracketed name with its own voice info is expanded recursively with the
                    // same queue; otherwise the next caller-supplied track fills the slot, and
                    // with none left the part is reported and skipped.
                    AudioTrack continuation = getVoiceIfExists(part.replace("[", "").replace("]", ""), args);
                    if (continuation != null) {
                        track.addComponent(continuation);
                    } else if (!args.isEmpty()) {
                        track.addComponent(args.poll());
                    } else {
                        ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Fail to get dynamic voice part, name:" + info.Name + ", part:" + part));
                    }
                } else {
                    // Literal parts are clips named after the voice plus an underscore: voice
                    // "win" with part "intro" plays "win_intro".
                    track.addComponent(getVoice(info.Name + "_" + part));
                }
            }
            return track;
        } else {
            return getVoice(info.Name);
        }
    }
}
