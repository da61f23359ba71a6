/*
 * Lets tests open one popup game at a time with no screen, sound or real clock. setUp swaps Gdx's
 * graphics, app and audio, the factory, preload plugin, input handler, event logger, theme manager
 * and StoryNavigator for versions this class controls, and keeps the old ones in static fields.
 * tearDown puts them all back. The two calls must be paired, since all of this is static and
 * shared across tests. Between them, open builds the host scene and runs frames until the popup
 * appears, and frame is the only clock.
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
import com.obmebex.gdx.log.LogManager;
import com.obmebex.gdx.tv.TVInputHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.BasePopupGame;
import com.obmebex.lms.zhstory.framework.phase.StoryStep;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.threepig.scene1.ThreepigScene1Game;
import com.obmebex.lms.zhstory.threepig.scene1.ThreepigScene1World;

import app.plugin.DefaultGameFactory;
import app.plugin.EventLogger;
import app.plugin.Services;
import app.plugin.ThemeManager;
import app.plugin.GameFactory;
import app.plugin.GamePluginHost;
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
 * Runs a popup game the way a story step opens it, fast, on the TV build: a running story scene
 * (the three pigs' first) whose steps are the popup's PopupGamePhase and a next step that notes
 * when it starts; clips are short silences that end on the frame after they start, frames are
 * stepped by hand and the remote's keys go through the real TV input handler.
 */
public final class PopupTestSupport {

    /**
     * Every frame advances time by exactly this, since getDeltaTime and getRawDeltaTime return it;
     * runUntil turns seconds into frames with it, so 5 seconds is 300 frames.
     */
    public static final float FRAME = 1 / 60f;
    /** Prints the app's log lines (-Dpopup.log=true). */
    private static final boolean LOG = Boolean.getBoolean("popup.log");

    /** Clips playing now (looping ones excepted), with what each calls when it ends. */
    private static final Map<Music, Music.OnCompletionListener> playing = new HashMap<>();
    /**
     * The completion listener each clip was given, kept even while it is not playing so a later
     * play can put it into playing.
     */
    private static final Map<Music, Music.OnCompletionListener> listeners = new HashMap<>();
    /**
     * Clips set to loop; their play goes into loops instead of playing, so frame never ends them.
     */
    private static final Set<Music> looping = new HashSet<>();
    /**
     * Looping clips now playing; only stop, pause or dispose take them out.
     */
    private static final Set<Music> loops = new HashSet<>();
    /** The names of the clips played, in order. */
    public static final List<String> played = new ArrayList<>();
    /**
     * Runnables given to Gdx.app.postRunnable, held until the next frame or tearDown runs them.
     */
    private static final List<Runnable> posted = new ArrayList<>();

    private static Application app;
    private static Audio audio;
    private static Graphics graphics;
    private static LaunchType launchType;
    private static GameFactory factory;
    private static GamePluginHost plugins;
    private static TouchHandler input;
    private static EventLogger eventLogger;
    private static ThemeManager themeManager;
    private static StoryNavigator navigator;

    public static ThreepigScene1World host;
    /**
     * Created in setUp and installed as ServiceLocator.inputHandler; open points it at the host
     * world and press sends keys through it.
     */
    public static TVInputHandler remote;
    /** True once the story's step after the popup has started. */
    public static boolean nextStepStarted;

    private PopupTestSupport() {
    }

