package com.obmebex.lib.gdx.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obmebex.androidutil.R;
import com.obmebex.lib.android.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;

import java.nio.charset.StandardCharsets;

import app.plugin.ServiceLocator;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowHostWebView;
import host.ShadowRendererSurfaceView;
import standin.GameServerStandIn;

/**
 * The game's request to show a web page (openLink, as for the privacy policy) starts the web view
 * activity, which shows the title and opens the page, here one of the local server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class, ShadowHostWebView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class WebLinkTest {

	@Test
	public void openLinkShowsTheServersPage() throws Exception {
		GameServerStandIn server = GameServerStandIn.start();
		server.putFile("mobile-view/privacy/android.html",
				"<html><title>privacy</title><body>privacy policy</body></html>".getBytes(StandardCharsets.UTF_8));
		Host host = new Host();
		Activity activity = host.launch();
		host.runUntilGame("UiHomeGame", 30);

		String url = server.url() + "/mobile-view/privacy/android.html";
		ServiceLocator.videoController.openLink("隐私政策", url);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull(started);
		Activity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
		assertEquals("隐私政策", ((TextView) web.findViewById(R.id.title_protocol)).getText().toString());
		WebView view = (WebView) web.findViewById(R.id.protocol_webview);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		assertEquals("200 <html><title>privacy</title><body>privacy policy</body></html>",
				((ShadowHostWebView) Shadow.extract(view)).getPage());
		host.finish();
		server.stop();
	}
}
