package com.obmebex.lib.payment.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.obmebex.gdx.log.LogManager;
import com.obmebex.lib.payment.AndroidResource;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;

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
import app.plugin.DefaultAssetPlugin;
import app.plugin.MediaPlayerManager;
import app.plugin.MessageBus;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.plugin.ThemeManager;
import app.plugin.ThreadNavigationManager;
import standin.GameServerStandIn;

/**
 * Buy while logged out opens the TV login screen. There the phone + SMS code form refuses a wrong
 * code and logs in with the code the game server (here its stand-in) sent; scanning the QR code
 * with the phone logs in too. Either way the purchase is taken up again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvLoginTest {

    private static final String PHONE = "13800000000";

    private GameServerStandIn server;
    private boolean purchaseResumed;

    @Before
    public void setUp() throws Exception {
        server = GameServerStandIn.start();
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
                (proxy, method, args) -> method.getName().equals("getPreferences") ? preferences : null);
        ServiceLocator.themeManager = (ThemeManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ThemeManager.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "tv-1" : null);
        ServiceLocator.navigationManager = new ThreadNavigationManager();
        ServiceLocator.mediaManager = new MediaPlayerManager();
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
    public void buyLoggedOutOpensLoginWhereOnlyTheSentSmsCodeLogsIn() throws Exception {
        MitvPaymentLoginActivity login = buyLoggedOut();

        EditText phone = login.findViewById(AndroidResource.id.txt_phone_number);
        EditText code = login.findViewById(AndroidResource.id.txt_sms_code);
        TextView errorHint = login.findViewById(AndroidResource.id.error_hint);
        phone.setText(PHONE);
        login.findViewById(AndroidResource.id.btn_sms_code).performClick();
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        final String sent = server.lastSmsCode(PHONE);
        waitFor(() -> PaymentUserManager.getInstance().isVerifyCodeMatch(sent));

        // A wrong code is refused on the spot.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(AndroidResource.id.btn_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(AndroidResource.string.login_error_sms), errorHint.getText().toString());
        assertFalse(Services.cacheService.isLoggedIn());

        // The code the server sent logs in, and the purchase goes on.
        code.setText(sent);
        login.findViewById(AndroidResource.id.btn_register).performClick();
        waitFor(() -> purchaseResumed);
        assertTrue(Services.cacheService.isLoggedIn());
        assertEquals(PHONE, PaymentUserManager.getInstance().getUserName());
    }

    @Test
    public void scanningTheQrCodeLogsIn() throws Exception {
        buyLoggedOut();
        waitFor(() -> !server.loginKeys().isEmpty());

        server.scanLoginKey(server.loginKeys().get(0), PHONE);
        waitFor(() -> purchaseResumed);
        assertTrue(Services.cacheService.isLoggedIn());
    }

    /** Buy, logged out: the purchase asks for a login, as the game's payment service does. */
    private MitvPaymentLoginActivity buyLoggedOut() {
        Activity game = Robolectric.setupActivity(Activity.class);
        PaymentUserManager.getInstance().setUserToken(PaymentUserManager.PAYMENT_MODE);
        PaymentUserManager.getInstance().requestLogin(game, new PaymentUserManager.LoginCallback() {
            @Override
            public void onLoginRequired(Activity activity) {
                purchaseResumed = true;
            }

            @Override
            public void onFailure() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Intent loginIntent = shadowOf(game).getNextStartedActivity();
        assertNotNull("login screen opened", loginIntent);
        return Robolectric.buildActivity(MitvPaymentLoginActivity.class, loginIntent).setup().get();
    }

    /** Runs the main thread's queued work until the condition holds (at most 10 s). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
