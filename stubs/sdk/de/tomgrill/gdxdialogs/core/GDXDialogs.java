package de.tomgrill.gdxdialogs.core;

/**
 * Stand-in for gdx-dialogs (de.tomgrill.gdxdialogs), which no package registry serves: makes the dialogs.
 */
public interface GDXDialogs {

	public <T> T newDialog(Class<T> cls);
}
