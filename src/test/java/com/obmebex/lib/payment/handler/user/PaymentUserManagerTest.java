package com.obmebex.lib.payment.handler.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.obmebex.gdx.log.LogManager;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.error.LoginErrorMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.network.api.UserApi;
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
 * Phone login as the login screen runs it (PaymentUserManager.verifyAndLogin with the phone as
 * account), against the game server's stand-in: the user is made and logged in, logout works,
 * and a fourth device on one account is refused.
 */
public class PaymentUserManagerTest {

    private static final String PHONE = "13800000000";

    private GameServerStandIn server;
    private String deviceId = "device-a";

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
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences") ? preferences : null);
        ServiceLocator.themeManager = (ThemeManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ThemeManager.class},
                (proxy, method, args) -> method.getName().equals("getDeviceId") ? deviceId
                        : method.getReturnType() == String.class ? "TV" : null);
        ServiceLocator.navigationManager = new ThreadNavigationManager();
        ServiceLocator.mediaManager = new MediaPlayerManager();
        Services.eventLogger = new LogManager();
        Services.messageBus = new MessageBus();
        Services.cacheService = new CacheService();
        Services.analytics = new DefaultAssetPlugin();
    }

    @After
    public void tearDown() {
        PaymentBaseUrl.setBaseUrl(null);
        server.stop();
        Gdx.app = null;
    }

    @Test
    public void phoneLoginLogsInAndLogoutLogsOut() throws Exception {
        LoginResult login = login();

        login.await();
        assertTrue(login.succeeded);
        assertTrue(Services.cacheService.isLoggedIn());
        assertEquals(PHONE, PaymentUserManager.getInstance().getUserName());

        final CountDownLatch loggedOut = new CountDownLatch(1);
        Services.cacheService.logout(new CacheStore.LogoutCallback() {
            @Override
            public void onSuccess() {
                loggedOut.countDown();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
        assertTrue(loggedOut.await(10, TimeUnit.SECONDS));
        assertFalse(Services.cacheService.isLoggedIn());
    }

    @Test
    public void aFourthDeviceIsRefused() throws Exception {
        // The account is in use on three other devices.
        UserApi userApi = new MessageBus().get(UserApi.class);
        for (String other : new String[]{"device-1", "device-2", "device-3"}) {
            final CountDownLatch done = new CountDownLatch(1);
            userApi.loginUser(PHONE, "tel", PHONE, null, "zhstory", other, "TV", new app.network.callback.OrderCallback<com.obmebex.ws.payment.data.v2_0.UserInfo>() {
                @Override
                public void onSuccess(com.obmebex.ws.payment.data.v2_0.UserInfo result) {
                    done.countDown();
                }

                @Override
                public void onFailure(Throwable t) {
                    done.countDown();
                }
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }

        LoginResult login = login();
        LoginErrorMessage refusal = login.await();

        assertFalse(login.succeeded);
        assertEquals(LoginErrorMessage.TYPE_DEVICE_LIMIT, refusal.getType());
        assertFalse(Services.cacheService.isLoggedIn());
    }

    private LoginResult login() {
        LoginResult result = new LoginResult();
        PaymentUserManager.getInstance().verifyAndLogin(PHONE, PHONE, "tel", result);
        return result;
    }

    /** Keeps the login screen's one answer. */
    static class LoginResult implements PaymentManager.PayListener {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<LoginErrorMessage> message = new AtomicReference<LoginErrorMessage>();
        volatile boolean succeeded;

        @Override
        public void onSuccess(LoginErrorMessage errorMessage) {
            succeeded = true;
            message.set(errorMessage);
            done.countDown();
        }

        @Override
        public void onFailure(LoginErrorMessage errorMessage) {
            message.set(errorMessage);
            done.countDown();
        }

        LoginErrorMessage await() throws InterruptedException {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("no answer");
            }
            return message.get();
        }
    }
}
