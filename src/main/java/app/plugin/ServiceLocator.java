/*
 * Global static registry of the app's services, reached either as public fields or by interface
 * key through getService. Most fields stay null until other code assigns them; only propertyBag,
 * textStore, legalLinks, logger and moduleManager are created here, and objectLookup is set in the
 * static block. The game helpers read gameState and navigationManager, so they return null or
 * false until those are set, and postRunnable requires navigationManager. The fields inherited
 * from Services are shared with that class rather than copied.
 */
package app.plugin;

import com.obmebex.gdx.log.LogManager;
import com.obmebex.gdx.log.LessonSyncReporter;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import f.g.b.event.EventBus;
import app.legal.LegalLinks;
import app.memory.MemoryStore;
import app.source.SourceList;
import app.store.PreferencesStore;
import app.touch.game.TouchHandler;
import app.plugin.base.BaseJsonPlugin;

/**
 * 服务定位器
 *
 */
public class ServiceLocator extends Services {

    /**
     * Created eagerly with the class, so it is never null unless reassigned.
     */
    public static EventBus propertyBag = new EventBus();

    public static MediaManager mediaManager;

    public static NavigationManager navigationManager;

    public static StorageManager storageManager;

    public static SourceList textStore = new SourceList();

    public static GameCounter shareService;

    public static TouchHandler inputHandler;

    public static PreferencesStore tweener;

    public static MemoryStore memoryStore;

    public static KeyValueStore inputManager;

    public static VideoController videoController;

    public static GameLauncher gameState;

    public static LegalLinks legalLinks = new LegalLinks();

    public static SceneManager sceneManager;

    public static NetworkConnection networkConnection;

    public static ProgressManager progressManager;

    public static AsrPlugin asrPlugin;

    public static AudioRecorder audioRecorder;

    public static ContentPlugin purchaseManager;

    public static TextFactory textFactory;

    public static UiWorldListener worldListener;

    public static FlagStore tutorialManager;

    public static GamePluginHost preloadPlugin;

    public static AnalyticsSink analyticsSink;

    public static AudioPlayer audioPlayer;

    public static ThemeManager themeManager;

    public static GameFactory gameFactory;

    public static FileTransfer fileTransfer;

    public static SoundManager soundManager;

    public static LessonSyncReporter logger = new LessonSyncReporter();

    public static IapService localeManager;

    public static ModuleManager moduleManager = new ModuleManager();

    static {
        // This block runs only when ServiceLocator itself is initialized, for example by calling
        // its methods or reading a field it declares; reading objectLookup, even as
        // ServiceLocator.objectLookup, initializes only Services and does not trigger it.
        objectLookup = new BaseJsonPlugin();
    }

    /**
     * @return the game on screen (top of the launcher's game stack), or null
     */
    public static JadeGame getGame() {
        // Null when no launcher is set or the launcher has no current game.
        return gameState != null ? gameState.getCurrentGame() : null;
    }

    public static JadeGame getCurrentGame() {
        return getGame();
    }

    /**
     * The game that entities without a scene of their own fall back to when no game is on
     * screen: the one being started, else the first game of the stack.
     */
    public static JadeGame getDefaultGame() {
        // Precedence: no launcher gives null, then the pending game, then the first element of the
        // game stack, then null when the stack is empty.
        if (gameState == null) {
            return null;
        }
        if (gameState.getPendingGame() != null) {
            return gameState.getPendingGame();
        }
        return gameState.getGameStack().isEmpty() ? null : gameState.getGameStack().firstElement();
    }

    /**
     * @return true on the game (GL) thread that the launcher recorded
     */
    public static boolean isGlThread() {
        // False rather than an exception when navigationManager has not been set.
        return navigationManager != null && navigationManager.isGameThread();
    }

    /**
     * Runs the runnable on the game thread in a later frame.
     */
    public static void postRunnable(Runnable runnable) {
        // navigationManager must be assigned before this is called, since it is dereferenced
        // directly.
        navigationManager.runLater(runnable);
    }

    /**
     * Keys are matched by exact class identity, so an implementation class or a subinterface
     * returns null, as does any unlisted key; a listed key whose field is unset also returns null.
     * The casts are unchecked, so the result is checked against T only where the caller uses it.
     * navigationManager, audioPlayer, gameFactory, worldListener, legalLinks, logger and
     * moduleManager have no key and are reached only as fields.
     */
    public static <T> T getService(Class<T> serviceClass) {
        if (serviceClass == AsrPlugin.class) {
            return (T) asrPlugin;
        }
        if (serviceClass == ContentPlugin.class) {
            return (T) purchaseManager;
        }
        if (serviceClass == TextFactory.class) {
            return (T) textFactory;
        }
        if (serviceClass == FlagStore.class) {
            return (T) tutorialManager;
        }
        if (serviceClass == GamePluginHost.class) {
            return (T) preloadPlugin;
        }
        if (serviceClass == AnalyticsSink.class) {
            return (T) analyticsSink;
        }
        // Several keys map to fields whose names differ from their type, such as ServiceRegistry to
        // messageBus; use this mapping and not the field names.
        if (serviceClass == ServiceRegistry.class) {
            return (T) messageBus;
        }
        if (serviceClass == VideoController.class) {
            return (T) videoController;
        }
        if (serviceClass == ObjectLookup.class) {
            return (T) objectLookup;
        }
        if (serviceClass == NetworkConnection.class) {
            return (T) networkConnection;
        }
        if (serviceClass == ThemeManager.class) {
            return (T) themeManager;
        }
        if (serviceClass == FileTransfer.class) {
            return (T) fileTransfer;
        }
        if (serviceClass == SoundManager.class) {
            return (T) soundManager;
        }
        if (serviceClass == AnalyticsTracker.class) {
            return (T) analytics;
        }
        if (serviceClass == LocaleManager.class) {
            return (T) localeManager;
        }
        if (serviceClass == AudioRecorder.class) {
            return (T) audioRecorder;
        }
        if (serviceClass == SceneManager.class) {
            return (T) sceneManager;
        }
        if (serviceClass == KeyValueStore.class) {
            return (T) inputManager;
        }
        if (serviceClass == MediaManager.class) {
            return (T) mediaManager;
        }
        if (serviceClass == CacheStore.class) {
            return (T) cacheService;
        }
        if (serviceClass == ProgressManager.class) {
            return (T) progressManager;
        }
        if (serviceClass == StorageManager.class) {
            return (T) storageManager;
        }
        if (serviceClass == GameCounter.class) {
            return (T) shareService;
        }
        if (serviceClass == EventBus.class) {
            return (T) propertyBag;
        }
        if (serviceClass == GameLauncher.class) {
            return (T) gameState;
        }
        if (serviceClass == LogManager.class) {
            return (T) eventLogger;
        }
        if (serviceClass == SourceList.class) {
            return (T) textStore;
        }
        if (serviceClass == TouchHandler.class) {
            return (T) inputHandler;
        }
        if (serviceClass == MemoryStore.class) {
            return (T) memoryStore;
        }
        if (serviceClass == PreferencesStore.class) {
            return (T) tweener;
        }

        return null;
    }
}
