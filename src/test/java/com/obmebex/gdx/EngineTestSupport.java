/*
 * Shared JUnit setup that replaces the global Gdx.app and Gdx.graphics with reflection proxies and
 * puts a new GameLauncher into ServiceLocator. The values it replaces are kept in static fields so
 * that tearDownGdx can restore them. Call setUpGdx before newWorld, and pair it with tearDownGdx,
 * as the tests do in @BeforeClass and @AfterClass. A second setUpGdx without a teardown in between
 * would save the proxies over the originals.
 */
package com.obmebex.gdx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;

import app.plugin.ServiceLocator;

import java.lang.reflect.Proxy;

/**
 * Loads the gdx natives and gives the engine an 800x600 desktop screen without GL and a launcher, so
 * a world can be built and stepped on the JVM; tearDownGdx puts back what was there before.
 */
public final class EngineTestSupport {

    public static final int WIDTH = 800;
    public static final int HEIGHT = 600;

    private static Application app;
    private static Graphics graphics;
    private static GameLauncher launcher;

    private EngineTestSupport() {
    }

    public static void setUpGdx() {
        // The three fields are static, so only one setup can be active at a time.
        app = Gdx.app;
        graphics = Gdx.graphics;
        launcher = ServiceLocator.gameState;
        // The flag stops later GdxNativesLoader calls from loading anything. The gdx library is
        // loaded here once, directly.
        GdxNativesLoader.disableNativesLoading = true;
        new SharedLibraryLoader().load("gdx");
        // getType answers Desktop. Every other call gets a zero, false or null from none, so calls
        // such as logging do nothing.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Desktop : none(method.getReturnType()));
        // Width, height and the back-buffer sizes give 800x600. Anything else gets a zero or null,
        // so getDeltaTime, for example, gives 0f.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getWidth":
                        case "getBackBufferWidth":
                            return WIDTH;
                        case "getHeight":
                        case "getBackBufferHeight":
                            return HEIGHT;
                        default:
                            return none(method.getReturnType());
                    }
                });
        // The asset managers of the games hang off the launcher's.
        ServiceLocator.gameState = new GameLauncher();
    }

    public static void tearDownGdx() {
        Gdx.app = app;
        Gdx.graphics = graphics;
        ServiceLocator.gameState = launcher;
    }

    /**
     * A proxy that returned null where a primitive is expected would fail when the result is
     * unboxed. So boolean, float, int, long and double get their zero, and every other type gets
     * null.
     */
    private static Object none(Class<?> type) {
        // Each answer is boxed on its own: mixed in one conditional, an int 0 would come out as a Double.
        return type == boolean.class ? (Object) false : type == float.class ? (Object) 0f : type == int.class ? (Object) 0
                : type == long.class ? (Object) 0L : type == double.class ? (Object) 0d : null;
    }

    /**
     * The world is 800x600, the same as the proxy screen, so screen and world units match one to
     * one.
     */
    public static JadeWorld<?, ?> newWorld() {
        return new JadeWorld<>(new JadeGame() {
            private JadeAsset asset;

            @Override
            public JadeAsset getAsset() {
                // The asset is created on the first call and the same instance is returned
                // afterwards, so every lookup through this game shares one JadeAsset.
                if (asset == null) {
                    asset = new JadeAsset(this);
                }
                return asset;
            }

            @Override
            public String getGameName() {
                return "test";
            }

            @Override
            public String getGamePackage() {
                return "test";
            }
        }, WIDTH, HEIGHT);
    }
}
