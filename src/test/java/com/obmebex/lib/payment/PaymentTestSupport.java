package com.obmebex.lib.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.log.LogManager;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.gdx.core.ui.dialog.payment.UiDialogPaymentGame;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.BaseZhstoryWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.info.WordInfo;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.navigation.StoryVersions;
import com.obmebex.lms.zhstory.popup.machine.PopupMachineWorld;
import com.obmebex.lms.zhstory.popup.start.board.PopupStartBoardWorld;
import com.obmebex.lms.zhstory.popup.write.PopupWriteWorld;
import com.obmebex.lms.zhstory.popup.write.entity.CharacterDraggingEntity;
import com.obmebex.lms.zhstory.ui.home.UiHomeGame;
import com.obmebex.lms.zhstory.ui.home.UiHomeWorld;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import app.payment.order.remote.PaymentBaseUrl;
import app.plugin.CacheService;
import app.plugin.CacheStore;
import app.plugin.DefaultAssetPlugin;
import app.plugin.MediaPlayerManager;
import app.plugin.MessageBus;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.plugin.ThemeManager;
import app.plugin.ThreadNavigationManager;
import host.Host;
import standin.GameServerStandIn;

/**
 * What the payment tests share: the game server's stand-in with the app's catalogue (each story
 * and the bundle, all unpaid), either the whole app under the host (ServicesHost) pointed at it,
 * or only the payment services (for tests of one screen or one call).
 */
public final class PaymentTestSupport {

    public static final String PHONE = "13800000000";
    public static final String MODULE = "zhstory";
    public static final String BUNDLE = "bundle1to6";

    private PaymentTestSupport() {
    }

    /** The stand-in, with the catalogue the start command puts on sale. */
    public static GameServerStandIn startServer() throws Exception {
        return onSale(GameServerStandIn.start());
    }

    private static GameServerStandIn onSale(GameServerStandIn server) {
        // All five stories and the bundle go on sale under the module; markPaid later pays for the
        // bundle.
        server.addCatalogue(MODULE, BUNDLE, "magicdrawboard", "jackbean", "snowwhite1", "snowwhite2", "nezha");
        return server;
    }

    // ---- the whole app under the host ----

    /** The app as the start command starts it, at its home screen, with the catalogue on sale. */
    public static ServicesHost home() throws Exception {
        ServicesHost app = new ServicesHost();
        onSale(app.server);
        // The catalogue is added before home() starts the app, so the first catalogue fetch
        // already sees it.
        return app.home();
    }

