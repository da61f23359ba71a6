/*
 * Holds a single string constant for use as a log tag.
 */
package com.obmebex.lib.net.util;

public class HttpClientTags {
	public static final String TAG = "AsyncHttpClientUtil";
}
