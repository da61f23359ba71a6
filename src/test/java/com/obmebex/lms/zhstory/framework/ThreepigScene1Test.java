/*
 * Drives the first three-pig scene frame by frame with GL, the app and the audio replaced by
 * proxies, so that the test controls when posted work runs and when each clip ends. setUpGdx must
 * run before the test: it saves every global it replaces, and tearDownGdx puts each one back. The
 * static maps and sets are shared by the proxies and frame(). A clip's play() registers it there,
 * and the next frame() ends it by calling its completion listener. The test then reads the order
 * of played names to check which voices started.
 */
package com.obmebex.lms.zhstory.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.obmebex.gdx.tv.TVInputHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.threepig.scene1.ThreepigScene1Game;
import com.obmebex.lms.zhstory.threepig.scene1.ThreepigScene1World;

import app.plugin.DefaultGameFactory;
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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import host.NoGL;

/**
 * Runs the first scene of the three little pigs on the TV build: the opening animations, the two
 * opening voices, then the interaction, answered with the remote's ENTER.
 */
public class ThreepigScene1Test {

    /**
     * One frame is 1/60 s, so the 0.5 s opening takes 30 frames, the bound checked after step 0.
     */
    private static final float FRAME = 1 / 60f;

    /** Clips playing now (looping ones excepted), with what each calls when it ends. */
    private static final Map<Music, Music.OnCompletionListener> playing = new HashMap<>();
    /**
     * Each clip's completion listener, kept even while the clip is idle so that every play() can
     * copy it into playing.
     */
    private static final Map<Music, Music.OnCompletionListener> listeners = new HashMap<>();
    /**
     * Clips set to loop; play() puts these in loops rather than playing, so frame() never ends
     * them.
     */
    private static final Set<Music> looping = new HashSet<>();
    /**
     * Looping clips now playing; only stop, pause or dispose removes them.
     */
    private static final Set<Music> loops = new HashSet<>();
    /**
     * Base name of every clip started, in start order and with repeats; the test reads indexes
     * from it.
     */
    private static final List<String> played = new ArrayList<>();
    /**
     * Runnables handed to postRunnable, held until the start of the next frame().
     */
    private static final List<Runnable> posted = new ArrayList<>();

    /**
     * The real application, saved so that the proxy can delegate to it and teardown can restore
     * it.
     */
    private static Application app;
    private static Audio audio;
    private static LaunchType launchType;
    private static GameFactory factory;
    private static GamePluginHost plugins;
    private static TouchHandler input;
    private static StoryNavigator navigator;

