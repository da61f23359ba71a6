/*
 * Drives story scenes through the app's real launcher, one hand-stepped frame at a time, so tests
 * can check that a scene's steps run to their end. setUp swaps the engine's app, graphics, audio
 * and GL for proxies and the launcher's services for test ones, saving each original in a static
 * field that tearDown puts back; the two must be called as a pair around each test. open (via
 * load) puts one scene on the launcher's stack and binds a TV remote to it, then drive loops
 * frame, which runs posted work, counts clips down and renders. All state is static and shared by
 * every test in the JVM.
 */
package com.obmebex.lms.zhstory.framework;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.obmebex.gdx.AssetTestSupport;
import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.gdx.log.LogManager;
import com.obmebex.gdx.tv.TVInputHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.BasePopupGame;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import app.plugin.DefaultGameFactory;
import app.plugin.EventLogger;
import app.plugin.GameFactory;
import app.plugin.GamePluginHost;
import app.plugin.PreloadPlugin;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.plugin.ThemeManager;
import app.touch.game.TouchHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import host.NoGL;

/**
 * Runs story scenes on the TV build as the navigator opens them (by name through JadeGameLoader),
 * with frames stepped by hand, mocked audio (each placeholder clip plays CLIP_FRAMES frames) and
 * the remote's keys sent through the TV input handler.
 */
public final class StoryScenesSupport {

    /**
     * The graphics proxy reports this delta on every call, so one second of scene time is 60 calls
     * to frame and runsToEnd's 2400 frames are 40 seconds.
     */
    public static final float FRAME = 1 / 60f;

    /** How many frames a clip plays: longer than the placeholder animations, as voices are. */
    private static final int CLIP_FRAMES = 24;

    /** How long the remote tries a popup before it ends as played through. */
    private static final int POPUP_FRAMES = 240;

    /**
     * Clips playing once, mapped to the frames they have left; frame counts each down and ends it
     * at 1. The keys are Music proxies compared by identity.
     */
    private static final Map<Music, Integer> playing = new HashMap<>();
    /**
     * The completion listener each clip was last given, called by frame when the clip's count runs
     * out; a clip with none ends silently.
     */
    private static final Map<Music, Music.OnCompletionListener> listeners = new HashMap<>();
    /**
     * Clips set to loop; a clip played while in here goes to loops instead of playing, so it never
     * completes.
     */
    private static final Set<Music> looping = new HashSet<>();
    /**
     * Looping clips that were played: isPlaying stays true for them until stop, pause or dispose.
     */
    private static final Set<Music> loops = new HashSet<>();
    /**
     * Work handed to Gdx.app.postRunnable, held until the next frame or dropGames runs it.
     */
    private static final List<Runnable> posted = new ArrayList<>();
    /** The popups that failed to open, with why. */
    public static final List<String> popupFailures = new ArrayList<>();
    /** Names of the clips played, in order. */
    public static final List<String> played = new ArrayList<>();

    /**
     * The engine objects and services replaced in setUp, kept so tearDown can put each one back;
     * set once per setUp and read only in tearDown.
     */
    private static Application app;
    private static Graphics graphics;
    private static Audio audio;
    private static LaunchType launchType;
    private static GameFactory factory;
    private static GamePluginHost plugins;
    private static TouchHandler input;
    private static StoryNavigator navigator;
    private static EventLogger eventLogger;
    private static ThemeManager themeManager;

    /**
     * No instances: all state is static.
     */
    private StoryScenesSupport() {
    }

