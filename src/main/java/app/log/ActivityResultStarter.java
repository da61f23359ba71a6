/*
 * Pairs each request code with the listener meant to receive that request's result.
 */
package app.log;

import android.content.Intent;

/**
 * An activity that starts another for a result and hands that result to the given listener.
 */
public interface ActivityResultStarter {

	public void startActivityForResult(Intent intent, int requestCode, ActivityResultListener callback);
}
