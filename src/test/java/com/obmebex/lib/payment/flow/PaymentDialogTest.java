/*
 * Checks the first step of a purchase while logged out. PaymentTestSupport.openPayment brings up
 * the payment dialog for jackbean, whose payment ids are the story and then its bundle, in that
 * order. Because the cache reports no logged-in user, ENTER on the focused bundle button must
 * start the login activity; startedActivity fails the test if that activity was not started.
 */
package com.obmebex.lib.payment.flow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.gdx.core.ui.dialog.payment.UiDialogPaymentGame;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lib.payment.view.login.MitvPaymentLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.plugin.Services;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * From the home screen: ENTER on a locked story (jackbean) opens the payment dialog with the story
 * and the bundle; its Buy, logged out, opens the TV login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentDialogTest {

	@Test
	public void enterOnALockedStoryOpensPaymentWhoseBuyOpensLogin() throws Exception {
		ServicesHost app = PaymentTestSupport.home();

		UiDialogPaymentGame payment = PaymentTestSupport.openPayment(app, "jackbean");
		assertArrayEquals(new String[]{"jackbean", "bundle1to6"}, payment.getPaymentIds());
		assertFalse(Services.cacheService.isLoggedIn());

		// Buy: the bundle's button has the remote's focus.
		app.key("ENTER");
		// One second of frames lets the activity be started before it is looked for.
		app.runFor(1);
		PaymentTestSupport.startedActivity(app.host.getActivity(), MitvPaymentLoginActivity.class);
		app.finish();
	}
}
