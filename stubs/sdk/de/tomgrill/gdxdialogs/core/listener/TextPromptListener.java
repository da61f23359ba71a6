package de.tomgrill.gdxdialogs.core.listener;

/**
 * Stand-in for gdx-dialogs (de.tomgrill.gdxdialogs), which no package registry serves: told the text entered, or that the prompt was cancelled.
 */
public interface TextPromptListener {

	public void cancel();

	public void confirm(String text);
}
