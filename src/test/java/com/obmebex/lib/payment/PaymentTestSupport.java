package com.obmebex.lib.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.log.LogManager;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.gdx.core.ui.dialog.payment.UiDialogPaymentGame;
import com.obmebex.lms.zhstory.framework.info.WordInfo;
import com.obmebex.lms.zhstory.ui.home.UiHomeGame;
import com.obmebex.lms.zhstory.ui.home.UiHomeWorld;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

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
        server.addCatalogue(MODULE, BUNDLE, "magicdrawboard", "jackbean", "snowwhite1", "snowwhite2", "nezha");
        return server;
    }

    // ---- the whole app under the host ----

    /** The app as the start command starts it, at its home screen, with the catalogue on sale. */
    public static ServicesHost home() throws Exception {
        ServicesHost app = new ServicesHost();
        onSale(app.server);
        return app.home();
    }

    /** Logs the user in on the running app, as its login screen does once the phone is verified. */
    public static void logIn(ServicesHost app) throws Exception {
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
     * story chosen last, which the app keeps).
     */
    public static void focusStory(ServicesHost app, String story) throws Exception {
        UiHomeWorld home = UiHomeGame.getInstance().getWorld();
        int target = WordInfo.wordList.indexOf(story);
        app.runUntil(() -> home.get2(TVSelectionControl.class) != null && ((TVSelectManager) home.get2(TVSelectionControl.class)).selectedEntity != null);
        for (int step = 0; step < 8; step++) {
            Entity focus = ((TVSelectManager) home.get2(TVSelectionControl.class)).selectedEntity;
            int at = home.entities5.indexOf(focus);
            if (at == target) {
                return;
            }
            app.key(at >= 0 && at > target ? "DPAD_LEFT" : "DPAD_RIGHT");
            app.runFor(0.3f);
        }
        throw new AssertionError("no focus on " + story);
    }

    /**
     * ENTER on the story's home icon, up to the payment dialog having come in: its first buy
     * button is enabled at the end of the intro (a buy button has the remote's focus).
     */
    public static UiDialogPaymentGame openPayment(ServicesHost app, String story) throws Exception {
        focusStory(app, story);
        app.key("ENTER");
        UiDialogPaymentGame payment = app.shown(UiDialogPaymentGame.getInstance());
        String first = payment.getArguments()[0].equals("two") ? "buy_left" : "buy";
        app.runUntil(() -> payment.getWorld().getEntity2(first).isEnabled());
        return payment;
    }

    /** Creates and shows the activity that the given one started last, as Android would. */
    public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " not started, but " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // ---- the payment services alone ----

    /**
     * The services the payment code uses, as the app installs them, pointed at the stand-in; the
     * device has the given id and keeps its preferences in memory.
     */
    public static void installServices(GameServerStandIn server, final String deviceId) {
        PaymentBaseUrl.setBaseUrl(server.url() + "/payment/");
        final Map<String, Object> stored = new HashMap<String, Object>();
        final Preferences preferences = (Preferences) Proxy.newProxyInstance(PaymentTestSupport.class.getClassLoader(), new Class<?>[]{Preferences.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.startsWith("put")) {
                        stored.put((String) args[0], args[1]);
                        return proxy;
                    } else if (name.equals("contains")) {
                        return stored.containsKey(args[0]);
                    } else if (name.startsWith("get") && args != null) {
                        Object value = stored.get(args[0]);
                        return value != null ? value : args.length > 1 ? args[1] : method.getReturnType() == String.class ? "" : null;
                    }
                    return null;
                });
        Gdx.app = (com.badlogic.gdx.Application) Proxy.newProxyInstance(PaymentTestSupport.class.getClassLoader(), new Class<?>[]{com.badlogic.gdx.Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences") ? preferences
                        : method.getName().equals("getType") ? com.badlogic.gdx.Application.ApplicationType.Android : null);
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
        PaymentBaseUrl.setBaseUrl(null);
        Gdx.app = null;
    }
}
