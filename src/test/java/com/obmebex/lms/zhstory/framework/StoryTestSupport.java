/*
 * Plays story scenes fast, through a launcher subclass that records the games a scene asks for
 * instead of switching to them, so a test can tell which scene the story hands over to. setUp
 * installs it together with GL, app, audio and key-value store proxies and one TV remote, saving
 * each global for tearDown; the two must pair up around each test. start puts a scene on screen
 * and binds the remote; frame runs posted work, ends every clip started before it and updates the
 * scene and its open popups; play loops frames and key presses until a new scene starts or the
 * story goes back. playScenes chains play along the navigator's list.
 */
package com.obmebex.lms.zhstory.framework;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.obmebex.gdx.AssetTestSupport;
import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.tv.TVInputHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import app.plugin.DefaultGameFactory;
import app.plugin.GameFactory;
import app.plugin.GamePluginHost;
import app.plugin.KeyValueStore;
import app.plugin.MediaManager;
import app.plugin.PreloadPlugin;
import app.plugin.ServiceLocator;
import app.touch.game.TouchHandler;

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
 * Plays story scenes on the JVM, fast, on the TV build: the placeholder assets, voices that end on
 * the frame after they start, the real TV input handler for the remote's keys, and a launcher that
 * starts the games the story asks for (the next scene, a popup) as the app's launcher does, but at
 * once and without its transition: each frame steps the current scene and its popups.
 */
public final class StoryTestSupport {

    /**
     * Each frame advances the scene and popups by 1/30 s, so play's seconds give seconds * 30
     * frames: 900 seconds are 27000 frames.
     */
    public static final float FRAME = 1 / 30f;

    /**
     * Clips playing once, each mapped to the listener it had when play was called; frame ends them
     * all on the next frame, so a listener given after play is not called.
     */
    private static final Map<Music, Music.OnCompletionListener> playing = new HashMap<>();
    /**
     * The last listener set on each clip; play copies it into playing.
     */
    private static final Map<Music, Music.OnCompletionListener> listeners = new HashMap<>();
    /**
     * Clips set to loop: play does not add them to playing, so they never complete and isPlaying
     * stays false for them.
     */
    private static final Set<Music> looping = new HashSet<>();
    /**
     * Work passed to postRunnable, run at the start of the next frame.
     */
    private static final List<Runnable> posted = new ArrayList<>();
    /** The voices and sounds played, by file name. */
    public static final List<String> played = new ArrayList<>();
    /** The games the story started (scenes) or showed (popups), in order. */
    public static final List<JadeGame> started = new ArrayList<>();
    /**
     * The popups open now, topmost last; the remote is bound to the topmost, or to the scene when
     * none is open.
     */
    private static final List<JadeGame> popups = new ArrayList<>();
    /**
     * Every popup shown in this test; play uses it to tell a started scene from a popup, and
     * tearDown disposes each one.
     */
    private static final Set<JadeGame> shown = new HashSet<>();
    /** How often the story went back (to the home screen). */
    public static int wentBack;

    /**
     * Globals replaced in setUp, saved so tearDown can put each one back.
     */
    private static Application app;
    private static Audio audio;
    private static LaunchType launchType;
    private static GameFactory factory;
    private static GamePluginHost plugins;
    private static TouchHandler input;
    private static KeyValueStore inputManager;
    private static MediaManager mediaManager;
    private static StoryNavigator navigator;
    /**
     * The one remote for the whole test; start and the launcher's popup methods rebind it to the
     * world that should get the keys.
     */
    private static TVInputHandler remote;
    /**
     * The world start last put on screen; frame updates it, so frame and play need start to have
     * run first.
     */
    private static BaseStoryWorld scene;
    private static GameLauncher launcher;

    private StoryTestSupport() {
    }

