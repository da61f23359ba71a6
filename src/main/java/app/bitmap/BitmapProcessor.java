/*
 * Static helpers that rescale decoded Android bitmaps and convert them to ARGB_8888.
 */
package app.bitmap;

import android.graphics.Bitmap;

/**
 * Resizing and format steps applied to decoded bitmaps.
 */
public class BitmapProcessor {

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		// Filtering is on, so the scaled pixels are smoothed rather than sampled
		// nearest-neighbour.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Scales the bitmap from its own density to targetDensity; one without a density stays as it is.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int targetDensity) {
		int density = bitmap.getDensity();
		if (density <= 0 || density == targetDensity) {
			return bitmap;
		}
		// Each side scales by targetDensity / density in integer math, multiplying first: 200x100
		// at 320 scaled to 160 gives 100x50, and a side that would round to 0 is kept at 1.
		Bitmap scaled = resizeBitmap(bitmap, Math.max(1, bitmap.getWidth() * targetDensity / density),
				Math.max(1, bitmap.getHeight() * targetDensity / density));
		scaled.setDensity(targetDensity);
		return scaled;
	}

	/**
	 * @return the bitmap in ARGB_8888, copied if it was decoded in another configuration
	 */
	public static Bitmap processBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
			return bitmap;
		}
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}
}
