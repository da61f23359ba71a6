/*
 * Covers the QR-code login on the login activity that Buy opens while logged out. The activity
 * asks the server for a login key, and the test scans the first key with PHONE. It then waits for
 * the login and for the order placed by the purchase that asked for it. The QR payment activity
 * must then be started from the login activity. The stored book index is read first and handed to
 * PaymentTestSupport.leave in a finally block, so the app is left even when an assertion fails.
 */
package com.obmebex.lib.payment.flow;

import static com.obmebex.lib.payment.PaymentTestSupport.PHONE;
import static org.junit.Assert.assertEquals;

import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.view.login.MitvPaymentLoginActivity;
import com.obmebex.lib.payment.view.qr.MitvPaymentQrActivity;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.plugin.Services;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * The TV login reached by Buy, its other way in: scanning its QR code with the phone logs in, and
 * the purchase that asked for the login is taken up again (an order, the store's QR screen). (The
 * phone + SMS code form: PhoneLoginTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class TvLoginTest {

	@Test
	public void scanningTheQrCodeLogsInAndTheBuyGoesOn() throws Exception {
		ServicesHost app = PaymentTestSupport.home();
		Integer book = BookProgressCache.getInstance().getBookIndex();
		try {
			PaymentTestSupport.openPayment(app, "jackbean");
			app.key("ENTER");
			app.runFor(1);
			MitvPaymentLoginActivity login = PaymentTestSupport.startedActivity(app.host.getActivity(), MitvPaymentLoginActivity.class);
			// Scanning needs a key the server has issued, so the test waits until the activity has
			// requested one.
			app.runUntil(() -> !app.server.loginKeys().isEmpty());

			app.server.scanLoginKey(app.server.loginKeys().get(0), PHONE);
			app.runUntil(() -> Services.cacheService.isLoggedIn());
			assertEquals(PHONE, PaymentUserManager.getInstance().getUserName());
			app.runUntil(() -> !app.server.orderIds().isEmpty());
			app.runFor(1);
			PaymentTestSupport.startedActivity(login, MitvPaymentQrActivity.class);
		} finally {
			PaymentTestSupport.leave(app, book);
		}
	}
}