    /**
     * Must run before any other method here and be paired with tearDown. Gdx is set up first so
     * its app and graphics exist to be wrapped, and the launcher's private start-up steps are
     * invoked by reflection on ServiceLocator.gameState before any scene is loaded.
     */
    public static void setUp() throws Exception {
        // A test before this one may have left clips playing or work posted: none of it is this test's.
        playing.clear();
        listeners.clear();
        looping.clear();
        loops.clear();
        posted.clear();
        played.clear();
        popupFailures.clear();
        EngineTestSupport.setUpGdx();
        // getDeclaredMethod reaches the private steps and setAccessible lets them be invoked from
        // outside the launcher.
        for (String step : new String[]{"registerTweenTypes", "createAssetManager"}) {
            Method method = GameLauncher.class.getDeclaredMethod(step);
            method.setAccessible(true);
            method.invoke(ServiceLocator.gameState);
        }
        // GL calls go to NoGL, except that names returned by glGenTexture are remembered, so
        // glIsTexture answers true only for textures made through this GL.
        GL20 noGL = NoGL.gl20();
        Set<Object> textures = new HashSet<>();
        AssetTestSupport.setUp((GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glIsTexture")) {
                        return textures.contains(args[0]);
                    }
                    Object answer = method.invoke(noGL, args);
                    if (method.getName().equals("glGenTexture")) {
                        textures.add(answer);
                    }
                    return answer;
                }));
        // postRunnable queues into posted instead of running the work; every other Application
        // call is forwarded to the app EngineTestSupport set up.
        app = Gdx.app;
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("postRunnable")) {
                        posted.add((Runnable) args[0]);
                        return null;
                    }
                    return method.invoke(app, args);
                });
        // frames of 1/60 s, as the launcher reads them
        graphics = Gdx.graphics;
        // The suffix matches both getDeltaTime and getRawDeltaTime; other calls reach the saved
        // graphics.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class},
                (proxy, method, args) -> method.getName().endsWith("DeltaTime") ? (Object) FRAME : method.invoke(graphics, args));
        // Audio is not forwarded: newMusic gives a silent clip named by its file name without
        // extension, which is what played records; newSound gives a proxy whose long-returning
        // calls give 0 and the rest null; any other Audio call returns null.
        audio = Gdx.audio;
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[]{Audio.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("newMusic")) {
                        return silence(((FileHandle) args[0]).nameWithoutExtension());
                    }
                    if (method.getName().equals("newSound")) {
                        return Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class},
                                (sound, call, values) -> call.getReturnType() == long.class ? (Object) 0L : null);
                    }
                    return null;
                });
        launchType = GameSetup.launchType;
        // Scenes are built as for the TV build; the value found here is restored in tearDown.
        GameSetup.launchType = LaunchType.TV;
        factory = ServiceLocator.gameFactory;
        plugins = ServiceLocator.preloadPlugin;
        input = ServiceLocator.inputHandler;
        // A new factory and preload plugin each setUp; the ones found go back in tearDown.
        ServiceLocator.gameFactory = new DefaultGameFactory();
        ServiceLocator.preloadPlugin = new PreloadPlugin();
        // the launcher logs each popup it opens
        eventLogger = Services.eventLogger;
        Services.eventLogger = new LogManager();
        // the launcher tidies the theme when it drops a game
        themeManager = ServiceLocator.themeManager;
        // Every ThemeManager call does nothing and returns null.
        ServiceLocator.themeManager = (ThemeManager) Proxy.newProxyInstance(ThemeManager.class.getClassLoader(),
                new Class<?>[]{ThemeManager.class}, (proxy, method, args) -> null);
        // A scene that fails while the launcher renders it fails the test. A popup that fails is
        // dropped as the launcher drops it without a listener, and noted: the popups of these
        // stories are their own part's job.
        ServiceLocator.gameState.setErrorListener((game, failure) -> {
            // Any failure outside a popup becomes an AssertionError thrown back through frame to
            // the test.
            if (!(game instanceof BasePopupGame)) {
                throw new AssertionError(game + " failed", failure);
            }
            // The failure is noted before the popup is cancelled, and reaches reports through its
            // assertion message.
            popupFailures.add(game + ": " + failure);
            ServiceLocator.gameState.cancelGame(game);
        });
        // The navigator's shared instance is saved and nulled here and put back in tearDown; load
        // writes stories and index through getInstance.
        navigator = StoryNavigator.instance;
        StoryNavigator.instance = null;
    }

    /**
     * Drops the scene before and the popups it left open as the launcher drops games (stopped,
     * destroyed): a popup game is one instance app-wide, which the next scene or test opens anew.
     */
    private static void dropGames() {
        // Work posted while games are cleared runs here instead of waiting for a frame; it runs in
        // rounds so work posted by work also runs, stopping when the queue is empty or after 10
        // rounds.
        ServiceLocator.gameState.clearAllGames();
        for (int i = 0; i < 10 && !posted.isEmpty(); i++) {
            // Copied and cleared first, so a runnable can post without changing the list being
            // walked.
            List<Runnable> work = new ArrayList<>(posted);
            posted.clear();
            for (Runnable runnable : work) {
                runnable.run();
            }
        }
    }

    public static void tearDown() {
        // Games are dropped first, while the proxies and services are still in place for their
        // posted work; then every saved global is restored in roughly the reverse order of setUp.
        dropGames();
        StoryNavigator.instance = navigator;
        Services.eventLogger = eventLogger;
        ServiceLocator.themeManager = themeManager;
        ServiceLocator.gameFactory = factory;
        ServiceLocator.preloadPlugin = plugins;
        ServiceLocator.inputHandler = input;
        GameSetup.launchType = launchType;
        Gdx.audio = audio;
        Gdx.graphics = graphics;
        Gdx.app = app;
        AssetTestSupport.tearDown();
        EngineTestSupport.tearDownGdx();
    }

    /**
     * Loads the scene by its name as the navigator does, in a story where it has a scene before
     * and after it, and builds its world.
     */
    public static BaseStoryWorld load(String name) {
        // The scene sits at index 1 between a popup board and its own ".next" name, so it has a
        // previous and a following entry; e.g. load("a") gives stories {"popup.start.board", "a",
        // "a.next"}.
        StoryNavigator.getInstance().stories = new String[]{"popup.start.board", name, name + ".next"};
        StoryNavigator.getInstance().index = 1;
        // Loaded by app and scene name; the cast throws ClassCastException if the name loads a
        // game that is not a BaseStoryGame.
        BaseStoryGame<?, ?> game = (BaseStoryGame<?, ?>) JadeGameLoader.loadGame(AppConfig.appName, name);
        // Games left by the previous scene or test are dropped before this one goes on the stack.
        dropGames();
        // the scene is the game on screen, the popups it opens go over it
        ServiceLocator.gameState.getGameStack().clear();
        ServiceLocator.gameState.getGameStack().push(game);
        // create then prepare, in that order, build the world that getWorld returns; the cast
        // assumes a story world.
        game.create();
        game.prepare();
        return (BaseStoryWorld) game.getWorld();
    }

    /**
     * Opens the scene by its name as the navigator does, in a story where it has a scene before
     * and after it, and starts its steps.
     */
    public static BaseStoryWorld open(String name) {
        BaseStoryWorld world = load(name);
        // as the game starts its world: ready, started, then the remote is bound to it
        world.markReady();
        world.markStarted();
        // A new remote per scene, registered as the inputHandler so drive finds it there; tearDown
        // restores the previous handler.
        TVInputHandler remote = new TVInputHandler();
        ServiceLocator.inputHandler = remote;
        remote.setWorld(world);
        remote.enable();
        return world;
    }

    /**
     * Steps frames until the scene's last step has ended (its next arrow hops); whenever the scene
     * waits on the child for a while, the remote answers: ENTER on the focused entity, and after
     * some presses a move to the next one.
     *
     * @return the frames it took
     */
    public static int runToEnd(BaseStoryWorld world, int maxFrames) {
        // Integer.MAX_VALUE as the step bound means only the next arrow or maxFrames ends the
        // loop.
        return drive(world, maxFrames, Integer.MAX_VALUE);
    }

    /**
     * Ends on whichever comes first: maxFrames frames, the next arrow hopping, or stepIndex
     * reaching untilStep. open must have run, as the cast takes the TVInputHandler it registered.
     */
    private static int drive(BaseStoryWorld world, int maxFrames, int untilStep) {
        TVInputHandler remote = (TVInputHandler) ServiceLocator.inputHandler;
        int frames = 0;
        int idle = 0;
        int presses = 0;
        int step = world.stepIndex;
        while (frames < maxFrames && !world.isNextJumping() && world.stepIndex < untilStep) {
            frame(world);
            frames++;
            // Any step change resets the idle and press counts, so the remote starts over on each
            // new step.
            if (world.stepIndex != step) {
                step = world.stepIndex;
                idle = 0;
                presses = 0;
            } else if (idle >= POPUP_FRAMES && !ServiceLocator.gameState.getPopupGames().isEmpty()) {
                // the popup's own test plays it: here it ends as its game ends when played through
                List<JadeGame> popups = ServiceLocator.gameState.getPopupGames();
                // Only the topmost popup is exited, and only after POPUP_FRAMES idle frames; idle
                // restarts, so a popup below it waits its own 240 frames.
                popups.get(popups.size() - 1).exit();
                idle = 0;
            } else if (++idle % 30 == 0) {
                if (++presses % 4 == 0) {
                    key(remote, Input.Keys.DPAD_RIGHT);
                } else {
                    key(remote, Input.Keys.ENTER);
                }
            }
        }
        return frames;
    }

    /** The number of steps the scene's world queued. */
    public static int stepCount(BaseStoryWorld world) {
        // Counts every step queued, so the last step's index is stepCount - 1, as runsToEnd
        // checks.
        return world.steps.size();
    }

    /** Opens the scene by its name and drives it: its last step ends and its next arrow hops. */
    public static void runsToEnd(String name) {
        BaseStoryWorld world = open(name);
        // 2400 frames are 40 seconds at FRAME.
        runToEnd(world, 2400);
        assertTrue(name + " stopped at step " + world.stepIndex + " of " + world.steps.size(), world.isNextJumping());
        // Besides the arrow hopping, the step reached must be the last one, steps.size() - 1.
        assertEquals(name, world.steps.size() - 1, world.stepIndex);
    }

    /**
     * Opens the scene by its name and drives it as far as the remote can: it must reach the given
     * step (one the remote cannot answer yet, named in README).
     */
    public static BaseStoryWorld reaches(String name, int step) {
        BaseStoryWorld world = open(name);
        // The drive stops as soon as stepIndex reaches step, so a step the remote cannot answer is
        // never waited on.
        drive(world, 2400, step);
        // Passes if the step was reached or the next arrow hops; the message carries
        // popupFailures, since a popup that failed can be why the scene stopped.
        assertTrue(name + " stopped at step " + world.stepIndex + ", before " + step + " " + popupFailures, world.stepIndex >= step || world.isNextJumping());
        return world;
    }

    public static void key(TVInputHandler remote, int key) {
        // A press is keyDown then keyUp with no frame between them.
        remote.keyDown(key);
        remote.keyUp(key);
    }

    /** One frame: posted work runs, the clips that have played their time end, then the launcher renders its games. */
    public static void frame(BaseStoryWorld world) {
        // Snapshot then clear: work posted while this runs waits for the next frame.
        List<Runnable> work = new ArrayList<>(posted);
        posted.clear();
        for (Runnable runnable : work) {
            runnable.run();
        }
        List<Music> ended = new ArrayList<>();
        for (Map.Entry<Music, Integer> clip : playing.entrySet()) {
            // A clip at 1 frame left ends now; e.g. one played during frame k's render starts at
            // 24, is counted down to 1 by frame k+23 and ends at the start of frame k+24.
            if (clip.getValue() <= 1) {
                ended.add(clip.getKey());
            } else {
                clip.setValue(clip.getValue() - 1);
            }
        }
        // Listeners run after the walk, not inside it, so one that plays a clip again can change
        // playing without disturbing the iteration.
        for (Music clip : ended) {
            playing.remove(clip);
            if (listeners.get(clip) != null) {
                listeners.get(clip).onCompletion(clip);
            }
        }
        // Render comes last, so the scene sees this frame's posted work done and ended clips'
        // listeners already called.
        ServiceLocator.gameState.render();
    }

    /**
     * Returns a Music proxy that plays nothing; its state lives in the shared playing, listeners,
     * looping and loops collections, keyed by the proxy itself.
     */
    private static Music silence(String name) {
        return (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[]{Music.class},
                (proxy, method, args) -> {
                    Music music = (Music) proxy;
                    switch (method.getName()) {
                        case "setOnCompletionListener":
                            listeners.put(music, (Music.OnCompletionListener) args[0]);
                            return null;
                        case "setLooping":
                            if ((Boolean) args[0]) {
                                looping.add(music);
                            } else {
                                looping.remove(music);
                            }
                            return null;
                        case "isLooping":
                            return looping.contains(music);
                        case "play":
                            // Every play is recorded, looping or not, replays included.
                            played.add(name);
                            if (looping.contains(music)) {
                                loops.add(music);
                            } else {
                                playing.put(music, CLIP_FRAMES);
                            }
                            return null;
                        case "stop":
                        case "pause":
                        case "dispose":
                            playing.remove(music);
                            loops.remove(music);
                            return null;
                        case "isPlaying":
                            return playing.containsKey(music) || loops.contains(music);
                        case "hashCode":
                            // Identity hashCode and equals make the proxy usable as a map and set
                            // key; the default branch would answer these with null.
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        // Unhandled calls give false for boolean, 0 for float (such as getVolume
                        // or getPosition) and null otherwise.
                        default:
                            return method.getReturnType() == boolean.class ? (Object) false
                                    : method.getReturnType() == float.class ? (Object) 0f : null;
                    }
                });
    }
}
