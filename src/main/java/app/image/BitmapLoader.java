/*
 * Decodes bitmaps from a resource or a stream with a sample size and can rescale the result,
 * passing the real work to BitmapDecoder and BitmapProcessor. Both decode paths use the same
 * steps: replace null options with defaults, decode subsampled, then scale only when a target
 * density is set.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;

import app.bitmap.BitmapDecoder;
import app.bitmap.BitmapProcessor;

import java.io.InputStream;

public class BitmapLoader {

    public static Bitmap decodeResource(Resources res, int id, LoadOptions options) {

        // A null options argument behaves exactly like a fresh LoadOptions.
        if (options == null) {
            options = new LoadOptions();
        }

        Bitmap bitmap = BitmapDecoder.decodeResourceSampled(res, id, options.sampleSize);
        if (bitmap != null && options.targetDensity > 0) {
            // Density is divided by the sample size using integer division, so targetDensity 320
            // with sampleSize 2 scales to 160; a null decode result is returned without scaling.
            bitmap = scaleBitmap(bitmap, options.targetDensity / options.sampleSize);
        }

        return bitmap;
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return decodeResource(res, id, new LoadOptions());
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return BitmapProcessor.resizeBitmap(bitmap, width, height);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int targetDensity) {
        return BitmapProcessor.scaleBitmap(bitmap, targetDensity);
    }

    public static Bitmap processBitmap(Bitmap bitmap) {
        return BitmapProcessor.processBitmap(bitmap);
    }

    public static Bitmap decodeStream(InputStream stream) {
        return decodeStream(stream, new LoadOptions());
    }

    public static Bitmap decodeStream(InputStream stream, LoadOptions options) {
        if (options == null) {
            options = new LoadOptions();
        }

        Bitmap bitmap = BitmapDecoder.decodeStreamSampled(stream, options.sampleSize);
        if (bitmap != null && options.targetDensity > 0) {
            bitmap = scaleBitmap(bitmap, options.targetDensity / options.sampleSize);
        }

        return bitmap;
    }

    /**
     * The defaults mean no subsampling (1) and no rescaling (0); any targetDensity of zero or
     * below skips scaling.
     */
    public static class LoadOptions {
        public int sampleSize = 1;
        public int targetDensity = 0;
    }

}
