package de.tomgrill.gdxdialogs.core.listener;

/**
 * Stand-in for gdx-dialogs (de.tomgrill.gdxdialogs), which no package registry serves: told which button was clicked.
 */
public interface ButtonClickListener {

	public void click(int button);
}
