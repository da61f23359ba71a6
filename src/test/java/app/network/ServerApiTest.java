/*
 * Checks that a UserApi taken from a new MessageBus delivers the server's refusal through
 * OrderCallback.onFailure and not through onSuccess. setUp starts a GameServerStandIn and points
 * the static PaymentBaseUrl at its "/payment/" path before the API is obtained. tearDown clears
 * that URL and stops the server, so the address does not carry over into other tests. Result
 * records the one callback and lets the test thread wait for it.
 */
package app.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.network.api.UserApi;
import app.network.callback.OrderCallback;
import app.payment.order.remote.PaymentBaseUrl;
import app.plugin.MessageBus;
import standin.GameServerStandIn;

/**
 * The server APIs that Services.messageBus hands out give the game server's refusal (here its
 * local stand-in's) to the callback's failure side. (Their answers: the payment flow tests.)
 */
public class ServerApiTest {

    private GameServerStandIn server;
    private UserApi userApi;

    @Before
    public void setUp() throws Exception {
        server = GameServerStandIn.start();
        // The URL is set before MessageBus.get is called, so the API is created only after the
        // address is in place.
        PaymentBaseUrl.setBaseUrl(server.url() + "/payment/");
        userApi = new MessageBus().get(UserApi.class);
    }

    @After
    public void tearDown() {
        PaymentBaseUrl.setBaseUrl(null);
        server.stop();
    }

    @Test
    public void smsCodeForABadNumberIsRefused() throws Exception {
        Result<String> result = new Result<String>();
        // result serves as the callback, and the call can answer on another thread, so the test
        // does not read it directly but waits through await.
        userApi.fetchUserToken("12345", result);

        // await returns only the success value, which stays null when only onFailure ran; the
        // error is then checked on its own.
        assertNull(result.await());
        assertNotNull(result.error.get());
    }

    /** Keeps the one answer a call gets. */
    static class Result<T> implements OrderCallback<T> {
        /**
         * One count: whichever of onSuccess or onFailure arrives first releases await. The atomic
         * references make values set on the callback's thread visible on the test thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<T> value = new AtomicReference<T>();
        final AtomicReference<Throwable> error = new AtomicReference<Throwable>();

        @Override
        public void onSuccess(T result) {
            value.set(result);
            done.countDown();
        }

        @Override
        public void onFailure(Throwable t) {
            error.set(t);
            done.countDown();
        }

        T await() throws InterruptedException {
            // Waits at most 10 seconds; with no answer it fails with an AssertionError rather than
            // returning null, which the test would read as a refusal.
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("no answer");
            }
            return value.get();
        }
    }
}
