/*
 * Receives the outcome of a runtime permission request started by
 * GdxAndroidLauncher.requestPermissions. On grant it runs the stored action. On denial it either
 * asks again through the launcher or, when some permission is permanently denied, shows a
 * non-cancelable dialog whose buttons open app settings or exit. The launcher's activity,
 * dialogGame and build id determine what the user sees.
 */
package com.obmebex.lib.gdx.android;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.payment.AndroidResource;

import app.plugin.PermissionPlugin;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限请求回调处理
 */
class PermissionRequestCallback implements PermissionPlugin.PermissionCallback {

	final GdxAndroidLauncher launcher;
	final Runnable callback;
	final String[] permissions;
	/**
	 * Time the request was issued. A permanent denial arriving less than 1000 ms later shows the
	 * settings dialog directly, for example one 400 ms later; otherwise it first goes through
	 * requestAudioPermission.
	 */
	final long requestTimeMillis;

	PermissionRequestCallback(GdxAndroidLauncher launcher,
	                          Runnable callback,
	                          String[] permissions,
	                          long requestTimeMillis) {
		this.launcher = launcher;
		this.callback = callback;
		this.permissions = permissions;
		this.requestTimeMillis = requestTimeMillis;
	}

	@Override
	public void onPermissionsDenied() {
		final List<String> permissionList = Arrays.asList(permissions);
		if (EasyPermissions.somePermissionPermanentlyDenied(launcher.activity, permissionList)) {
			// permission permanently denied, guide the user to the app settings.
			Runnable check = new Runnable() {
				@Override
				public void run() {
					String[] names;
					// The permission name depends only on whether storage was requested; the four
					// slots are indexed separately by build id for the step text and the title.
					if (permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
						names = new String[]{"存储", "存储空间", "存储空间", "存储空间"};
					}
					else {
						names = new String[]{"录音", "麦克风", "麦克风", "麦克风"};
					}

					String message;
					// Known build ids get their own settings steps; any other id falls through to
					// the generic four-step text.
					if (DisplayConfig.buildId.equals("XII") || DisplayConfig.buildId.equals("XIE")) {
						message = "1. 点击“设置”\n2. 选择“权限管理”\n3. 选择“" + names[0] + "”\n4. 选择“允许”";
					}
					else if (DisplayConfig.buildId.equals("HUI")) {
						message = "1. 点击“设置”\n2. 选择“权限”\n3. 开启“" + names[1] + "”权限";
					}
					else if (DisplayConfig.buildId.equals("BASP")) {
						message = "1. 点击“设置”\n2. 打开“" + names[2] + "”权限";
					}
					else {
						message = "1. 点击“设置”\n2. 选择“应用权限”\n3. 选择“" + names[2] + "”\n4. 选择“允许”";
					}

					final String title = DisplayConfig.buildId.equals("BASP") ? "请打开" + names[2] + "权限" :
							"使用星河乐园须打开" + names[3] + "权限";
					final String finalMessage = message;
					// Posted to the main looper because check can run from a deferred action
					// outside the UI thread, and the dialog must be shown on it.
					new Handler(Looper.getMainLooper()).post(() ->
							new AlertDialog.Builder(launcher.activity).setTitle(title)
									.setMessage(finalMessage).setCancelable(false)
									.setPositiveButton("设置", new OpenSettingsOnClickListener(PermissionRequestCallback.this))
									.setNegativeButton(AndroidResource.string.exit, new FinishOnClickListener(PermissionRequestCallback.this))
									.show());
				}
			};
			if (System.currentTimeMillis() - requestTimeMillis < 1000L) {
				check.run();
			}
			else {
				launcher.requestAudioPermission(permissions, check);
			}
		}
		else {
			// asks to request the permission.
			launcher.requestAudioPermission(permissions, new Runnable() {
				@Override
				public void run() {
					// Asks again with the same permissions and the request code 2001 that
					// requestPermissions uses.
					ActivityCompat.requestPermissions(
							PermissionRequestCallback.this.launcher.activity,
							PermissionRequestCallback.this.permissions,
							2001);
				}
			});
		}
	}

	/**
	 * A null action is allowed and simply means nothing runs on grant.
	 */
	@Override
	public void onPermissionsGranted() {
		if (callback != null) {
			callback.run();
		}
	}
}
