/*
 * Caches decoded bitmaps in one static map keyed by image path, shared by all callers. A miss
 * loads from assets with the item's type as sample size and stores only non-null results, so a
 * failing path is retried and reported on each request.
 */
package com.obmebex.babyutil.widget.category;

import android.graphics.Bitmap;

import app.voice.AssetLoader;
import app.image.BitmapLoader;
import com.obmebex.gdx.log.ExceptionHandler;

import java.util.HashMap;
import java.util.List;

public class ImageCache {

	private static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static Bitmap getBitmap(CategoryItem item) {
		if (item.getImagePath() != null) {
			if (cache.containsKey(item.getImagePath())) {
				return cache.get(item.getImagePath());
			}
			BitmapLoader.LoadOptions options = new BitmapLoader.LoadOptions();
			options.sampleSize = item.getType();
			Bitmap bitmap = AssetLoader.loadBitmap(item.getImagePath(), options);
			if (bitmap != null) {
				cache.put(item.getImagePath(), bitmap);
			} else {
				ExceptionHandler.reportError(new Exception(item.getImagePath() + " bitmap is null"));
			}
			return bitmap;
		} else {
			return null;
		}
	}

	public static boolean isCached(CategoryItem item) {
		return cache.containsKey(item.getImagePath());
	}

	public static void evict(CategoryItem item) {
		cache.remove(item.getImagePath());
	}

	public static void clear() {
		cache.clear();
	}

	/**
	 * Empties the cache, then loads outward from position. With 10 items and position 3, size is
	 * max(6, 3) = 6, giving indices 3, 3, 2, 4, 1, 5, 0, 6, 7, 8 in that order; the repeated 3
	 * hits the cache if its first load succeeded.
	 */
	public static <I extends CategoryItem> void preload(List<I> items, int position) {
		clear();
		int size = Math.max(items.size() - 1 - position, position);
		int index;
		for (int i = 0; i < size; ++i) {
			index = position - i;
			if (index >= 0) {
				getBitmap(items.get(index));
			}
			index = position + i;
			if (index < items.size()) {
				getBitmap(items.get(index));
			}
		}
	}
}
