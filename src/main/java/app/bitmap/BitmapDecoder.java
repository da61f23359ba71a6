package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class for decoding bitmaps.
 *
 */
public class BitmapDecoder {
	/**
	 * Return Bitmap resource with given resource identifier.
	 */
	public static Bitmap decodeResource(Resources res, int resId) {
		return decodeResourceSampled(res, resId, 1);
	}
	
	/**
	 * Return Bitmap resource with given resource identifier, sampled.
	 */
	public static Bitmap decodeResourceSampled(Resources res, int resId, int sampleSize) {
		// Retries until decoding succeeds, doubling the sample size after each OutOfMemoryError,
		// for example 1, 2, 4, 8.
		while(true) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true;
				options.inSampleSize = sampleSize;
				return BitmapFactory.decodeResource(res, resId, options);
			} catch(OutOfMemoryError err) {
				sampleSize = sampleSize * 2;
			}
		}
	}
	
	/**
	 * Return Bitmap resource with given InputStream.
	 */
	public static Bitmap decodeStream(InputStream is) {
		return decodeStreamSampled(is, 1);
	}
	
	/**
	 * Return Bitmap resource with given InputStream, sampled.
	 */
	public static Bitmap decodeStreamSampled(InputStream is, int sampleSize) {
		byte[] data;
		try {
			data = StreamUtils.copyStreamToByteArray(is);
		} catch(IOException e) {
			return null;
		}
		while(true) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true;
				options.inSampleSize = sampleSize;
				// The stream is read once up front, so each attempt decodes the same bytes
				// from the start.
				return BitmapFactory.decodeByteArray(data, 0, data.length, options);
			} catch(OutOfMemoryError err) {
				sampleSize = sampleSize * 2;
			}
		}
	}
	
	/**
	 * Return Bitmap resource from byte array.
	 */
	public static Bitmap decodeByteArray
			(byte[] byteArray, int offset, int length) {
		return decodeByteArraySampled(byteArray, offset, length, 1);
	}
	
	/**
	 * Return Bitmap resource from byte array, sampled.
	 */
	public static Bitmap decodeByteArraySampled
			(byte[] byteArray, int offset, int length, int sampleSize) {
		while(true) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true;
				options.inSampleSize = sampleSize;
				// Each retry decodes the same byte range at half the previous resolution.
				return BitmapFactory.decodeByteArray(byteArray, offset, length, options);
			} catch(OutOfMemoryError err) {
				sampleSize = sampleSize * 2;
			}
		}
	}
}
