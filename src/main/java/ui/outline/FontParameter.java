/*
 * Mutable settings with public fields and plain getters; one instance is shared with the
 * OutlineFont that draws with it, and that font's setSize writes size directly.
 */
package ui.outline;

import com.badlogic.gdx.graphics.Color;

/**
 * What a FontGenerator draws: font file, size, colours and style. An empty font path keeps the
 * platform's default typeface; a null border colour draws no outline.
 */
public class FontParameter {

    public String fontPath = "";
    public int size = 16;
    public Color color = Color.WHITE;
    public Color borderColor;
    /**
     * Starts at 0, as every unset style flag starts false: no bold, underline or strikethrough.
     */
    public float borderWidth;
    public boolean bold;
    public boolean underline;
    public boolean strikethrough;

    public String getFontPath() {
        return fontPath;
    }

    public int getSize() {
        return size;
    }

    public Color getColor() {
        return color;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }
}
