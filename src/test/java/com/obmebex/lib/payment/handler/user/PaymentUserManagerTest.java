/*
 * Checks the device limit on phone login without any screen. setUp starts the server and installs
 * services for device-a; tearDown removes the services and then stops the server. The test logs
 * the same phone in from three other devices through UserApi, then runs verifyAndLogin and waits
 * on LoginResult for its single callback. That callback must be a failure with the device-limit
 * type, and the cache must still be logged out.
 */
package com.obmebex.lib.payment.handler.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lib.payment.error.LoginErrorMessage;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.network.api.UserApi;
import app.network.callback.OrderCallback;
import app.plugin.MessageBus;
import app.plugin.Services;
import standin.GameServerStandIn;

/**
 * Phone login as the login screen runs it (PaymentUserManager.verifyAndLogin) is refused on a
 * fourth device of one account, with the device-limit message, and leaves the user logged out.
 */
public class PaymentUserManagerTest {

    private static final String PHONE = PaymentTestSupport.PHONE;

    private GameServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = PaymentTestSupport.startServer();
        PaymentTestSupport.installServices(server, "device-a");
    }

    @After
    public void tearDown() {
        PaymentTestSupport.removeServices();
        server.stop();
    }

    @Test
    public void aFourthDeviceIsRefused() throws Exception {
        // The account is in use on three other devices.
        UserApi userApi = new MessageBus().get(UserApi.class);
        for (String other : new String[]{"device-1", "device-2", "device-3"}) {
            // A fresh latch per device makes each login answer before the next starts; failures
            // count down too, so the await only fails when no answer arrives within ten seconds.
            final CountDownLatch done = new CountDownLatch(1);
            userApi.loginUser(PHONE, "tel", PHONE, null, "zhstory", other, "TV", new OrderCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo result) {
                    done.countDown();
                }

                @Override
                public void onFailure(Throwable t) {
                    done.countDown();
                }
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }

        LoginResult login = new LoginResult();
        PaymentUserManager.getInstance().verifyAndLogin(PHONE, PHONE, "tel", login);
        LoginErrorMessage refusal = login.await();

        assertFalse(login.succeeded);
        assertEquals(LoginErrorMessage.TYPE_DEVICE_LIMIT, refusal.getType());
        assertFalse(Services.cacheService.isLoggedIn());
    }

    /** Keeps the login screen's one answer. */
    static class LoginResult implements PaymentManager.PayListener {
        /**
         * Whichever callback comes first sets the message and counts the latch down; succeeded
         * stays false unless onSuccess ran.
         */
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

        /**
         * Throws an AssertionError after ten seconds without a callback; otherwise returns the
         * message that callback passed, leaving succeeded to tell which callback it was.
         */
        LoginErrorMessage await() throws InterruptedException {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("no answer");
            }
            return message.get();
        }
    }
}
