/*
 * One call turns one string into an image; OutlineFont passes a single character and its shared
 * FontParameter each time.
 */
package ui.outline;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Renders a string into a Pixmap with the given font parameters; OutlineFont builds its glyphs from
 * these images.
 */
public interface FontGenerator {

    Pixmap renderText(String text, FontParameter parameter);
}
