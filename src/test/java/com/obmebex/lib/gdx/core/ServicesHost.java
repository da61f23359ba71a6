package com.obmebex.lib.gdx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.jade.JadeGame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.render.util.CoordUtil;
import host.Host;
import standin.GameServerStandIn;

/**
 * For tests of the services dialogs: the app started by the host as README's start command starts
 * it (the server stand-in behind the environment.server setting), run to its home screen; then
 * taps on entities of the dialogs shown, and runs until something holds. Call from a Robolectric
 * test configured as StartHost is.
 */
public final class ServicesHost {

    /**
     * The app as a phone build would set it up: launched as an app rather than on a TV, so its
     * splash is the animated one, which hands over to the home screen.
     */
    public static class PhoneApplication extends com.obmebex.lms.zhstory.android.LmsZhstoryApplication {
        @Override
        public void setupScreens() {
            GameSetup.launchType = LaunchType.App;
            GameSetup.game = com.obmebex.lms.zhstory.ui.home.UiHomeGame.getInstance();
        }
    }

    public final GameServerStandIn server;
    public final Host host = new Host();

    public ServicesHost() throws Exception {
        server = GameServerStandIn.start();
        // Boolean.getBoolean reads a system property, so Robolectric's log goes to standard output
        // only when services.log is set to true.
        if (Boolean.getBoolean("services.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        System.setProperty(EnvironmentConfig.SERVER_PROPERTY, server.url());
    }

    /** Launches the app and runs it until the home screen shows. */
    public ServicesHost home() throws Exception {
        return launch().toHome();
    }

    /** Launches the app. */
    public ServicesHost launch() throws Exception {
        host.launch();
        if (Boolean.getBoolean("services.log")) {
            // Level 3 is libGDX's debug level, which shows all app logs. It is set here, after
            // host.launch, where Gdx.app is used.
            Gdx.app.setLogLevel(3);
        }
        return this;
    }

    /** Runs the launched app until the home screen shows. */
    public ServicesHost toHome() throws Exception {
        // runUntilGame returns false if the home game never came within its limit. The message
        // then names the game shown instead.
        if (!host.runUntilGame("UiHomeGame", 40)) {
            throw new AssertionError("no home screen; current game: " + host.currentGame());
        }
        return this;
    }

    /** The home screen's world. */
    public GameWorld homeWorld() {
        return GameLauncher.getInstance().getCurrentGame().getWorld();
    }

    /** A button of the home screen (RadWorld's contactButton, complaintButton, moreButton, ...). */
    public Entity homeButton(String field) throws Exception {
        // The field is looked up on RadWorld and read from the current world, so the home world
        // must be a RadWorld or f.get throws IllegalArgumentException.
        java.lang.reflect.Field f = com.obmebex.lib.gdx.core.rad.RadWorld.class.getDeclaredField(field);
        f.setAccessible(true);
        return (Entity) f.get(homeWorld());
    }

    /** The popup on top, or null. */
    public JadeGame<?, ?> popup() {
        List<JadeGame> popups = GameLauncher.getInstance().getPopupGames();
        // The last popup in the list is taken as the top one. With an empty list the result is
        // null, never an exception.
        return popups.isEmpty() ? null : popups.get(popups.size() - 1);
    }

    /** Runs until the given game is the popup on top and its world is ready for input. */
    public <G extends JadeGame<?, ?>> G shown(final G game) throws Exception {
        // All four must hold at once: the game on top, its world built and enabled, and no screen
        // transition under way. The extra 1.2 s of frames then runs before any input is given.
        runUntil(() -> popup() == game && game.getWorld() != null && game.getWorld().isEnabled() && !GameLauncher.getInstance().isInTransition());
        runFor(1.2f);
        return game;
    }

    /** Runs until the given game is no popup any more. */
    public void closed(final JadeGame<?, ?> game) throws Exception {
        runUntil(() -> !GameLauncher.getInstance().getPopupGames().contains(game));
    }

    /** Answers the parental gate shown, as a parent would (the answer it holds). */
    public void passParentalGate() throws Exception {
        com.obmebex.lib.gdx.core.ui.dialog.parental.UiDialogParentalGame gate =
                shown(com.obmebex.lib.gdx.core.ui.dialog.parental.UiDialogParentalGame.getInstance());
        // Reads the gate world's private answer field, then taps the entity named "button" plus
        // each character in order. The answer must therefore consist only of characters that have
        // such buttons.
        java.lang.reflect.Field answer = gate.getWorld().getClass().getDeclaredField("answer");
        answer.setAccessible(true);
        for (char digit : ((String) answer.get(gate.getWorld())).toCharArray()) {
            tap(gate.getWorld(), gate.getWorld().getEntity2("button" + digit));
        }
    }

    /** Runs the given work on the game thread, at the next frame. */
    public void onGameThread(Runnable work) throws Exception {
        // postRunnable queues the work for a coming frame. The 0.1 s run makes sure that frame
        // runs before this returns.
        Gdx.app.postRunnable(work);
        runFor(0.1f);
    }

    /** Taps the middle of the entity of the world, as a finger would on the screen. */
    public void tap(GameWorld world, Entity entity) throws Exception {
        // The entity's centre, in world coordinates, is turned into a screen point. The tap is
        // stamped with the current time, and 0.3 s of frames lets it be handled.
        Vector2 at = CoordUtil.toScreenPoint(world, entity.getCenterX(), entity.getCenterY());
        host.runUntil(host.secondsSinceLaunch() + 0.3f, Host.Input.parse("TAP:" + at.x + ":" + at.y + "@" + host.secondsSinceLaunch()));
    }

    /** Presses the remote's key. */
    public void key(String key) throws Exception {
        // The input text is the key name, "@" and the current time, so it is handled at once
        // within the 0.3 s that follows.
        host.runUntil(host.secondsSinceLaunch() + 0.3f, Host.Input.parse(key + "@" + host.secondsSinceLaunch()));
    }

    public void runFor(float seconds) throws Exception {
        host.runUntil(host.secondsSinceLaunch() + seconds, new ArrayList<Host.Input>());
    }

    /** Runs frames until the condition holds, for at most 15 seconds. */
    public void runUntil(Callable<Boolean> condition) throws Exception {
        // The 15 s limit is app time. A finishing activity fails at once rather than waiting the
        // time out, and the message tells the two cases apart.
        float end = host.secondsSinceLaunch() + 15;
        while (!condition.call()) {
            if (host.secondsSinceLaunch() > end || host.getActivity().isFinishing()) {
                throw new AssertionError(host.getActivity().isFinishing() ? "the app finished" : "timed out");
            }
            runFor(0.1f);
        }
    }

    public void finish() {
        host.finish();
        server.stop();
        System.clearProperty(EnvironmentConfig.SERVER_PROPERTY);
    }
}
