package de.tomgrill.gdxdialogs.core.dialogs;

/**
 * Stand-in for gdx-dialogs (de.tomgrill.gdxdialogs), which no package registry serves: a dialog with a message and a spinner.
 */
public interface GDXProgressDialog {

	public GDXProgressDialog setMessage(CharSequence message);

	public GDXProgressDialog setTitle(CharSequence title);

	public GDXProgressDialog show();

	public GDXProgressDialog dismiss();

	public GDXProgressDialog build();
}
