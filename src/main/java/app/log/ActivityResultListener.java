/*
 * Gets the result code and returned Intent, but not the request code.
 */
package app.log;

import android.content.Intent;

/**
 * Receives the result of one activity started through {@link ActivityResultStarter}.
 */
public interface ActivityResultListener {

	public void onResult(int resultCode, Intent data);
}
