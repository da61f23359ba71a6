/*
 * Draws its text with its own TextPaint and a cached StaticLayout instead of the TextView drawing
 * path, optionally followed by a stroked outline pass. Setters for text size, color, typeface and
 * paint flags are overridden to copy each change into that private paint, so the two drawing
 * passes track the TextView's settings. The strike color, width and enable flag only take effect
 * on the next onDraw.
 */
package com.obmebex.babyutil.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView supporting text stroking.
 */
public class StrikeTextView extends TextView {
    /**
     * Separate paint used only by onDraw. It is reconfigured for each pass because both passes
     * share it.
     */
    private TextPaint paint = new TextPaint();
    /**
     * Cached layout for lastText. It is rebuilt only when the displayed text no longer equals
     * lastText.
     */
    private StaticLayout layout;
    private CharSequence lastText;

    private boolean strikeEnabled;
    private int strikeWidth = 2;

    /**
     * This default is replaced in the constructor by the TextView's current text color.
     */
    private int textColor = 0xFFFF0000;
    private int strikeColor = 0xFF000000;

    public StrikeTextView(Context context) {
        this(context, null);
    }

    public StrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextSize(getTextSize());
        textColor = getCurrentTextColor();
    }

    public boolean isStrikeEnabled() {
        return strikeEnabled;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // lastText starts as null, so the first draw always builds the layout.
        if (!getText().equals(lastText)) {
            layout = new StaticLayout(getText(), paint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            lastText = getText();
        }

        // The fill pass draws the text in textColor first. The stroke pass below then redraws the
        // same layout as outlines on top of it.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        layout.draw(canvas);

        // Style, width and color are set again each time because the paint still holds the values
        // from the previous pass or the previous draw.
        if (strikeEnabled) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strikeWidth);
            paint.setColor(strikeColor);
            layout.draw(canvas);
        }
    }

    @Override
    public void setPaintFlags(int flags) {
        super.setPaintFlags(flags);
        // The flags are copied so the private paint renders the same flags as the TextView's own
        // paint.
        paint.setFlags(flags);
    }

    /**
     * @param color
     *            ARGB color, default is 0xFF000000 (black)
     */
    public void setStrikeColor(int color) {
        strikeColor = color;
    }

    public void setStrikeEnabled(boolean enabled) {
        this.strikeEnabled = enabled;
    }

    /**
     * @param width
     *            In pixels, default is 2. Note
     *            {@link Paint#setStrokeWidth(float)} says "A value of 0 strokes in 1
     *            pixel"
     */
    public void setStrikeWidth(int width) {
        strikeWidth = width;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColor = color;
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize returns the size already converted to pixels by super, which is what
        // TextPaint expects.
        paint.setTextSize(getTextSize());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        paint.setTextSize(getTextSize());
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        // An override called during the superclass constructor runs before field initializers, so
        // paint can still be null at that point.
        if (paint != null) {
            paint.setTypeface(tf);
        }
    }
}