    /** Logs the user in on the running app, as its login screen does once the phone is verified. */
    public static void logIn(ServicesHost app) throws Exception {
        // The callbacks do nothing; completion is seen by polling isLoggedIn below.
        Services.cacheService.login(PHONE, "tel", PHONE, new CacheStore.UserCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
        app.runUntil(() -> Services.cacheService.isLoggedIn());
    }

    /**
     * Moves the remote's focus on the home screen to the story's icon (the home starts on the
     * story chosen last, which the app keeps): to its row first (three icons a row), then along it.
     */
    public static void focusStory(ServicesHost app, String story) throws Exception {
        UiHomeWorld home = UiHomeGame.getInstance().getWorld();
        // The story's index in the word list, compared with the focused entity's index in the home
        // world's entities5; both lists must share the same order.
        int target = WordInfo.wordList.indexOf(story);
        // Waits until the home world has its selection component and something is focused, since
        // the loop reads the focus right away.
        app.runUntil(() -> home.getComponent(TVSelectionControl.class) != null && ((TVSelectManager) home.getComponent(TVSelectionControl.class)).selectedEntity != null);
        // Eight moves cover the rows this home screen has; if the target is still not reached, the
        // loop falls through to the error.
        for (int step = 0; step < 8; step++) {
            Entity focus = ((TVSelectManager) home.getComponent(TVSelectionControl.class)).selectedEntity;
            // -1 when the focus is on something that is not a story icon.
            int at = home.entities5.indexOf(focus);
            if (at == target) {
                return;
            }
            // Rows are three icons wide, so index/3 is the row. Off the icons it presses right; on
            // another row it presses down or up towards the target; on the same row, left or
            // right. Example: at 1, target 5: rows 0 and 1, so DOWN; the focus then lands on the
            // icon below (4 if a row holds three), same row, so RIGHT to 5.
            app.key(at < 0 ? "DPAD_RIGHT" : at / 3 != target / 3 ? (at < target ? "DPAD_DOWN" : "DPAD_UP") : at > target ? "DPAD_LEFT" : "DPAD_RIGHT");
            // Lets 0.3 seconds of app time pass so the focus has moved before it is read again.
            app.runFor(0.3f);
        }
        throw new AssertionError("no focus on " + story);
    }

    /** Puts back the home screen's last book, logs out as the test came, and ends the app. */
    public static void leave(ServicesHost app, Integer book) throws Exception {
        // Writes the saved book index back and persists it, so the home screen's starting story is
        // the same for the next test.
        com.obmebex.lms.zhstory.framework.progress.BookProgressCache.getInstance().setBookIndex(book);
        com.obmebex.lms.zhstory.framework.progress.BookProgressCache.getInstance().saveBookIndex();
        // Logs out only if a test logged in, then waits for it, since logout completes
        // asynchronously.
        if (Services.cacheService.isLoggedIn()) {
            Services.cacheService.logout(null);
            app.runUntil(() -> !Services.cacheService.isLoggedIn());
        }
        app.finish();
    }

    /**
     * ENTER on the story's home icon, up to the payment dialog having come in: its first buy
     * button is enabled at the end of the intro (a buy button has the remote's focus).
     */
    public static UiDialogPaymentGame openPayment(ServicesHost app, String story) throws Exception {
        focusStory(app, story);
        app.key("ENTER");
        UiDialogPaymentGame payment = app.shown(UiDialogPaymentGame.getInstance());
        // The dialog's first argument "two" means a two-button layout whose first buy button is
        // buy_left; any other value has a single buy button.
        String first = payment.getArguments()[0].equals("two") ? "buy_left" : "buy";
        // Returns only once that button is enabled, so the caller's key presses are not lost
        // during the dialog's intro.
        app.runUntil(() -> payment.getWorld().getEntity2(first).isEnabled());
        return payment;
    }

    /**
     * Buys the story as a finished store payment would: the user logs in, the test marks the
     * bundle paid on the stand-in (as only a test may) and the app fetches its payment info; the
     * story's content is on the device (its marker file).
     */
    public static void buyStory(ServicesHost app, String story) throws Exception {
        // An empty local file named story-version.marker.txt is what makes the app treat the
        // story's content as on the device.
        Gdx.files.local(story + "-" + StoryVersions.getVersion(story) + ".marker.txt").writeString("", false);
        payFor(app, story);
    }

    /** As buyStory, but the story's content is not on the device (its home icon offers the download). */
    public static void payFor(ServicesHost app, String story) throws Exception {
        logIn(app);
        app.server.markPaid(PHONE, MODULE, BUNDLE);
        Gdx.app.postRunnable(() -> Services.analytics.fetchPaymentInfo(null));
        // The wait ends when the app lists the story as a product of the module, meaning the paid
        // bundle has been seen.
        app.runUntil(() -> Services.analytics.hasProduct(MODULE, story));
    }

    /**
     * ENTER on the story's home icon, then its opening board and every scene of its list in the
     * list's order, driven by the remote as a child would: ENTER on what the step wants (a DPAD
     * key now and then moves the hand on; in a popup the hand goes to its right piece first), the
     * boards turned one by one, and once the next arrow hops the hand goes to it and ENTER starts
     * the next scene. Frames run without waiting for real time. Gives the scenes of the list that
     * played to their end (the last one: to its hopping arrow or back home), in order; a scene
     * that does not end within the given seconds of app time is left out, and the navigator opens
     * the next one of the list.
     */
    public static List<String> playStory(ServicesHost app, String story, float seconds) throws Exception {
        // The default aim is rightPiece, which only aims in the machine and writing popups.
        return playStory(app, story, seconds, PaymentTestSupport::rightPiece);
    }

    /**
     * As above; where a step wants a pair or a piece that these rounds do not make (a colour to its
     * portrait, a popup's right bottle), aim names the remote's target a child goes for next in the
     * scene, or in the popup on top of it (null: the rounds above), and the hand goes there and
     * ENTER.
     */
    public static List<String> playStory(ServicesHost app, String story, float seconds, Function<BaseZhstoryWorld, Entity> aim) throws Exception {
        Host host = app.host;
        focusStory(app, story);
        app.key("ENTER");
        List<String> played = new ArrayList<>();
        // If the opening board does not appear within 15 seconds, nothing played and the list is
        // empty.
        if (!host.runUntilGame("PopupStartBoardGame", host.secondsSinceLaunch() + 15)) {
            return played;
        }
        String[] scenes = StoryNavigator.getInstance().getStories();
        for (int i = 0; i < scenes.length; i++) {
            float start = host.secondsSinceLaunch();
            // The scene expected after this one; null marks the last scene, whose end is
            // recognised differently.
            String next = i + 1 < scenes.length ? scenes[i + 1] : null;
            int presses = 0;
            while (true) {
                // Each pass advances one second of app time by running frames, without waiting for
                // real time.
                host.runFramesUntil(host.secondsSinceLaunch() + 1);
                JadeGame<?, ?> current = GameLauncher.getInstance().getCurrentGame();
                String name = current == null ? "" : current.getGameName();
                // A scene counts as ended when the next scene of the list is the current game. The
                // last scene counts as ended when home is back, or when its story world shows a
                // next button that is hopping.
                if (next != null ? name.equals(next) : (current instanceof UiHomeGame
                        || current != null && current.getWorld() instanceof BaseStoryWorld && ((BaseStoryWorld) current.getWorld()).getNextButton() != null
                        && ((BaseStoryWorld) current.getWorld()).isNextJumping())) {
                    Host.log(String.format("%s played to its end in %.1fs", scenes[i], host.secondsSinceLaunch() - start));
                    played.add(scenes[i]);
                    break;
                }
                // Gives up on the scene when its seconds run out or when another game has replaced
                // it; a null current game gives the name "", so it also lands here.
                if (host.secondsSinceLaunch() - start > seconds || !name.equals(scenes[i])) {
                    Host.log(scenes[i] + " does not end; the current game is " + name);
                    if (next == null) {
                        // A stuck last scene ends the run with only the scenes that played.
                        return played;
                    }
                    // the navigator opens the list's next scene, as the story's own end would
                    int index = i + 1;
                    // Every 3 seconds of app time the navigator is told to open the next scene,
                    // until it is current or the time passes start + seconds + 15. index is copied
                    // because the lambda needs an effectively final value.
                    for (float until = host.secondsSinceLaunch() + 3; until < start + seconds + 15 && !next.equals(gameName()); until += 3) {
                        Gdx.app.postRunnable(() -> {
                            StoryNavigator.getInstance().setIndex(index);
                            StoryNavigator.getInstance().openCurrentStory();
                        });
                        host.runFramesUntil(until);
                    }
                    break;
                }
                // No key is pressed during a game transition or when the current world is not a
                // story world; current is never null here, because the check above already caught
                // that.
                if (GameLauncher.getInstance().isInTransition() || !(current.getWorld() instanceof BaseStoryWorld)) {
                    continue;
                }
                BaseStoryWorld world = (BaseStoryWorld) current.getWorld();
                // Counts the presses of this scene; the cyclic key patterns below are chosen from
                // it.
                presses++;
                List<JadeGame> popups = GameLauncher.getInstance().getPopupGames();
                // The top popup's world if any popup is open, otherwise the scene's own world; the
                // keys go to whichever is on top.
                BaseZhstoryWorld top = popups.isEmpty() ? world : (BaseZhstoryWorld) popups.get(popups.size() - 1).getWorld();
                TVSelectManager remote = (TVSelectManager) top.getComponent(TVSelectionControl.class);
                // aim is asked only when the top world's remote has a focused entity.
                Entity goal = remote == null || remote.selectedEntity == null ? null : aim.apply(top);
                // in a popup the rounds below press on blind, as if the hand were nowhere
                Entity hand = remote == null || goal == null && top != world ? null : remote.selectedEntity;
                if (goal != null) {
                    // the hand goes there along the remote's own way (over its neighbours), then
                    // ENTER; while the remote is off (an answer plays) it waits
                    List<Entity> way = goal != hand && remote.isEnabled() && top.isEnabled() ? remote.findPath(goal) : new ArrayList<>();
                    if (goal == hand || !way.isEmpty()) {
                        // getDirection's value minus 101 indexes LEFT, RIGHT, UP, DOWN, so 101
                        // presses DPAD_LEFT and 104 DPAD_DOWN; the key moves towards the path's
                        // first neighbour.
                        host.press(goal == hand ? "ENTER" : new String[]{"DPAD_LEFT", "DPAD_RIGHT", "DPAD_UP", "DPAD_DOWN"}[remote.getDirection(hand, way.get(0)) - 101]);
                    }
                } else if (world.getNextButton() != null && world.isNextJumping()) {
                    // the hand goes on (right most of the time) until it is on the hopping arrow
                    host.press(hand == world.getNextButton() ? "ENTER"
                            : new String[]{"DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_UP", "DPAD_LEFT"}[presses % 6]);
                } else if (hand instanceof ButtonEntity) {
                    // a child goes on with the story, not home or back, until the last scene's
                    // last step: there the hand sits on the home button, and ENTER ends the story
                    host.press(next == null && atLastStep(world) ? "ENTER" : "DPAD_RIGHT");
                } else if (world instanceof PopupStartBoardWorld) {
                    // each board turns, then the hand moves on to the next by itself
                    if (world.isEnabled()) {
                        // ENTER only while the board's world is enabled, so presses made while a
                        // board is turning are not sent.
                        host.press("ENTER");
                    }
                } else {
                    // the hand moves three times to the right, then three times to the left
                    host.press(presses % 4 != 0 ? "ENTER" : presses % 24 < 12 ? "DPAD_RIGHT" : "DPAD_LEFT");
                }
            }
        }
        return played;
    }

    /**
     * The popups' right piece, where the hand goes before ENTER: the round's answer bottle in the
     * machine (none after its last round), the word's card in the writing popup while the hand is
     * on the cards; elsewhere null.
     */
    public static Entity rightPiece(BaseZhstoryWorld world) {
        if (world instanceof PopupMachineWorld) {
            PopupMachineWorld machine = (PopupMachineWorld) world;
            // The round is checked on every step, so after the last round the machine gives no
            // target. The loop looks for the column of the round's choices that holds the answer.
            for (int j = 0; machine.round < PopupMachineWorld.NUM_ROUNDS && j < PopupMachineWorld.NUM_CHOICE_ENTITIES; j++) {
                if (machine.answer.equals(machine.choiceGrid[machine.round][j])) {
                    // The bottles form one flat array, a block of NUM_CHOICE_ENTITIES per round,
                    // so the answer's bottle is at round × NUM_CHOICE_ENTITIES + j.
                    return machine.bottles[machine.round * PopupMachineWorld.NUM_CHOICE_ENTITIES + j];
                }
            }
        }
        // Aims at the word's card only while the focus is already on some card, so the hand is not
        // pulled off the other controls.
        if (world instanceof PopupWriteWorld && ((TVSelectManager) world.getComponent(TVSelectionControl.class)).selectedEntity instanceof CharacterDraggingEntity) {
            for (CharacterDraggingEntity card : ((PopupWriteWorld) world).draggables) {
                if (card.getName().equals(((PopupWriteWorld) world).word)) {
                    return card;
                }
            }
        }
        return null;
    }

    private static boolean atLastStep(BaseStoryWorld world) throws Exception {
        // The last step is the one at index size − 1 or beyond; with no steps the size − 1 is −1,
        // so any index counts as the last.
        return stepIndex(world) >= steps(world).size() - 1;
    }

    /** The index of the step the story world is at (the world keeps it to itself). */
    public static int stepIndex(BaseStoryWorld world) throws ReflectiveOperationException {
        // stepIndex is private in BaseStoryWorld, so it is read by reflection from that declaring
        // class.
        java.lang.reflect.Field index = BaseStoryWorld.class.getDeclaredField("stepIndex");
        index.setAccessible(true);
        return index.getInt(world);
    }

    /** The story world's steps, in order. */
    public static List<?> steps(BaseStoryWorld world) throws ReflectiveOperationException {
        // Read the same way; the returned list is the world's own, not a copy.
        java.lang.reflect.Field steps = BaseStoryWorld.class.getDeclaredField("steps");
        steps.setAccessible(true);
        return (List<?>) steps.get(world);
    }

    private static String gameName() {
        JadeGame<?, ?> current = GameLauncher.getInstance().getCurrentGame();
        // "" when no game is current, so equals comparisons never see null.
        return current == null ? "" : current.getGameName();
    }

    /** Creates and shows the activity that the given one started last, as Android would. */
    public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        // Takes the next intent Robolectric recorded as started from the activity; it fails when
        // there is none or its component is another class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " not started, but " + intent);
        }
        // Builds the activity from that intent and runs its setup lifecycle before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // ---- the payment services alone ----

