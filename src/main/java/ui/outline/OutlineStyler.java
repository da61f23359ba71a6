/*
 * Sets only the outline colour, to black, on the label it is given.
 */
package ui.outline;

import com.badlogic.gdx.graphics.Color;

/**
 * The look that OutlinedLabel.applyStyle gives a label: its text drawn with a black outline.
 */
class OutlineStyler {

    static void apply(OutlinedLabel label) {
        label.setOutlineColor(Color.BLACK);
    }
}
