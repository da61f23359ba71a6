/*
 * Dialog button listener that opens the system app-details settings screen for this application's
 * package, reached through the PermissionRequestCallback's launcher activity.
 */
package com.obmebex.lib.gdx.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.badlogic.gdx.backends.android.DefaultGdxAndroidApplication;

/**
 * 打开配置监听器
 */
class OpenSettingsOnClickListener implements DialogInterface.OnClickListener {

	final PermissionRequestCallback owner;

	OpenSettingsOnClickListener(PermissionRequestCallback callback) {
		this.owner = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
				.setData(Uri.fromParts("package", owner.launcher.activity.getPackageName(), null));
		// Started for a result, so the activity gets it back tagged with
		// DefaultGdxAndroidApplication's permission-settings request code.
		owner.launcher.activity.startActivityForResult(intent, DefaultGdxAndroidApplication.REQUEST_CODE_APP_PERMISSION_SETTINGS);
	}
}
