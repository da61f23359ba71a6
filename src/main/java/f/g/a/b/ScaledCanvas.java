/*
 * Maps drawing from a fixed design coordinate space onto a Canvas of another size, using one
 * uniform scale plus a centring offset. It also converts view coordinates back to design
 * coordinates. fitToSize must be called before drawing, because it stores the canvas the draw
 * methods use. Scale and offsets are recomputed only when the view size changes. Bitmaps are
 * stretched into a scaled destination rectangle, and text is placed at a scaled point shifted down
 * by half its height.
 */
package f.g.a.b;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ScaledCanvas {
    public static final int ALIGN_START = 0;
    public static final int ALIGN_CENTER = 1;
    private int viewWidth;
    private int viewHeight;
    private int offsetX;
    private int offsetY;
    private double scale;
    private Canvas canvas;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    public void fitToSize(Canvas canvas, int examWidth, int examHeight, int designWidth, int designHeight) {
        this.canvas = canvas;
        // Recalculation happens only when the view size differs from the previous call; the
        // canvas, though, is replaced on every call.
        if (viewWidth!=examWidth||viewHeight!=examHeight) {
            viewWidth = examWidth;
            viewHeight = examHeight;
            double ratioW = examWidth / (double) designWidth;
            double ratioH = examHeight / (double) designHeight;
            // For example, a 1000x500 view with a 400x400 design gives scale 1.25 and offsetX 250,
            // offsetY 0.
            if (ratioW > ratioH) {
                offsetX = (int)((examWidth - ratioH * designWidth) / 2);
                offsetY = 0;
                scale = ratioH;
            } else {
                offsetX = 0;
                offsetY = (int)((examHeight - ratioW * designHeight) / 2);
                scale = ratioW;
            }
        }
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public double getScale() {
        return scale;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int toContentY(int viewY) {
        // Inverse of the drawing mapping: subtract the offset, then divide by scale. With scale
        // 1.25 and offsetY 0, view y 250 becomes design y 200.
        return (int)((viewY-offsetY)/ scale);
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void drawBitmap(Bitmap bitmap, int x, int y, int width, int height, int align, Paint paint) {
        srcRect.left = 0;
        srcRect.top = 0;
        // The whole bitmap is the source, so it is stretched to fill the destination whatever its
        // own aspect ratio.
        srcRect.right = bitmap.getWidth();
        srcRect.bottom = bitmap.getHeight();
        int realW = (int) (width * scale);
        int realH = (int) (height * scale);
        // ALIGN_CENTER treats (x, y) as the centre, so half the scaled size is subtracted. Any
        // other align value uses (x, y) as the top-left.
        if (align == ALIGN_CENTER) {
            dstRect.left = offsetX + (int) (x * scale) - realW / 2;
            dstRect.top = offsetY + (int) (y * scale) - realH / 2;
        } else {
            dstRect.left = offsetX + (int) (x * scale);
            dstRect.top = offsetY + (int) (y * scale);
        }
        dstRect.right = dstRect.left + realW;
        dstRect.bottom = dstRect.top + realH;
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    public void drawBitmap(Bitmap bitmap, int x, int y, int width, int height, Paint paint) {
        drawBitmap(bitmap, x, y, width, height, ALIGN_START, paint);
    }

    public void drawBitmap(Bitmap bitmap, int x, int y, Paint paint) {
        // The bitmap's pixel size is used as its design size, so it is drawn enlarged or shrunk by
        // the current scale.
        drawBitmap(bitmap, x, y, bitmap.getWidth(), bitmap.getHeight(), ALIGN_START, paint);
    }

    public void drawText(String text, int x, int y, Paint paint) {
        // drawText 以基线为准, 下移半个文字高度使其垂直居中于 y
        int viewX = offsetX + (int) (x * scale);
        int viewY = offsetY + (int) (y * scale) + measureTextHalfHeight(text, paint);
        canvas.drawText(text, viewX, viewY, paint);
    }

    /**
     * Height comes from the tight bounds of this particular string, so strings with different
     * glyphs, such as with or without descenders, centre slightly differently.
     */
    private int measureTextHalfHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return (rect.bottom - rect.top) / 2;
    }

    public int toContentX(int viewX) {
        return (int)((viewX-offsetX)/ scale);
    }
}
