/*
 * Extends Node with text content, wrap width, and line and letter spacing.
 */
package app.scene.layout;

public interface TextNode extends Node {

    void setText(String text);

    String getText();

    void setWrapWidth(float wrapWidth);

    float getWrapWidth();

    void setLineSpacing(float lineSpacing);

    void setLetterSpacing(float horizontalSpacing);
}
