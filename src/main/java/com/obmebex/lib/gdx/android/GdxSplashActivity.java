/*
 * Deprecated trampoline activity: it starts the launcher class reported by the PlatformApplication
 * and finishes itself. The application object must be a PlatformApplication, otherwise the cast
 * throws.
 */
package com.obmebex.lib.gdx.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * GDX Splash
 */
@Deprecated
public class GdxSplashActivity extends Activity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PlatformApplication application = (PlatformApplication) this.getApplication();

		Intent intent = new Intent(this, application.getLauncherClass());
		startActivity(intent);
		finish();
	}
}
