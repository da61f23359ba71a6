package app.scene.layout;

import com.obmebex.gdx.text.FontInfo;

public interface TextLabel extends TextNode {

    FontInfo getFont();

    /**
     * The color type is a library class kept under its short name.
     */
    void setColor(com.badlogic.gdx.graphics.Color c);

    /**
     * The font size the text is drawn at.
     */
    void setFontSize(int size);

    int getFontSize();

    com.badlogic.gdx.graphics.Color getColor();

}