    /**
     * Must precede every other method and pair with tearDown. The launcher is replaced before its
     * private start-up steps are invoked, so those steps run on the subclass the tests use.
     */
    public static void setUp() throws Exception {
        // A test before this one may have left clips playing, work posted or games noted: none of it is this test's.
        playing.clear();
        listeners.clear();
        looping.clear();
        posted.clear();
        played.clear();
        started.clear();
        popups.clear();
        shown.clear();
        wentBack = 0;
        scene = null;
        EngineTestSupport.setUpGdx();
        // the popups deal their cards at random: one deal each run, as the host's seed gives
        com.obmebex.gdx.util.Rand.setSeed(1L);
        launcher = ServiceLocator.gameState;
        // startGame and goBack only record, so the scene on screen never changes by itself; start
        // is what puts a scene up.
        ServiceLocator.gameState = new GameLauncher() {
            @Override
            public synchronized void startGame(JadeGame newGame, Runnable... drivers) {
                started.add(newGame);
            }

            @Override
            public synchronized void goBack() {
                wentBack++;
            }

            @Override
            public void prepareGame(JadeGame game, Runnable success) {
                // Prepared at once on the calling thread, with success run right after; a null
                // success is allowed.
                game.create();
                game.prepare();
                if (success != null) {
                    success.run();
                }
            }

            @Override
            public synchronized void addPopupGame(JadeGame popupGame, Runnable... drivers) {
                // A popup goes into started as well, which is why play skips games found in shown.
                started.add(popupGame);
                popups.add(popupGame);
                shown.add(popupGame);
                // Ready, started and bound to the remote at once, with no transition; the remote's
                // keys now go to this popup's world.
                popupGame.getWorld().markReady();
                popupGame.getWorld().markStarted();
                remote.setWorld(popupGame.getWorld());
                // the launcher blocks the remote's input while it adds a popup and unblocks it after
                remote.enable();
            }

            @Override
            public synchronized void removePopupGame(JadeGame popupGame) {
                // The popup is not disposed here; tearDown disposes every shown popup. The remote
                // falls back to the topmost remaining popup, or to the scene.
                popups.remove(popupGame);
                remote.setWorld(popups.isEmpty() ? scene : popups.get(popups.size() - 1).getWorld());
                remote.enable();
            }

            @Override
            public JadeGame getCurrentGame() {
                // The current game is always the scene's, never a popup; null before start.
                return scene == null ? null : scene.getGame();
            }

            @Override
            public synchronized List<JadeGame> getPopupGames() {
                // The live list, not a copy: a caller sees later adds and removes.
                return popups;
            }
        };
        // what the launcher sets up when the app starts: the tween accessors, and the asset
        // manager that builds the fonts of the speech bubbles
        for (String step : new String[]{"registerTweenTypes", "createAssetManager"}) {
            Method method = GameLauncher.class.getDeclaredMethod(step);
            method.setAccessible(true);
            method.invoke(ServiceLocator.gameState);
        }
        // The bubbles keep a font only while GL says its texture exists: this GL knows the
        // textures it made.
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
        // A desktop backend runs posted work at the start of the next frame; the clips are made so.
        app = Gdx.app;
        // Every call but postRunnable is forwarded to the app EngineTestSupport set up;
        // postRunnable only queues.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("postRunnable")) {
                        posted.add((Runnable) args[0]);
                        return null;
                    }
                    return method.invoke(app, args);
                });
        audio = Gdx.audio;
        // Nothing reaches the saved audio: newMusic gives a silent clip named by file name without
        // extension, newSound a proxy whose long-returning calls give 0 and others null, and any
        // other call returns null.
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
        // Scenes are built as for TV; the previous launch type returns in tearDown.
        GameSetup.launchType = LaunchType.TV;
        factory = ServiceLocator.gameFactory;
        plugins = ServiceLocator.preloadPlugin;
        input = ServiceLocator.inputHandler;
        ServiceLocator.gameFactory = new DefaultGameFactory();
        ServiceLocator.preloadPlugin = new PreloadPlugin();
        // the app's key-value stores (progress, story data), in memory
        inputManager = ServiceLocator.inputManager;
        mediaManager = ServiceLocator.mediaManager;
        Map<String, Object> stored = new HashMap<>();
        // One proxy implements both KeyValueStore and MediaManager over a single map, so a value
        // put through either is read back through the other. put always answers true, remove
        // whether the key was there, getOrDefault takes its default from its third argument, and
        // every other call returns null.
        Object store = Proxy.newProxyInstance(KeyValueStore.class.getClassLoader(), new Class<?>[]{KeyValueStore.class, MediaManager.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "put":
                            stored.put((String) args[0], args[1]);
                            return true;
                        case "remove":
                            return stored.remove(args[0]) != null;
                        case "contains":
                            return stored.containsKey(args[0]);
                        case "getOrDefault":
                            return stored.getOrDefault(args[0], args[2]);
                        case "get":
                            return stored.get(args[0]);
                        default:
                            return null;
                    }
                });
        ServiceLocator.inputManager = (KeyValueStore) store;
        ServiceLocator.mediaManager = (MediaManager) store;
        // Created before any scene so the launcher overrides can bind it; one per setUp.
        remote = new TVInputHandler();
        ServiceLocator.inputHandler = remote;
        navigator = StoryNavigator.instance;
        // The navigator instance is saved and nulled here and restored in tearDown; playScenes
        // works through getInstance.
        StoryNavigator.instance = null;
    }

    public static void tearDown() {
        // the launcher disposes a popup it removes; a popup game is one instance app-wide, and one
        // left prepared (and exited) would not open anew in a later test's launcher
        for (JadeGame popup : shown) {
            popup.dispose();
        }
        // libGDX keeps the shader programs by app in a map that asks the key's equals, which the
        // stand-in app doesn't answer: a later app (a host in the same test) would trip on them
        try {
            java.lang.reflect.Field shaders = com.badlogic.gdx.graphics.glutils.ShaderProgram.class.getDeclaredField("shaders");
            shaders.setAccessible(true);
            ((com.badlogic.gdx.utils.ObjectMap<?, ?>) shaders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be read, teardown fails with an AssertionError.
            throw new AssertionError(e);
        }
        // Globals go back only after the popups are disposed and the shaders cleared; Gdx.graphics
        // was never replaced, so it is not restored.
        StoryNavigator.instance = navigator;
        ServiceLocator.gameState = launcher;
        ServiceLocator.gameFactory = factory;
        ServiceLocator.preloadPlugin = plugins;
        ServiceLocator.inputHandler = input;
        ServiceLocator.inputManager = inputManager;
        ServiceLocator.mediaManager = mediaManager;
        GameSetup.launchType = launchType;
        Gdx.audio = audio;
        Gdx.app = app;
        AssetTestSupport.tearDown();
        EngineTestSupport.tearDownGdx();
    }

    /** Starts a scene as the launcher does once its files are loaded; the remote drives it. */
    public static BaseStoryWorld start(JadeGame game) {
        // the scene is the game on screen, the popups it opens go over it
        ServiceLocator.gameState.getGameStack().clear();
        ServiceLocator.gameState.getGameStack().push(game);
        // create then prepare directly, then ready and started, as addPopupGame does for popups;
        // the remote is bound last, once the scene is started.
        game.create();
        game.prepare();
        scene = (BaseStoryWorld) game.getWorld();
        scene.markReady();
        scene.markStarted();
        remote.setWorld(scene);
        remote.enable();
        return scene;
    }

    /**
     * Plays the scene with the remote until the story starts another scene: ENTER answers each
     * interaction (the remote's hand sits on what the step wants), a DPAD key now and then moves
     * the hand on, as a child would; once the next arrow hops, the remote goes to it. Gives the
     * scene that the story started, or null if none within the given seconds or if the story went
     * back home instead.
     */
    public static JadeGame play(BaseStoryWorld world, float seconds) {
        // Marks taken before playing: only games started, and goBack calls made, from here on
        // count.
        int before = started.size();
        int back = wentBack;
        int presses = 0;
        // choice, wait and tries carry over from one popup to the next within one play, so a later
        // popup starts where the earlier one's search stopped.
        int choice = 0;
        int wait = 0;
        List<Integer> tries = new ArrayList<>();
        // seconds / FRAME is compared as a float; 900 seconds give 27000 frames.
        for (int frame = 0; frame < seconds / FRAME; frame++) {
            frame();
            // A goBack ends play with null even if a scene was also started in the same frame.
            if (wentBack > back) {
                return null;
            }
            // The first new entry that is neither a shown popup nor a game whose world is this one
            // is the scene handed over to.
            for (int i = before; i < started.size(); i++) {
                if (!shown.contains(started.get(i)) && started.get(i).getWorld() != world) {
                    return started.get(i);
                }
            }
            if (!popups.isEmpty()) {
                // in a popup the child tries the choices in turn, cell by cell from the top left
                // corner, ENTER on each; later rounds go on from it one step right, down, left or
                // up with a second ENTER (the words to join on a grid)
                if (--wait <= 0) {
                    // A new try is built only once the previous one's keys are all pressed. Twelve
                    // moves (4 up, 8 left) reach the top left, then choice % 40 / 8 downs and
                    // choice % 8 rights pick a cell of an 8 by 5 grid, then ENTER; choice / 40 % 5
                    // picks the round, where 0 ends there and 1 to 4 add a move right, down, left
                    // or up and a second ENTER. E.g. choice 53: 53 % 40 = 13 gives one down, five
                    // right, ENTER, and 53 / 40 = 1 adds RIGHT, ENTER. Choices repeat every 200.
                    if (tries.isEmpty()) {
                        int[] away = {Input.Keys.DPAD_RIGHT, Input.Keys.DPAD_DOWN, Input.Keys.DPAD_LEFT, Input.Keys.DPAD_UP};
                        for (int move = 0; move < 12; move++) {
                            tries.add(move < 4 ? Input.Keys.DPAD_UP : Input.Keys.DPAD_LEFT);
                        }
                        for (int move = 0; move < choice % 40 / 8; move++) {
                            tries.add(Input.Keys.DPAD_DOWN);
                        }
                        for (int move = 0; move < choice % 8; move++) {
                            tries.add(Input.Keys.DPAD_RIGHT);
                        }
                        tries.add(Input.Keys.ENTER);
                        if (choice / 40 % 5 > 0) {
                            tries.add(away[choice / 40 % 5 - 1]);
                            tries.add(Input.Keys.ENTER);
                        }
                        choice++;
                    }
                    int key = tries.remove(0);
                    press(key);
                    // One key per wait: 8 frames after a move, 15 after an ENTER with keys still
                    // queued, 60 after a try's last ENTER.
                    wait = key != Input.Keys.ENTER ? 8 : tries.isEmpty() ? 60 : 15;
                }
            } else if (frame % 30 == 29) {
                presses++;
                // With the arrow hopping the keys cycle on presses % 6: a press count of 1 gives
                // UP, 2 RIGHT, 3 ENTER, 4 DOWN, 5 RIGHT, 6 ENTER.
                if (world.getNextButton() != null && world.isNextJumping()) {
                    // the hand goes up (or down) and right to the hopping arrow
                    int[] keys = {Input.Keys.ENTER, Input.Keys.DPAD_UP, Input.Keys.DPAD_RIGHT, Input.Keys.ENTER, Input.Keys.DPAD_DOWN, Input.Keys.DPAD_RIGHT};
                    press(keys[presses % keys.length]);
                } else {
                    // now and then the hand moves on, right or left
                    press(presses % 8 == 0 ? Input.Keys.DPAD_LEFT : presses % 4 == 0 ? Input.Keys.DPAD_RIGHT : Input.Keys.ENTER);
                }
            }
        }
        // No new scene and no goBack within the time.
        return null;
    }

    /**
     * Plays the navigator's story from the given scene on, as the navigator starts them: each
     * scene with the remote until it starts the list's next one, until the given last one has
     * started (null: until the list's last scene goes back home).
     */
    public static void playScenes(String first, String last) {
        // The starting index comes from first's position in the navigator's list; indexOf gives -1
        // if first is not in it.
        StoryNavigator navigator = StoryNavigator.getInstance();
        List<String> scenes = java.util.Arrays.asList(navigator.getStories());
        navigator.setIndex(scenes.indexOf(first));
        JadeGame game = com.obmebex.gdx.jade.JadeGameLoader.loadGame(com.obmebex.lms.zhstory.AppConfig.appName, first);
        // With last null the condition never holds, so the loop ends only by the return after the
        // list's last scene or by a failed assertion.
        while (!game.getGameName().equals(last)) {
            String scene = game.getGameName();
            System.out.println("scene " + scene);
            int back = wentBack;
            // Each scene gets up to 900 seconds, 27000 frames.
            game = play(start(game), 900);
            // The list's last scene must go back home exactly once: its play returns null on
            // goBack, and wentBack must be one more than before it.
            if (last == null && scenes.indexOf(scene) == scenes.size() - 1) {
                org.junit.Assert.assertEquals(scene + " goes back home", back + 1, wentBack);
                return;
            }
            org.junit.Assert.assertNotNull(scene + " did not hand over", game);
            // The scene started must be the list's next one, and the navigator's index must
            // already point to it.
            org.junit.Assert.assertEquals(scenes.get(scenes.indexOf(scene) + 1), game.getGameName());
            org.junit.Assert.assertEquals(game.getGameName(), scenes.get(navigator.getIndex()));
        }
    }

    public static void press(int key) {
        // keyDown then keyUp, so each press is one whole key stroke with no frame between.
        remote.keyDown(key);
        remote.keyUp(key);
    }

    /** One frame: posted work runs, the clips started before it end, then the scene and its popups step. */
    public static void frame() {
        List<Runnable> work = new ArrayList<>(posted);
        posted.clear();
        for (Runnable runnable : work) {
            runnable.run();
        }
        // Every clip played before this frame ends now, whatever its length; the entries are
        // copied and playing cleared first, so a listener that plays a clip again queues it for
        // the next frame.
        List<Map.Entry<Music, Music.OnCompletionListener>> ended = new ArrayList<>(playing.entrySet());
        playing.clear();
        for (Map.Entry<Music, Music.OnCompletionListener> clip : ended) {
            if (clip.getValue() != null) {
                clip.getValue().onCompletion(clip.getKey());
            }
        }
        scene.update(FRAME);
        // Popups are stepped after the scene, over a copy, so the loop is not disturbed if the
        // popups list changes during an update.
        for (JadeGame popup : new ArrayList<>(popups)) {
            popup.getWorld().update(FRAME);
        }
    }

    /**
     * Returns a silent Music proxy whose state lives in the shared maps and set, keyed by the
     * proxy itself.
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
                            played.add(name);
                            if (!looping.contains(music)) {
                                // The listener is taken now; a clip without one still sits in
                                // playing and ends quietly.
                                playing.put(music, listeners.get(music));
                            }
                            return null;
                        case "stop":
                        case "pause":
                        case "dispose":
                            playing.remove(music);
                            return null;
                        case "isPlaying":
                            return playing.containsKey(music);
                        // Identity hashCode and equals make the proxy usable as a map and set key;
                        // the default branch would answer them with null.
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            // Other calls give false for boolean, 0 for float and null for the
                            // rest.
                            return method.getReturnType() == boolean.class ? (Object) false
                                    : method.getReturnType() == float.class ? (Object) 0f : null;
                    }
                });
    }
}
