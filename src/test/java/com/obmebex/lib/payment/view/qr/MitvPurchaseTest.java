package com.obmebex.lib.payment.view.qr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.obmebex.gdx.log.LogManager;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.error.PaymentErrorMessage;
import com.obmebex.lms.zhstory.navigation.StoryBundles;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.context.AppContext;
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
 * Buy, logged in, on the Xiaomi TV build: the order reaches the game server (its stand-in), the
 * Xiaomi store's QR screen opens and polls; the story stays locked while unpaid, and only once
 * the test marks the product paid does the purchase complete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MitvPurchaseTest {

    private static final String PHONE = "13800000000";
    private static final String MODULE = StoryNavigator.PACKAGE_NAME;
    private static final String PRODUCT = StoryBundles.BUNDLE_NAME;

    private GameServerStandIn server;
    private boolean completed;

    @Before
    public void setUp() throws Exception {
        server = GameServerStandIn.start();
        server.addProduct(MODULE, PRODUCT, "故事全集", "30.00", true);
        PaymentBaseUrl.setBaseUrl(server.url() + "/payment/");

        final Map<String, Object> stored = new HashMap<String, Object>();
        final Preferences preferences = (Preferences) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Preferences.class},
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
        Gdx.app = (com.badlogic.gdx.Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{com.badlogic.gdx.Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences") ? preferences
                        : method.getName().equals("getType") ? com.badlogic.gdx.Application.ApplicationType.Android : null);
        ServiceLocator.themeManager = (ThemeManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ThemeManager.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "tv-1" : null);
        ServiceLocator.navigationManager = new ThreadNavigationManager();
        ServiceLocator.mediaManager = new MediaPlayerManager();
        ServiceLocator.textStore.clear();
        ServiceLocator.textStore.addSources(new StoryBundles());
        Services.eventLogger = new LogManager();
        Services.messageBus = new MessageBus();
        Services.cacheService = new CacheService();
        Services.analytics = new DefaultAssetPlugin();
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PaymentBaseUrl.setBaseUrl(null);
        server.stop();
        Gdx.app = null;
    }

    @Test
    public void theStoryStaysLockedUntilPaid() throws Exception {
        final boolean[] loggedIn = new boolean[1];
        Services.cacheService.login(PHONE, "tel", PHONE, new CacheStore.UserCallback() {
            @Override
            public void onSuccess(com.obmebex.ws.payment.data.v2_0.UserInfo userInfo) {
                loggedIn[0] = true;
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
        waitFor(() -> loggedIn[0]);

        PaymentManager payment = PaymentManager.getInstance();
        payment.setProductId(MODULE);
        payment.setProductType(PRODUCT);
        payment.setAppId("zhstory");
        payment.setChannel("mitv");
        payment.setCallback(new PaymentManager.PayCallback() {
            @Override
            public void onPaymentStart(Activity activity, PaymentErrorMessage message) {
                completed = true;
            }

            @Override
            public void onPaymentResult(PaymentErrorMessage message) {
            }
        });
        Activity game = Robolectric.setupActivity(Activity.class);
        payment.startPay(game);

        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent qr = shadowOf(game).getNextStartedActivity();
        assertNotNull(qr.getStringExtra("qr_url"));
        Robolectric.buildActivity(MitvPaymentQrActivity.class, qr).setup();

        // The store's QR page is shown and polled; unpaid, the story stays locked.
        for (int poll = 0; poll < 3; poll++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse(completed);
        assertFalse(Services.analytics.isPurchased(MODULE, PRODUCT));

        server.markPaid(PHONE, MODULE, PRODUCT);
        waitFor(() -> completed);
        assertTrue(Services.analytics.isPurchased(MODULE, PRODUCT));
    }

    /** Runs the main thread's work, a second of its clock at a time, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