    @BeforeClass
    public static void setUpGdx() throws Exception {
        EngineTestSupport.setUpGdx();
        // what the launcher sets up when the app starts: the tween accessors, and the asset
        // manager that builds the fonts of the speech bubbles
        for (String step : new String[]{"registerTweenTypes", "createAssetManager"}) {
            // The launcher's steps are reached by reflection and invoked with
            // ServiceLocator.gameState as the receiver.
            Method method = GameLauncher.class.getDeclaredMethod(step);
            method.setAccessible(true);
            method.invoke(ServiceLocator.gameState);
        }
        // The bubbles keep a font only while GL says its texture exists: this GL knows the
        // textures it made.
        GL20 noGL = NoGL.gl20();
        Set<Object> textures = new HashSet<>();
        // glIsTexture is answered from the set of ids this proxy saw glGenTexture return, so a
        // font's texture counts as existing only if it was made here; every other call goes to
        // NoGL.
        AssetTestSupport.setUp((GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glIsTexture")) {
                        return textures.contains(args[0]);
                    }
                    Object answer = method.invoke(noGL, args);
                    // The id is recorded after delegating, so the set holds exactly the ids NoGL
                    // handed out.
                    if (method.getName().equals("glGenTexture")) {
                        textures.add(answer);
                    }
                    return answer;
                }));
        // A desktop backend runs posted work at the start of the next frame; the clips are made so.
        app = Gdx.app;
        // Every call except postRunnable passes through to the saved application.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("postRunnable")) {
                        posted.add((Runnable) args[0]);
                        return null;
                    }
                    return method.invoke(app, args);
                });
        // The placeholder voices are short silences: each ends on the frame after it starts.
        audio = Gdx.audio;
        // Each newMusic returns a fresh silent clip named by the file's base name. A new sound
        // answers 0 to methods returning long, such as the play ids, and null otherwise. Any other
        // Audio call returns null.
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
        GameSetup.launchType = LaunchType.TV;
        factory = ServiceLocator.gameFactory;
        plugins = ServiceLocator.preloadPlugin;
        // The input handler is saved but not replaced here; the test installs the remote later,
        // and teardown restores this value.
        input = ServiceLocator.inputHandler;
        ServiceLocator.gameFactory = new DefaultGameFactory();
        ServiceLocator.preloadPlugin = new PreloadPlugin();
        // the home screen has opened the three pigs at scene1, which has a next scene
        navigator = StoryNavigator.instance;
        // The saved navigator is cleared, so the list and index below are set on what getInstance
        // returns instead, and the saved one is left untouched for teardown.
        StoryNavigator.instance = null;
        StoryNavigator.getInstance().stories = new String[]{"threepig.scene1", "threepig.scene2"};
        StoryNavigator.getInstance().index = 0;
    }

    @AfterClass
    public static void tearDownGdx() {
        // Teardown undoes setUp in reverse order, with the engine support torn down last.
        StoryNavigator.instance = navigator;
        ServiceLocator.gameFactory = factory;
        ServiceLocator.preloadPlugin = plugins;
        ServiceLocator.inputHandler = input;
        GameSetup.launchType = launchType;
        Gdx.audio = audio;
        Gdx.app = app;
        AssetTestSupport.tearDown();
        EngineTestSupport.tearDownGdx();
    }

    @Test
    public void sceneRunsFromItsOpeningAnimationThroughTheRemoteAnsweredInteraction() {
        // create, prepare and markReady run in this order before the first frame, and the world
        // starts at step 0.
        ThreepigScene1Game game = ThreepigScene1Game.newInstance();
        game.create();
        game.prepare();
        ThreepigScene1World world = game.getWorld();
        world.markReady();
        assertEquals(0, world.stepIndex);

        // step 0: the opening animations (0.5 s) end, and the narrator's line starts
        int frames = 0;
        // 600 frames is 10 s at FRAME, so a stuck step fails at the assert below instead of
        // looping forever.
        while (frames < 600 && world.stepIndex == 0) {
            frame(world);
            frames++;
        }
        assertEquals(1, world.stepIndex);
        // 0.5 / FRAME is 30 frames; the minus one lets the step change on frame 29 and still pass.
        assertTrue(frames >= 0.5f / FRAME - 1);

        // steps 1 and 2: the narrator's and the mother's lines, then the interaction
        for (int i = 0; i < 600 && world.stepIndex < 3; i++) {
            frame(world);
        }
        assertEquals(3, world.stepIndex);
        assertTrue(played.indexOf("s1_a1_aside_1") >= 0);
        assertTrue(played.indexOf("s1_a1_pigmom_1") > played.indexOf("s1_a1_aside_1"));

        // the remote: its hand settles on a character, and each ENTER makes it say one of its lines
        TVInputHandler remote = new TVInputHandler();
        ServiceLocator.inputHandler = remote;
        remote.setWorld(world);
        remote.enable();
        // 60 frames, one second, lets the remote's hand settle on a character before the first
        // press.
        frames(world, 60);
        Set<String> lines = new HashSet<>();
        for (int press = 1; press <= 3; press++) {
            assertFalse(world.isNextJumping());
            int before = played.size();
            remote.keyDown(Input.Keys.ENTER);
            remote.keyUp(Input.Keys.ENTER);
            frames(world, 60);
            // The first clip started after the press; if no clip started, get throws and the test
            // fails.
            String line = played.get(before);
            assertTrue(line, line.matches("s1_(pig[123]|pigmom)_[123]"));
            lines.add(line);
        }
        // the same character never repeats its last line, and after three answers the story
        // goes on: the next arrow hops
        assertTrue(lines.size() >= 2);
        assertTrue(world.isNextJumping());
    }

    private static void frames(ThreepigScene1World world, int count) {
        for (int i = 0; i < count; i++) {
            frame(world);
        }
    }

    /** One frame: posted work runs, the clips started before it end, then the world steps. */
    private static void frame(ThreepigScene1World world) {
        // The list is copied and cleared before running, so a runnable posted during this loop
        // waits for the next frame.
        List<Runnable> work = new ArrayList<>(posted);
        posted.clear();
        for (Runnable runnable : work) {
            runnable.run();
        }
        // Clips started by the posted work above end in this same frame. Clips started by the
        // listeners or the world update below land in the cleared map and end on the next frame.
        List<Map.Entry<Music, Music.OnCompletionListener>> ended = new ArrayList<>(playing.entrySet());
        playing.clear();
        for (Map.Entry<Music, Music.OnCompletionListener> clip : ended) {
            // A clip played without a listener set has null here and ends silently.
            if (clip.getValue() != null) {
                clip.getValue().onCompletion(clip.getKey());
            }
        }
        // The world steps last, after posted work and clip endings, so it sees their effects this
        // frame.
        world.update(FRAME);
    }

    /**
     * Returns a proxy clip whose whole state lives in the shared static collections, keyed by the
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
                        // Plays are recorded even for looping clips; a non-looping clip takes its
                        // stored listener into playing.
                        case "play":
                            played.add(name);
                            if (looping.contains(music)) {
                                loops.add(music);
                            } else {
                                playing.put(music, listeners.get(music));
                            }
                            return null;
                        // Removing the clip from both collections means frame() fires no
                        // completion for a stopped clip.
                        case "stop":
                        case "pause":
                        case "dispose":
                            playing.remove(music);
                            loops.remove(music);
                            return null;
                        case "isPlaying":
                            return playing.containsKey(music) || loops.contains(music);
                        // Identity hashCode and equals let the proxy serve as a HashMap and
                        // HashSet key; without them the default branch would return null for an
                        // int or boolean result and the proxy would throw.
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            // Unhandled calls answer false for boolean and 0 for float results,
                            // such as volume or position, and null otherwise.
                            return method.getReturnType() == boolean.class ? (Object) false
                                    : method.getReturnType() == float.class ? (Object) 0f : null;
                    }
                });
    }
}
