package com.obmebex.lib.payment.view.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.context.AppContext;
import app.plugin.Services;
import standin.GameServerStandIn;

/**
 * The TV login screen's other way in: scanning its QR code with the phone logs in, and the
 * purchase that asked for the login is taken up again. (The phone + SMS code form: PhoneLoginTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvLoginTest {

    private GameServerStandIn server;
    private boolean purchaseResumed;

    @Before
    public void setUp() throws Exception {
        server = PaymentTestSupport.startServer();
        PaymentTestSupport.installServices(server, "tv-1");
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PaymentTestSupport.removeServices();
        server.stop();
    }

    @Test
    public void scanningTheQrCodeLogsIn() throws Exception {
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
        Robolectric.buildActivity(MitvPaymentLoginActivity.class, loginIntent).setup();
        waitFor(() -> !server.loginKeys().isEmpty());

        server.scanLoginKey(server.loginKeys().get(0), PaymentTestSupport.PHONE);
        waitFor(() -> purchaseResumed);
        assertTrue(Services.cacheService.isLoggedIn());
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
