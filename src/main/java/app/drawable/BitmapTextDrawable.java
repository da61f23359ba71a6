/*
 * Renders text with a libGDX BitmapFont and measures it with a GlyphLayout; the layout's size plus
 * padding is what getWidth and getHeight return. updateLayout rebuilds the layout only when the
 * dirty flag is set. When wrapping is on and a line limit is set, it also trims the text to fit
 * and stores the result in truncatedText, which draw then uses. draw goes straight to the font
 * when the node is neither rotated nor scaled; otherwise it draws under a temporary transform
 * around the origin and restores the batch matrix afterwards. Font size is applied by scaling the
 * font data relative to a base size.
 */
package app.drawable;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.obmebex.gdx.config.GameConfig;

import app.render.util.BitmapFontUtil;

/**
 * 位图字体
 *
 */
public class BitmapTextDrawable extends BaseTextDrawable {
    static final String TAG = "BitmapFontTextDrawable";

    private com.badlogic.gdx.graphics.Color color;
    /**
     * Size at which the font's scale is 1; setFontSize divides by it.
     */
    private int baseFontSize;   // 默认字体尺寸 
    private int fontSize;  // 实际字体尺寸
    
    @Deprecated
    public BitmapTextDrawable() {
    }

    public BitmapTextDrawable(BitmapFont font) {
        this("", font);
    }

    public BitmapTextDrawable(String text, BitmapFont font) {
        this.text = text;
        this.font = font;
        this.dirty = true;
        // The base size is read from the font itself, not passed in as in the constructor below.
        this.baseFontSize = BitmapFontUtil.getFontSize(font);
    }

    public BitmapTextDrawable(BitmapFont font, int defaultFontSize) {
        this.text = "";
        this.font = font;
        this.dirty = true;
        this.baseFontSize = defaultFontSize;
    }

