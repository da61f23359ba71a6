/*
 * Turns a video id into an mp4 address. resolveUrl downloads a ";"-separated list of URL
 * templates, fills each with the client IP, the current time in milliseconds and the id, downloads
 * it, and returns the first cdn_url containing "mp4" under data.stream[].segs[]. Every failure
 * gives null, and a failed template moves on to the next.
 */
package com.obmebex.lib.gdx.core.video;

import app.plugin.ServiceLocator;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.lib.gdx.core.EnvironmentConfig;

import java.io.IOException;

public class VideoUrlResolver {
	final static String VIDEO_LIST_URL = EnvironmentConfig.ossSiteUrl + "/video/v2.1/data/youku-1.1.txt";

	/**
	 * Used when the theme manager reports no client IP.
	 */
	final static String FALLBACK_CLIENT_IP = "192.168.1.200";

	public VideoUrlResolver() {
	}

	private String download(String url) {
		try {
			return ServiceLocator.storageManager.get(url).readText();
		} catch (IOException e) {
			if (GameConfig.debug) {
				e.printStackTrace();
			}
			return null;
		}
	}

	private String extractMp4Url(String response) {
		try {
			// A missing "data", "stream", "segs" or "cdn_url" throws here and is caught, so the
			// whole response yields null.
			JsonValue node = new JsonReader().parse(response).get("data").get("stream");
			for (int i = 0; i < node.size; i++) {
				final JsonValue seg = node.get(i).get("segs");
				for (int j = 0; j < seg.size; j++) {
					String url = seg.get(j).getString("cdn_url");
					if (url.contains("mp4")) {
						return url;
					}
				}
			}
			return null;
		} catch (Exception e) {
			if (GameConfig.debug) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public String resolveUrl(final String vid) {
		String response = fetchVideoList();
		if (response == null) {
			return null;
		}

		String lines[] = response.split(";");

		for (int i = 0; i < lines.length; i++) {
			String url = lines[i];
			if (url != null) {
				url = url.trim();

				String clientIp = ServiceLocator.themeManager.getClientIp();
				if (clientIp == null) {
					clientIp = FALLBACK_CLIENT_IP;
				}

				// The timestamp is taken per template, so each request carries its own time.
				long timestamp = System.currentTimeMillis();

				url = url.replace("$CLIENT_IP", clientIp);
				url = url.replace("$CLIENT_TS", String.valueOf(timestamp));
				url = url.replace("$VID", vid);

				response = download(url);
				if (response != null) {
					url = extractMp4Url(response);
					if (url != null) {
						return url;
					}
				}
			}
		}

		return null;
	}

	private String fetchVideoList() {
		try {
			return ServiceLocator.storageManager.get(VIDEO_LIST_URL).readText();
		} catch (IOException e) {
			if (GameConfig.debug) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
