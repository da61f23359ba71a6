package com.google.android.exoplayer2;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no package registry here
 * serves: what a player plays: a URI.
 */
public class MediaItem {

	public final Uri uri;

	private MediaItem(Uri uri) {
		this.uri = uri;
	}

	public static MediaItem fromUri(Uri uri) {
		return new MediaItem(uri);
	}
}
