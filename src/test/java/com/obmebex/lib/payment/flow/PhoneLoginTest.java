/*
 * Drives the SMS form of the login activity that Buy opens while logged out, against the server
 * that PaymentTestSupport.home starts. The phone number is typed and a code requested, then a
 * wrong code and the sent code are submitted in turn. The sent code is read back from the server.
 * Once logged in, the remote walks from the threepig icon to the user center, whose user sprite
 * must show the logout region. From there it goes down to the confirm dialog, whose ENTER logs
 * out.
 */
package com.obmebex.lib.payment.flow;

import static com.obmebex.lib.payment.PaymentTestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.gdx.core.ServicesHost;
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
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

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
		ServicesHost app = PaymentTestSupport.home();
		PaymentTestSupport.openPayment(app, "jackbean");
		app.key("ENTER");
		app.runFor(1);
		MitvPaymentLoginActivity login = PaymentTestSupport.startedActivity(app.host.getActivity(), MitvPaymentLoginActivity.class);

		EditText code = login.findViewById(AndroidResource.id.txt_sms_code);
		((EditText) login.findViewById(AndroidResource.id.txt_phone_number)).setText(PHONE);
		login.findViewById(AndroidResource.id.btn_sms_code).performClick();
		// Both must hold before any code is submitted: the server has recorded a sent code, and
		// PaymentUserManager reports a match for that same code, so both submits below are judged
		// against it.
		app.runUntil(() -> app.server.lastSmsCode(PHONE) != null && PaymentUserManager.getInstance().isVerifyCodeMatch(app.server.lastSmsCode(PHONE)));
		String sent = app.server.lastSmsCode(PHONE);

		// Any code other than the sent one will do: if the server sent 000000 the test types
		// 111111, otherwise 000000.
		code.setText(sent.equals("000000") ? "111111" : "000000");
		login.findViewById(AndroidResource.id.btn_register).performClick();
		app.runFor(1);
		// A refused code shows the SMS error string in error_hint and leaves the cache logged out.
		assertEquals(login.getString(AndroidResource.string.login_error_sms), ((TextView) login.findViewById(AndroidResource.id.error_hint)).getText().toString());
		assertFalse(Services.cacheService.isLoggedIn());

		code.setText(sent);
		login.findViewById(AndroidResource.id.btn_register).performClick();
		app.runUntil(() -> Services.cacheService.isLoggedIn());
		assertEquals(PHONE, PaymentUserManager.getInstance().getUserName());

		// The user center's button: left of the first story, up.
		PaymentTestSupport.focusStory(app, "threepig");
		app.key("DPAD_LEFT");
		app.key("DPAD_UP");
		app.key("ENTER");
		UiDialogUsercenterGame center = app.shown(UiDialogUsercenterGame.getInstance());
		SpriteEntity user = center.getWorld().getEntity2("user");
		assertTrue("shows the logged-in user (log out)", user.isSameRegion(center.getAsset().getTextureRegion("logout")));

		app.key("DPAD_DOWN");
		app.key("ENTER");
		app.shown(UiDialogConfirmGame.getInstance());
		app.key("ENTER");
		app.runUntil(() -> !Services.cacheService.isLoggedIn());
		app.finish();
	}
}
