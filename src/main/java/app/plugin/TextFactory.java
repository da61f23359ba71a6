/*
 * Declares how to create a TextLabel view for a font description and how to load the FreeTypeFont
 * it uses.
 */
package app.plugin;

import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.FreeTypeFont;

import app.scene.layout.TextLabel;

/**
 * 文字工厂: makes text views and loads their fonts.
 */
public interface TextFactory {

    TextLabel createView(FontInfo fontInfo);

    FreeTypeFont loadFont(FontInfo fontInfo);
}
