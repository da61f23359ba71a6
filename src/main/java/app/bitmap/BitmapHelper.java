package app.bitmap;

import android.graphics.Bitmap;

import com.obmebex.androidutil.R;

import app.context.AppContext;

import java.io.ByteArrayOutputStream;

/**
 * Helper class for Bitmap.
 *
 */
public class BitmapHelper {
	/**
	 * Compress a given bitmap with given settings. While the output is larger
	 * than maxSize bytes (0 means no limit), the bitmap is halved in size and
	 * the previous one is recycled.
	 */
	public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat compressFormat, 
			int quality, int maxSize) {
		Bitmap resultBitmap = bitmap;
		byte[] bytes = null;
		ByteArrayOutputStream stream = null;
	
		// Loops until an encoding fits; every pass halves both dimensions, for example 800x600,
		// then 400x300, then 200x150.
		while(bytes == null) {
			stream = new ByteArrayOutputStream();
			resultBitmap.compress(compressFormat, quality, stream);
			if(maxSize != 0 && stream.size() > maxSize) {
				Bitmap tempResultBitmap = Bitmap.createScaledBitmap(
						resultBitmap, 
						resultBitmap.getWidth() / 2, 
						resultBitmap.getHeight() / 2,
						false);
				// The caller's bitmap is recycled too once it is rescaled, so it must not be used
				// after this call.
				resultBitmap.recycle();
				resultBitmap = tempResultBitmap;
			} else {
				bytes = stream.toByteArray();
			}
			
			try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return bytes;
	}
	
	/**
	 * Compress a given bitmap in PNG format.
	 */
	public static byte[] compressPng(Bitmap bitmap) {
		return compressToBytes(bitmap, Bitmap.CompressFormat.PNG, 100, 0);
	}
	
	/**
	 * Create a default placeholder Bitmap with given size. On out of memory
	 * the size is halved and scaling is tried again.
	 */
	public static Bitmap createPlaceholder(int width, int height) {
		Bitmap placeHolderImage = BitmapDecoder.decodeResource(
				AppContext.getContext().getResources(), 
				R.drawable.ic_placeholder);
		// Divisor doubles on every OutOfMemoryError, so the requested size shrinks by half per
		// retry.
		int divisor = 1;

		while(true) {
			try{
				return Bitmap.createScaledBitmap(
						placeHolderImage,
						width / divisor, 
						height / divisor,
						false);
			} catch (OutOfMemoryError e) {
				divisor *= 2;
			}
		}
	}
}
