/*
 * Builds a 64x32 placeholder, compresses it to PNG bytes and decodes those bytes plainly and with
 * a sample size of 2 under Robolectric.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import app.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A bitmap compressed to PNG bytes decodes back at its size, or smaller by the sample size. */
@RunWith(RobolectricTestRunner.class)
public class BitmapDecoderTest {

    @Before
    public void setUp() {
        // as the app's launch does
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pngBytesDecodeBackSampled() {
        Bitmap bitmap = BitmapHelper.createPlaceholder(64, 32);
        byte[] png = BitmapHelper.compressPng(bitmap);

        // Plain decoding must keep the full size, so the bytes hold the whole image.
        Bitmap whole = BitmapDecoder.decodeByteArray(png, 0, png.length);
        assertEquals(64, whole.getWidth());
        assertEquals(32, whole.getHeight());
        // A sample size of 2 halves each side, 64x32 to 32x16.
        Bitmap half = BitmapDecoder.decodeByteArraySampled(png, 0, png.length, 2);
        assertEquals(32, half.getWidth());
        assertEquals(16, half.getHeight());
    }
}