    /**
     * The services the payment code uses, as the app installs them, pointed at the stand-in; the
     * device has the given id and keeps its preferences in memory.
     */
    public static void installServices(GameServerStandIn server, final String deviceId) {
        PaymentBaseUrl.setBaseUrl(server.url() + "/payment/");
        // Preferences kept in this map live only as long as the proxy, so every install starts
        // empty.
        final Map<String, Object> stored = new HashMap<String, Object>();
        final Preferences preferences = (Preferences) Proxy.newProxyInstance(PaymentTestSupport.class.getClassLoader(), new Class<?>[]{Preferences.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Every put method stores its key and value and returns the proxy, so chained
                    // puts keep working.
                    if (name.startsWith("put")) {
                        stored.put((String) args[0], args[1]);
                        return proxy;
                    } else if (name.equals("contains")) {
                        return stored.containsKey(args[0]);
                    } else if (name.startsWith("get") && args != null) {
                        Object value = stored.get(args[0]);
                        // A get method returns the stored value if there is one. Otherwise it
                        // returns its own default argument when given one, "" for a String getter
                        // and null for the rest. A get with no arguments falls through and returns
                        // null.
                        return value != null ? value : args.length > 1 ? args[1] : method.getReturnType() == String.class ? "" : null;
                    }
                    return null;
                });
        // This application proxy answers only getPreferences, with the map above, and getType, as
        // Android; every other method returns null.
        Gdx.app = (com.badlogic.gdx.Application) Proxy.newProxyInstance(PaymentTestSupport.class.getClassLoader(), new Class<?>[]{com.badlogic.gdx.Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences") ? preferences
                        : method.getName().equals("getType") ? com.badlogic.gdx.Application.ApplicationType.Android : null);
        // getDeviceId returns the given id; any other method returning a String returns "TV", and
        // the rest return null.
        ServiceLocator.themeManager = (ThemeManager) Proxy.newProxyInstance(PaymentTestSupport.class.getClassLoader(), new Class<?>[]{ThemeManager.class},
                (proxy, method, args) -> method.getName().equals("getDeviceId") ? deviceId
                        : method.getReturnType() == String.class ? "TV" : null);
        ServiceLocator.navigationManager = new ThreadNavigationManager();
        ServiceLocator.mediaManager = new MediaPlayerManager();
        Services.eventLogger = new LogManager();
        Services.messageBus = new MessageBus();
        Services.cacheService = new CacheService();
        Services.analytics = new DefaultAssetPlugin();
    }

    /** Undoes installServices. */
    public static void removeServices() {
        // Only the base URL and Gdx.app are cleared; the ServiceLocator and Services fields keep
        // the objects installed above.
        PaymentBaseUrl.setBaseUrl(null);
        Gdx.app = null;
    }
}
