/*
 * Forwards the text confirmed in a gdx-dialogs prompt to onInput unchanged, so app code handles
 * entered text under that name.
 */
package common.dialog;

import de.tomgrill.gdxdialogs.core.listener.TextPromptListener;

/**
 * Told the text entered in a native prompt, or that it was cancelled. The app's name for
 * gdx-dialogs' prompt listener.
 */
public interface TextInputListener extends TextPromptListener {

    void onInput(String input);

    @Override
    default void confirm(String text) {
        onInput(text);
    }
}
