/*
 * From the home screen, the remote's focus is walked into the user center dialog and down to its
 * privacy button, then across to its terms button, and each is pressed. After each press,
 * assertOpens gives the app half a second and finds the activity it started. It then checks the
 * title text and the last URL passed to the WebView. Robolectric's shadow records that URL, so
 * nothing is fetched.
 */
package com.obmebex.lib.gdx.android.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.obmebex.androidutil.R;
import com.obmebex.lib.android.activity.WebViewActivity;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.gdx.core.ui.dialog.usercenter.UiDialogUsercenterGame;
import com.obmebex.lib.payment.PaymentTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * The user center's privacy and terms buttons, pressed by the remote, start the web view activity,
 * which shows the page's title and loads the app's legal page (its https URL; not fetched here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class WebLinkTest {

	@Test
	public void privacyAndTermsOpenTheirPages() throws Exception {
		ServicesHost app = PaymentTestSupport.home();
		// The user center's button: left of the first story, up.
		PaymentTestSupport.focusStory(app, "threepig");
		app.key("DPAD_LEFT");
		app.key("DPAD_UP");
		app.key("ENTER");
		app.shown(UiDialogUsercenterGame.getInstance());

		// From cancel down past the user and delete account buttons to privacy; terms is right of it.
		app.key("DPAD_DOWN");
		app.key("DPAD_DOWN");
		app.key("DPAD_DOWN");
		// Focus is read as a space-separated string whose first word names the focused button. The
		// three DPAD_DOWN presses must land exactly here.
		assertEquals("privacy", app.host.focus().split(" ")[0]);
		app.key("ENTER");
		assertOpens(app, "隐私政策", "https://www.kidslearning.example/mobile-view/privacy/android.html");

		// The right press is made without going back from the privacy page. The focus check
		// confirms the dialog still takes the remote's keys.
		app.key("DPAD_RIGHT");
		assertEquals("terms", app.host.focus().split(" ")[0]);
		app.key("ENTER");
		assertOpens(app, "用户协议", "https://www.kidslearning.example/mobile-view/terms/app.html");
		app.finish();
	}

	private static void assertOpens(ServicesHost app, String title, String url) throws Exception {
		// The half second lets the press be handled and the activity start before it is looked up.
		app.runFor(0.5f);
		WebViewActivity web = PaymentTestSupport.startedActivity(app.host.getActivity(), WebViewActivity.class);
		assertEquals(title, ((TextView) web.findViewById(R.id.title_protocol)).getText().toString());
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.protocol_webview)).getLastLoadedUrl());
	}
}
