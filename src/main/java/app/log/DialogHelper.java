/*
 * The dialog is made on the first show and then kept, so later show calls only change its message.
 * dismiss hides it but keeps it for reuse.
 */
package app.log;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One progress dialog over an activity: show puts it up with the message (or changes the message
 * of the one already up), dismiss takes it down. Both run on the activity's UI thread.
 */
public class DialogHelper {

	private final Activity activity;

	private ProgressDialog dialog;

	public DialogHelper(Activity activity) {
		this.activity = activity;
	}

	public void show(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked when the posted work runs, because the activity may begin finishing
				// after show was called.
				if (activity.isFinishing()) return;
				if (dialog == null) {
					dialog = new ProgressDialog(activity);
					dialog.setCancelable(false);
				}
				dialog.setMessage(message);
				dialog.show();
			}
		});
	}

	public void dismiss() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
}
