/*
 * Unlike ActivityResultListener, it also receives the request code, so results can be told apart.
 */
package app.log;

import android.content.Intent;

/**
 * Receives every result that reaches the activity's onActivityResult.
 */
public interface OnActivityResultListener {

	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
