package com.obmebex.lib.payment.flow;

import static com.obmebex.lib.payment.PaymentTestSupport.PHONE;
import static com.obmebex.lib.payment.PaymentTestSupport.popup;
import static com.obmebex.lib.payment.PaymentTestSupport.idle;
import static com.obmebex.lib.payment.PaymentTestSupport.press;
import static com.obmebex.lib.payment.PaymentTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.gdx.core.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lib.gdx.core.ui.dialog.usercenter.UiDialogUsercenterGame;
import com.obmebex.lib.payment.AndroidResource;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.view.login.MitvPaymentLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.plugin.Services;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;
import standin.GameServerStandIn;

/**
 * The TV login reached by Buy: the phone + SMS code form refuses a wrong code and logs in with the
 * code the server sent; the user center (the remote's button left above the stories) then shows
 * the user logged in, and its user button logs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneLoginTest {

	@Test
	public void onlyTheSentSmsCodeLogsInAndTheUserCenterLogsOut() throws Exception {
		GameServerStandIn server = PaymentTestSupport.startServer();
		Host host = PaymentTestSupport.launchHome(server);
		PaymentTestSupport.openPayment(host, "jackbean");
		press(host, "ENTER");
		MitvPaymentLoginActivity login = PaymentTestSupport.startedActivity(host.getActivity(), MitvPaymentLoginActivity.class);

		EditText code = login.findViewById(AndroidResource.id.txt_sms_code);
		((EditText) login.findViewById(AndroidResource.id.txt_phone_number)).setText(PHONE);
		login.findViewById(AndroidResource.id.btn_sms_code).performClick();
		runUntil(host, 10, () -> server.lastSmsCode(PHONE) != null && PaymentUserManager.getInstance().isVerifyCodeMatch(server.lastSmsCode(PHONE)));
		String sent = server.lastSmsCode(PHONE);

		code.setText(sent.equals("000000") ? "111111" : "000000");
		login.findViewById(AndroidResource.id.btn_register).performClick();
		idle(host, 1);
		assertEquals(login.getString(AndroidResource.string.login_error_sms), ((TextView) login.findViewById(AndroidResource.id.error_hint)).getText().toString());
		assertFalse(Services.cacheService.isLoggedIn());

		code.setText(sent);
		login.findViewById(AndroidResource.id.btn_register).performClick();
		assertTrue("logged in", runUntil(host, 10, () -> Services.cacheService.isLoggedIn()));
		assertEquals(PHONE, PaymentUserManager.getInstance().getUserName());

		// The user center's button: left of the first story, up.
		PaymentTestSupport.focusStory(host, "threepig");
		press(host, "DPAD_LEFT", "DPAD_UP", "ENTER");
		assertTrue("user center", runUntil(host, 10, () -> popup(UiDialogUsercenterGame.class) != null));
		UiDialogUsercenterGame center = UiDialogUsercenterGame.getInstance();
		SpriteEntity user = center.getWorld().getEntity2("user");
		assertTrue("shows the logged-in user (log out)", user.isSameRegion(center.getAsset().getTextureRegion("logout")));

		idle(host, 1);
		press(host, "DPAD_DOWN", "ENTER");
		assertTrue("logout confirm", runUntil(host, 10, () -> popup(UiDialogConfirmGame.class) != null));
		idle(host, 1);
		press(host, "ENTER");
		assertTrue("logged out", runUntil(host, 10, () -> !Services.cacheService.isLoggedIn()));
		host.finish();
		server.stop();
	}
}
