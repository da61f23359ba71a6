/*
 * Adds no state. prepareText forwards the text unchanged to the inherited setText, so calling it
 * twice simply calls setText twice.
 */
package com.obmebex.gdx.text;

import ui.outline.FontGenerator;
import ui.outline.FontParameter;
import ui.outline.OutlineFont;

/**
 * The font a ScalableLabel is built with: prepareText makes the glyphs of the label's text before
 * the label lays it out.
 */
public class LabelFont extends OutlineFont {

    public LabelFont(FontGenerator generator, FontParameter parameter) {
        super(generator, parameter);
    }

    public void prepareText(String text) {
        setText(text);
    }
}