    @Override
    public synchronized void draw(Batch batch) {
        // Empty or missing text draws nothing; the layout is not consulted here.
        if (this.font == null || this.text == null || this.text.equals("")) {
            return;
        }

        float x = getX() + padLeft;
        float y = getY() + padTop;
        // This writes alpha into the font's own color object, so it carries over to any other
        // drawing with the same BitmapFont.
        font.getColor().a = getAlpha();

        try {
            if (getRotation() == 0 && getScale() == 1) {
                if (wrapWidth > 0f) {
                    // truncatedText is the value last computed by updateLayout; draw does not
                    // recompute it.
                    String text = maxLines > 0 ? this.truncatedText : this.text;
                    this.font.draw(batch, text, x, y, this.wrapWidth, this.align, true);
                } else {
                    font.draw(batch, this.text, x, y);
                }
            } else {
                // A copy of the current matrix is restored in the finally block, so sprites drawn
                // later are not rotated or scaled as well.
                Matrix4 prevMatrix = batch.getTransformMatrix().cpy();
                Matrix4 matrix = batch.getTransformMatrix().cpy();
                // Translating to the origin, scaling and rotating, and then drawing at minus the
                // origin, makes the origin the pivot for both scale and rotation.
                matrix.translate(x + getOriginX(), y + getOriginY(), 0f);
                matrix.scl(getScale());
                matrix.rotate(new Vector3(0, 0, 1), getRotation());
                batch.setTransformMatrix(matrix);

                try {
                    if (wrapWidth > 0f) {
                        String text = maxLines > 0 ? this.truncatedText : this.text;
                        this.font.draw(batch, text, -1 * getOriginX(), -1 * getOriginY(), wrapWidth, align, true);
                    } else {
                        font.draw(batch, text, -1 * getOriginX(), -1 * getOriginY());
                    }
                } finally {
                    batch.setTransformMatrix(prevMatrix);
                }
            }
        } catch (Throwable e) {
            // Drawing errors are swallowed and printed only in debug builds, so one bad label does
            // not stop the frame.
            if (GameConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public void setFont(BitmapFont font) {
        this.font = font;
        this.dirty = true;
    }

    public void setColor(com.badlogic.gdx.graphics.Color color) {
        // Colour does not affect the layout size, so dirty is left alone.
        this.font.setColor(color);
        this.color = color;
    }

    /**
     * Example: a base size of 32 and a size of 48 give a scale of 1.5, and 16 gives 0.5. The scale
     * is set on the font data, so every user of this font object is affected.
     */
    public void setFontSize(int size) {
        this.fontSize = size;
        this.dirty = true;

        // The scale is reset to 1 when the size equals the base size.
        if (baseFontSize != size) {
            // 计算font的尺寸，用新的字号除以当前的默认字号，得到的比值，是font缩放的百分比的实际值
            this.font.getData().setScale((float) size / (float) this.baseFontSize);
        } else {
            this.font.getData().setScale(1f);
        }
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public BitmapFont getFont2() {
        return this.font;
    }

    public com.badlogic.gdx.graphics.Color getColor() {
        return this.color;
    }

    @Override
    public synchronized Rectangle getCharBounds(int index) {
        // An index outside the text yields null.
        if (index < 0 || index >= this.text.length()) {
            return null;
        }

        // One layout measures the single character's width. The other lays out the prefix up to
        // and including it, whose last run ends at that character's right edge.
        GlyphLayout layout1 = new GlyphLayout();
        GlyphLayout layout2 = new GlyphLayout();

        String selectedText = text.substring(index, index + 1);
        layout1.setText(font, selectedText, com.badlogic.gdx.graphics.Color.CLEAR, wrapWidth, align, true);

        selectedText = text.substring(0, index + 1);
        layout2.setText(font, selectedText, com.badlogic.gdx.graphics.Color.CLEAR, wrapWidth, align, true);

        if (layout2.runs.size > 0) {
            GlyphLayout.GlyphRun run = layout2.runs.get(layout2.runs.size - 1);
            float height = font.getCapHeight() + font.getAscent() * -1f + font.getDescent() * -1f;
            // The character's left edge is the run's end minus its width; the ascent is negated to
            // offset y, and the height adds cap height, negated ascent and negated descent.
            return new Rectangle(getX() + run.x + run.width - layout1.width, getY() + run.y + font.getAscent() * -1f, layout1.width, height);
        } else {
            return null;
        }
    }

    @Override
    public synchronized void setLineSpacing(float width) {
        updateLayout();

        // Example: layout width 200 at scale 1 with a limit of 150 sets the scale to 0.75. Text
        // that already fits is left unchanged.
        if (layout.width * getScale() > width) {
            // The ratio scales the text so its width fits.
            setScale(width / layout.width);
        }
    }

    @Override
    public synchronized void updateLayout() {
        if (!dirty || font == null) {
            return;
        }

        // A fresh layout is made before the empty-text check, so empty text measures 0 rather than
        // -1.
        layout = new GlyphLayout();

        if (text == null || text.equals("")) {
            dirty = false;
            return;
        }

        try {
            if (wrapWidth > 0f) {
                layout.setText(font, this.text, com.badlogic.gdx.graphics.Color.CLEAR, wrapWidth, align, true);

                if (maxLines > 0) {
                    this.truncatedText = this.text;
                    // Trimming starts only when the wrapped height exceeds maxLines times the
                    // font's line height.
                    if (layout.height > (maxLines * font.getLineHeight())) {
                        GlyphLayout tempLayout = new GlyphLayout();
                        int len = this.text.length();

                        // Characters are removed from the end one at a time, and each prefix is
                        // laid out again, until the first one fits; the cost grows with text
                        // length. At i = 0 the empty prefix always ends the loop.
                        for (int i = len; i >= 0; i--) {
                            this.truncatedText = this.text.substring(0, i);

                            tempLayout.setText(font, this.truncatedText, com.badlogic.gdx.graphics.Color.CLEAR, wrapWidth, align, true);

                            if (tempLayout.height <= (maxLines * font.getLineHeight())) {
                                break;
                            }
                        }

                        // Only the height is taken from the trimmed layout; the width stays that
                        // of the full wrapped text.
                        layout.height = tempLayout.height;
                    }
                }
            } else {
                layout.setText(font, this.text);
            }

            // Padding is folded into the stored size here, so getWidth and getHeight include it.
            layout.width = layout.width + this.padLeft + this.padRight;
            layout.height = layout.height + this.padTop + this.padBottom;

            // Cleared only on success, so after an exception the flag stays set and the next call
            // tries again.
            dirty = false;
        } catch (Throwable e) {
            if (GameConfig.DEBUG) {
                e.printStackTrace();
            }
        }

    }
}
