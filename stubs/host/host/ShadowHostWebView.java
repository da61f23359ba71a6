package host;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Host stand-in (Robolectric shadow) for WebView: besides what Robolectric's own WebView keeps (the
 * last URL), an http page it is asked to load is fetched, as a browser would, and its text kept
 * ({@link #getPage()}); it draws nothing. Name it in @Config where a web page is opened.
 */
@Implements(WebView.class)
public class ShadowHostWebView extends ShadowWebView {

	private String page;

	@Override
	@Implementation
	protected void loadUrl(String url) {
		super.loadUrl(url);
		page = null;
		if (url == null || !url.startsWith("http")) return;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				page = connection.getResponseCode() + " " + out.toString(StandardCharsets.UTF_8.name());
			}
		} catch (IOException e) {
			page = "failed: " + e;
		}
	}

	/** The loaded page: its HTTP status, a space, and its text (or why it failed); null if none. */
	public String getPage() {
		return page;
	}
}
