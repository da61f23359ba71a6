/*
 * Drives one logged-in purchase of jackbean through PaymentTestSupport and the ServicesHost it
 * returns. The story's marker file is written and the user logged in, so ENTER on the payment
 * dialog's bundle leads to an order and the QR activity. The test server's paid flag splits the
 * test in two. While the bundle is unpaid, the QR activity keeps running and analytics reports no
 * product. After markPaid the activity finishes, the product is owned, and ENTER launches the
 * opening board with jackbean as the game's first argument.
 */
package com.obmebex.lib.payment.flow;

import static com.obmebex.lib.payment.PaymentTestSupport.BUNDLE;
import static com.obmebex.lib.payment.PaymentTestSupport.MODULE;
import static com.obmebex.lib.payment.PaymentTestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lib.payment.view.qr.MitvPaymentQrActivity;
import com.obmebex.lms.zhstory.navigation.StoryVersions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.plugin.Services;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * Buy, logged in, reaches the Xiaomi store's QR screen; the story stays locked while the store
 * answers unpaid. Once the test marks the bundle paid on the stand-in, the QR screen completes
 * the purchase and ENTER on the story opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MitvPurchaseFlowTest {

	@Test
	public void theStoryOpensOnlyOncePaid() throws Exception {
		ServicesHost app = PaymentTestSupport.home();
		// jackbean's content is on the device (as its download leaves it); only the purchase is missing.
		Gdx.files.local("jackbean-" + StoryVersions.getVersion("jackbean") + ".marker.txt").writeString("", false);
		PaymentTestSupport.logIn(app);

		PaymentTestSupport.openPayment(app, "jackbean");
		app.key("ENTER");
		// An order id on the server shows the Buy reached the order request; the extra second lets
		// the QR activity be started before startedActivity looks for it.
		app.runUntil(() -> !app.server.orderIds().isEmpty());
		app.runFor(1);
		MitvPaymentQrActivity qr = PaymentTestSupport.startedActivity(app.host.getActivity(), MitvPaymentQrActivity.class);

		// Three seconds of unpaid answers must leave the QR screen open and the story unowned, so
		// the screen does not finish on its own.
		app.runFor(3);
		assertFalse(qr.isFinishing());
		assertFalse(Services.analytics.hasProduct(MODULE, "jackbean"));

		app.server.markPaid(PHONE, MODULE, BUNDLE);
		app.runUntil(() -> qr.isFinishing());
		assertTrue(Services.analytics.hasProduct(MODULE, "jackbean"));

		app.runFor(1);
		app.key("ENTER");
		assertTrue("story opened", app.host.runUntilGame("PopupStartBoardGame", app.host.secondsSinceLaunch() + 15));
		assertEquals("jackbean", GameLauncher.getInstance().getCurrentGame().getArguments()[0]);
		app.finish();
	}
}
