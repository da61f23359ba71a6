/*
 * onCreate asks for a window without a title and hides the system bars, and the same flags are set
 * again each time the window regains focus. Unlike DialogHelper, the message, alert and progress
 * methods do not post to the UI thread, so callers must already be on it.
 */
package app.log;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/**
 * Full-screen activity without title, status or navigation bar, which shows the messages, alerts
 * and progress its fragments ask for.
 */
public class ImmersiveActivity extends FragmentActivity {

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is added, so it comes ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		hideSystemUi();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideSystemUi();
		}
	}

	private void hideSystemUi() {
		// IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again. The LAYOUT
		// flags lay the content out as if the bars were gone, so it does not shift when they
		// appear.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/** A short message at the bottom of the screen. */
	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/** An error, shown like a message. */
	public void showError(String message) {
		showMessage(message);
	}

	/** A message the user must confirm. */
	public void showAlert(String message) {
		// A finishing activity can no longer show a dialog window, so the alert is skipped.
		if (isFinishing()) return;
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	/** A progress dialog with the message; one at a time. */
	public void showProgress(String message) {
		if (isFinishing()) return;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void hideProgress() {
		dismissProgress();
	}
}
