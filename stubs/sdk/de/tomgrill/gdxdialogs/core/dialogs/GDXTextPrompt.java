package de.tomgrill.gdxdialogs.core.dialogs;

import de.tomgrill.gdxdialogs.core.listener.TextPromptListener;

/**
 * Stand-in for gdx-dialogs (de.tomgrill.gdxdialogs), which no package registry serves: a dialog that asks for a line of text.
 */
public interface GDXTextPrompt {

	public GDXTextPrompt show();

	public GDXTextPrompt dismiss();

	public GDXTextPrompt setTitle(CharSequence title);

	public GDXTextPrompt setMessage(CharSequence message);

	public GDXTextPrompt setValue(CharSequence value);

	public GDXTextPrompt setCancelButtonLabel(CharSequence label);

	public GDXTextPrompt setConfirmButtonLabel(CharSequence label);

	public GDXTextPrompt setTextPromptListener(TextPromptListener listener);

	public GDXTextPrompt build();
}
