package de.tomgrill.gdxdialogs.core;

import com.badlogic.gdx.Gdx;

import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.tomgrill.gdxdialogs.core.dialogs.GDXProgressDialog;
import de.tomgrill.gdxdialogs.core.dialogs.GDXTextPrompt;

import java.lang.reflect.Proxy;

/**
 * Stand-in for gdx-dialogs (de.tomgrill.gdxdialogs), which no package registry serves: installs the dialogs. Like the library's fallback for a platform it
 * has no dialogs for, each dialog only logs what it would show; a button dialog and a text prompt
 * answer nothing.
 */
public class GDXDialogsSystem {

	private static GDXDialogs dialogs;

	/**
	 * Always gives these logging dialogs, even on Android, where gdx-dialogs picks native ones for
	 * the platform Gdx.app reports.
	 */
	public static GDXDialogs install() {
		if (dialogs == null) {
			dialogs = new GDXDialogs() {
				@Override
				@SuppressWarnings("unchecked")
				public <T> T newDialog(final Class<T> cls) {
					if (cls != GDXButtonDialog.class && cls != GDXProgressDialog.class && cls != GDXTextPrompt.class) {
						throw new IllegalArgumentException("no dialog " + cls.getName());
					}
					final StringBuilder text = new StringBuilder();
					return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (proxy, method, args) -> {
						String name = method.getName();
						if (name.equals("show") || name.equals("dismiss")) {
							if (Gdx.app != null) Gdx.app.log("GDXDialogs", cls.getSimpleName() + " " + name + ":" + text);
						} else if (args != null && args.length == 1 && args[0] instanceof CharSequence) {
							text.append(' ').append(name.replace("set", "").replace("add", "")).append('=').append(args[0]);
						}
						return method.getReturnType().isInstance(proxy) ? proxy : null;
					});
				}
			};
		}
		return dialogs;
	}

	public static GDXDialogs getDialogManager() {
		return install();
	}
}
