package app.scene.layout;

import com.obmebex.gdx.text.FontInfo;

public interface TextLabel extends TextNode {

    FontInfo getFont();

    /**
     * The color type is a library class kept under its short name.
     */
    void setColor(com.badlogic.gdx.graphics.Color c);

    /**
     * Takes Align constants.
     */
    void setAlign2(int align);

    int getAlign2();

    com.badlogic.gdx.graphics.Color getColor();

}
