/*
 * Both public methods share encode and differ only in the quiet-zone margin handed to the encoder,
 * 0 or 4 modules. encode asks ZXing for a bit matrix, then paints it into an ARGB bitmap pixel by
 * pixel, black for set modules and white otherwise. Bad input never throws: empty content, a
 * non-positive size and encoder failures all give null.
 */
package com.obmebex.lib.payment.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes for the login and payment pages.
 */
public class QrCodes {

    /**
     * A QR code filling the bitmap, with no quiet zone around it.
     *
     * @return the bitmap, or null if the content can't be encoded
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        return encode(content, width, height, 0);
    }

    /**
     * A QR code inside a white frame of the standard quiet zone, for scanning off a TV screen.
     *
     * @return the bitmap, or null if the content can't be encoded
     */
    public static Bitmap createFramedQrCode(String content, int width, int height) {
        return encode(content, width, height, 4);
    }

    private static Bitmap encode(String content, int width, int height, int margin) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // UTF-8 lets non-ASCII content be encoded. Error correction level M can recover roughly
        // 15% of damaged modules.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The matrix can come out larger than asked when the code needs more modules than width or
        // height allow, so the bitmap is sized from the matrix, not from the arguments.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row: (x, y) sits at y*w+x, e.g. in a 200-wide matrix
                // (3, 2) is index 403, which matches the stride w given to setPixels.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