    /**
     * A non-null storyId is written into the fresh navigator's private storyId field; null leaves
     * that field as the navigator has it.
     */
    public static void setUp(String storyId) throws Exception {
        // A test before this one may have left clips playing or work posted: none of it is this test's.
        playing.clear();
        listeners.clear();
        looping.clear();
        loops.clear();
        played.clear();
        posted.clear();
        EngineTestSupport.setUpGdx();
        // GameLauncher's private registerTweenTypes and createAssetManager are invoked by
        // reflection on ServiceLocator.gameState, in that order.
        for (String step : new String[]{"registerTweenTypes", "createAssetManager"}) {
            Method method = GameLauncher.class.getDeclaredMethod(step);
            method.setAccessible(true);
            method.invoke(ServiceLocator.gameState);
        }
        GL20 noGL = NoGL.gl20();
        Set<Object> textures = new HashSet<>();
        // The GL wrapper records each id glGenTexture returns and answers glIsTexture from that
        // set, so textures made during the test count as live; every other call goes to NoGL's
        // object.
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
        graphics = Gdx.graphics;
        // Only the two delta-time calls are answered here, with FRAME; the rest go to the Graphics
        // that was installed before.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class},
                (proxy, method, args) -> method.getName().equals("getDeltaTime") || method.getName().equals("getRawDeltaTime")
                        ? (Object) FRAME : method.invoke(graphics, args));
        app = Gdx.app;
        // postRunnable work is queued in posted and not passed on, so it runs at a known point in
        // the next frame; log and error lines are printed when LOG is set and still reach the
        // previous Application.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("postRunnable")) {
                        posted.add((Runnable) args[0]);
                        return null;
                    }
                    if (LOG && (method.getName().equals("log") || method.getName().equals("error"))) {
                        System.out.println("[app] " + args[0] + ": " + args[1]);
                        if (args.length > 2 && args[2] instanceof Throwable) {
                            ((Throwable) args[2]).printStackTrace(System.out);
                        }
                    }
                    return method.invoke(app, args);
                });
        audio = Gdx.audio;
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[]{Audio.class},
                (proxy, method, args) -> {
                    // newMusic returns a silent clip named after the file without its extension,
                    // the name later recorded in played; a Sound answers 0 from its long methods
                    // and null otherwise; other Audio calls return null.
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
        GameSetup.launchType = LaunchType.TV;
        factory = ServiceLocator.gameFactory;
        plugins = ServiceLocator.preloadPlugin;
        input = ServiceLocator.inputHandler;
        ServiceLocator.gameFactory = new DefaultGameFactory();
        ServiceLocator.preloadPlugin = new PreloadPlugin();
        eventLogger = Services.eventLogger;
        themeManager = ServiceLocator.themeManager;
        Services.eventLogger = new LogManager();
        ServiceLocator.themeManager = (ThemeManager) Proxy.newProxyInstance(ThemeManager.class.getClassLoader(),
                new Class<?>[]{ThemeManager.class}, (proxy, method, args) -> null);
        remote = new TVInputHandler();
        ServiceLocator.inputHandler = remote;
        navigator = StoryNavigator.instance;
        // With the instance nulled, getInstance builds a new navigator. Its stories are the
        // opening board and the three pigs' first two scenes, with index 1 on threepig.scene1, the
        // scene open builds.
        StoryNavigator.instance = null;
        StoryNavigator.getInstance().stories = new String[]{"popup.start.board", "threepig.scene1", "threepig.scene2"};
        StoryNavigator.getInstance().index = 1;
        if (storyId != null) {
            java.lang.reflect.Field field = StoryNavigator.class.getDeclaredField("storyId");
            field.setAccessible(true);
            field.set(StoryNavigator.getInstance(), storyId);
        }
    }

    public static void tearDown() {
        // the host scene and any popup left open go as the launcher drops games (stopped, destroyed):
        // a popup game is one instance app-wide, which the next test opens anew
        GameLauncher.getInstance().clearAllGames();
        // Dropping games can post work, and running it can post more, so up to ten rounds are run;
        // anything still queued after that stays in posted until the next setUp clears it.
        for (int i = 0; i < 10 && !posted.isEmpty(); i++) {
            List<Runnable> work = new ArrayList<>(posted);
            posted.clear();
            for (Runnable runnable : work) {
                runnable.run();
            }
        }
        StoryNavigator.instance = navigator;
        ServiceLocator.gameFactory = factory;
        ServiceLocator.preloadPlugin = plugins;
        ServiceLocator.inputHandler = input;
        Services.eventLogger = eventLogger;
        ServiceLocator.themeManager = themeManager;
        GameSetup.launchType = launchType;
        Gdx.audio = audio;
        Gdx.app = app;
        Gdx.graphics = graphics;
        AssetTestSupport.tearDown();
        EngineTestSupport.tearDownGdx();
    }

    /**
     * Starts the host scene with two steps, the popup's phase (as the story builds it) and a next
     * step, and runs frames until the popup is shown; returns it.
     */
    public static BasePopupGame<?, ?> open(String popupName, String... args) {
        // The scene is created, prepared and pushed on the game stack by hand rather than started
        // through the launcher.
        ThreepigScene1Game game = ThreepigScene1Game.newInstance();
        game.create();
        game.prepare();
        host = game.getWorld();
        GameLauncher.getInstance().getGameStack().push(game);
        // Clearing the scene's own steps leaves exactly two: the dialog step createDialogStep
        // builds from the popup name and args, then the step that sets nextStepStarted.
        host.steps.clear();
        host.addStep(host.createDialogStep(popupName, args));
        host.addStep(new StoryStep(host) {
            @Override
            public void defineType() {
                type = "next";
            }

            @Override
            public void start() {
                nextStepStarted = true;
            }
        });
        // Reset on each call, before markReady, so the flag reports only this call's next step.
        nextStepStarted = false;
        remote.setWorld(host);
        remote.enable();
        host.markReady();
        // Up to 120 frames, two seconds at FRAME, run until the launcher has a popup; if none
        // appears, get(0) throws.
        for (int i = 0; i < 120 && GameLauncher.getInstance().getPopupGames().isEmpty(); i++) {
            frame();
        }
        return (BasePopupGame<?, ?>) GameLauncher.getInstance().getPopupGames().get(0);
    }

    /** Starts a story scene through the launcher, as the navigator does, and runs frames until it is shown. */
    public static void startScene(com.obmebex.gdx.jade.JadeGame<?, ?> scene) {
        GameLauncher.getInstance().startGame(scene);
        // Waits up to five seconds, 300 frames, for the scene to be current and ready; the result
        // is not checked.
        runUntil(() -> GameLauncher.getInstance().getCurrentGame() == scene && scene.isReady(), 5);
    }

    /** Runs frames until the condition holds or the given seconds have passed; says whether it held. */
    public static boolean runUntil(java.util.function.BooleanSupplier condition, float seconds) {
        // The condition is tested before each frame and once after the last, so an already true
        // condition runs no frame; 0.5 seconds allows up to 30 frames.
        for (int i = 0; i < seconds / FRAME; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            frame();
        }
        return condition.getAsBoolean();
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Presses and releases a remote key, then runs a frame. */
    public static void press(int key) {
        // Down and up are both sent before the single frame, so each call is one full click.
        remote.keyDown(key);
        remote.keyUp(key);
        frame();
    }

    /** The entity the remote's hand is on in the top popup (or the host), or null. */
    public static com.obmebex.gdx.entity.Entity selected() {
        java.util.List<com.obmebex.gdx.jade.JadeGame> popups = GameLauncher.getInstance().getPopupGames();
        // The top popup is the last one in the launcher's list; with none open, the current game's
        // world is used.
        com.obmebex.gdx.jade.JadeWorld<?, ?> world = popups.isEmpty() ? GameLauncher.getInstance().getCurrentGame().getWorld()
                : popups.get(popups.size() - 1).getWorld();
        Object control = world.getComponent(com.obmebex.gdx.tv.manager.TVSelectionControl.class);
        return control instanceof com.obmebex.gdx.tv.manager.TVSelectManager ? ((com.obmebex.gdx.tv.manager.TVSelectManager) control).getSelected() : null;
    }

    /** Moves the remote's hand right, down, left, up and round again until it is on an entity that passes the test; says whether it got there. */
    public static boolean moveTo(java.util.function.Predicate<com.obmebex.gdx.entity.Entity> test) {
        // Eight keys at eight presses each allow up to 64 presses: right, down, left, up, then
        // right, up, left, down.
        return moveTo(test, Input.Keys.DPAD_RIGHT, Input.Keys.DPAD_DOWN, Input.Keys.DPAD_LEFT, Input.Keys.DPAD_UP,
                Input.Keys.DPAD_RIGHT, Input.Keys.DPAD_UP, Input.Keys.DPAD_LEFT, Input.Keys.DPAD_DOWN);
    }

    /** Moves the remote's hand with the given keys, eight presses each, until it is on an entity that passes the test. */
    public static boolean moveTo(java.util.function.Predicate<com.obmebex.gdx.entity.Entity> test, int... keys) {
        // Turn i presses keys[i / 8], so keys[0] is pressed eight times before keys[1]; the test
        // is checked before each press and once at the end, with 15 frames after every press.
        for (int i = 0; i < 8 * keys.length; i++) {
            if (selected() != null && test.test(selected())) {
                return true;
            }
            press(keys[i / 8]);
            frames(15);
            if (LOG) {
                System.out.println("[test] hand on " + selected() + " " + (selected() == null ? "" : selected().getTag() instanceof Object[] ? java.util.Arrays.toString((Object[]) selected().getTag()) : selected().getTag()));
            }
        }
        return selected() != null && test.test(selected());
    }

    /** A finger drags from one point of the top popup's world to another (the engine's own touch gesture) and lifts. */
    public static void drag(com.badlogic.gdx.math.Vector2 from, com.badlogic.gdx.math.Vector2 to) {
        java.util.List<com.obmebex.gdx.jade.JadeGame> popups = GameLauncher.getInstance().getPopupGames();
        // Only the top popup's world gets the gesture; 30 frames, half a second at FRAME, follow
        // before the call returns.
        popups.get(popups.size() - 1).getWorld().moveEntitiesBetween(from, to, 0.25f);
        frames(30);
    }

    public static void enter() {
        press(Input.Keys.ENTER);
    }

    /** One frame: posted work runs, the clips started before it end, then the launcher renders the host and its popups. */
    public static void frame() {
        // The queue is copied and cleared first, so work posted while these run waits for the next
        // frame.
        List<Runnable> work = new ArrayList<>(posted);
        posted.clear();
        for (Runnable runnable : work) {
            runnable.run();
        }
        // Copy-then-clear again: every clip playing when the frame began ends now, and a clip that
        // a listener starts here ends on the next frame.
        List<Map.Entry<Music, Music.OnCompletionListener>> ended = new ArrayList<>(playing.entrySet());
        playing.clear();
        for (Map.Entry<Music, Music.OnCompletionListener> clip : ended) {
            if (clip.getValue() != null) {
                clip.getValue().onCompletion(clip.getKey());
            }
        }
        // Rendering comes last, so the launcher sees the posted work and clip endings of this same
        // frame.
        GameLauncher.getInstance().render();
    }

    /**
     * Each silent clip is a separate proxy; its state lives in the shared maps and sets above,
     * keyed by the proxy itself.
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
                        // play records the name; a looping clip joins loops and plays until
                        // stopped, any other is put into playing with its listener and ends on the
                        // next frame.
                        case "play":
                            played.add(name);
                            if (looping.contains(music)) {
                                loops.add(music);
                            } else {
                                playing.put(music, listeners.get(music));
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
                        // hashCode and equals are answered by identity because clips are keys in
                        // the HashMaps and HashSets; left to the default branch, hashCode would
                        // get null for an int.
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return method.getReturnType() == boolean.class ? (Object) false
                                    : method.getReturnType() == float.class ? (Object) 0f : null;
                    }
                });
    }
}
