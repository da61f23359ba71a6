/*
 * Static helpers that show platform dialogs through gdx-dialogs. Each method fetches the shared
 * dialog manager on first use if it is not set yet. One progress dialog and one text prompt are
 * tracked in static fields, and showing a new one dismisses the tracked one first.
 * showMessageIfChanged skips text equal to the last shown message. The default button labels
 * switch to Chinese once, when the class loads.
 */
package app.ui.dialog;

import com.obmebex.gdx.util.StringUtils;

import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.tomgrill.gdxdialogs.core.dialogs.GDXProgressDialog;
import de.tomgrill.gdxdialogs.core.dialogs.GDXTextPrompt;

import f.g.b.locale.LanguageManager;

import java.util.Locale;

public class Dialogs {
	
	public static String confirmLabel = "Confirm";
	public static String cancelLabel = "Cancel";
	
	static {
		// Compares references with ==, so the labels change only when getTextLocale returns the
		// Locale.CHINESE constant itself.
		if (LanguageManager.getTextLocale() == Locale.CHINESE) {
			confirmLabel = "确认";
			cancelLabel = "取消";						
		}
	}
		
	/**
	 * Fetched on first use by any method and then reused by all of them.
	 */
	private static de.tomgrill.gdxdialogs.core.GDXDialogs dialogFactory;
	private static GDXProgressDialog messageDialog;
	private static GDXTextPrompt promptDialog;
	
	public static void showMessage(String message) {
		
		// Create dialog factory instance
		if (dialogFactory == null) {			
			dialogFactory = de.tomgrill.gdxdialogs.core.GDXDialogsSystem.getDialogManager();
		}
		
		// Create and show message dialog
		GDXButtonDialog dialog = dialogFactory.newDialog(GDXButtonDialog.class);
		dialog.setTitle("");
		dialog.setMessage(message);
		dialog.addButton("OK");
		dialog.build().show();
	}

	/**
	 * Text of the tracked progress dialog. It is null before the first call and after
	 * dismissMessage.
	 */
	private static String lastMessage;

	public static void showMessageIfChanged(String message) {

		// Create dialog factory instance
		if (dialogFactory == null) {
			dialogFactory = de.tomgrill.gdxdialogs.core.GDXDialogsSystem.getDialogManager();
		}

		// Repeating the same text is a no-op. For example, calling twice with the same message
		// shows just one dialog.
		if (StringUtils.equalsNullSafe(lastMessage, message)) {
			return;
		}

		// Dismisses the previous progress dialog, so at most one tracked progress dialog is left
		// open.
		if (messageDialog != null) {
			messageDialog.dismiss();
			messageDialog = null;
		}

		messageDialog = dialogFactory.newDialog(GDXProgressDialog.class);
		messageDialog.setTitle("");
		messageDialog.setMessage(message);
		messageDialog.build().show();

		// Recorded only after the dialog is shown, so a skipped call leaves it unchanged.
		lastMessage = message;
	}
	
	public static void showConfirm(String title, String message, de.tomgrill.gdxdialogs.core.listener.ButtonClickListener clickListener) {
		// Reads the public label fields at call time, so reassigning them changes later dialogs.
		showConfirmWithLabels(title, message, confirmLabel, cancelLabel, clickListener);
	}

	public static void showConfirmWithLabels(String title, String message, 
			                              String buttonLabelAccept, String buttonLabelCancel,
			                              de.tomgrill.gdxdialogs.core.listener.ButtonClickListener clickListener) {
		
		// Create dialog factory instance
		if (dialogFactory == null) {			
			dialogFactory = de.tomgrill.gdxdialogs.core.GDXDialogsSystem.getDialogManager();
		}
				
		// Create and show confirm dialog
		GDXButtonDialog dialog = dialogFactory.newDialog(GDXButtonDialog.class);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setClickListener(clickListener);
		// Buttons are added in order: accept first, then cancel when given.
		dialog.addButton(buttonLabelAccept);
		// A null cancel label gives a single-button dialog.
		if (buttonLabelCancel != null) {
			dialog.addButton(buttonLabelCancel);
		}
		dialog.build().show();
	}
	
	public static void dismissPrompt() {
		
		// Create dialog factory instance
		if (dialogFactory == null) {			
			dialogFactory = de.tomgrill.gdxdialogs.core.GDXDialogsSystem.getDialogManager();
		}
		
		// Does nothing when no prompt is tracked.
		if (promptDialog != null) {
			promptDialog.dismiss();
			promptDialog = null;
		}
	}
	
	public static void dismissMessage() {

		// Create dialog factory instance
		if (dialogFactory == null) {
			dialogFactory = de.tomgrill.gdxdialogs.core.GDXDialogsSystem.getDialogManager();
		}

		if (messageDialog != null) {
			messageDialog.dismiss();
			messageDialog = null;
		}

		// Clearing the text lets the next showMessageIfChanged call show even the same message
		// again.
		lastMessage = null;
	}
		
	public static void showPrompt(String title, String message, de.tomgrill.gdxdialogs.core.listener.TextPromptListener promptListener) {
		showPromptWithLabels(title, message, confirmLabel, cancelLabel, promptListener);
	}
	
	public static void showPromptWithLabels(String title, String message, 
			                              String buttonLabelAccept, String buttonLabelCancel,
			                              de.tomgrill.gdxdialogs.core.listener.TextPromptListener promptListener) {
		
		// Create dialog factory instance
		if (dialogFactory == null) {			
			dialogFactory = de.tomgrill.gdxdialogs.core.GDXDialogsSystem.getDialogManager();
		}
		
		// Dismiss the previous prompt
		if (promptDialog != null) {
			promptDialog.dismiss();
			promptDialog = null;
		}
				
		// Create and show prompt dialog
		promptDialog = dialogFactory.newDialog(GDXTextPrompt.class);
		promptDialog.setTitle(title);
		promptDialog.setMessage(message);
		promptDialog.setCancelButtonLabel(buttonLabelCancel);
		promptDialog.setConfirmButtonLabel(buttonLabelAccept);
		promptDialog.setTextPromptListener(promptListener);
		promptDialog.build().show();
	}

}
