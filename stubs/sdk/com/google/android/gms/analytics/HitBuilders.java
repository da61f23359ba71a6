package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics for Android (com.google.android.gms.analytics), which no package
 * registry here serves: builds the hits a tracker sends.
 */
public class HitBuilders {

	public static class HitBuilder<T extends HitBuilder> {
		protected final Map<String, String> fields = new HashMap<String, String>();

		@SuppressWarnings("unchecked")
		public T set(String key, String value) {
			fields.put(key, value);
			return (T) this;
		}

		/**
		 * Stores the whole URL under &dl, unlike Google Analytics, which reads the URL's utm_
		 * parameters into the campaign fields.
		 */
		public T setCampaignParamsFromUrl(String url) {
			return url == null ? set("&cn", null) : set("&dl", url);
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(fields);
		}
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
		public ScreenViewBuilder() {
			set("&t", "screenview");
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			set("&t", "event");
		}

		public EventBuilder setCategory(String category) {
			return set("&ec", category);
		}

		public EventBuilder setAction(String action) {
			return set("&ea", action);
		}

		public EventBuilder setLabel(String label) {
			return set("&el", label);
		}

		public EventBuilder setValue(long value) {
			return set("&ev", String.valueOf(value));
		}
	}
}
