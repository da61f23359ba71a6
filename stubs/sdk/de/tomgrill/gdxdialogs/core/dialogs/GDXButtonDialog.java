package de.tomgrill.gdxdialogs.core.dialogs;

import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;

/**
 * Stand-in for gdx-dialogs (de.tomgrill.gdxdialogs), which no package registry serves: a dialog with a title, a message and buttons.
 */
public interface GDXButtonDialog {

	public GDXButtonDialog setCancelable(boolean cancelable);

	public GDXButtonDialog show();

	public GDXButtonDialog dismiss();

	public GDXButtonDialog setClickListener(ButtonClickListener listener);

	public GDXButtonDialog addButton(CharSequence label);

	public GDXButtonDialog build();

	public GDXButtonDialog setMessage(CharSequence message);

	public GDXButtonDialog setTitle(CharSequence title);
}
